/*
 * Computes a hex digest that signs an HTTP request from its method, URL path and parameters. sign
 * parses the URL, logs a prefixed copy of the path, then joins the upper-cased method, the raw
 * path and the output of buildParamString with carriage returns before hashing through
 * HashUtils.hexDigest. buildParamString URL-encodes non-empty values, sorts pairs by key, joins
 * them with separators decoded at runtime and ends with one fixed extra pair. No state is shared
 * between calls.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FileWatcher {

    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        // An unparsable url throws MalformedURLException, which leaves sign unchanged through its
        // throws clause.
        URL urlSt = new URL(url);

        String path = urlSt.getPath();
        // The prefixed path is only logged; the signed text below reads urlSt.getPath() again, so
        // the prefix never reaches the digest.
        path = decrypt_string.decrypt(new int[]{16259, 214, 241, 239, 163, 234, 240, 163, 185}) + path;
        VADLog.d(decrypt_string.decrypt(new int[]{54475, 152, 162, 172, 165, 174, 185}), path);

        StringBuilder sb = new StringBuilder();
        // A URL without a path, such as a bare scheme and host, gives an empty path, so the text
        // holds two carriage returns with nothing between them. toUpperCase uses the default
        // locale, and a null method throws NullPointerException.
        sb.append(method.toUpperCase())
                .append('\r')
                .append(urlSt.getPath())  // URI
                .append('\r')
                .append(buildParamString(params));  // 对参数排序（空值不编码），拼字符串。
        return HashUtils.hexDigest(sb.toString());
    }

    private static String buildParamString(Map<String, String> params) throws Exception{
        // Keys sort in case-sensitive String order, so uppercase keys come before lowercase ones.
        // A null key makes put throw NullPointerException.
        SortedMap<String, String> treeMap = new TreeMap<String, String>();
        StringBuilder query = new StringBuilder();

        try {
            //排序
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value;
                // TextUtils.isEmpty covers both null and "". Such values are stored as they are,
                // and a null value is later written as the text "null" by StringBuilder.
                if(TextUtils.isEmpty(param.getValue())){
                    value = param.getValue();
                } else {
                    // Only values are encoded; keys go in as given. An unknown charset name throws
                    // UnsupportedEncodingException, which is caught below.
                    value = URLEncoder.encode(param.getValue(), decrypt_string.decrypt(new int[]{0x6d3f, 106, '\u006b', 'y', 18, 7}));
                }
                treeMap.put(param.getKey(), value);
            }
            String keyValueSeparator = decrypt_string.decrypt(new int[]{24671, 98});
            String pairSeparator = decrypt_string.decrypt(new int[]{37900, 42});
            for (Map.Entry<String, String> param : treeMap.entrySet()) {
                // The separator goes only between pairs. For {b:"1", a:""} with key-value
                // separator K and pair separator S this gives "aK" then "S" then "bK1".
                if (query.length() > 0) {
                    query.append(pairSeparator);
                }
                query.append(param.getKey()).append(keyValueSeparator).append(param.getValue());
            }
            // The fixed pair is added after sorting, so it always comes last. With empty params
            // the query begins with the pair separator.
            query.append(pairSeparator).append(decrypt_string.decrypt(new int[]{48532, 245, 228, 228, 199, 241, 247, 230, 241, 224})).append(keyValueSeparator).append
                    (decrypt_string.decrypt(new int[]{18157, 191, 218, 142, 171, 213, 190, 130, 151,
                            153, 142, 164, 151, 159, 168, 174, 172, 164, 132, 151, 200, 223, 171, 221, 143, 152,
                            191, 129, 223, 170, 170, 131, 188, 171, 217, 188, 167, 154, 148, 152, 164, 163, 153,
                            185, 161, 186, 190, 164, 135, 163, 164, 212, 185, 158, 139, 152, 155, 163, 188, 185,
                            149, 132, 156, 200, 223, 175, 189, 221, 148, 172, 187, 153, 220, 183, 191, 190, 148,
                            148, 216, 172, 158, 190, 139, 136, 163, 170, 154, 130, 140, 219, 172, 128, 189, 134,
                            154, 149, 135, 157, 131, 132, 219, 156, 152, 132, 162, 152, 152, 164, 169, 220, 154,
                            183, 143, 159, 159, 135, 223, 189, 155, 170, 212, 200, 223, 175, 221, 219, 212, 172,
                            183, 161, 185, 152, 200, 223, 171, 148, 159, 221, 129, 152, 186, 139, 133, 133, 166,
                            169, 189, 170, 153, 180, 157, 152, 134, 217, 149, 175, 183, 159, 165, 155, 158, 143,
                            187, 155, 138, 135, 165, 170, 154, 156, 180, 219, 151, 164, 188, 171, 171, 170, 148,
                            219, 129, 163, 187, 139, 185, 155, 166, 187, 200, 223, 175, 160, 156, 162, 187, 165,
                            160, 213, 181, 219, 188, 132, 157, 133, 157, 223, 142, 134, 152, 188, 139, 183, 137,
                            216, 130, 156, 181, 142, 188, 190, 157, 184, 154, 168, 174, 213, 170, 131, 151, 166,
                            190, 155, 223, 181, 172, 218, 188, 139, 162, 170, 217, 134, 137, 187, 154, 149, 152,
                            212, 186, 163, 172, 184, 140, 158, 221, 139, 134, 148, 220, 174, 156, 200, 223, 171,
                            200, 223, 175, 135, 200, 223, 175, 153, 153, 191, 219, 185, 191, 151, 186, 154, 175,
                            171, 160, 188, 183, 168, 181, 221, 223, 161, 185, 188, 131, 219, 180, 148, 175, 219,
                            161, 148, 139, 153, 186, 155, 200, 223, 171, 221, 180, 189, 129, 184, 219, 165, 133,
                            222, 213, 158, 142, 163, 190, 185, 136, 185, 140, 162, 186, 220, 135, 213, 155, 160,
                            149, 137, 170, 175, 219, 143, 186, 138, 220, 139, 183, 163, 164, 156, 222, 185, 218,
                            153, 200, 223, 171, 184, 222, 186, 200, 223, 171, 188, 148, 151}));
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is rethrown wrapped in a plain Exception, matching the throws
            // clause of sign.
            throw new Exception(e);
        }
        return query.toString();
    }
}
