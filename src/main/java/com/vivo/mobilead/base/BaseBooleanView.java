package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseBooleanView extends WebView {
    public Object isCookieAccess;
    public BaseBooleanView(Context arg0, boolean arg1) {
    }
    public BaseBooleanView(Context arg0, AttributeSet arg1, int arg2) {
    }
}
