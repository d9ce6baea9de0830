/*
 * encodeParams URL-encodes each key and value, joins them into pairs, then URL-encodes the whole
 * string again. decodeParams takes the text after a marker, scans it into pairs and builds an
 * insertion-ordered map. Empty input, a missing marker, or nothing after the marker yields an
 * empty map. A duplicate key or any other exception during parsing yields null.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlCodec {
    
    /**
     * 参数格式化：逐项编码后拼接，再对整体编码
     */
    public static String encodeParams(Map<String,String> params) throws UnsupportedEncodingException {
        // Pairs follow the iteration order of params.keySet, which a HashMap does not fix.
        List<String> keySet = new ArrayList<>();
        keySet.addAll(params.keySet());
        StringBuilder sb = new StringBuilder();
        for(int index = 0; index < keySet.size(); index ++) {
            String key = keySet.get(index);
            String value = params.get(key);
            // Null or empty keys and values are left as they are, and StringBuilder appends a null
            // value as the text "null".
            if(!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, decrypt_string.decrypt(new int[]{19929,172,173,191,244,225}));
            }
            if(!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, decrypt_string.decrypt(new int[]{19929,172,173,191,244,225}));
            }
            // The pair separator goes only between pairs, so there is no trailing separator.
            if(index == (keySet.size() - 1)) {
                sb.append(key).append(decrypt_string.decrypt(new int[]{46517,136})).append(value);
            } else {
                sb.append(key).append(decrypt_string.decrypt(new int[]{46517,136})).append(value).append(decrypt_string.decrypt(new int[]{8607,185}));
            }
        }
        // Each % written by the first pass is percent-encoded again here; an unsupported charset
        // name throws UnsupportedEncodingException to the caller.
        return URLEncoder.encode(sb.toString(), decrypt_string.decrypt(new int[]{19929,172,173,191,244,225}));
    }
    
    /**
     * 解析参数
     */
    public static Map<String, String> decodeParams(String params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        String paramsContent = null;
        if(params.contains(decrypt_string.decrypt(new int[]{46275,252}))) {
            // Splits on the first match of a regex with limit 2; if the marker ends the string,
            // the second part is empty and the empty map is returned.
            String[] paramsArray = params.split(decrypt_string.decrypt(new int[]{45408,59,95,61}), 2);
            if ((paramsArray != null) && (2 == paramsArray.length)) {
                paramsContent = paramsArray[1];
            }
        }
        if (!TextUtils.isEmpty(paramsContent)) {
            Scanner scAll = null;
            try {
                String key;
                String value;
                scAll = new Scanner(paramsContent);
                // The delimiter is a regex, and each token should be one key/value pair.
                scAll.useDelimiter(decrypt_string.decrypt(new int[]{41321,79}));
                while (scAll.hasNext()) {
                    String content = scAll.next();
                    // Limit 2 keeps any later separator inside the value, and a token with no
                    // separator gives one element, so the fallback value is used.
                    String[] entry = content.split(decrypt_string.decrypt(new int[]{58119,58}), 2);
                    if (entry.length > 2) {

                        throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{57010,208,211,214,146,194,211,192,211,223,215,198,215,192}), -1000);
                    }
                    key = entry[0];
                    if (entry.length != 1) {
                        value = entry[1];
                    } else {
                        value = decrypt_string.decrypt(new int[]{45397});
                    }
                    // A repeated key throws, and the catch below then discards every pair parsed
                    // so far.
                    if (!map.containsKey(key)) {
                        map.put(key, value);
                    } else {
                        throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{31788,79,67,66,88,77,69,66,12,95,77,65,73,12,71,73,85}), -1000);
                    }
                } //end of while

            } catch (Exception e) {
                SecLog.error(decrypt_string.decrypt(new int[]{9154,177,167,161,160,173,186}), decrypt_string.decrypt(new int[]{25515,219,202,217,216,206,249,206,218,222,206,216,223,251,202,217,202,198}) + e.getMessage());
                // Callers must handle null, which marks a failed parse, as distinct from the empty
                // map returned for empty input.
                map = null;
            } finally {
                if (scAll != null) {
                    scAll.close();
                }
            }
        } //end of if
        return map;
    }

}
