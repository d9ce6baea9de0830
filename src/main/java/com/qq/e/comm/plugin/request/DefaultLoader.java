package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/** The plain action bar: one centred line of the given text, AdRequestFactory's height (35dp) high. */
class DefaultLoader extends Loader {
    DefaultLoader(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdRequestFactory.configId));
    }
}
