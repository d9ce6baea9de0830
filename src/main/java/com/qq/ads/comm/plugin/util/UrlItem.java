package com.qq.ads.comm.plugin.util;

/** One URL of a cached ad list. */
public class UrlItem {
    public final String url;

    public UrlItem(String url) {
        this.url = url;
    }
}
