package com.vivo.ad.permission;

import android.view.View;

public class ItemView {
    public View createView() {
        return null;
    }
    public void bindData() {
        
    }
}
