/*
 * Marks the shared parameter map for an ad that has a view: one key gets a fixed true and another
 * gets the boolean result of AppUtils.openSchemeUri for the ad's open URL.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 向参数中写入附加信息
 */
public class ExtraInfoFiller extends BaseHandler {

    @Override
    public boolean handleAd(Map<String, Object> map) {
        // Without a view there is no Context for the URL check, so the map is left untouched.
        if (adView == null) return true;
        boolean openable = AppUtils.openSchemeUri(adView.getContext(), adModel.getOpenUrl());
        Boolean trueValue = true;
        map.put(decrypt_string.decrypt(new int[]{25461, 28, 6, 42, 27, 16, 16, 17, 42, 7, 16, 5, 26, 7, 1, 42, 22, 25, 28, 22, 30, 42, 22, 20, 25, 25}), trueValue);
        Boolean openValue = openable;
        map.put(decrypt_string.decrypt(new int[]{65164, 239, 227, 226, 250, 233, 254, 248, 211, 254, 233, 255}), openValue);
        return false;
    }
}
