package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** A splash ad's click: its page opens in the ad Activity, with the launch reports. */
class SplashHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null;
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        String url = landingUrl(loadInfo);
        return !TextUtils.isEmpty(url) && ActivityLauncher.launchWithReport(url, loadInfo.adInfo);
    }
}
