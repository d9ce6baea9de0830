package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/**
 * Sends one log on a work thread and tells the handler whether it went out (0) or not (1).
 */
final class LogSendTask implements Runnable {
    private final LogDto dto;
    private final LogSender sender;
    private final String id;

    LogSendTask(LogDto dto, LogSender sender, String id) {
        this.dto = dto;
        this.sender = sender;
        this.id = id;
    }

    @Override
    public void run() {
        int result = 1;
        try {
            HttpResponse response = sender.send(dto, true);
            result = response != null && response.succ ? 0 : 1;
        } catch (Throwable e) {
            Log.w("efs.send", "send failed", e);
        }
        LogSendHandler.getInstance().postLogDone(id, result);
    }
}
