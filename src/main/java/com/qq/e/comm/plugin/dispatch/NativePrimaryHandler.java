package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** An app ad whose app is installed: the app is opened. */
class NativePrimaryHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return isAppAd(loadInfo);
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        return openApp(packageName(loadInfo));
    }
}
