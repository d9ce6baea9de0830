/*
 * Defines the common shape of an HTTP response used by the video cache proxy. Subclasses fill the
 * package-private header list and request fields, and callers read status, headers, body, URL and
 * a status message through the abstract accessors. The header lookup and the status-to-text
 * mapping live here, so subclasses can build getHeaderOrDefault and getMessage on top of them.
 * Each status text is produced by decrypt_string at call time rather than stored, so every call
 * decodes its string again.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import com.bykv.vk.openvk.component.video.proxy.HlsPlaylist;
import com.common.decrypt_string;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * There is no constructor here, so subclasses must assign headerList and request themselves;
 * otherwise findHeader returns null for every name and getRequest returns null.
 */
public abstract class BaseResponse {

    /**
     * Header name/value pairs stored as HlsAttribute entries, in the order the subclass adds them;
     * duplicate names are allowed, and findHeader only ever finds the first of them.
     */
    List<HlsPlaylist.HlsAttribute> headerList;

    /**
     * The proxy request that produced this response, returned unchanged by getRequest.
     */
    ProxyInfo request;

    public ProxyInfo getRequest() {
        return request;
    }

    /**
     * Scans the list in order, compares names with case-sensitive equals and returns the first
     * match. For entries ("K","a") and ("K","b"), a lookup of "K" yields the "a" entry and a
     * lookup of "k" yields null. A null name, a null list or an empty list all give null instead
     * of throwing, which lets getHeaderOrDefault fall back to its default.
     */
    protected HlsPlaylist.HlsAttribute findHeader(final String headerName) {
        if (headerName == null) {
            return null;
        }

        if (headerList != null && headerList.size() > 0) {
            for (HlsPlaylist.HlsAttribute header : headerList) {
                if (headerName.equals(header.name)) {
                    return header;
                }
            }
        }

        return null;
    }

    public abstract int getStatusCode();

    /**
     * The rule for success is left to the subclass; NetworkResponse treats 200 through 299 as
     * successful.
     */
    public abstract boolean isSuccessful();

    /**
     * NetworkResponse implements this with findHeader and returns defaultValue when no entry
     * matches, so the same case-sensitive rule applies.
     */
    public abstract String getHeaderOrDefault(String headerName, String defaultValue);

    public abstract List<HlsPlaylist.HlsAttribute> getHeaderList();

    public abstract InputStream getBody();

    public abstract String getUrl();

    public abstract String getMessage();

    /**
     * Maps a status code to a text by switching on HttpURLConnection constants for the listed 2xx,
     * 3xx, 4xx and 5xx codes; the matching branch decodes its int array through decrypt_string and
     * returns the result. For example, 206 hits HTTP_PARTIAL and 304 hits HTTP_NOT_MODIFIED, while
     * a code with no case, such as 100 or 429, falls through to the default branch.
     * NetworkResponse.getMessage passes its status code straight in here.
     */
    protected String describeStatus(int statusCode) {
        switch (statusCode) {
            // 2xx 成功状态码
            case HttpURLConnection.HTTP_OK:
                return decrypt_string.decrypt(new int[]{26738, 61, 57});
            case HttpURLConnection.HTTP_CREATED:
                return decrypt_string.decrypt(new int[]{49950, 93, 108, 123, 127, 106, 123, 122});
            case HttpURLConnection.HTTP_ACCEPTED:
                return decrypt_string.decrypt(new int[]{35771, 250, 216, 216, 222, 203, 207, 222, 223});
            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
                return decrypt_string.decrypt(new int[]{36401, 127, 94, 95, 28, 112, 68, 69, 89, 94, 67, 88, 69, 80, 69, 88, 71, 84});
            case HttpURLConnection.HTTP_NO_CONTENT:
                return decrypt_string.decrypt(new int[]{53423, 225, 192, 143, 236, 192, 193, 219, 202, 193, 219});
            case HttpURLConnection.HTTP_RESET:
                return decrypt_string.decrypt(new int[]{61585, 195, 244, 226, 244, 229, 177, 210, 254, 255, 229, 244, 255, 229});
            case HttpURLConnection.HTTP_PARTIAL:
                return decrypt_string.decrypt(new int[]{14010, 234, 219, 200, 206, 211, 219, 214, 154, 249, 213, 212, 206, 223, 212, 206});
            
            // 3xx 重定向状态码
            case HttpURLConnection.HTTP_MULT_CHOICE:
                return decrypt_string.decrypt(new int[]{43815, 106, 82, 75, 83, 78, 87, 75, 66, 7, 100, 79, 72, 78, 68, 66, 84});
            case HttpURLConnection.HTTP_MOVED_PERM:
                return decrypt_string.decrypt(new int[]{1027, 78, 108, 117, 102, 103, 35, 83, 102, 113, 110, 98, 109, 102, 109, 119, 111, 122});
            case HttpURLConnection.HTTP_MOVED_TEMP:
                return decrypt_string.decrypt(new int[]{26660, 112, 65, 73, 84, 75, 86, 69, 86, 93, 4, 118, 65, 64, 77, 86, 65, 71, 80});
            case HttpURLConnection.HTTP_SEE_OTHER:
                return decrypt_string.decrypt(new int[]{62307, 48, 6, 6, 67, 44, 23, 11, 6, 17});
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                return decrypt_string.decrypt(new int[]{54491, 149, 180, 175, 251, 150, 180, 191, 178, 189, 178, 190, 191});
            case HttpURLConnection.HTTP_USE_PROXY:
                return decrypt_string.decrypt(new int[]{62042, 15, 41, 63, 122, 10, 40, 53, 34, 35});
            
            // 4xx 客户端错误状态码
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return decrypt_string.decrypt(new int[]{19188, 182, 149, 144, 212, 166, 145, 133, 129, 145, 135, 128});
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return decrypt_string.decrypt(new int[]{2768, 133, 190, 177, 165, 164, 184, 191, 162, 185, 170, 181, 180});
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                return decrypt_string.decrypt(new int[]{65373, 13, 60, 36, 48, 56, 51, 41, 125, 15, 56, 44, 40, 52, 47, 56, 57});
            case HttpURLConnection.HTTP_FORBIDDEN:
                return decrypt_string.decrypt(new int[]{58861, 171, 130, 159, 143, 132, 137, 137, 136, 131});
            case HttpURLConnection.HTTP_NOT_FOUND:
                return decrypt_string.decrypt(new int[]{56822, 184, 153, 130, 214, 176, 153, 131, 152, 146});
            case HttpURLConnection.HTTP_BAD_METHOD:
                return decrypt_string.decrypt(new int[]{39185, 92, 116, 101, 121, 126, 117, 49, 95, 126, 101, 49, 80, 125, 125, 126, 102, 116, 117});
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                return decrypt_string.decrypt(new int[]{10469, 171, 138, 145, 197, 164, 134, 134, 128, 149, 145, 132, 135, 137, 128});
            case HttpURLConnection.HTTP_PROXY_AUTH:
                return decrypt_string.decrypt(new int[]{40502, 102, 68, 89, 78, 79, 22, 119, 67, 66, 94, 83, 88, 66, 95, 85, 87, 66, 95, 89, 88, 22, 100, 83, 71, 67, 95, 68, 83, 82});
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                return decrypt_string.decrypt(new int[]{47514, 200, 255, 235, 239, 255, 233, 238, 186, 206, 243, 247, 255, 183, 213, 239, 238});
            case HttpURLConnection.HTTP_CONFLICT:
                return decrypt_string.decrypt(new int[]{12964, 231, 203, 202, 194, 200, 205, 199, 208});
            case HttpURLConnection.HTTP_GONE:
                return decrypt_string.decrypt(new int[]{12992, 135, 175, 174, 165});
            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
                return decrypt_string.decrypt(new int[]{56981, 217, 240, 251, 242, 225, 253, 181, 199, 240, 228, 224, 252, 231, 240, 241});
            case HttpURLConnection.HTTP_PRECON_FAILED:
                return decrypt_string.decrypt(new int[]{41665, 145, 179, 164, 162, 174, 175, 165, 168, 181, 168, 174, 175, 225, 135, 160, 168, 173, 164, 165});
            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
                return decrypt_string.decrypt(new int[]{49635, 177, 134, 146, 150, 134, 144, 151, 195, 166, 141, 151, 138, 151, 154, 195, 183, 140, 140, 195, 175, 130, 145, 132, 134});
            case HttpURLConnection.HTTP_REQ_TOO_LONG:
                return decrypt_string.decrypt(new int[]{4393, 123, 76, 88, 92, 76, 90, 93, 4, 124, 123, 96, 9, 125, 70, 70, 9, 101, 72, 91, 78, 76});
            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
                return decrypt_string.decrypt(new int[]{26203, 14, 53, 40, 46, 43, 43, 52, 41, 47, 62, 63, 123, 22, 62, 63, 50, 58, 123, 15, 34, 43, 62});
            
            // 5xx 服务器错误状态码
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                return decrypt_string.decrypt(new int[]{20866, 203, 236, 246, 231, 240, 236, 227, 238, 162, 209, 231, 240, 244, 231, 240, 162, 199, 240, 240, 237, 240});
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                return decrypt_string.decrypt(new int[]{33894, 40, 9, 18, 70, 47, 11, 22, 10, 3, 11, 3, 8, 18, 3, 2});
            case HttpURLConnection.HTTP_BAD_GATEWAY:
                return decrypt_string.decrypt(new int[]{59598, 140, 175, 170, 238, 137, 175, 186, 171, 185, 175, 183});
            case HttpURLConnection.HTTP_UNAVAILABLE:
                return decrypt_string.decrypt(new int[]{61278, 13, 59, 44, 40, 55, 61, 59, 126, 11, 48, 63, 40, 63, 55, 50, 63, 60, 50, 59});
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                return decrypt_string.decrypt(new int[]{27906, 69, 99, 118, 103, 117, 99, 123, 34, 86, 107, 111, 103, 109, 119, 118});
            case HttpURLConnection.HTTP_VERSION:
                return decrypt_string.decrypt(new int[]{7413, 189, 161, 161, 165, 213, 163, 144, 135, 134, 156, 154, 155, 213, 187, 154, 129, 213, 166, 128, 133, 133, 154, 135, 129, 144, 145});
            
            // Reached for any code not matched above, including zero and negative values; all such
            // codes share the text decoded from this one-element array.
            default:
                return decrypt_string.decrypt(new int[]{65011});
        }
    }
}
