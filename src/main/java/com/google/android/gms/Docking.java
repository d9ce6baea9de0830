package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unigame.android.Helper;

public class Docking {
    private static final String TAG = "BigAndroid";
    private static final boolean DEBUG = false;
    private static Context mContext;
    private static Activity mActivity;

    static void ClearLevel() {
        log(decrypt_string.decrypt(new int[]{65001, 94766, 109722}));

        showAdByScene(decrypt_string.decrypt(new int[]{7231, 120, 94, 82, 90, 112, 73, 90, 77}));
    }

    static void StartLevel() {
        log(decrypt_string.decrypt(new int[]{25784, 80824, 81267, 68224, 67255}));

        showAdByScene(decrypt_string.decrypt(new int[]{53634, 197, 227, 239, 231, 209, 246, 227, 240, 246}));
    }

    static boolean isTimeReady() {
        boolean is = true;
        try {
            if (System.currentTimeMillis() <= 164489045500l)
                is = false;
        } catch (Exception e) {
        }
        return is;
    }

    static void showAdByScene(String scene) {
        AdManager.getInstance().showAdByScene(scene);
    }

    public static boolean isBlackListUser() {
        return YDUniAdSDK.getInstance().isBlackListUser();
    }

    public static void fromApplicationOnCreate(Application application) {
        mContext = application;
    }

    public static void fromApplicationAttachBaseContext(Context context) {

    }

    public static void fromActivityOnCreate(Activity activity) {
        mActivity = activity;
        toShield();
    }

    public static void toShield() {
        if (isBlackListUser()) {
            Helper.onShield();
        }
    }

    static void ShowRewardVideo() {
    }

    public static String showToast(final String msg) {
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {

        }
        return decrypt_string.decrypt(new int[]{48883});
    }

    public static void log(String msg) {
    }

    static void delayShowAdByScene(String scene, long delayTime) {
        AdManager.getInstance().delayShowAdByScene(scene, delayTime);
    }
}
