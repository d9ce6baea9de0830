package com.qq.e.comm.plugin.overlay;

/** The close banner's view as its countdown presenter drives it. */
interface BannerView {
    /** Lets the banner become visible (it refuses VISIBLE until then). */
    void markShown();

    void setCountdownText(String text);

    /** Takes the banner off the screen. */
    void destroy();
}
