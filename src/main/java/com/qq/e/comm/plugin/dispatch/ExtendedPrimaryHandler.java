package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** An extended ad's action link: the page opens it (isAllowed opens it and tells whether it did). */
class ExtendedPrimaryHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null && !TextUtils.isEmpty(loadInfo.targetUrl);
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        return confirm.isAllowed(loadInfo.targetUrl, loadInfo.adInfo);
    }
}
