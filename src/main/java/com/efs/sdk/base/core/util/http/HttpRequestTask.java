/*
 * Holds the settings of one HTTP request and, when executed, dispatches on method to HttpEnv's
 * shared HTTP utility. One method string maps to get(url, params) and another to one of three post
 * variants chosen by body and asFile. Any other value is logged as an error and yields null.
 * Matching uses equals, so it is case-sensitive.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

/**
 * 封装 HTTP 请求任务.
 */
public final class HttpRequestTask implements Task {

    /**
     * 请求的方法.
     */
    public String method;

    /**
     * 请求的 URL 地址.
     */
    String url;

    /**
     * 请求的参数.
     */
    Map<String, String> params;

    /**
     * HTTP 请求的 header.
     */
    public Map<String, String> headers;

    /**
     * 请求的 body, 仅针对 POST.
     */
    public byte[] body;

    /**
     * 请求的 file, 仅针对 POST.
     */
    public File file;

    /**
     * 是否将 body 以文件形式提交, 仅针对 POST 且 body 不为空.
     */
    public boolean asFile = false;


    @Override
    public final Object execute() {
        // method must be set before execute(), since a null method throws NullPointerException
        // from equals.
        if (method.equals(decrypt_string.decrypt(new int[]{32879, 8, 10, 27}))) {
            return HttpEnv.getInstance().getHttpUtil().get(url, params);
        } else if (method.equals(decrypt_string.decrypt(new int[]{33893, 21, 10, 22, 17}))) {
            // A null or empty body selects the file upload form; file is passed as is.
            if(body == null || body.length <= 0) {
                return HttpEnv.getInstance().getHttpUtil().post(url, params, file);
            } else {
                // asFile is consulted only when body has at least one byte.
                if (asFile) {
                    return HttpEnv.getInstance().getHttpUtil().postAsFile(url, params, body);
                } else {
                    return HttpEnv.getInstance().getHttpUtil().post(url, params, body);
                }
            }
        } else {
            // The error message is a fixed prefix, then the method value, then a fixed suffix;
            // returning null means the caller receives no response object.
            StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{65487, 189, 170, 190, 186, 170, 188, 187, 239, 161, 160, 187, 239, 188, 186, 191, 191, 160, 189, 187, 239, 162, 170, 187, 167, 160, 171, 239, 232
            }));
            builder.append(method).append(decrypt_string.decrypt(new int[]{16452, 99
            }));
            Log.e(decrypt_string.decrypt(new int[]{10181, 160, 163, 182, 235, 176, 177, 172, 169, 235, 173, 177, 177, 181
            }), builder.toString());
            return null;
        }
    }
}
