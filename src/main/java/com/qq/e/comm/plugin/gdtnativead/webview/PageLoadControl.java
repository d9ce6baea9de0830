package com.qq.e.comm.plugin.gdtnativead.webview;

import com.qq.e.comm.plugin.ad.AdData;

/** Loads a landing page into its view and follows the load (retry, resume, stop). */
interface PageLoadControl {
    AdData getAdInfo();

    void setView(PageViewControl view);

    void loadUrl(String url);

    void reload();

    /** Loads the page again after a failure; false when no more tries are left. */
    boolean retry();

    void resume();

    void stop();

    void destroy();
}
