/*
 * Builds outgoing payloads from request text and turns server responses back into JSON. On the
 * outgoing side, parse and parseTextResponse call loadWithFallback or loadResponse. When the
 * settings flag is on and ArmorCrypto is ready, these produce an encrypted form marked type 4;
 * otherwise they fall back to plain JSON marked type 3, reporting through ReportManager when
 * encryption yields nothing. On the incoming side, parseNetworkResponse uses headers and body
 * shape to choose a path. A JSON body is unwrapped by mergeDecodedBody and decodeBody; any other
 * body is decrypted and gunzipped by decodeBytes. Instance methods share one lazily created
 * instance, and the decoding helpers are static.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.net.util.HeaderChecker;
import com.bytedance.sdk.component.panglearmor.ArmorCrypto;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.GzipUtils;
import com.bytedance.sdk.openadsdk.core.model.ParsedResponse;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应解析
 */
public class ResponseParser {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ResponseParser instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Type 4 means ori holds gzipped, encrypted bytes, which are stored with setBytes and
     * described by four headers. Any other type means ori is a JSONObject, which gets version and
     * sdk fields added. A null response throws at length(), and an empty ParsedResponse is
     * returned.
     */
    public ParsedResponse parse(String response) {
        ParsedResponse ret = new ParsedResponse();
        Map<String, String> mHeaders = new HashMap<>();
        try {
            ret.setRawLength(response.length());
            Pair<Integer, ?> pair = ResponseParser.getInstance().loadWithFallback(response);
            // Defaulting to 3 covers a null pair or a null first element, so those cases take the
            // JSON branch.
            int responseType = 3;
            Object ori = null;
            if (pair != null) {
                if (pair.first != null) {
                    responseType = (int)pair.first;
                }
                ori = pair.second;
            }

            String sdk = decrypt_string.decrypt(new int[]{27625, 223, 199, 221, 199, 223, 199, 223});
            if (responseType == 4) {
                mHeaders.put(decrypt_string.decrypt(new int[]{40413, 165, 240, 188, 185, 240, 174, 185, 182, 240, 171, 184, 175, 174, 180, 178, 179}), SdkConstants.VERSION);
                mHeaders.put(decrypt_string.decrypt(new int[]{30601, 241, 164, 249, 229, 252, 238, 224, 231, 164, 255, 236, 251, 250, 224, 230, 231}), sdk);
                mHeaders.put(decrypt_string.decrypt(new int[]{6527, 7, 82, 15, 24, 19, 28, 6, 15, 23, 26, 13}), String.valueOf(responseType));
                // The cast holds because loadEncryptedBytes pairs type 4 only with a byte array.
                ret.setBytes((byte[])ori);
                mHeaders.put(decrypt_string.decrypt(new int[]{58620, 191, 147, 146, 136, 153, 146, 136, 209, 168, 133, 140, 153}), decrypt_string.decrypt(new int[]{62660, 165, 180, 180, 168, 173, 167, 165, 176, 173, 171, 170, 235, 171, 167, 176, 161, 176, 233, 183, 176, 182, 161, 165, 169}));
                ret.setHeaders(mHeaders);
            } else {
                // If ori is null, the put below throws and the catch swallows it, so ret carries
                // only the raw length and has no json or headers.
                JSONObject jsonObject = (JSONObject)ori;
                 jsonObject.put(decrypt_string.decrypt(new int[]{38307, 194, 199, 252, 208, 199, 200, 252, 213, 198, 209, 208, 202, 204, 205}), SdkConstants.VERSION);
                 jsonObject.put(decrypt_string.decrypt(new int[]{7688, 120, 100, 125, 111, 97, 102, 87, 126, 109, 122, 123, 97, 103, 102}), sdk);
                ret.setJson(jsonObject);
                ret.setHeaders(mHeaders);
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Always yields JSON through loadResponse, either the Base64 wrapper for type 4 or the plain
     * parse for type 3. Version and sdk fields go into the JSON in both cases. Headers and json
     * are set after the try, so they are present even when a step inside it fails.
     */
    public ParsedResponse parseTextResponse(String tMp) {
        String sdk = decrypt_string.decrypt(new int[]{29217, 23, 15, 21, 15, 23, 15, 23});
        JSONObject jsonObject = new JSONObject();
        ParsedResponse retf = new ParsedResponse();
        Map<String, String> mHeaders = new HashMap<>();
        try {
            retf.setRawLength(tMp.length());
            int responseType = 3;
            Pair<Integer, JSONObject> objectPair = ResponseParser.getInstance().loadResponse(tMp,false);
            if (objectPair != null) {
                jsonObject = objectPair.second;
                if (objectPair.first != null) {
                    responseType = objectPair.first;
                }
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{15780, 197, 192, 251, 215, 192, 207, 251, 210, 193, 214, 215, 205, 203, 202}), SdkConstants.VERSION);
            jsonObject.put(decrypt_string.decrypt(new int[]{13951, 15, 19, 10, 24, 22, 17, 32, 9, 26, 13, 12, 22, 16, 17}), sdk);

            // Headers are added only for non-plain results; type 4 gets three headers, type 3 gets
            // none.
            if (responseType != 3) {
                mHeaders.put(decrypt_string.decrypt(new int[]{39334, 222, 139, 199, 194, 139, 213, 194, 205, 139, 208, 195, 212, 213, 207, 201, 200}), SdkConstants.VERSION);
                mHeaders.put(decrypt_string.decrypt(new int[]{21211, 163, 246, 171, 183, 174, 188, 178, 181, 246, 173, 190, 169, 168, 178, 180, 181}), sdk);
                mHeaders.put(decrypt_string.decrypt(new int[]{26669, 85, 0, 93, 74, 65, 78, 84, 93, 69, 72, 95}), String.valueOf(responseType));
            }
        } catch (Throwable e) {
        }
        retf.setHeaders(mHeaders);
        retf.setJson(jsonObject);
        return retf;
    }

    /**
     * The report flag is passed through so that encryption failures are reported only when the
     * caller asks. An exception from the settings or the encryption is logged and falls back to a
     * plain parse.
     */
    public Pair<Integer, JSONObject> loadResponse(String src, boolean report) {
        try {
            if (SdkContext.getSettings().isEncryptionEnabled()) {
                return tryLoadEncrypted(src, report);
            }
        } catch (Throwable e) {
            LogUtils.error(e.getMessage());
        }
        return parseJsonString(src);
    }

    /**
     * Unlike loadResponse, this returns raw encrypted bytes rather than a JSON wrapper, and it
     * labels any failure report with a fixed method string. Empty input skips encryption.
     */
    public Pair<Integer,?> loadWithFallback(String src) {
        try {
            if (!TextUtils.isEmpty(src) && SdkContext.getSettings().isEncryptionEnabled()) {
                String fallbackSdk = decrypt_string.decrypt(new int[]{6661, 98, 96, 113, 90, 100, 97});
                return loadEncryptedBytes(src,fallbackSdk);
            }
        } catch (Throwable e){
            LogUtils.error(e.getMessage());
        }
        return parseJsonString(src);
    }

    private Pair<Integer,JSONObject> fallbackParse(String src) {
        return parseJsonString(src);
    }

    /**
     * Type 3 marks plain JSON; the object is whatever TextCodec produced from the text.
     */
    public Pair<Integer, JSONObject> parseJsonString(String src) {
        JSONObject jsonObject = TextCodec.toJsonObject(src);
        int responseType = 3;
        return new Pair<>(responseType, jsonObject);
    }

    private Pair<Integer, JSONObject> tryLoadEncrypted(String src, boolean report) {
        JSONObject data = null;

        if (!TextUtils.isEmpty(src) && ArmorCrypto.isReady()) {
            data = encodeEncrypted(src);
        }
        // Counts as a failure when there is no wrapper or its data field is empty. Code 3 is
        // reported only if crypto was ready, so the failure is not just crypto being unavailable,
        // and only if the caller asked for reporting.
        if (data == null || TextUtils.isEmpty(data.optString(decrypt_string.decrypt(new int[]{39003, 54, 62, 40, 40, 58, 60, 62})))) {
            if (ArmorCrypto.isReady() && report) {
                ReportManager.getInstance().reportIdValue(3, -1L, null);
            }
            return fallbackParse(src);
        }
        return new Pair<>(4, data);
    }

    /**
     * Encrypts the UTF-8 bytes and Base64-encodes them with DEFAULT flags, which insert line
     * breaks. The text is stored with type 4 in a new object. Returns null if crypto is not ready,
     * the input is empty, encryption gives null or empty text, or anything throws.
     */
    public JSONObject encodeEncrypted(String src) {
        JSONObject data = null;
        if (!TextUtils.isEmpty(src) && ArmorCrypto.isReady()) {
            try {
                byte[] bEncrypted = ArmorCrypto.getInstance().encrypt(src.getBytes(StandardCharsets.UTF_8));
                if (bEncrypted != null) {
                    String encryptedData = Base64.encodeToString(bEncrypted, Base64.DEFAULT);
                    if (!TextUtils.isEmpty(encryptedData)) {
                        JSONObject encrypted = new JSONObject();
                        encrypted.put(decrypt_string.decrypt(new int[]{59939, 78, 70, 80, 80, 66, 68, 70}), encryptedData);
                        encrypted.put(decrypt_string.decrypt(new int[]{49464, 91, 65, 72, 80, 93, 74}), 4);
                        data = encrypted;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return data;
    }

    public Pair<Integer, ?> loadEncryptedBytes(String src, String sdkMethod) {
        if (TextUtils.isEmpty(src)) {
            return fallbackParse(src);
        }
        byte[] bEncrypted = null;
        if (ArmorCrypto.isReady()) {
            // The text is gzipped before it is encrypted; decodeBytesToString reverses this in the
            // opposite order, decrypting first and then decompressing.
            byte[] bGzipped = GzipUtils.compress(src.getBytes(StandardCharsets.UTF_8));
            bEncrypted = ArmorCrypto.getInstance().encrypt(bGzipped);
        }
        // A zero-length result is treated like null. Code 3 is reported with the method label, but
        // only when crypto was ready.
        if (bEncrypted == null || bEncrypted.length == 0) {
            if (ArmorCrypto.isReady()) {
                ReportManager.getInstance().reportIdValue(3, -1L, sdkMethod);
            }
            return fallbackParse(src);
        }
        return new Pair<>(4, bEncrypted);
    }

    /**
     * The boolean tells the caller which path was taken: true for the JSON-body path, false for
     * the byte path. A header flag forces the byte path whatever the body looks like. Otherwise, a
     * body that starts or ends with certain markers, or contains either of two field names, is
     * read as JSON.
     */
    public static Pair<Boolean, JSONObject> parseNetworkResponse(FileHttpResponse resp, String sdkMethod, boolean reportHit){
        Map<String, String> headers = resp.getHeaders();
        if (HeaderChecker.containsHeaderFlag(headers)) {
            return new Pair<>(false, decodeBytes(resp.getBodyBytes(),sdkMethod));
        }
        String orig = resp.getBodyString();
        // A null body also enters this branch and ends up as a null result from mergeDecodedBody.
        if (orig == null || orig.startsWith(decrypt_string.decrypt(new int[]{28534, 13})) || orig.endsWith(decrypt_string.decrypt(new int[]{50448, 109})) || orig.contains(decrypt_string.decrypt(new int[]{12843, 70, 78, 88, 88, 74, 76, 78}))  || orig.contains(decrypt_string.decrypt(new int[]{44593, 82, 72, 65, 89, 84, 67}))) {
            // JSON 响应, 响应体可能被编码或加密
            JSONObject jsonObject = null;

            if (orig != null) {
                try {
                    // A parse failure leaves jsonObject null, which makes mergeDecodedBody return
                    // null.
                    jsonObject = new JSONObject(orig);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Failure reporting is always on here, and reportHit is passed as the changeMapKey
            // argument.
            jsonObject = mergeDecodedBody(jsonObject, true, reportHit);
            return new Pair<>(true, jsonObject);
        }
        // 非JSON 响应, 响应的JSONObject可能存在gzip 加密
        return new Pair<>(false,  decodeBytes(resp.getBodyBytes(), sdkMethod));
    }

    // 合并json数据
    public static JSONObject mergeDecodedBody(JSONObject jsonObject, boolean isReportFailure, boolean changeMapKey) {
        // The decoded body replaces the outer object, so the value under this key is copied across
        // only when changeMapKey is true.
        String mapKey = decrypt_string.decrypt(new int[]{59157, 116, 96, 118, 97, 124, 122, 123, 74, 101, 103, 124, 118, 112});
        if (jsonObject == null) {
            return null;
        }
        String decodeBody = "";
        String orig = "";
        try {
            decodeBody = ResponseParser.decodeBody(jsonObject, isReportFailure);
            orig = jsonObject.optString(mapKey, decrypt_string.decrypt(new int[]{6468}));
            // A null or empty decoded body leaves the outer object unchanged.
            if (TextUtils.isEmpty(decodeBody)) {
                return jsonObject;
            }
            // If the decoded text is not valid JSON, the constructor throws before the assignment,
            // so the original outer object is returned.
            jsonObject = new JSONObject(decodeBody);
            if (changeMapKey) {
                jsonObject.put(mapKey, orig);
            }
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    /**
     * Reads the type field, which defaults to -1, and the data field. Type 3 is decoded by
     * TextCodec. Type 4 is decrypted by ArmorCrypto, and code 1 is reported on an empty result if
     * reporting was requested. Any other type, including a missing one, returns data unchanged,
     * and optString gives an empty string for an absent field. An exception yields null.
     */
    public static String decodeBody(JSONObject jsonObject, boolean isReportFailure) {
        if (jsonObject == null) {
            return null;
        }
        String result = null;
        try {
            int type = jsonObject.optInt(decrypt_string.decrypt(new int[]{30581, 22, 12, 5, 29, 16, 7}), -1);
            String data = jsonObject.optString(decrypt_string.decrypt(new int[]{6458, 87, 95, 73, 73, 91, 93, 95}));
            if (type == 3) {
                result = TextCodec.decode(data);
            } else if (type == 4) {
                //使用加密算法解密
                result = ArmorCrypto.getInstance().decryptText(data);
                if (TextUtils.isEmpty(result) && isReportFailure) {
                        ReportManager reportManager = ReportManager.getInstance();
                        reportManager.reportIdValue(1, -1L, null);
                }
            } else {
                result = data;
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Returns null when the decoded string is empty or is not valid JSON.
     */
    public static JSONObject decodeBytes(byte[] ori, String sdkMethod) {
        try {
            String result = decodeBytesToString(ori,sdkMethod);
            if (!TextUtils.isEmpty(result)) {
                return  new JSONObject(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts first, then gunzips. Empty output is reported as code 2 when decryption produced
     * bytes, otherwise as code 1. For example, 10 decrypted bytes that decompress to nothing
     * report code 2.
     */
    private static String decodeBytesToString(byte[] ori, String sdkMethod) {
        try {
            if (ori == null || ori.length == 0) {
                return null;
            }
            byte[] decrypted  =  ArmorCrypto.getInstance().decrypt(ori);
            byte[] deGzipped = decrypted;
            String result = GzipUtils.decompress(deGzipped);

            if (TextUtils.isEmpty(result)) {
                boolean reportGzipped = decrypted != null && decrypted.length != 0;
                ReportManager.getInstance().reportIdValue(reportGzipped? 2:1, -1L, sdkMethod);
                return null;
            }
            return result;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
