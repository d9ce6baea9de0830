package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.smallcard.SmallCard;
import com.vivo.mobilead.unified.base.clickview.AdListenerView;

import java.util.UUID;

/**
 * Screen and view measures for layouts and reports. The forms without a context use the SDK's
 * context and give 0 before init.
 */
public class ScreenUtil {
    private static DisplayMetrics metrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(VivoAdHelper.from().getContext());
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = metrics(VivoAdHelper.from().getContext());
        return dm == null ? 0 : dm.heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm == null ? 0 : dm.widthPixels;
    }

    /** The network type's number (NetworkUtils) as report text. */
    public static String getNetworkType() {
        return String.valueOf(NetworkUtils.getNetworkType(VivoAdHelper.from().getContext()));
    }

    /** A tablet-sized screen: its smallest width is at least 600dp. */
    public static boolean isLargeScreen(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int[] getLocation(SmallCard smallCard) {
        return location(smallCard);
    }

    public static int[] getSize(SmallCard smallCard) {
        return size(smallCard);
    }

    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** When this process started (wall-clock ms); 0 where the system does not tell. */
    public static long getStartTime() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0L;
        }
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    /** The screen as "width*height" in pixels. */
    public static String getScreenInfo() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static int[] getLocationOnScreen(AdListenerView adListenerView) {
        return location(adListenerView);
    }

    public static int[] getViewSize(AdListenerView adListenerView) {
        return size(adListenerView);
    }

    private static int[] location(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    private static int[] size(View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }
}
