/*
 * Sends a GET request to a URL taken from ad data, and skips null inputs and empty URLs. The JSON
 * overload reads the URL from a fixed key and does nothing when the load timeout equals 1. The
 * AdData overload acts only for autoplay ads and uses their share URL.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdRequestParams;

import org.json.JSONObject;

public class ReportHelper {
    public static void report(AdRequestParams adRequestParams, JSONObject adObj) {
        if (adRequestParams == null || adObj == null || adRequestParams.getLoadTimeout() == 1) {
            return;
        }
            reportUrl(adObj.optString(decrypt_string.decrypt(new int[]{28647, 142, 151, 184, 151, 142, 137, 128, 184, 146, 149, 139})));

    }

    public static void report(AdData adInfo) {
        if (adInfo == null || !adInfo.isAutoPlayAd()) {
            return;
        }
        reportUrl(adInfo.getShareUrl());
    }

    private static void reportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUtil.get(url, true);
    }
}
