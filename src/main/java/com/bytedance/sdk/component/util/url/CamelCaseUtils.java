/*
 * Converts camelCase identifiers to lower snake_case, optionally dropping the first character
 * before converting.
 */
package com.bytedance.sdk.component.util.url;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * description 驼峰命名法转换工具类
 */
public class CamelCaseUtils {

    /**
     * Each ASCII capital is lowered by adding 32 and gets an underscore before it unless nothing
     * has been output yet; every other character is copied. For example, userID becomes user_i_d.
     * Null or empty input returns a fixed fallback.
     */
    public static String toSnakeCase(String s) {
        if (TextUtils.isEmpty(s)) {
            return decrypt_string.decrypt(new int[]{43438});
        }
        String defaultStr = decrypt_string.decrypt(new int[]{43438});
        try {
            StringBuilder result = new StringBuilder();
            int len = s.length();
            for (int i = 0; i < len; i++) {
                char c = s.charAt(i);
                if (c >= 'A' && c <= 'Z') {
                    if (result.length() > 0) {
                        result.append('_');
                    }
                    result.append((char) (c + 32));
                } else {
                    result.append(c);
                }
            }
            return result.toString();
        } catch (Throwable e) {
            return defaultStr;
        }
    }

    /**
     * With skipFirst, the character at index 0 is dropped first, so a one-character name converts
     * an empty string.
     */
    public static String toSnakeCaseSkipFirst(String s, boolean skipFirst) {
        if (TextUtils.isEmpty(s)) {
            return decrypt_string.decrypt(new int[]{55471});
        }
        if (skipFirst) {
            return toSnakeCase(s.substring(1));
        } else {
            return toSnakeCase(s);
        }
    }

}
