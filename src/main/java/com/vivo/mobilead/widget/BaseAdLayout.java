package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BaseAdLayout {
    public BaseAdLayout(Context arg0, AttributeSet arg1, int arg2) {
    }
}
