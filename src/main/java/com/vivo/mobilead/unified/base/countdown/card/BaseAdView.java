package com.vivo.mobilead.unified.base.countdown.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseAdView extends RelativeLayout {
    public Object pendingView;
    public Object clickArea;
    public AdWidgetClickListener clickListener;
    public BaseAdView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
    }
    public static interface AdWidgetClickListener {
    }
}
