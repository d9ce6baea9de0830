package com.qq.e.comm.plugin.webview;

import com.qq.e.comm.plugin.data.AdType;

/** What owns a page's legacy action bridge: the ad format the page's actions are for. */
public interface ActionOwner {
    AdType getAdType();
}
