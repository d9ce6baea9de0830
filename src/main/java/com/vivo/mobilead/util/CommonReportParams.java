package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The value that every request and report carries besides the device info's own fields (the
 * current ad type), the device and network types that requests put under their own keys, and the
 * view facts (position, size, visibility) that click and exposure reports describe.
 */
public class CommonReportParams {
    private static volatile int adType;
    private static volatile boolean firstRunDone;
    private static volatile HostInterface hostInterface;

    public static void setAdType(int type) {
        adType = type;
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("adType", String.valueOf(adType));
        return params;
    }

    public static int getNetworkType() {
        return NetworkUtils.getNetworkType(VivoAdHelper.from().getContext());
    }

    /** 1 for a phone, 2 for a tablet (a large screen). */
    public static int getDeviceType() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return 1;
        }
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static int getDefaultOrientation() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? Configuration.ORIENTATION_PORTRAIT : context.getResources().getConfiguration().orientation;
    }

    /** True on the first call of this process only. */
    public static synchronized boolean isFirstRun() {
        boolean first = !firstRunDone;
        firstRunDone = true;
        return first;
    }

    /** The host that loaded the SDK as a plugin, when one registered itself; else null. */
    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    public static int getPackageVersion(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The view's place on screen, size and visible part. */
    public static JSONObject getViewInfo(View view) {
        JSONObject json = new JSONObject();
        if (view == null) {
            return json;
        }
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Rect visible = new Rect();
            boolean shown = view.getGlobalVisibleRect(visible);
            json.put("x", location[0]);
            json.put("y", location[1]);
            json.put("width", view.getWidth());
            json.put("height", view.getHeight());
            json.put("visible", shown ? visible.width() * visible.height() : 0);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static JSONObject getComponentInfo(View view) {
        return getViewInfo(view);
    }

    public static JSONObject buildComponentInfo(View view) {
        return getViewInfo(view);
    }

    /** The click model of a small card: the click's own model filled with the view's facts. */
    public static AdModel createClickModel(AdInfo adInfo, AdModel clickModel, View clickedView, View cardView) {
        AdModel model = clickModel == null ? new AdModel() : clickModel;
        if (clickedView != null) {
            model.fillNativeInfo(clickedView);
        }
        return model;
    }

    /** The exposure model of a small card. */
    public static AdModel createAdModel(View cardView) {
        AdModel model = new AdModel();
        if (cardView != null) {
            model.fillNativeInfo(cardView);
        }
        return model;
    }
}
