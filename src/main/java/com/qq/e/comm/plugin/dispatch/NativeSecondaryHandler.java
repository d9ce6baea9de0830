package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.download.confirm.AdRequest;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;

/**
 * An app ad's download: started through the download service, after the page's confirm dialog
 * when the ad asks for one.
 */
class NativeSecondaryHandler extends BaseHandler {
    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return isAppAd(loadInfo);
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        final AdData ad = loadInfo.adInfo;
        final ApkDownloadTask task = downloadTask(loadInfo);
        int state = ApkManager.getInstance().getPackageStatus(packageName(loadInfo));
        if (loadInfo.showConfirm || DispatchHelper.needConfirm(ad, state)) {
            confirm.confirmDownload(ad, null, new DialogCallback() {
                @Override
                public boolean onConfirm() {
                    ApkManager.getInstance().startTask(task);
                    return true;
                }

                @Override
                public void onCancel() {
                }
            }, 0);
            return true;
        }
        ApkManager.getInstance().startTask(task);
        return true;
    }
}
