package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.http.SdkMediaType;

/** The body of an SDK request: text, bytes sent as one form-data part, or a byte stream. */
public class SdkRequestBody {
    public enum BodyType {
        TEXT, BYTES, STREAM
    }

    public BodyType type;
    public SdkMediaType mediaType;
    public String text;
    public byte[] content;
    private String name;
    private String fileName;

    public static SdkRequestBody createFormPart(String name, String fileName, byte[] content) {
        SdkRequestBody body = new SdkRequestBody();
        body.type = BodyType.BYTES;
        body.name = name;
        body.fileName = fileName;
        body.content = content;
        return body;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
