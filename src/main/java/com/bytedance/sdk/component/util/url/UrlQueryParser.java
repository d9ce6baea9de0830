package com.bytedance.sdk.component.util.url;

import com.common.decrypt_string;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * description URL 参数解析类
 */
public class UrlQueryParser {

    /**
     * Reads only the text after the first '?'. Group 1 of each regex match, decoded, becomes a key
     * and group 2, decoded, its value. Any exception returns what was collected so
     * far, never null.
     */
    public static JSONObject parseQuery(String url) {
        JSONObject authParamsJson = new JSONObject();
        String code = decrypt_string.decrypt(new int[]{79, 26, 27, 9, 98, 119});
        try {
            // No '?' means no query, so an empty object is returned.
            int startIndex = url.indexOf('?');
            if (startIndex == -1) {
                return authParamsJson;
            }
            String regex = decrypt_string.decrypt(new int[]{1644, 68, 55, 50, 74, 81, 49, 71, 69, 81, 68, 48, 72, 48, 23, 55, 50, 17, 49, 71, 48, 17, 69});
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url.substring(startIndex + 1));
            while (matcher.find()) {
                // A repeated key keeps its last match because put overwrites.
                String value = matcher.group(2);
                authParamsJson.put(URLDecoder.decode(matcher.group(1), code),
                        value == null ? null : URLDecoder.decode(value, code));
            }
        } catch (Throwable e) {
            e.toString();
        }
        return authParamsJson;
    }
}
