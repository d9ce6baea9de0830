package com.efs.sdk.base.core.stat.cache;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.dispatch.LogSender;
import com.efs.sdk.base.core.http.HttpSender;
import com.efs.sdk.base.core.http.RequestParams;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps statistics events as logs in the cache ("type_time", of the log type that LogSendHandler
 * sends past the flow limit through this sender), and sends the statistics logs.
 */
public final class SpecialLogSender implements LogSender {

    /** Caches the event; the log sending picks it up with the other logs. */
    public void send(StatEvent event) {
        File dir = CacheManager.getLogDir();
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, decrypt_string.decrypt(new int[]{55079, 80, 70}) + "_" + System.currentTimeMillis()));
            out.write(event.toJson().toString().getBytes("UTF-8"));
        } catch (Throwable e) {
            Log.w("efs.stat", "stat event not cached", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public HttpResponse send(LogDto dto, boolean shouldDelete) {
        RequestParams requestParams = RequestParams.create();
        requestParams.protocolType = dto.getLogProtocol();
        requestParams.traceId = dto.getLogType();
        requestParams.sequence = dto.getBodySize();
        HttpResponse response = HttpSender.getInstance().postFile(RemoteConfigManager.getInstance().getUploadUrl(false),
                requestParams, dto.getFile(), false);
        if (response != null && response.succ && shouldDelete) {
            FileUtil.delete(dto.getFile());
        }
        return response;
    }
}
