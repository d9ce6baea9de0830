package com.bytedance.sdk.component.network;

import com.bytedance.sdk.component.download.HttpResponse;

import java.io.File;
import java.util.Map;

/** The outcome of a file download, with the downloaded file. */
public class FileHttpResponse extends HttpResponse {
    private File file;

    public FileHttpResponse(boolean success, int code, String message, Map<String, String> headers, String body,
                         long sentTime, long receivedTime) {
        super(success, code, message, headers, body, sentTime, receivedTime);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
