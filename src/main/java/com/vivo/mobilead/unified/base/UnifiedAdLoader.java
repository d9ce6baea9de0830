package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * The loader behind the plugin front: it requests ads of one type, loads the first ad's material
 * and tells the callback (on the main thread) that the ad is ready, or why it failed.
 */
public class UnifiedAdLoader extends AbstractAdLoader {

    public interface Callback {
        void onReady(AdInfo adInfo);

        void onFailed(VivoAdError error);
    }

    private final int adType;
    private final Callback callback;
    private AdInfo readyAd;

    public UnifiedAdLoader(Context context, AdParams adParams, int adType, Callback callback) {
        super(context, adParams);
        this.adType = adType;
        this.callback = callback;
    }

    public AdInfo getReadyAd() {
        return readyAd;
    }

    @Override
    protected String getReportAdType() {
        return String.valueOf(adType);
    }

    @Override
    protected int getAdType() {
        return adType;
    }

    @Override
    protected void callbackBidPriceError() {
        fail(new AdError(402136, "bidding price error", null, null));
    }

    @Override
    public void onMaterialSuccess(final AdInfo adInfo) {
        super.onMaterialSuccess(adInfo);
        readyAd = adInfo;
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReady(adInfo);
                }
                notifyAdSuccess();
            }
        });
    }

    @Override
    public void onFailed(AdError error) {
        super.onFailed(error);
        fail(error);
    }

    private void fail(final AdError error) {
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
                }
            }
        });
    }
}
