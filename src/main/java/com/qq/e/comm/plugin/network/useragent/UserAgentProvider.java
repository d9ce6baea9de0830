package com.qq.e.comm.plugin.network.useragent;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

/** The device's web user agent, read once from the system web view settings (the Java one when that fails). */
public class UserAgentProvider {
    private static final UserAgentProvider instance = new UserAgentProvider();
    private volatile String userAgent;

    public static UserAgentProvider getInstance() {
        return instance;
    }

    public String getUserAgent(Context context) {
        if (userAgent == null) {
            String ua = null;
            try {
                if (context != null) {
                    ua = WebSettings.getDefaultUserAgent(context);
                }
            } catch (Throwable ignored) {
            }
            if (TextUtils.isEmpty(ua)) {
                ua = System.getProperty("http.agent", "");
            }
            userAgent = ua;
        }
        return userAgent;
    }
}
