package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** A direct action on an app: the installed app opens, else its download starts without a confirm. */
class LitePrimaryHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return !TextUtils.isEmpty(loadInfo.packageName);
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        if (openApp(loadInfo.packageName)) {
            return true;
        }
        if (!isAppAd(loadInfo)) {
            return false;
        }
        ApkManager.getInstance().startTask(downloadTask(loadInfo));
        return true;
    }
}
