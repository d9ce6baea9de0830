package com.vivo.ad.click;

import android.content.Context;

public class BaseAttrView {
    public BaseAttrView(Context arg0, int arg1) {
    }
    public BaseAttrView(Context arg0, float[] arg1) {
    }
}
