package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** The last resort: the click's page in an outside viewer (browser). */
class FallbackHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return !TextUtils.isEmpty(landingUrl(loadInfo));
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        try {
            return ActivityLauncher.openUrl(landingUrl(loadInfo));
        } catch (Exception e) {
            return false;
        }
    }
}
