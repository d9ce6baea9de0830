/*
 * Hooks the host application's lifecycle to set up UMeng analytics; only the create hook does
 * work. It logs a message, has UMengSDK parse the parameters from YDSDK, then reads the debug
 * flag, app key and channel from that same instance for UMConfigure.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.commonsdk.UMConfigure;

public class UMengApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        String tag = decrypt_string.decrypt(new int[]{41539, 26, 7, 16, 7, 8});
        String message = decrypt_string.decrypt(new int[]{26973, 8, 16, 56, 51, 58, 28, 45, 45, 49, 52, 62, 60, 41, 52, 50, 51, 125, 112, 112, 99, 125, 50, 51, 13, 47, 50, 37, 36, 30, 47, 56, 60, 41, 56});
        try {
            Log.d(tag, message);
            UMengSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
            UMConfigure.setLogEnabled(UMengSDK.getInstance().isDEBUG_MODES());
            UMConfigure.preInit(YDSDK.getInstance().getApplication(), UMengSDK.getInstance().getAppKey(), UMengSDK.getInstance().getChannel());
        } catch (Exception e) {
        }
    }
    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public void onProxyTerminate() {
    }
}
