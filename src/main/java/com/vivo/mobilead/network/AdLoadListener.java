package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/**
 * Told whether a material check/download finished.
 */
public interface AdLoadListener {
    void onSuccess();

    void onError(AdError error);
}
