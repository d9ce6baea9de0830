package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.e.comm.plugin.download.confirm.AdRequest;

import java.util.List;

/** The step after a click was carried out: the ad's click tracking URLs are requested in the background. */
class ScheduledExecutors implements AdHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        List<String> urls = loadInfo.adInfo == null ? null : loadInfo.adInfo.getTrackingData();
        return urls != null && !urls.isEmpty();
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        for (String url : loadInfo.adInfo.getTrackingData()) {
            if (!TextUtils.isEmpty(url)) {
                HttpUtil.get(url);
            }
        }
        return true;
    }
}
