package com.efs.sdk.base.core.config;

import android.content.Context;

/**
 * The host's settings of the log SDK: its app, the app's key pair, the ids its logs are sent
 * under, and the send intervals.
 */
public final class GlobalEnvStruct {
    private static final long LOG_SEND_INTERVAL_MS = 10 * 60 * 1000L;
    private static final long LOG_SEND_DELAY_MS = 60 * 1000L;

    public Context mAppContext;
    private final String appid;
    private final String secret;
    private String uid = "";
    private boolean debug;
    private boolean enableWaStat = true;

    public GlobalEnvStruct(Context context, String appid, String secret) {
        this.mAppContext = context;
        this.appid = appid;
        this.secret = secret;
    }

    public String getAppid() {
        return appid;
    }

    public String getSecret() {
        return secret;
    }

    public String getUid() {
        return uid;
    }

    /** The ids of the log sender, base64 of the user id. */
    public String getLogUid() {
        return android.util.Base64.encodeToString(uid.getBytes(), android.util.Base64.NO_WRAP);
    }

    public String getLogDid() {
        return getLogUid();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableWaStat() {
        return enableWaStat;
    }

    /** The wait after a run of failed sends. */
    public long getLogSendDelayMills() {
        return LOG_SEND_DELAY_MS;
    }

    /** The wait between two sending rounds. */
    public long getLogSendIntervalMills() {
        return LOG_SEND_INTERVAL_MS;
    }
}
