package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (outside code, not served): keeps the page mode
 * and the signed-in profile in memory and logs them; nothing is sent anywhere.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final String TAG = "MobclickAgent";

    public static volatile PageMode pageMode = PageMode.AUTO;
    public static volatile String profileProvider;
    public static volatile String profileId;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
        Log.i(TAG, "profile sign in " + provider + ":" + id);
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
        Log.i(TAG, "profile sign off");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }
}
