package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** Opens the click's page in the SDK's ad Activity. */
class StandardHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null;
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        String url = landingUrl(loadInfo);
        return !TextUtils.isEmpty(url) && ActivityLauncher.launchFromAd(loadInfo.adInfo, url);
    }
}
