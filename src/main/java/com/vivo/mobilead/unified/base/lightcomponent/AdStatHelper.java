package com.vivo.mobilead.unified.base.lightcomponent;

import com.vivo.ic.webview.CommonWebView;

public class AdStatHelper {
    public static boolean canClick(int arg0, CommonWebView arg1) {
        return false;
    }
}
