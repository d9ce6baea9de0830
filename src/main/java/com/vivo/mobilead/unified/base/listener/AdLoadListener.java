package com.vivo.mobilead.unified.base.listener;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import java.util.List;

public interface AdLoadListener {
    void onSuccess(List<AdInfo> arg0, long arg1);
    void onMaterialFailed(AdError arg0);
    int getPrice();
    String getPriceLevel();
    void sendLossNotification(int arg0, int arg1, int arg2, String arg3);
    void sendWinNotification(int arg0);
    void onFailed(AdError arg0);
    void onMaterialSuccess(AdInfo arg0);
}
