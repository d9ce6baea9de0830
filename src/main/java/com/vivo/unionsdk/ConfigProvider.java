package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.manager.SdkConfig;

/**
 * The account and app facts the SDK keeps between starts, stored in AppPrefs.
 */
public class ConfigProvider {
    private static final String KEY_NAME = "cp_name";
    private static final String KEY_ACCOUNT = "cp_account";
    private static final String KEY_ASSIST = "cp_assist";
    private static final String KEY_PAY_TIME = "cp_pay_time";
    private final AppPrefs prefs;
    private final Context context;

    private ConfigProvider(Context context) {
        prefs = AppPrefs.getInstance(context);
        this.context = context;
    }

    public static ConfigProvider getInstance(Context context) {
        return new ConfigProvider(context);
    }

    public static ConfigProvider of(Context context) {
        return getInstance(context);
    }

    public void saveName(String name) {
        prefs.putString(KEY_NAME, name);
    }

    public void saveAccountName(String name) {
        prefs.putString(KEY_ACCOUNT, name);
    }

    /** The signed-in account's open id: the uid of the app's plugin record (as the pay parameters take it). */
    public String getOpenId() {
        PluginInfo info = PluginManager.getInstance().findPlugin(context.getPackageName());
        return info != null ? info.getUid() : null;
    }

    /** The app id the SDK was started with (SdkConfig keeps it). */
    public String getAppId() {
        return SdkConfig.getInstance().getAppKey();
    }

    /** The app key the SDK was started with (the id SdkConfig keeps under that name). */
    public String getAppKey() {
        return SdkConfig.getInstance().getAppKey();
    }

    public void saveAssistPosition(int x, int y) {
        prefs.putString(KEY_ASSIST, x + "," + y);
    }

    /** The saved x and y of the assist view; the top left corner when none was saved. */
    public int[] getAssistPosition() {
        String value = prefs.getString(KEY_ASSIST, "0,0");
        String[] parts = value.split(",");
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public void setLastPayTime(long time) {
        prefs.putString(KEY_PAY_TIME, String.valueOf(time));
    }
}
