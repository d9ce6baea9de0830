package com.qq.e.comm.plugin.gdtnativead.webview;

import com.qq.e.comm.plugin.ad.AdData;

/** The ad side of a landing page: its ad and URL, and what the page tells of its life and events. */
interface PageHost {
    AdData getAdData();

    String getPageUrl();

    void reportEvent(int eventId);

    void reportUrl(String url);

    void onPageStarted();

    void onPageFinished();

    void onPageClosed();

    void onPageResumed();

    void onPageBackground();

    void onPageOpened();
}
