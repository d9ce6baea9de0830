// Stand-in for the security library's start options (com.bytedance.sdk.component.panglearmor,
// outside code): holds what the SDK hands in; build() gives the options AppContextHolder.init takes.
package com.bytedance.sdk.component.panglearmor.option;

import android.content.Context;

import com.bytedance.sdk.component.panglearmor.ArmorListener;

public final class InitOptions {
    private final Context context;
    private final String appId;
    private final String licenseVersion;
    private boolean debug;
    private ArmorListener listener;

    public InitOptions(Context context, String appId, String licenseVersion) {
        this.context = context;
        this.appId = appId;
        this.licenseVersion = licenseVersion;
    }

    public InitOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public InitOptions setListener(ArmorListener listener) {
        this.listener = listener;
        return this;
    }

    public InitOptions build() {
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public ArmorListener getListener() {
        return listener;
    }
}
