package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** A video ad's click: its page opens in the ad Activity without a launch type of its own. */
class VideoHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null;
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        String url = landingUrl(loadInfo);
        return !TextUtils.isEmpty(url) && ActivityLauncher.launchQuietly(url, loadInfo.adInfo);
    }
}
