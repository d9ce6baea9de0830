package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** After everything else: the page opens the click's page in the browser itself. */
class TailHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return !TextUtils.isEmpty(landingUrl(loadInfo));
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        confirm.openInBrowser(landingUrl(loadInfo));
        return true;
    }
}
