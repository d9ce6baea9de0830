package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.ad.AdData;

/** The ad that an ad Activity shows, kept under the ad's source until the Activity reads it. */
public class ComponentType extends RegistryItem {
    private volatile AdData ad;

    public void bindAd(AdData ad) {
        this.ad = ad;
    }

    /** Keeps the ad for the Activity that is about to start. */
    public void process(AdData ad) {
        bindAd(ad);
    }

    public AdData getAd() {
        return ad;
    }
}
