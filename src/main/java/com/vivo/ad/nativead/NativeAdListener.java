package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> arg0);
    void onNoAD(AdError arg0);
    void onClick(NativeResponse arg0);
    void onAdShow(NativeResponse arg0);
    void onAdClose();
}
