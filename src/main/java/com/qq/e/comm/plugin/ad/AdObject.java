package com.qq.e.comm.plugin.ad;

/** An ad with a landing page of its own (the full-screen ads: interstitial, and reward video as FileWatcher), as the end cards and launcher read it. */
public interface AdObject {
    AdData asAdItem();

    boolean isInteractive();

    boolean isLoaded();

    String getLandingUrl();
}
