package com.vivo.mobilead.base;

import android.content.Context;
import android.view.View;

public class BaseSimpleView extends TouchFrameLayout implements View.OnClickListener {
    public BaseSimpleView(Context arg0) {
    }
    public void onClick(View arg0) {
        
    }
}
