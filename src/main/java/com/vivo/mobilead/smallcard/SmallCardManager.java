/*
 * Checks the activity, params and position id, then whether the SDK helper is initialised, and
 * only then creates a SmallCardLoader. Any failed check reports an error code or logs and leaves
 * loader null, so later load and destroy calls do nothing. load is single-shot: the first call
 * marks loaded and starts the loader, and each later call only reports an error.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.VOpenLog;

/**
 * 自渲染小卡片 Manager
 */
public class SmallCardManager {
    private SmallCardLoader loader;
    private String positionId;
    private String traceId;

    /**
     * Set by the first load call even when no loader exists.
     */
    private volatile boolean loaded = false;


    public SmallCardManager(Activity activity, AdParams params, VivoNativeSmallCardListener adListener, MonitorListener loadListener) {
        // Falls back to a decoded constant when params is null, so error reports still carry an
        // id.
        this.positionId = params == null ? decrypt_string.decrypt(new int[]{31207}) : params.getPositionId();
        this.traceId = ScreenUtil.generateTraceId();
        // A null activity and null params each report their own code; an empty position id with
        // valid params is only logged.
        if (activity == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{13975, 196, 250, 246, 251, 251, 212, 246, 229, 243, 214, 243}),
                    decrypt_string.decrypt(new int[]{45892, 39, 43, 42, 48, 33, 60, 48, 100, 43, 54, 100, 37, 32, 20, 37,
                            54, 37, 41, 55, 100, 39, 37, 42, 42, 43, 48, 100, 42, 49, 40, 40}));
            if (activity == null) {
                AdEventReporter.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{33218, 243, 242, 242, 242, 242, 242, 242}), "1", "1", "5");
            }
            if (params == null) {
                AdEventReporter.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{61287, 86, 87, 87, 87, 87, 87, 85}), "1", "1", "5");
            }
            return;
        }

        // The loader is never created before the helper is initialised.
        if (!VivoAdHelper.from().isInit()) {
            AdEventReporter.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{46484, 165, 164, 164, 164, 164, 164, 160}), "1", "1", "5");
            return;
        }
        loader = new SmallCardLoader(activity, params, adListener, loadListener);

    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    public void load() {
        if (loaded) {
            AdEventReporter.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{6664, 57, 56, 56, 56, 56, 56, 59}), "1", "1", "5");
        }
        if (!loaded) {
            loaded = true;
            if (loader != null) {
                // setAdTiming(2) runs just before the load starts.
                VivoAdHelper.from().setAdTiming(2);
                loader.loadAd();
            }
        }
    }

}
