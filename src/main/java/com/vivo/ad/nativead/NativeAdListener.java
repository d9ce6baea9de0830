package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> arg0);
    void onNoAD(AdError adError);
    void onClick(NativeResponse nativeResponse);
    void onAdShow(NativeResponse nativeResponse);
    void onAdClose();
}
