package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cookie.RequestSigner;
import com.vivo.unionsdk.dynamic.client.internal.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SDK's request URLs: query parameters, the common device and account parameters,
 * the request sign and the account cookie.
 */
public class UrlHelpers {
    private static final String SIGN_PARAM = "sign";

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        boolean hasQuery = builder.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            builder.append(hasQuery ? '&' : '?');
            hasQuery = true;
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    public static void appendDeviceParams(Context context, HashMap<String, String> params) {
        params.put("model", Device.getProductName());
        params.put("sysVer", Build.VERSION.RELEASE);
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", String.valueOf(Helpers.getAppVersionCode(context, context.getPackageName())));
        params.put("connectionType", NetworkUnit.getConnectionType(context));
    }

    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        HashMap<String, String> device = new HashMap<>();
        appendDeviceParams(context, device);
        params.putAll(device);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    /** The sign of a POST body: the parameter name and its value. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[]{SIGN_PARAM, RequestSigner.buildSignedUrl(AppContextHolder.getContext(), params)};
    }

    /** The account cookie for a web page: the token, the open id and the app that asks. */
    public static String makeUserCookie(Context context, String token, String openId, boolean withPackage, String extra) {
        StringBuilder cookie = new StringBuilder();
        cookie.append("token=").append(token == null ? "" : token);
        cookie.append(";openid=").append(openId == null ? "" : openId);
        if (withPackage && context != null) {
            cookie.append(";pkg=").append(context.getPackageName());
        }
        if (!TextUtils.isEmpty(extra)) {
            cookie.append(';').append(extra);
        }
        return cookie.toString();
    }
}
