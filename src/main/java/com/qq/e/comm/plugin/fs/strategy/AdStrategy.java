package com.qq.e.comm.plugin.fs.strategy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONObject;

/**
 * Base for the full-screen ad strategies. Each instance wraps one AdData and answers display and
 * reporting questions from it.
 */
public abstract class AdStrategy {

    protected AdData adInfo;

    public AdStrategy(AdData adInfo) {
        this.adInfo = adInfo;
    }

    public abstract void prepare(Context context);

    public abstract boolean isReady();

    public abstract int getRequestType();

    public abstract int getPreloadCount();

    public abstract String getSceneName();

    public abstract int getShowDuration();

    public abstract long getTimeout();

    public String getPosId() {
        return adInfo.getAdSource();
    }

    public abstract int getStyle();

    /**
     * This follows the plugin-wide landscape flag in the config, not anything in this ad.
     */
    public boolean isDeviceSettingEnabled() {
        return PluginManager.getInstance().getConfig().isLandscape();
    }

    public abstract boolean isSkippable();

    /** The ad closes by itself once its video stops or completes (the channel's auto-close flag). */
    public boolean isAutoClose() {
        return adInfo.getChannel() != null && adInfo.getChannel().isOptional();
    }

    public abstract boolean isPreloadEnabled();

    // Falls back to true when the ad body cannot be read.
    public boolean isInteractionDisabled() {
        boolean ret = true;
        try {
            JSONObject body = new JSONObject(adInfo.getAdBody());
            // The result is inverted. A missing key reads as true and gives false, so only an
            // explicit false in the body makes this return true.
            ret = !body.optBoolean(decrypt_string.decrypt(new int[]{59161, 120, 108, 109, 118, 73, 117, 120, 96, 84, 108, 109, 124, 125}), true);
        } catch (Exception e) {
            Logger.log(decrypt_string.decrypt(new int[]{28098, 133, 167, 182, 226, 180, 171, 166, 167, 173, 226, 173, 178, 182, 171, 173, 172, 177, 226, 167, 176, 176, 173, 176, 248, 226}) + e.getMessage());
        }
        return ret;
    }

    public abstract boolean isPreloadOnly();

    public abstract boolean isSwipeEnabled();

    public abstract boolean isExposureReportEnabled();

    public abstract boolean isInterstitialMode();

    public abstract void reportExposure();

    public abstract void reportClose();

    public abstract boolean isVideoAd();
}
