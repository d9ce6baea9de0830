/*
 * Returns a string map's value for a primary key, falling back to a second key when that value is
 * null or empty; a null or empty map gives null.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

/**
 * 从参数表中读取取值，第一个键没有值时改用第二个键
 */
public class MapParamReader {
    public static String getFallbackParam(Map<String, String> param) {
        if(param==null){
            return null;
        }

        if(param.isEmpty()){
            return null;
        }

        final String candidateKey = decrypt_string.decrypt(new int[]{43529, 106, 102, 103, 125, 108, 103, 125, 36, 125, 112, 121, 108});
        String key = candidateKey;
        // The fallback value is returned even when it is also absent or empty.
        if(TextUtils.isEmpty(param.get(candidateKey))){
            key = decrypt_string.decrypt(new int[]{61633, 130, 174, 175, 181, 164, 175, 181, 236, 149, 184, 177, 164});
        }

        return param.get(key);
    }
}
