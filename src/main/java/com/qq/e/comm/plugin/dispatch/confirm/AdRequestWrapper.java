package com.qq.e.comm.plugin.dispatch.confirm;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.download.confirm.AdRequest;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;

/**
 * The page's confirm object as the handlers of one dispatch share it: calls go to the page's own
 * confirm, and do nothing (false, null) when the click came without one.
 */
public class AdRequestWrapper implements AdRequest {
    private final AdRequest delegate;

    public AdRequestWrapper(AdRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public ApkStatusListener getApkHandler() {
        return delegate == null ? null : delegate.getApkHandler();
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void showUnsupportedTip() {
        if (delegate != null) {
            delegate.showUnsupportedTip();
        }
    }

    @Override
    public void showDownloadError(AdDetail detail) {
        if (delegate != null) {
            delegate.showDownloadError(detail);
        }
    }

    @Override
    public void confirmDownload(AdData adInfo, DownloadConfirmListener downloadConfirmListener, DialogCallback dialogCallback, int type) {
        if (delegate != null) {
            delegate.confirmDownload(adInfo, downloadConfirmListener, dialogCallback, type);
        }
    }

    @Override
    public void showDownloadDialog(String content, DialogCallback dialogCallback) {
        if (delegate != null) {
            delegate.showDownloadDialog(content, dialogCallback);
        }
    }

    @Override
    public void openInBrowser(String url) {
        if (delegate != null) {
            delegate.openInBrowser(url);
        }
    }

    @Override
    public void showFailureToast(boolean isPackageName) {
        if (delegate != null) {
            delegate.showFailureToast(isPackageName);
        }
    }

    @Override
    public boolean isAllowed(String dstLink, AdData adInfo) {
        return delegate != null && delegate.isAllowed(dstLink, adInfo);
    }

    @Override
    public void openDeepLink(String deeplink) {
        if (delegate != null) {
            delegate.openDeepLink(deeplink);
        }
    }

    @Override
    public void handleAction(String dstLink, AdData adInfo) {
        if (delegate != null) {
            delegate.handleAction(dstLink, adInfo);
        }
    }

    @Override
    public void notifyFailed() {
        if (delegate != null) {
            delegate.notifyFailed();
        }
    }
}
