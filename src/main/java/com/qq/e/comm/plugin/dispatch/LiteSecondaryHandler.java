package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** A direct action on a link: the target opens in the ad Activity. */
class LiteSecondaryHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return !TextUtils.isEmpty(loadInfo.targetUrl);
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        return ActivityLauncher.launchQuietly(loadInfo.targetUrl, loadInfo.adInfo);
    }
}
