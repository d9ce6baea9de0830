package com.qq.e.comm.plugin.gdtnativead.webview;

import android.view.View;

/** The view of a landing page as its loader drives it. */
interface PageViewControl {
    View getView();

    void setListener(PageViewEvents.Listener listener);

    void loadUrl(String url);

    /** Shows the page; false when it cannot be shown. */
    boolean show();

    void dismiss();

    void destroy();
}
