package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.model.ad.extra.SplashExtra;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/**
 * Keeps which splash slots have their ad's material cached and until when (per slot code id, in
 * the splash cache's preferences), as the local loader's preload reports it.
 */
public final class SplashManager {
    static final String PREFS_NAME = "splash_material_cache";
    private static final String TAG = "SplashManager";

    private SplashManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A preload's outcome for the slot: a success keeps the slot cached until expirationTime (ms),
     * a failure drops what was kept for it.
     */
    public static void reportAdResult(AdMaterial material, boolean success, long expirationTime, long elapsed) {
        Context context = SplashSdkContext.getAppContext();
        if (material == null || context == null) {
            return;
        }
        LogUtils.d(TAG, "splash preload " + material.getCodeId() + " success=" + success + " in " + elapsed + "ms");
        SharedPreferences.Editor editor = prefs(context).edit();
        if (success) {
            editor.putLong(material.getCodeId(), expirationTime);
        } else {
            editor.remove(material.getCodeId());
        }
        editor.apply();
    }

    /** Whether the slot's material is kept, and, when checkExpire, not yet past its expire time. */
    static boolean isMaterialCached(AdMaterial material, boolean checkExpire) {
        Context context = SplashSdkContext.getAppContext();
        if (material == null || context == null) {
            return false;
        }
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(material.getCodeId())) {
            return false;
        }
        return !checkExpire || prefs.getLong(material.getCodeId(), 0L) > System.currentTimeMillis();
    }

    /**
     * The ad shown was one shown before: unless the host's options allow repeats, the cached
     * material is dropped so the next splash loads a fresh ad.
     */
    public static void handleRepeatedShow(Context context, SplashExtra extra) {
        if (extra != null && extra.isAllowRepeat()) {
            return;
        }
        clear(context);
    }

    /** Forgets every cached splash slot (the crash clean-up runs it). */
    public static void clear(Context context) {
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }
}
