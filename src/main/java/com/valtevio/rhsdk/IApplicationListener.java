package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy that YDSDK hands the app's life to.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
