package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseAdView extends RelativeLayout {
    public int upX;
    public int upY;
    public int downX;
    public int downY;
    public BaseAdView(Context arg0, AttributeSet arg1, int arg2) {
    }
}
