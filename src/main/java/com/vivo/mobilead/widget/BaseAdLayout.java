package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.vivo.mobilead.base.TouchFrameLayout;

public class BaseAdLayout extends TouchFrameLayout implements View.OnClickListener {
    public int upX;
    public int upY;
    public int downX;
    public int downY;
    public BaseAdLayout(Context arg0, AttributeSet arg1, int arg2) {
    }
}
