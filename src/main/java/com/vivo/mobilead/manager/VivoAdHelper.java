package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityStackTracker;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.UUID;

/**
 * The SDK's entry: applicationInit keeps the application context and the media id that every
 * request carries, starts the activity tracking, opens the material cache and the APK downloader, and reports the result on the main thread.
 */
public class VivoAdHelper {
    /** The tree's code for an SDK, context or params missing (NativeExpressAdLoader.loadAd, AbstractAdLoader). */
    public static final int ERROR_INIT_PARAMS = 40218;
    private static final String TAG = "VivoAdHelper";
    private static final VivoAdHelper INSTANCE = new VivoAdHelper();

    private volatile Context context;
    private volatile String appId;
    private volatile boolean init;

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    public void applicationInit(Application application, VAdConfig config, final VInitCallback callback) {
        if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            VADLog.e(TAG, "init failed: application, config or media id missing");
            if (callback != null) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.failed(new VivoAdError(ERROR_INIT_PARAMS, "application, config or media id missing"));
                    }
                });
            }
            return;
        }
        context = application.getApplicationContext();
        appId = config.getMediaId();
        if (!init) {
            ActivityStackTracker.getInstance().register(application);
            ResourceCache.getInstance().init(context);
            DownloadUtils.initDownloader(context);
        }
        init = true;
        if (callback != null) {
            TaskExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.suceess();
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isInit() {
        return init;
    }

    public String getAppId() {
        return appId;
    }

    /** How the current load was started (the small-card manager sets 2): nothing in the tree reads it, so it is not kept. */
    public void setAdTiming(int adTiming) {
    }

    /** A new id for one request's report session. */
    public String createMySessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
