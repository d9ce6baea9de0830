package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;

public class BaseBooleanView {
    public BaseBooleanView(Context arg0, boolean arg1) {
    }
    public BaseBooleanView(Context arg0, AttributeSet arg1, int arg2) {
    }
}
