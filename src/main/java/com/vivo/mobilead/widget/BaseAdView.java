package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.vivo.mobilead.base.TouchRelativeLayout;

public class BaseAdView extends TouchRelativeLayout {
    public int upX;
    public int upY;
    public int downX;
    public int downY;
    public BaseAdView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
    }
}
