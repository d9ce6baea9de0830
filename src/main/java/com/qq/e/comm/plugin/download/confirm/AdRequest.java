package com.qq.e.comm.plugin.download.confirm;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;

/**
 * What a click on an ad can ask of the page it happened on: confirm dialogs and messages around an
 * app download, the browser, deep links and other actions on a link.
 */
public interface AdRequest {
    ApkStatusListener getApkHandler();

    void release();

    void showUnsupportedTip();

    void showDownloadError(AdDetail detail);

    void confirmDownload(AdData adInfo, DownloadConfirmListener downloadConfirmListener, DialogCallback dialogCallback, int type);

    void showDownloadDialog(String content, DialogCallback dialogCallback);

    void openInBrowser(String url);

    void showFailureToast(boolean isPackageName);

    boolean isAllowed(String dstLink, AdData adInfo);

    void openDeepLink(String deeplink);

    void handleAction(String dstLink, AdData adInfo);

    /** No way of carrying out the click worked: the user is told. */
    void notifyFailed();
}
