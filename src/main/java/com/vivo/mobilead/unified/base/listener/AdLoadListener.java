package com.vivo.mobilead.unified.base.listener;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Told how an ad load goes: the server's list of ads (with the time its material may take to load),
 * the loading of the chosen ad's material, or a failure.
 */
public interface AdLoadListener {
    void onSuccess(List<AdInfo> ads, long timeout);

    void onFailed(AdError error);

    void onMaterialSuccess(AdInfo adInfo);

    void onMaterialFailed(AdError error);
}
