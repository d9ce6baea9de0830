package com.vivo.mobilead.base;

import android.content.Context;

public class BaseSimpleView {
    public BaseSimpleView(Context arg0) {
    }
}
