/*
 * Splits a URL into a base and query parameters, then rebuilds it with one fixed key placed first.
 * normalize passes parse's output to buildQuery through a LinkedHashMap, so insertion order sets
 * the parameter order: the fixed key if present, then the others in HashMap iteration order. Null
 * input, or input equal to one fixed string after trimming, gives a ParsedUrl with both fields
 * null. normalize then returns an empty string.
 */
package com.bytedance.sdk.openadsdk.utils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParams {
    public static class ParsedUrl {
        public String baseUrl;
        public Map<String, String> params;
    }

    public static ParsedUrl parse(String url) {
        if (url == null) {
            // Both baseUrl and params stay null on this path.
            return new ParsedUrl();
        }
        String trimmedUrl = url.trim();
        if (trimmedUrl.equals(decrypt_string.decrypt(new int[]{56514}))) {
            return new ParsedUrl();
        }
        ParsedUrl parsedUrl = new ParsedUrl();
        // split treats its argument as a regular expression. Only the first two parts are used, so
        // text after a second match is dropped.
        String[] splitUrl = trimmedUrl.split(decrypt_string.decrypt(new int[]{41887, 195, 160}));
        parsedUrl.baseUrl = splitUrl[0];
        // Without a query part, params stays null rather than becoming an empty map.
        if (splitUrl.length == 1) {
            return parsedUrl;
        }
        String[] params = splitUrl[1].split(decrypt_string.decrypt(new int[]{58863, 201}));
        parsedUrl.params = new HashMap();
        for (String param : params) {
            String[] keyValue = param.split(decrypt_string.decrypt(new int[]{34188, 177}));
            // Pairs with no value are skipped, a repeated key keeps its last value, and only the
            // text before a second separator in a value is kept.
            if (keyValue.length >= 2) {
                parsedUrl.params.put(keyValue[0], keyValue[1]);
            }
        }
        return parsedUrl;
    }

    private static String buildQuery(String baseUrl, LinkedHashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null base gives an empty string even when parameters exist.
        if (baseUrl == null) {
            return sb.toString();
        }
        sb.append(baseUrl);
        // If the base already contains either separator, every parameter is joined with the second
        // one. Otherwise the first parameter uses the first separator. For example, base "b" with
        // k1=v1 and k2=v2 becomes b, sep1, k1=v1, sep2, k2=v2.
        boolean hasFirst = baseUrl.contains(decrypt_string.decrypt(new int[]{56418, 93})) || baseUrl.contains(decrypt_string.decrypt(new int[]{55641, 127}));
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                if (!hasFirst) {
                    hasFirst = true;
                    sb.append(decrypt_string.decrypt(new int[]{56418, 93}));
                } else {
                    sb.append(decrypt_string.decrypt(new int[]{55641, 127}));
                }
                sb.append(key).append(decrypt_string.decrypt(new int[]{62854, 187})).append(params.get(key));
            }
        }
        return sb.toString();
    }

    public static String normalize(String url) {
        ParsedUrl parsedUrl = parse(url);
        LinkedHashMap sortedParams = new LinkedHashMap();
        if (parsedUrl.params != null) {
            if (parsedUrl.params.containsKey(decrypt_string.decrypt(new int[]{31267, 85}))) {
                sortedParams.put(decrypt_string.decrypt(new int[]{31267, 85}), parsedUrl.params.get(decrypt_string.decrypt(new int[]{31267, 85})));
                // Removing the key prevents it from being seen again in the loop below; the order
                // of the remaining keys is whatever HashMap iteration gives.
                parsedUrl.params.remove(decrypt_string.decrypt(new int[]{31267, 85}));
            }
            for (Map.Entry<String, String> entry : parsedUrl.params.entrySet()) {
                sortedParams.put(entry.getKey(), entry.getValue());
            }
        }
        return buildQuery(parsedUrl.baseUrl, sortedParams);
    }
}
