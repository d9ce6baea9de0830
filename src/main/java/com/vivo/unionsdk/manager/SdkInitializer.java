/*
 * Holds one process-wide instance that starts the SDK. start sends a launch record through
 * ReportSender, may refresh the SdkManager config, then calls initialize. initialize sets up
 * logging, refreshes per-package config to store a product flag, and may run the update check when
 * Helpers.isVivoMobile() is false. When it is true, initialize schedules a dynamic shortcut query
 * if no login state is known. start forces enabled on, setMode works only while enabled is off,
 * and type goes to the plugin check and to one of the reports.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.module.update.check.UpdateChecker;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

public class SdkInitializer {

    /**
     * Set to true by start; setEnabled can change it. While it is true, setMode leaves mode
     * unchanged.
     */
    private boolean enabled = true;
    private int mode = 1;
    /**
     * Passed to isPluginEnabled and, when the plugin is off, to ReportSender. Once it is -1,
     * setEnabled can no longer change it.
     */
    private int type = 1;

    public static SdkInitializer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder class, so the instance is created on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final SdkInitializer instance = new SdkInitializer();
    }

    /**
     * Picks a config key by Helpers.isVivoMobile(). When ConfigManager reports this package's
     * config loaded, it stores under that same key whether the product is allowed.
     */
    private void checkProduct(final Context context) {
        final String key = Helpers.isVivoMobile()
                           ? decrypt_string.decrypt(new int[]{4160 , 8 , 117 , 13 , 47 , 36 , 37 , 44 , 12 , 41 , 51 , 52 })
                           : decrypt_string.decrypt(new int[]{3024 , 145 , 128 , 155 , 157 , 191 , 180 , 181 , 188 , 156 , 185 , 163 , 164 });
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.ConfigLoadListener() {
            @Override
            public void onConfigLoaded() {
                String allowedProducts = ConfigManager.getInstance().getConfig(key, decrypt_string.decrypt(new int[]{14399 }) );
                // The flag is true only for a non-empty value that contains a fixed marker or
                // Device.getProductName(). An empty value gives false.
                boolean enabled = !TextUtils.isEmpty(allowedProducts)
                                && (allowedProducts.contains(decrypt_string.decrypt(new int[]{49804 , 237 , 224 , 224 }))
                                    || allowedProducts.contains(Device.getProductName()));
                
                AppPrefs.getInstance(context).saveFlag(key, enabled);
            }
        });        
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled, int type) {
        this.enabled = enabled;
        // A type of -1 is kept for good: enabled still changes, but type does not.
        if (this.type != -1) {
            this.type = type;
        }
    }

    public void initialize(Context context) {
        String TAG = decrypt_string.decrypt(new int[]{20592 , 32 , 2 , 25 , 6 , 17 , 19 , 9 , 61 , 17 , 30 , 17 , 23 , 21 , 2 });
        // A null context stops here with only a log entry; nothing below runs.
        if (context == null) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{11108 , 0 , 11 , 52 , 5 , 23 , 23 , 37 , 7 , 16 , 13 , 11 , 10 , 72 , 68 , 7 , 11 , 10 , 16 , 1 , 28 , 16 , 68 , 13 , 23 , 68 , 10 , 17 , 8 , 8 , 69 }) );
            return;
        }

        LOG.setLog(context);

        checkProduct(context);

        // The lookup's default equals the value it is compared with, so a missing config entry
        // counts as enabled.
        boolean configEnabled = TextUtils.equals(ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{41178 , 175 , 169 , 191 , 137 , 190 , 177 , 150 , 181 , 187 , 190 }) , decrypt_string.decrypt(new int[]{57285 , 244 }) ), decrypt_string.decrypt(new int[]{57285 , 244 }) );

        // Minimum API level for the update check, with 23 (Android M) as the fallback for both the
        // lookup and the parse. Example: with no entry and a device on API 22, the update check is
        // skipped.
        int minOpenBootVer = Helpers.stringToInt(ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{16428 , 64 , 67 , 77 , 72 , 97 , 69 , 66 , 122 , 73 , 94 }), String.valueOf(Build.VERSION_CODES.M) ), Build.VERSION_CODES.M);
        if (Helpers.isThirdApp() && configEnabled
                && Build.VERSION.SDK_INT >= minOpenBootVer
                && !Helpers.isVivoMobile()) {
            UpdateChecker.check(context);
        }

        LOG.d(TAG, decrypt_string.decrypt(new int[]{24454 , 226 , 233 , 214 , 231 , 245 , 245 , 199 , 229 , 242 , 239 , 233 , 232 , 170 , 166 , 244 , 227 , 247 , 243 , 227 , 245 , 242 , 166 , 229 , 233 , 232 , 224 , 239 , 225 , 170 , 166 , 239 , 245 , 208 , 239 , 240 , 233 , 203 , 233 , 228 , 239 , 234 , 227 , 188 }) + Helpers.isVivoMobile());
        if(Helpers.isVivoMobile()){
            // Runs on the UI thread after a delay of 300. It queries dynamic shortcuts only if
            // SdkManager has no loggedIn value yet, and the callback only logs the returned
            // status.
            ThreadUtils.runOnUiThread(300, new SafetyTask() {
                @Override
                public void doTask() {
                    String TAG = decrypt_string.decrypt(new int[]{6501 , 53 , 23 , 12 , 19 , 4 , 6 , 28 , 40 , 4 , 11 , 4 , 2 , 0 , 23 });
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{18173 , 142 , 152 , 137 , 185 , 132 , 147 , 156 , 144 , 148 , 158 , 174 , 149 , 146 , 143 , 137 , 158 , 136 , 137 , 142 , 221 , 144 , 181 , 156 , 142 , 174 , 152 , 137 , 185 , 132 , 147 , 156 , 144 , 148 , 158 , 174 , 149 , 146 , 143 , 137 , 158 , 136 , 137 , 142 , 221 }) + SdkManager.getInstance().loggedIn);
                    if (null == SdkManager.getInstance().loggedIn) {
                        SdkManager.getInstance().queryDynamicShortcuts(context, true, new DynamicShortcutsCallback() {
                            @Override
                            public void onDynamicShortcutsStatus(int status) {
                                LOG.d(decrypt_string.decrypt(new int[]{60570 , 202 , 232 , 243 , 236 , 251 , 249 , 227 , 215 , 251 , 244 , 251 , 253 , 255 , 232 }), decrypt_string.decrypt(new int[]{10854 , 21 , 3 , 18 , 34 , 31 , 8 , 7 , 11 , 15 , 5 , 53 , 14 , 9 , 20 , 18 , 5 , 19 , 18 , 21 , 70 , 9 , 8 , 34 , 31 , 8 , 7 , 11 , 15 , 5 , 53 , 14 , 9 , 20 , 18 , 5 , 19 , 18 , 21 , 53 , 18 , 7 , 18 , 19 , 21 , 70 }) + status);
                            }
                        });
                        LOG.d(TAG, decrypt_string.decrypt(new int[]{57880 , 107 , 125 , 108 , 92 , 97 , 118 , 121 , 117 , 113 , 123 , 75 , 112 , 119 , 106 , 108 , 123 , 109 , 108 , 107 , 56 , 110 , 113 , 107 , 113 , 122 , 113 , 116 , 113 , 108 , 97 , 56 , 108 , 106 , 109 , 125 }) );
                    }
                }
            });
        }
    }

    /**
     * Context must be non-null, since getApplicationContext is called before the null check in
     * initialize. Setting enabled first means later setMode calls are ignored.
     */
    public void start(Context context) {
        enabled = true;

        final Context appContext = context.getApplicationContext();
        // When the plugin is enabled, the record carries the current time and fixed values and is
        // sent with type 1 and the application context. Otherwise it carries mode and is sent with
        // the stored type and the given context.
        if (SdkConfig.getInstance().isPluginEnabled(context, type)) {
            HashMap<String, String> sdkData = new HashMap<String, String>();
            String startTime = String.valueOf(System.currentTimeMillis());
            sdkData.put(decrypt_string.decrypt(new int[]{54158 , 253 , 250 , 239 , 252 , 250 , 218 , 231 , 227 , 235 }), startTime);
            sdkData.put(decrypt_string.decrypt(new int[]{13717 , 254 , 240 , 236 }) , decrypt_string.decrypt(new int[]{20962 , 211 , 210 , 218 }) );
            sdkData.put(decrypt_string.decrypt(new int[]{25870 , 120 , 111 , 98 , 123 , 107 }) , decrypt_string.decrypt(new int[]{30344 , 165 , 165 }) );
            ReportSender.reportData(sdkData, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> sdkData = new HashMap<String, String>();
            sdkData.put(decrypt_string.decrypt(new int[]{13717 , 254 , 240 , 236 }) , decrypt_string.decrypt(new int[]{9996 , 61 , 56 , 62 }) );
            sdkData.put(decrypt_string.decrypt(new int[]{25870 , 120 , 111 , 98 , 123 , 107 }), String.valueOf(mode));
            ReportSender.reportData(sdkData, context, type, context.getPackageName(), null);
        }

        // The plugin check is made again; when the plugin is off, SdkManager's config is refreshed
        // before initialize runs.
        if (!SdkConfig.getInstance().isPluginEnabled(context, type)) {
            SdkManager.getInstance().refreshConfig();
        }

        LOG.d(decrypt_string.decrypt(new int[]{13337 , 73 , 107 , 112 , 111 , 120 , 122 , 96 , 84 , 120 , 119 , 120 , 126 , 124 , 107 }), decrypt_string.decrypt(new int[]{59863 , 179 , 184 , 135 , 182 , 164 , 164 , 150 , 180 , 163 , 190 , 184 , 185 , 247 , 190 , 164 , 247 , 167 , 182 , 164 , 164 , 249 , 249 }) );
        initialize(context);
    }

    public void setMode(int mode) {
        // Mode only changes while enabled is false, that is after setEnabled(false, ...) and
        // before the next start.
        if (enabled == true) {
            return;
        }
        this.mode = mode;
    }
}
