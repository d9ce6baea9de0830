package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** An extended ad's action link: carried out by the page itself when the page allows the link. */
class ExtendedPrimaryHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null && !TextUtils.isEmpty(loadInfo.targetUrl);
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        if (!confirm.isAllowed(loadInfo.targetUrl, loadInfo.adInfo)) {
            return false;
        }
        confirm.handleAction(loadInfo.targetUrl, loadInfo.adInfo);
        return true;
    }
}
