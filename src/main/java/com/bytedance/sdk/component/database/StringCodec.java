/*
 * Converts strings to and from URL-safe, single-line Base64 using android.util.Base64. Null or
 * empty input skips the codec and returns a fixed value from decrypt_string.
 */
package com.bytedance.sdk.component.database;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

/**
 * 提供对字符串的Base64编码解码
 *
 */
public class StringCodec {

    /**
     * Base64编码
     *
     * @param src 需要编码的字符创
     * @return String Base64编码后的字符串
     */
    public static String encodeBase64(String src) {
        if (TextUtils.isEmpty(src)) {
            return decrypt_string.decrypt(new int[]{21233});
        }
        // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2). The bytes use the platform
        // default charset, which decodeBase64 also relies on when it rebuilds the string.
        return Base64.encodeToString(src.getBytes(), 10); // URL安全且在一行输出的
    }

    /**
     * Base64解码
     *
     * @param dst 需要解码的字符创
     * @return 解码后的字符串
     */
    public static String decodeBase64(String dst) {
        if (TextUtils.isEmpty(dst)) {
            return decrypt_string.decrypt(new int[]{60985});
        }
        byte[] bytes = Base64.decode(dst, 10); // URL安全且在一行输出的
        return new String(bytes);
    }

}
