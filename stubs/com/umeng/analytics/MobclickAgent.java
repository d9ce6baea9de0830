package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (outside code, not served): keeps the page mode
 * and the signed-in profile id in memory and logs them; nothing is sent anywhere.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final String TAG = "MobclickAgent";

    public static volatile PageMode pageMode = PageMode.AUTO;
    public static volatile String profileId;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String id) {
        profileId = id;
        Log.i(TAG, "profile sign in " + provider + ":" + id);
    }

    public static void onProfileSignOff() {
        profileId = null;
        Log.i(TAG, "profile sign off");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }
}
