package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.http.HttpResponse;

/**
 * Sends one cached log; a sent log is deleted when asked to.
 */
public interface LogSender {
    HttpResponse send(LogDto dto, boolean shouldDelete);
}
