package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;

public class BaseFrameView {
    public BaseFrameView(Context arg0, AttributeSet arg1, int arg2) {
    }
    public BaseFrameView(Context arg0) {
    }
}
