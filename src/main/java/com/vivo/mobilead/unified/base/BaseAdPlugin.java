package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ReportUtil;

/**
 * What the plugin front of each ad format shares: one loader for the format's ad type, the
 * bidding calls handed to it, the app's media listener, and the show report.
 */
public abstract class BaseAdPlugin implements UnifiedAdLoader.Callback {
    protected final Context context;
    protected final AdParams adParams;
    protected final UnifiedAdLoader loader;
    protected MediaListener mediaListener;
    private boolean destroyed;

    protected BaseAdPlugin(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.loader = new UnifiedAdLoader(context, adParams, adType, this);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        loader.loadAd();
    }

    public int getPrice() {
        return loader.getPrice();
    }

    public String getPriceLevel() {
        return loader.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        loader.sendWinNotification(price);
    }

    public void sendLossNotification(int price, int reason, int winPrice, String winBidder) {
        loader.sendLossNotification(price, reason, winPrice, winBidder);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        destroyed = true;
        loader.destroy();
    }

    /** Reports the ready ad's show; false when no ad is ready (or the plugin is destroyed). */
    protected boolean reportShow() {
        AdInfo ad = loader.getReadyAd();
        if (ad == null || destroyed) {
            return false;
        }
        ReportUtil.reportAdShow(null, ad, -999, -999, -999, -999,
                adParams == null ? null : adParams.getSourceAppend(), null, 1);
        return true;
    }
}
