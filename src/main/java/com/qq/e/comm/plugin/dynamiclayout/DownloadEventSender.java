package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.widget.basic.BasicWidget;

/**
 * An invisible part of a template that follows the download of the ad's app: each change of its
 * task (none while the template is out of its window) is sent to the tree as an event named by the
 * status, with the status and the progress.
 */
class DownloadEventSender extends BaseComponent<BasicWidget.BoxView> implements ApkStatusListener {
    private String packageName;

    private DownloadEventSender(RenderContext context) {
        super(context);
    }

    @Override
    protected BasicWidget.BoxView createView(RenderContext context) {
        BasicWidget.BoxView view = new BasicWidget.BoxView(context.getContext());
        // The singleton ApkManager holds the listener only while the view is in a window. The one
        // from bindAd or an earlier attach is taken off first, so it is held once.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (packageName != null) {
                    ApkManager.getInstance().unregisterListener(packageName, DownloadEventSender.this);
                    ApkManager.getInstance().registerListener(packageName, DownloadEventSender.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (packageName != null) {
                    ApkManager.getInstance().unregisterListener(packageName, DownloadEventSender.this);
                }
            }
        });
        return view;
    }

    @Override
    protected boolean bindAttr(String key, ActionArgs args) {
        if (key.equals(decrypt_string.decrypt(new int[]{14250, 203, 206, 231, 197, 206, 207, 198}))) {
            bindAd((AdData) args.getValue());
            return true;
        }
        return super.bindAttr(key, args);
    }

    private void bindAd(AdData ad) {
        AdDetail detail = ad == null ? null : ad.getExtraLoader();
        if (detail == null || TextUtils.isEmpty(detail.getAdId()) || detail.getAdId().equals(packageName)) {
            return;
        }
        if (packageName != null) {
            ApkManager.getInstance().unregisterListener(packageName, this);
        }
        packageName = detail.getAdId();
        send(detail.getPackageState(), ApkManager.getInstance().getPackageStatus(packageName));
        ApkManager.getInstance().registerListener(packageName, this);
    }

    private void send(int status, int progress) {
        if (loader == null) {
            return;
        }
        JsonWrapper data = new JsonWrapper();
        data.put(decrypt_string.decrypt(new int[]{8614, 213, 202, 194}), status);
        data.put(decrypt_string.decrypt(new int[]{64938, 218, 216, 197, 205, 216, 207, 217, 217}), progress);
        loader.sendEvent(String.valueOf(status), data.getJson());
    }

    @Override
    public void onStatusChanged(String name, final int status, final int progress, long totalSize) {
        if (!TextUtils.equals(packageName, name)) {
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                send(status, progress);
            }
        });
    }

    static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new DownloadEventSender(context);
        }
    }
}
