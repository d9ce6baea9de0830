package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.ad.AdInfo2;

/** The ad that an ad Activity shows, kept under the ad's source until the Activity reads it. */
public class ComponentType extends RegistryItem {
    private volatile AdInfo2 ad;

    public void bindAd(AdInfo2 ad) {
        this.ad = ad;
    }

    /** Keeps the ad for the Activity that is about to start. */
    public void process(AdInfo2 ad) {
        bindAd(ad);
    }

    public AdInfo2 getAd() {
        return ad;
    }
}
