/*
 * Serializable holder of one captured request and response, whose fields the interceptor classes
 * fill in as the request proceeds. toString formats url, method, content type, status code, tag,
 * timestamp and trace id in that order and leaves out headers, bodies and sizes.
 */
package com.efs.sdk.net.model;

import com.common.decrypt_string;

import java.io.Serializable;
import java.util.Map;

/**
 * 存储网络请求数据.
 */
public final class NetRecord implements Serializable {

    public String method;

    public String contentType;

    /**
     * Package-private, as is timestamp, so only code in com.efs.sdk.net.model can set it.
     */
    String url;

    public Map<String, String> requestHeaders;

    public String requestBody;

    public Map<String, String> responseHeaders;

    public String responseBody;

    /**
     * Stays 0 until onResponse stores the real code.
     */
    public int statusCode;

    public String tag;

    long timestamp;

    public String traceId;

    /**
     * Both sizes stay 0 unless the interceptor or helper sets them.
     */
    public long requestSize;

    public long responseSize;

    @Override
    public final String toString() {
        // String fields are each followed by a single quote, statusCode and timestamp are appended
        // bare, and null fields print as "null".
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{34506, 133, 161, 130, 190, 190, 186, 131, 164, 190, 175, 184, 169, 175, 186, 190, 165, 184, 135, 165, 174, 166, 175, 177, 167, 152, 175, 187, 191, 175, 185, 190, 131, 174, 247, 237
        }));
        sb.append(url).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{6094, 226, 238, 163, 155, 188, 162, 243, 233
        })).append(method).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{6779, 87, 91, 22, 54, 30, 15, 19, 20, 31, 70, 92
        })).append(contentType).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{48745, 69, 73, 4, 58, 29, 8, 29, 28, 26, 84
        })).append(statusCode);
        sb.append(decrypt_string.decrypt(new int[]{64731, 247, 251, 182, 152, 180, 181, 175, 190, 181, 175, 143, 162, 171, 190, 230, 252
        })).append(tag).append('\'');
        sb.append(decrypt_string.decrypt(new int[]{26145, 13, 1, 76, 98, 83, 68, 64, 85, 68, 117, 72, 76, 68, 28
        })).append(timestamp);
        sb.append(decrypt_string.decrypt(new int[]{59476, 120, 116, 57, 23, 1, 6, 24, 105, 115
        })).append(traceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
