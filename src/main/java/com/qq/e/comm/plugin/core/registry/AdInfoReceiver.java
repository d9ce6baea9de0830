package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.ad.AdInfo2;

/** Holds the ad that a full-screen ad Activity about to start shows (per position id). */
public class AdInfoReceiver extends RegistryItem {
    private volatile AdInfo2 adInfo;

    public void onReceive(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }
}
