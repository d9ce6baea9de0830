package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.vivo.ad.model.Permission;

public class ItemView<T> extends LinearLayout {
    public Context context;
    public View createView() {
        return null;
    }
    public void bindData() {
        
    }
    public Permission getItem() {
        return null;
    }
}
