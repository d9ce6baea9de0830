package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseFrameView extends TouchFrameLayout implements View.OnClickListener {
    public BaseFrameView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public BaseFrameView(Context arg0) {
    }
    public void onClick(View arg0) {
        
    }
}
