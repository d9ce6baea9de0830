/*
 * Uploads one log record to the upload URL from the remote config manager and returns the HTTP
 * result. send copies five fields of the LogDto into fresh request parameters, posts the record
 * either as bytes or as a file according to its body type, and deletes the record's file only
 * after a successful post when the caller asks for it.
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

public final class AltLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto dto, boolean shouldDelete) {
        RequestParams requestParams = RequestParams.create();
        requestParams.sessionId = dto.getCp();
        requestParams.retryCount = dto.getDe();
        requestParams.protocolType = dto.getLogProtocol();
        requestParams.traceId = dto.getLogType();
        requestParams.sequence = dto.getBodySize();
        String str = RemoteConfigManager.getInstance().getUploadUrl(false);
        Log.i(decrypt_string.decrypt(new int[]{21022, 123, 120, 109, 48, 82, 113, 121, 77, 123, 112, 122, 95, 125, 106, 119, 113, 112, 48, 93, 113, 122, 123, 114, 113, 121}), decrypt_string.decrypt(new int[]{19334, 245, 227, 232, 226, 166, 226, 231, 242, 231, 166, 243, 244, 234, 166, 239, 245, 166}) + str);
        HttpResponse httpResponse;
        // Body type 0 posts the in-memory data and 1 posts the file. Any other type is not sent
        // and yields a newly constructed response.
        if (dto.getLogBodyType() == 0) {
            httpResponse = HttpSender.getInstance().postBytes(str, requestParams, dto.getData(), dto.isLimitByFlow());
        } else if (1 == dto.getLogBodyType()) {
            httpResponse = HttpSender.getInstance().postFile(str, requestParams, dto.getFile(), dto.isLimitByFlow());
        } else {
            httpResponse = new HttpResponse();
        }
        // Deletion uses getFile() even for body type 0 and waits for a successful response, so a
        // failed upload leaves the file in place.
        if (httpResponse.succ && shouldDelete) {
            FileUtil.delete(dto.getFile());
        }
        return httpResponse;
    }
}
