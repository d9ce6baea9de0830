/*
 * Appends the url from the settings' UrlConfig to a string, but only when debug logging is on and
 * the string contains one of the configured target urls.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.UrlConfig;
import com.common.decrypt_string;

public class TextSuffixer {

    /**
     * 根据条件对输入字符串进行后缀拼接处理
     *
     * @param input 原始输入字符串
     * @return 处理后的字符串
     */
    public static String appendSuffixes(String input) {
        // Outside debug mode, and for null or empty input, the input is returned unchanged.
        if (!LogUtils.isDebug()) {
            return input;
        }
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        UrlConfig urlConfig = new UrlConfig(SdkManager.getInstance().getSettings());
        StringBuilder result = new StringBuilder(input);

        // Each matching target appends one more copy of the url. The separator depends on whether
        // the text so far already holds a decoded marker, so later matches see what earlier ones
        // appended.
        for (String target : urlConfig.getUrls()) {
            if (result.toString().contains(target)) {
                if (result.toString().contains(decrypt_string.decrypt(new int[]{13464, 167}))) {
                    result.append(decrypt_string.decrypt(new int[]{11072, 102})).append(urlConfig.getUrl());
                } else {
                    result.append(decrypt_string.decrypt(new int[]{13464, 167})).append(urlConfig.getUrl());
                }
            }
        }
        return result.toString();
    }
}
