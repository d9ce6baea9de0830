package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BaseAdView {
    public BaseAdView(Context arg0, AttributeSet arg1, int arg2) {
    }
}
