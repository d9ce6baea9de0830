/*
 * Sends a single log record with the same steps as AltLogSender. It fills request parameters from
 * the LogDto, takes the upload URL from the remote config manager, posts bytes or a file according
 * to the record's body type and returns the response.
 */
package com.efs.sdk.base.core.dispatch;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.http.HttpSender;
import com.efs.sdk.base.core.http.RequestParams;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

public final class DataLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto dto, boolean shouldDelete) {
        RequestParams requestParams = RequestParams.create();
        requestParams.sessionId = dto.getCp();
        requestParams.retryCount = dto.getDe();
        requestParams.protocolType = dto.getLogProtocol();
        requestParams.traceId = dto.getLogType();
        requestParams.sequence = dto.getBodySize();
        // The URL is written to the info log before the request is made.
        String url = RemoteConfigManager.getInstance().getUploadUrl(false);
        Log.i(decrypt_string.decrypt(new int[]{21782, 115, 112, 101, 56, 90, 121, 113, 69, 115, 120, 114, 87, 117, 98, 127, 121, 120}), decrypt_string.decrypt(new int[]{39773, 46, 56, 51, 57, 125, 57, 60, 41, 60, 125, 40, 47, 49, 125, 52, 46, 125}) + url);
        HttpResponse httpResponse;
        // Body type 0 sends getData() and 1 sends getFile(). Other values skip the network and
        // return a new HttpResponse.
        if (dto.getLogBodyType() == 0) {
            httpResponse = HttpSender.getInstance().postBytes(url, requestParams, dto.getData(), dto.isLimitByFlow());
        } else if (1 == dto.getLogBodyType()) {
            httpResponse = HttpSender.getInstance().postFile(url, requestParams, dto.getFile(), dto.isLimitByFlow());
        } else {
            httpResponse = new HttpResponse();
        }
        // The file is removed only when the response reports success and shouldDelete is true.
        if (httpResponse.succ && shouldDelete) {
            FileUtil.delete(dto.getFile());
        }
        return httpResponse;
    }
}
