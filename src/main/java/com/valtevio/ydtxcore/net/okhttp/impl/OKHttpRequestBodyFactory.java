/*
 * Static factory for OkHttp request bodies: JSON and raw form bodies from strings, a form with one
 * field name repeated for several values, and new OkHttpFileRequestBody or OkHttpJsonRequestBody
 * objects for the caller to fill.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OKHttpRequestBodyFactory {

    private static final MediaType form_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{61921,128,145,145,141,136,130,128,149,136,142,143,206,153,204,150,150,150,204,135,142,147,140,204,148,147,141,132,143,130,142,133,132,133,218,130,137,128,147,146,132,149,220,148,149,135,204,217}));

    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(OkHttpJsonRequestBody.json_mediaType, json);
    }

    public static RequestBody createFormBody(String s) {
        // Encodes with the platform default charset; a null string throws NullPointerException.
        return RequestBody.create(form_mediaType, s.getBytes());
    }

    public static FormBody createFormBody(String name, Object[] values) {
        FormBody.Builder builder = new FormBody.Builder();
        // The suffix is added unless the name already contains it anywhere. Each value then
        // becomes its own field under that name, converted by String.valueOf, so null becomes the
        // text null and an empty array gives an empty form.
        if(!name.contains(decrypt_string.decrypt(new int[]{35903,100,98}))){
            name += decrypt_string.decrypt(new int[]{35903,100,98});
        }
        for (Object value : values) {
            builder.add(name, String.valueOf(value));
        }
        return builder.build();
    }

    public static OkHttpFileRequestBody createFileBody() {
        return new OkHttpFileRequestBody();
    }

    public static OkHttpJsonRequestBody createJsonBody() {
        return new OkHttpJsonRequestBody();
    }
}
