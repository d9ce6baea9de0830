package com.qq.e.comm.plugin.ad;

/**
 * The reward video ads' name for AdObject (the full-screen ad with a landing page of its own, as
 * the end cards and the launcher read it): the ad it wraps is handed on under either name.
 */
public interface FileWatcher extends AdObject {
    AdData asAdInfo();

    @Override
    default AdData asAdItem() {
        return asAdInfo();
    }
}
