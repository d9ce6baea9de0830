package com.vivo.mobilead.unified.base.lightcomponent;

import com.vivo.ic.webview.CommonWebView;

public class AdStatHelper {
    /** A page's click or download call counts only once the user has tapped the page. */
    public static boolean canClick(int arg0, CommonWebView commonWebView) {
        return commonWebView != null && commonWebView.isClick();
    }
}
