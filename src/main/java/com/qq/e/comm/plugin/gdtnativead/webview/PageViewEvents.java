package com.qq.e.comm.plugin.gdtnativead.webview;

import android.view.View;

/** What a landing page's view tells its owner. */
final class PageViewEvents {
    private PageViewEvents() {
    }

    interface Listener {
        /** The page asked to be closed. */
        void onClose();

        /** The page asked for an action of the ad (a click on the banner view, with its URL). */
        void onAction(View bannerView, String url);
    }
}
