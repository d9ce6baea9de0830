package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.widget.TextView;

/** The bar that shows an ad's action text (AdRequestFactory makes it). */
public class Loader extends TextView {
    public Loader(Context context) {
        super(context);
    }
}
