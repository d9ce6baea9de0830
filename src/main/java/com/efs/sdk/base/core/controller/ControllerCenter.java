package com.efs.sdk.base.core.controller;

import android.content.Context;

import com.efs.sdk.base.core.cache.LogFilter;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.dispatch.LogSendHandler;
import com.efs.sdk.base.core.dispatch.ProcessFileLock;

/**
 * The log SDK's front: takes the host's settings and starts the sending of the cached logs
 * (message 0) and of the code logs (message 10) once this process may send.
 */
public final class ControllerCenter {
    private static volatile GlobalEnvStruct globalEnvStruct;

    private ControllerCenter() {
    }

    public static void init(Context context, String appid, String secret, String uploadUrl) {
        globalEnvStruct = new GlobalEnvStruct(context.getApplicationContext() != null ? context.getApplicationContext() : context, appid, secret);
        RemoteConfigManager.getInstance().setUploadUrl(uploadUrl);
        final LogSendHandler handler = LogSendHandler.getInstance();
        handler.codeLogFilter = new LogFilter();
        // The handler drops every message until this process holds the upload lock (one process
        // sends), so the two rounds start once it does: a second process keeps waiting.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ProcessFileLock.InstanceHolder.getInstance().isReady()) {
                    handler.postDelayed(this, 1000L);
                    return;
                }
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(10);
            }
        });
    }

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return globalEnvStruct;
    }
}
