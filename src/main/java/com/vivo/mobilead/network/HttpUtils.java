/*
 * Static helpers for building, signing and parsing request URLs and for moving HTTP data.
 * replaceMacros passes a URL through a fixed sequence of placeholder replacements, filling touch,
 * time, video and event values, and sends some of them through urlEncode and encodeBase64.
 * parseQuery turns a query string into a map. fetchUrl passes that map with the URL to
 * FileWatcher.sign and appends the signature through buildUrl, while postForm signs a form map and
 * stores the signature in it. The remaining methods set a TLS socket factory, read or copy
 * streams, and reduce or search response headers; no state is shared between calls.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ad.config.TrackTouchInfo;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {

    /**
     * Replaces the placeholder macros contained in the url with the given values.
     */
    public static String replaceMacros(String originUrl, long pTime, int pDownX, float pDownY, float pDownXDev, float pDownYDev, float pUpX, float pUpY, float pUpXDev, float pUpYDev, float downXP, TrackTouchInfo touchInfo, int templateId, String id, String op, String dpBottomRight, String dpBottomLeft, String videoTime, String videoDuration, String videoProgress, String extraParam, Map<String, Object> map) {
        // Each step uses String.replace, which replaces every occurrence, and each later step
        // works on the output of the earlier ones. Any placeholder whose step is skipped stays in
        // the returned URL unchanged.
        String url = originUrl;
        // The five placeholders in this block are filled only for templateId 2. For any other
        // template they are left in the URL, even if id, op or the deep-link values are set.
        if (templateId == 2) {
            String TEMPLATE_ID_MACRO = decrypt_string.decrypt(new int[] {61736,119,119,124,122,111,119,124,113,120,109,119,119});
            if (url.contains(TEMPLATE_ID_MACRO)) {
                url = url.replace(TEMPLATE_ID_MACRO, urlEncode(String.valueOf(templateId)));
            }
            String ID_MACRO = decrypt_string.decrypt(new int[] {33999,144,144,159,131,142,150,144,155,134,130,138,144,144});
            if (url.contains(ID_MACRO)) {
                url = url.replace(ID_MACRO, urlEncode(id));
            }
            String OP_MACRO = decrypt_string.decrypt(new int[] {50335,192,192,221,218,216,214,209,192,203,204,192,192});
            if (url.contains(OP_MACRO)) {
                url = url.replace(OP_MACRO, urlEncode(op));
            }
            String DP_BOTTOM_RIGHT_MACRO = decrypt_string.decrypt(new int[] {28331,244,244,238,229,239,244,255,248,244,244});
            if (url.contains(DP_BOTTOM_RIGHT_MACRO)) {
                url = url.replace(DP_BOTTOM_RIGHT_MACRO, urlEncode(dpBottomRight));
            }
            String DP_BOTTOM_LEFT_MACRO = decrypt_string.decrypt(new int[] {91,4,4,30,21,31,4,15,2,11,30,4,4});
            if (url.contains(DP_BOTTOM_LEFT_MACRO)) {
                url = url.replace(DP_BOTTOM_LEFT_MACRO, urlEncode(dpBottomLeft));
            }
        }
        String VIDEO_TIME_MACRO = decrypt_string.decrypt(new int[] {53504,95,95,76,65,66,69,76,95,95});
        if (url.contains(VIDEO_TIME_MACRO)) {
            // videoTime and videoDuration are inserted as given, without URL encoding. Each must
            // be non-null whenever its placeholder is present, since String.replace rejects a null
            // replacement.
            url = url.replace(VIDEO_TIME_MACRO, videoTime);
        }

        String VIDEO_DURATION_MACRO = decrypt_string.decrypt(new int[] {61233,110,110,97,112,99,112,124,98,110,110});
        if (url.contains(VIDEO_DURATION_MACRO)) {
            url = url.replace(VIDEO_DURATION_MACRO, videoDuration);
        }

        String TIME_MACRO = decrypt_string.decrypt(new int[] {43293,66,66,73,78,66,66});
        if (url.contains(TIME_MACRO)) {
            // The time is URL-encoded as decimal text, for example pTime 1500 becomes "1500".
            // pDownX is handled the same way.
            url = url.replace(TIME_MACRO, urlEncode(String.valueOf(pTime)));
        }

        String P_DOWN_X_MACRO = decrypt_string.decrypt(new int[] {17137,174,174,178,189,184,178,186,176,163,180,176,174,174});
        if (url.contains(P_DOWN_X_MACRO)) {
            url = url.replace(P_DOWN_X_MACRO, urlEncode(String.valueOf(pDownX)));
        }

        String P_DOWN_Y_DEV_MACRO = decrypt_string.decrypt(new int[] {10016,127,127,120,127,127});
        if (url.contains(P_DOWN_Y_DEV_MACRO)) {
            // The float coordinates from here down are inserted with String.valueOf and no URL
            // encoding, for example 12.5f becomes "12.5".
            url = url.replace(P_DOWN_Y_DEV_MACRO, String.valueOf(pDownYDev));
        }

        String P_UP_X_MACRO = decrypt_string.decrypt(new int[] {59417,70,70,64,70,70});
        if (url.contains(P_UP_X_MACRO)) {
            url = url.replace(P_UP_X_MACRO, String.valueOf(pUpX));
        }

        String P_DOWN_Y_MACRO = decrypt_string.decrypt(new int[] {7958,73,73,68,83,87,90,73,78,73,73});
        if (url.contains(P_DOWN_Y_MACRO)) {
            url = url.replace(P_DOWN_Y_MACRO, String.valueOf(pDownY));
        }

        String P_DOWN_X_DEV_MACRO = decrypt_string.decrypt(new int[] {35592,87,87,90,77,73,68,87,81,87,87});
        if (url.contains(P_DOWN_X_DEV_MACRO)) {
            url = url.replace(P_DOWN_X_DEV_MACRO, String.valueOf(pDownXDev));
        }

        String P_UP_Y_MACRO = decrypt_string.decrypt(new int[] {4794,229,229,251,254,229,246,238,229,226,229,229});
        if (url.contains(P_UP_Y_MACRO)) {
            url = url.replace(P_UP_Y_MACRO, String.valueOf(pUpY));
        }

        String P_UP_X_DEV_MACRO = decrypt_string.decrypt(new int[] {47448,7,7,25,28,7,20,12,7,1,7,7});
        if (url.contains(P_UP_X_DEV_MACRO)) {
            url = url.replace(P_UP_X_DEV_MACRO, String.valueOf(pUpXDev));
        }

        String P_UP_Y_DEV_MACRO = decrypt_string.decrypt(new int[] {18250,21,21,11,14,21,24,8,21,18,21,21});
        if (url.contains(P_UP_Y_DEV_MACRO)) {
            url = url.replace(P_UP_Y_DEV_MACRO, String.valueOf(pUpYDev));
        }

        String DOWN_XP_MACRO = decrypt_string.decrypt(new int[] {4452,59,59,37,32,59,54,38,59,61,59,59});
        if (url.contains(DOWN_XP_MACRO)) {
            url = url.replace(DOWN_XP_MACRO, String.valueOf(downXP));
        }

        String TOUCH_VALID_MACRO = decrypt_string.decrypt(new int[] {65423,208,208,220,199,206,196,202,208,201,195,206,200,208,208});
        // Values from touchInfo are filled only when it exists. Its other placeholders are otherwise
        // left in the URL.
        if (touchInfo != null) {
            if (url.contains(TOUCH_VALID_MACRO)) {
                url = url.replace(TOUCH_VALID_MACRO, Boolean.toString(touchInfo.isTouchValid()));
            }
            String RATIO_MACRO = decrypt_string.decrypt(new int[] {55015,184,184,164,161,160,184,166,164,164,184,184});
            if (url.contains(RATIO_MACRO)) {
                url = url.replace(RATIO_MACRO, String.valueOf(touchInfo.getRatio()));
            }
            String LABEL_MACRO = decrypt_string.decrypt(new int[] {48008,215,215,203,206,207,215,204,205,207,218,205,205,215,215});
            if (url.contains(LABEL_MACRO)) {
                url = url.replace(LABEL_MACRO, String.valueOf(touchInfo.getLabel()));
            }

            if (url.contains(decrypt_string.decrypt(new int[] {57995,212,212,216,206,197,216,196,217,212,202,200,200,212,212}))) {
                // The touch value is read only when its placeholder is found.
                String touchY = String.valueOf(touchInfo.getTouchY());
                url = url.replace(decrypt_string.decrypt(new int[] {28675,92,92,80,70,77,80,76,81,92,66,64,64,92,92}), touchY);
            }

            if (url.contains(decrypt_string.decrypt(new int[] {19529,22,22,26,12,7,26,6,27,22,13,12,14,27,12,12,22,22}))) {
                String touchX = String.valueOf(touchInfo.getTouchX());
                url = url.replace(decrypt_string.decrypt(new int[] {53437,226,226,238,248,243,238,242,239,226,249,248,250,239,248,248,226,226}), touchX);
            }

        } else if (url.contains(TOUCH_VALID_MACRO)) {

            // Without touchInfo, only the touch-valid placeholder is filled, and it is always
            // given "false".
            url = url.replace(TOUCH_VALID_MACRO, Boolean.toString(false));
        }
        String VIDEO_PROGRESS_MACRO = decrypt_string.decrypt(new int[] {22421,202,202,198,217,209,202,202});
        if (url.contains(VIDEO_PROGRESS_MACRO)) {
            // A null or empty videoProgress leaves its placeholder in the URL rather than blanking
            // it.
            if (!TextUtils.isEmpty(videoProgress)) {
                url = url.replace(VIDEO_PROGRESS_MACRO, videoProgress);
            }
        }
        String EXTRA_PARAM_MACRO = decrypt_string.decrypt(new int[] {64624,47,47,35,53,51,47,32,49,34,49,61,47,47});
        if (url.contains(EXTRA_PARAM_MACRO)) {
            // As with videoProgress, an empty extraParam keeps the placeholder; otherwise the
            // value is URL-encoded.
            if (!TextUtils.isEmpty(extraParam)) {
                url = url.replace(EXTRA_PARAM_MACRO, urlEncode(extraParam));
            }
        }

        // The event map is serialized to JSON, Base64-encoded on one line, then URL-encoded,
        // because Base64 output can contain '+', '/' and '='. For example {"a":1} becomes
        // eyJhIjoxfQ== and then eyJhIjoxfQ%3D%3D. A null or empty map leaves the placeholder in
        // place.
        if (map != null && !map.isEmpty()) {
            if (url.contains(decrypt_string.decrypt(new int[] {17539,220,220,194,199,205,220,211,194,209,194,206,220,220}))) {
                String clickEventInfo = new JSONObject(map).toString();
                if (!TextUtils.isEmpty(clickEventInfo)) {
                    String clickEventInfoEncode = encodeBase64(clickEventInfo);
                    clickEventInfoEncode = urlEncode(clickEventInfoEncode);
                    String EVENT_INFO_MACRO = decrypt_string.decrypt(new int[] {33946,197,197,219,222,212,197,202,219,200,219,215,197,197});
                    url = url.replace(EVENT_INFO_MACRO, clickEventInfoEncode);
                }
            }
        }
        return url;
    }

    /**
     * Encodes the string's default-charset bytes with NO_WRAP so the result has no line breaks. It
     * builds the result text with the named charset. Any failure is logged and a fixed fallback
     * string is returned instead of throwing.
     */
    public static String encodeBase64(String string) {
        String result = null;
        try {
            result = new String(Base64.encode((string).getBytes(), Base64.NO_WRAP), decrypt_string.decrypt(new int[] {9098,255,254,236,167,178}));
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[] {25505,233,213,213,209,244,213,200,205,210}), decrypt_string.decrypt(new int[] {23016,170,137,155,141,222,220,200,141,134,139,135,140,141,200,141,154,154,135,154,200,128,137,152,152,141,134,155}), e);
            result = decrypt_string.decrypt(new int[] {63262});
        }
        return result;
    }

    /**
     * On any encoding failure this logs and returns a fixed fallback string, so callers such as
     * replaceMacros keep going instead of aborting.
     */
    public static String urlEncode(String original) {
        String encodeUrl = decrypt_string.decrypt(new int[] {23685,240,241,227,168,189});
        try {
            return URLEncoder.encode(original, encodeUrl);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[] {5861,173,145,145,149,176,145,140,137,150}), decrypt_string.decrypt(new int[] {6655,138,141,147,223,154,145,156,144,155,154,223,154,141,141,144,141,223,151,158,143,143,154,145,140}), e);
            return decrypt_string.decrypt(new int[] {12235});
        }
    }


    /**
     * Returns an untyped map from parameter name to value. An empty input, an input with nothing
     * usable after the marker, or one without a key/value separator yields an empty map.
     */
    public static HashMap parseQuery(String url, boolean urlDecode) {
        HashMap parameters = new HashMap();
        if (TextUtils.isEmpty(url)) {
            return parameters;
        }

        String fallbackValue = decrypt_string.decrypt(new int[] {33598});
        String MARKER = decrypt_string.decrypt(new int[] {26930,13});

        if (url.contains(MARKER)) {
            try {
                String MARKER_PATTERN = decrypt_string.decrypt(new int[] {31862,42,73});
                // split takes the segment after the first marker match. When nothing follows the
                // marker the array has a single element, indexing throws, and url becomes the
                // fallback value.
                url = url.split(MARKER_PATTERN)[1];
            } catch (Exception e) {
                e.printStackTrace();
                url = fallbackValue;
            }
        }

        if (TextUtils.isEmpty(url)) {
            VADLog.e(decrypt_string.decrypt(new int[] {15112,64,124,124,120,93,124,97,100,123}), decrypt_string.decrypt(new int[] {63103,20,26,6,42,13,19,95,22,12,95,26,18,15,11,6}));
            return parameters;
        }

        String KEY_VALUE_SEPARATOR = decrypt_string.decrypt(new int[] {40261,120});
        if (!url.contains(KEY_VALUE_SEPARATOR)) {
            VADLog.e(decrypt_string.decrypt(new int[] {15112,64,124,124,120,93,124,97,100,123}), decrypt_string.decrypt(new int[] {63103,20,26,6,42,13,19,95,22,12,95,26,18,15,11,6}));
            return parameters;
        }

        String PAIR_SEPARATOR = decrypt_string.decrypt(new int[] {26867,213});
        String[] pairs = url.split(PAIR_SEPARATOR);

        // Later duplicates of a key overwrite earlier ones. A value containing the separator is
        // cut at its first occurrence, and pieces past the second are dropped. A pair with no
        // separator, including an empty pair, is stored with the fallback value.
        for (String pair : pairs) {
            String[] keyValue = pair.split(KEY_VALUE_SEPARATOR);

            if (keyValue.length > 1) {
                if (TextUtils.isEmpty(keyValue[1])) {
                    keyValue[1] = fallbackValue;
                }

                String decodeValue = keyValue[1];

                if (urlDecode) {
                    String charsetName = decrypt_string.decrypt(new int[] {62902,227,226,240,155,142});
                    try {
                        // If decoding fails, the raw, still-encoded value is stored.
                        decodeValue = URLDecoder.decode(decodeValue, charsetName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                parameters.put(keyValue[0], decodeValue);
            } else if (keyValue.length == 1) {
                parameters.put(keyValue[0], fallbackValue);
            }
        }
        return parameters;
    }

    /**
     * A null or empty map gives DEFAULT_RESULT. Entries with an empty key or value are skipped. A
     * failed JSONObject.put abandons the whole map and also returns DEFAULT_RESULT.
     */
    public static String toJson(HashMap<String, String> map) {
        JSONObject object = new JSONObject();
        String DEFAULT_RESULT = decrypt_string.decrypt(new int[] {47735});
        if (map == null || map.size() == 0) {
            return DEFAULT_RESULT;
        }
        try {
            for (HashMap.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        object.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return DEFAULT_RESULT;
                    }
                }
            }
        } catch (Exception e) {
        }
        return object.toString();
    }


    /**
     * Keeps only the first value of each header. Entries with a null key are dropped;
     * HttpURLConnection uses that key for the status line. Every value list must be non-empty,
     * because get(0) on an empty list throws and nothing here catches it.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> singleValueHeaders = new HashMap<>();
        if (headers == null || headers.size() == 0) {
            return singleValueHeaders;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                singleValueHeaders.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return singleValueHeaders;
    }

    /**
     * Signs the form fields and writes the signature into the same map under a fixed key, so the
     * map must be mutable. The signature is computed before that key is added, so it does not
     * cover itself. If signing fails, the map is left unchanged.
     */
    public static void postForm(String url, Map<String, String> address) {
        try {
            String vs = FileWatcher.sign("POST", url, address);
            VADLog.d(decrypt_string.decrypt(new int[] {46140,116,72,72,76,105,72,85,80,79}), decrypt_string.decrypt(new int[] {35448,11,17,31,22,66}) + vs);
            address.put(decrypt_string.decrypt(new int[] {7158,133}), vs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String fetchUrl(String reportUrl) {
        // The query parameters are URL-decoded before signing, so the signature is computed over
        // decoded values while the URL keeps its encoded form.
        HashMap<String, String> params = parseQuery(reportUrl, true);
        try {
            String vs = FileWatcher.sign("GET", reportUrl, params);
            VADLog.d(decrypt_string.decrypt(new int[] {55647,23,43,43,47,10,43,54,51,44}), decrypt_string.decrypt(new int[] {29320,251,225,239,230,178}) + vs);
            // The signature is appended as one more query parameter. If signing or appending
            // throws, the original unsigned URL is returned.
            reportUrl = buildUrl(reportUrl, decrypt_string.decrypt(new int[] {3932,47}), vs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportUrl;
    }

    /**
     * Starts a query with seq if the URL does not contain it yet, otherwise joins with a different
     * separator. Only the value is URL-encoded, so the key must already be safe to place in a URL.
     */
    public static String buildUrl(String reportUrl, String key, String value) {
        String seq = decrypt_string.decrypt(new int[] {19610,165});
        if (reportUrl.contains(seq)) {
            reportUrl = reportUrl + decrypt_string.decrypt(new int[] {63228,218}) + key + decrypt_string.decrypt(new int[] {45774,243}) + urlEncode(value);
        } else {
            reportUrl = reportUrl + seq + key + decrypt_string.decrypt(new int[] {45774,243}) + urlEncode(value);
        }
        return reportUrl;
    }

    public static void enableTls(HttpsURLConnection httpsConnection) {
        String protocol = decrypt_string.decrypt(new int[] {65017,173,181,170,143,200,215,203});
        try {
            SSLContext sslContext = SSLContext.getInstance(protocol);
            // Null arguments make SSLContext use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null);
            // If the context cannot be created or initialized, the connection keeps its existing
            // socket factory.
            httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the stream to its end in 8 KiB chunks and returns all bytes, or an empty array for an
     * empty stream. The caller keeps ownership of inputStream; it is not closed here.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] b = new byte[8 * 1024];
        try {
            int size = 0;
            while ((size = inputStream.read(b, 0, b.length)) != -1) {
                byteArrayOutputStream.write(b, 0, size);
            }
        } finally {
            byteArrayOutputStream.flush();
        }
        return (byteArrayOutputStream.toByteArray() != null) ? byteArrayOutputStream.toByteArray() : new byte[0];
    }

    /**
     * Copies in 1 KiB chunks. Even if the copy throws, output is flushed and closed; a flush
     * failure is ignored. input is not closed, so the caller still owns it.
     */
    public static void copyStream(InputStream input,OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int size;
        try {
            while ((size=input.read(buffer,0,1024))!=-1) {
                output.write(buffer, 0, size);
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {

                }
                StreamUtils.closeQuietly(output);
            }
        }
    }

    public static String extractHeaderParam(Map<String,String> headerFields,String defaultValue) {
        String HEADER_KEY = decrypt_string.decrypt(new int[] {61117,254,210,211,201,216,211,201,144,233,196,205,216});
        // The lookup is a plain map get, so the key's case must match exactly. headerFields must
        // be non-null.
        String headerValue = headerFields.get(HEADER_KEY);
        String ELEMENT_SEPARATOR = decrypt_string.decrypt(new int[] {60928,59});
        if (null != headerValue) {
            String[] elements = headerValue.split(ELEMENT_SEPARATOR);
            // Index 0, the first element of the header value, is skipped. Each later element is
            // trimmed and split; the first one with exactly two parts whose name matches wins. If
            // none match, or the header is absent, defaultValue is returned.
            for(int i = 1; i < elements.length;i++) {
                String KEY_VALUE_SEPARATOR = decrypt_string.decrypt(new int[] {55681,188});
                String[] items = elements[i].trim().split(KEY_VALUE_SEPARATOR);
                String TARGET_NAME = decrypt_string.decrypt(new int[] {49739,40,35,42,57,56,46,63});
                if (items.length == 2 && items[0].equals(TARGET_NAME)) {
                    return items[1];
                }
            }
        }
        return defaultValue;
    }

    static String passThrough(String text) {
        return text;
    }
}
