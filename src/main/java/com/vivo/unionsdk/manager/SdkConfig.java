/*
 * Singleton that keeps the application context, app key and VivoConfigInfo passed to init.
 * startSdk marks the SDK as started, asks the client SdkManager to initialise asynchronously and
 * reports a data event. init must come first, since startSdk dereferences the stored context.
 * resolveEnabled and isPluginEnabled combine stored flags, the Helpers.isVivoMobile result and the
 * started state into one enabled decision.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfig {
    private Context appContext;
    private VivoConfigInfo configInfo;
    private String appKey;

    public static SdkConfig getInstance() {
        return SdkConfigHolder.INSTANCE;
    }

    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    private SdkConfig() {

    }

    /** The app id the SDK was started with. */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Set only by startSdk and cleared only by reset. It affects results only when isVivoMobile is
     * false.
     */
    private boolean initialized = false;

    public void startSdk() {
        initialized = true;
        LOG.d(decrypt_string.decrypt(new int[]{62290, 17, 61, 60, 60, 55, 49, 38, 22, 55, 53, 32, 51, 54, 55, 31, 51, 60, 51, 53, 55, 32}),
                decrypt_string.decrypt(new int[]{58026, 206, 197, 238, 207, 205, 216, 203, 206, 207, 235, 201, 222, 195, 197, 196, 132, 132}));
        com.vivo.unionsdk.client.SdkManager.getInstance().initSdkAsync(appContext, appKey, configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{14626, 73, 71, 91}), decrypt_string.decrypt(new int[]{62021, 124, 117, 112, 117}));
        ReportSender.reportData(params, appContext, 1, appContext.getPackageName(), null);
    }

    /**
     * Called when the client connection ends: the SDK counts as not started again.
     */
    public void reset() {
        initialized = false;
    }

    public boolean resolveEnabled(boolean isSdkUseful) {
        boolean enabled;
        // When isVivoMobile is true, the started state is ignored and the argument is returned
        // unchanged.
        if (Helpers.isVivoMobile()) {
            enabled = isSdkUseful;
        } else {
            // Elsewhere, a started SDK forces true. For example, isSdkUseful false with
            // initialized true returns true, and after reset the same call returns false.
            enabled = isSdkUseful || initialized;
        }
        return enabled;
    }


    public boolean isPluginEnabled(Context context, int pluginType) {
        boolean result;
        if (Helpers.isVivoMobile()) {
            // The two branches read boolean flags from AppPrefs; the second result is negated
            // before use.
            result = AppPrefs.getInstance(context).getBoolean(decrypt_string.decrypt(new int[]{49221, 13, 112, 8, 42, 33, 32, 41, 9, 44, 54, 49}));
        } else {
            result = !AppPrefs.getInstance(context).getBoolean(decrypt_string.decrypt(new int[]{25493, 212, 197, 222, 216, 250, 241, 240, 249, 217, 252, 230, 225}));
        }
        LOG.d(decrypt_string.decrypt(new int[]{1510, 165, 137, 136, 136, 131, 133, 146, 162, 131, 129, 148, 135, 130, 131, 171, 135, 136, 135, 129, 131, 148}),
                decrypt_string.decrypt(new int[]{62941, 180, 174, 139, 180, 171, 178, 144, 178, 191, 180, 177, 184, 231}) + Helpers.isVivoMobile() + decrypt_string.decrypt(new int[]{52712, 200, 200, 200, 160, 221, 165, 135, 140, 141, 132, 210}) + result);
        // Type 2 forces false here, but resolveEnabled runs afterwards. So when isVivoMobile is
        // false and startSdk has run, type 2 still yields true: false goes in, and false or
        // initialized gives true.
        if (pluginType == 2) {
            result = false;
        }
        return getInstance().resolveEnabled(result);
    }


    private static class SdkConfigHolder {
        public static SdkConfig INSTANCE = new SdkConfig();
    }
}
