/*
 * Application listener that, when the proxy application is created, logs a line and hands the
 * SDKParams held by YDSDK to VIVOSDK so its parameters are parsed early.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;

public class VIVOApplication implements IApplicationListener{
    @Override
    public void onProxyCreate() {
        Log.d(decrypt_string.decrypt(new int[]{30522,99,126,105,126,113}), decrypt_string.decrypt(new int[]{4911,121,102,121,96,110,95,95,67,70,76,78,91,70,64,65,15,2,2,17,15,64,65,127,93,64,87,86,108,93,74,78,91,74}));
        // This must happen before VIVOUser calls VIVOSDK.initSDK, which relies on the parsed
        // parameters.
        VIVOSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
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
