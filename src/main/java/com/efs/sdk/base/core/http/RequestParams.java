/*
 * Holds one request's identity and protocol fields and turns them into a signed, URL-encoded query
 * string. create fills app identity, user ids, the app version and platform from
 * ControllerCenter's global environment, a fixed SDK version, and the remote config version at
 * that moment. Callers set retryCount, sequence, protocolType, sessionId, traceId and nonce
 * directly. buildSignedQuery timestamps with HttpSender.currentServerTime and adds HMAC signatures
 * keyed by appSecret over the uid, the decoded logUid and an optional getOaid value. It then sorts
 * all pairs by key and appends an MD5 of the joined pairs plus the secret.
 */
package com.efs.sdk.base.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.secure.EncodeUtil;
import com.efs.sdk.base.core.util.secure.SecureHasher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class RequestParams {
    String appId;
    String appSecret;
    public int retryCount;
    /**
     * Sent by HttpSender as a request parameter, not placed in the signed query.
     */
    public long sequence = 0;
    /**
     * Also picks the URL suffix in HttpSender. Here, 0 leaves the retry, trace and nonce fields
     * out of the query.
     */
    public byte protocolType;
    String sdkVersion;
    public String sessionId;

    public String traceId;
    public String nonce;
    String uid;
    String logUid = com.common.decrypt_string.decrypt(new int[]{34885});
    /**
     * Starts with the same default as logUid. create overwrites both from the environment.
     */
    String logDid = logUid;
    String appVersion;
    String configVersion;
    String platform;

    public static RequestParams create() {
        RequestParams requestParams = new RequestParams();
        requestParams.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        requestParams.appSecret = ControllerCenter.getGlobalEnvStruct().getSecret();
        requestParams.uid = ControllerCenter.getGlobalEnvStruct().getUid();
        requestParams.logUid = ControllerCenter.getGlobalEnvStruct().getLogUid();
        requestParams.logDid = ControllerCenter.getGlobalEnvStruct().getLogDid();
        requestParams.sdkVersion = com.common.decrypt_string.decrypt(new int[]{19400, 249, 230, 251, 230, 251, 254, 230, 189, 165, 173, 166, 175});
        requestParams.appVersion = PackageUtil.getAppVersionName(ControllerCenter.getGlobalEnvStruct().mAppContext);
        // This is a snapshot taken at creation. A later version bump from ConfigHttpListener does
        // not change an existing RequestParams.
        requestParams.configVersion = String.valueOf(RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
        requestParams.platform = com.common.decrypt_string.decrypt(new int[]{36766, 172, 176, 174, 176, 168});
        return requestParams;
    }

    public final String buildSignedQuery() {
        HttpSender.getInstance();
        // Seconds, truncated. The same value feeds every HMAC and the query, so all signatures
        // share one timestamp.
        String stimestamp = String.valueOf(HttpSender.currentServerTime() / 1000);
        String base64Sign = EncodeUtil.base64EncodeToStr(SecureHasher.hmac(uid + stimestamp, appSecret));
        String separator = com.common.decrypt_string.decrypt(new int[]{18935, 168});
        // logUid's bytes are base64-decoded before signing, so the stored value is expected to be
        // base64 text.
        String logSign = EncodeUtil.base64EncodeToStr(SecureHasher.hmac(EncodeUtil.base64DecodeToStr(logUid.getBytes()) + separator + stimestamp, appSecret));
        // A TreeMap keeps keys in natural String order, so the same fields always give the same
        // query and hash input. Putting an existing key replaces its value.
        TreeMap<String, String> queryItems = new TreeMap<>();
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{36344, 153, 136, 136}), appId);
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{32392, 251, 236}), base64Sign);
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{11386, 22, 21, 29, 15, 30}), logSign);
        String oaid = getOaid(ControllerCenter.getGlobalEnvStruct().mAppContext);
        // The same oaid signature goes under two keys. Both keys are left out when reflection
        // finds nothing.
        if (!TextUtils.isEmpty(oaid)) {
            String oaidSign = EncodeUtil.base64EncodeToStr(SecureHasher.hmac(oaid + separator + stimestamp, appSecret));
            queryItems.put(com.common.decrypt_string.decrypt(new int[]{46201, 14, 21, 38, 29, 29}), oaidSign);
            queryItems.put(com.common.decrypt_string.decrypt(new int[]{16258, 238, 237, 229, 230, 230}), oaidSign);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            queryItems.put(com.common.decrypt_string.decrypt(new int[]{2962, 241, 226}), sessionId);
        }

        if (protocolType != 0) {
            queryItems.put(com.common.decrypt_string.decrypt(new int[]{9271, 83, 82}), String.valueOf(retryCount));
            queryItems.put(com.common.decrypt_string.decrypt(new int[]{1780, 128, 141, 132, 145}), traceId);
            String nonce_temp = nonce;
            // The generated nonce is not written back to the field, so each call without a
            // caller-set nonce makes a new one. Random is seeded with the same time it formats, so
            // a given millisecond always yields the same number from 0 to 9999.
            if (TextUtils.isEmpty(nonce_temp)) {
                HttpSender.getInstance();
                long now = HttpSender.currentServerTime();
                nonce_temp = String.format(Locale.SIMPLIFIED_CHINESE, com.common.decrypt_string.decrypt(new int[]{28522, 79, 14, 79, 90, 94, 14}), now, new Random(now).nextInt(10000));
            }

            queryItems.put(com.common.decrypt_string.decrypt(new int[]{62276, 55, 33, 53}), nonce_temp);
        }
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{28576, 195, 214, 197, 210}), configVersion);
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{22266, 149, 137}), decrypt_string.decrypt(new int[]{62735, 110, 97, 107, 125, 96, 102, 107}));
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{48194, 49, 52, 39, 48}), configVersion);
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{9624, 236, 245}), stimestamp);
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{56122, 76, 95, 72}), appVersion);
        queryItems.put(com.common.decrypt_string.decrypt(new int[]{30689, 148, 140, 190, 146, 133, 138, 190, 151, 132, 147}), platform);
        String kvPair;
        StringBuilder queryBuilder = new StringBuilder();
        // the signature is computed over the pairs without separators
        StringBuilder signBuilder = new StringBuilder();
        // Each pair is key, separator, value. The hash input joins pairs with nothing between
        // them, while the query adds a trailing separator after every pair, so the signature pair
        // appended next needs no leading one.
        for (Map.Entry<String, String> item : queryItems.entrySet()) {
            kvPair = item.getKey() + com.common.decrypt_string.decrypt(new int[]{42599, 90}) + item.getValue();
            signBuilder.append(kvPair);
            queryBuilder.append(kvPair).append(com.common.decrypt_string.decrypt(new int[]{5457, 119}));
        }
        // The secret is appended after all pairs and never appears in the query itself.
        String md5Str = EncodeUtil.md5(signBuilder.toString() + appSecret);
        queryBuilder.append(com.common.decrypt_string.decrypt(new int[]{3681, 18, 8, 6, 15, 92})).append(md5Str);
        kvPair = queryBuilder.toString();
        Log.d(com.common.decrypt_string.decrypt(new int[]{18064, 245, 246, 227, 190, 243, 255, 254, 246, 249, 247}), kvPair);
        // The whole query, separators included, is URL-encoded as one string and returned; the log
        // line above shows it unencoded.
        return EncodeUtil.urlEncode(queryBuilder.toString());
    }

    /**
     * Returns null when context is null, the helper class or method is not found, invocation
     * fails, or the call returns null. The method is invoked as static with a null receiver. Only
     * the checked reflection exceptions are caught.
     */
    private static String getOaid(Context context) {
        String result = null;
        if (context == null) {
            return result;
        }

        Class<?> helperSDK = null;
        try {
            helperSDK = Class.forName(com.common.decrypt_string.decrypt(new int[]{30896, 211, 223, 221, 158, 197, 221, 213, 222, 215, 158, 211, 223, 221, 221, 223, 222, 195, 212, 219, 158, 229, 253, 243, 223, 222, 214, 217, 215, 197, 194, 213}));
        } catch (ClassNotFoundException e) {
        }

        if (helperSDK != null) {
            Method method = null;
            try {
                method = helperSDK.getMethod(com.common.decrypt_string.decrypt(new int[]{60736, 39, 37, 52, 21, 13, 9, 4, 19, 52, 50, 41, 46, 39}), Context.class);
            } catch (NoSuchMethodException e) {
            }

            if (method != null) {
                try {
                    Object object = method.invoke(null, context);
                    if (object != null) {
                        result = object.toString();
                    }
                } catch (IllegalAccessException ignored) {
                } catch (InvocationTargetException ignored) {
                }
            }
        }

        return result;
    }
}
