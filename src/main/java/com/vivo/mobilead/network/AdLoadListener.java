package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

public interface AdLoadListener {
    void onSuccess();
    void onError(AdError arg0);
}
