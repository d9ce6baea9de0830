/*
 * Builds one JavaScript statement that calls a page function by name with an optional JSON
 * payload. The name is inserted as given. The data goes through JSONObject.quote, so it arrives as
 * one escaped string literal, with a fixed string used in its place when data is null.
 * BaseActionHandler.postInvocation evaluates the result.
 */
package com.qq.e.comm.plugin.urlaction;

import com.common.decrypt_string;

import org.json.JSONObject;

public class JsInvocation {

    /**
     * Appended to the script without quoting or escaping.
     */
    private String name;
    private JSONObject data;

    public JsInvocation(String fnName, JSONObject data) {
        this.name = fnName;
        this.data = data;
    }

    public String toScript() {
        StringBuilder sb = new StringBuilder();
        // Pieces are appended in a fixed order: three fixed prefixes, the name, a separator, the
        // payload, then two fixed suffixes.
        sb.append(
                decrypt_string
                        .decrypt(new int[]{26897, 101, 99, 104, 49, 106}))
                .append(decrypt_string.decrypt(new int[]{46387, 81, 65, 90, 87, 84, 86,
                        29, 87, 90, 64, 67, 82, 71, 80, 91}))
                .append(decrypt_string.decrypt(new int[]{6160, 56, 107, 55, 100, 105, 96, 117, 55,
                        42, 55})).append(name)
                .append(decrypt_string.decrypt(new int[]{48972, 107, 96, 107, 60, 45, 62, 45, 33,
                        107, 118}))
                .append(data == null ? decrypt_string.decrypt(new int[]{64354, 12, 23, 14, 14})
                        : JSONObject.quote(data.toString())).append(
                decrypt_string
                        .decrypt(new int[]{57246, 227, 183}))
                .append(decrypt_string
                        .decrypt(new int[]{58176, 61, 96, 35, 33, 52, 35, 40, 104, 37, 105, 96, 59,
                                96, 35, 47, 46, 51, 47, 44, 37, 110, 44, 47, 39, 104, 37, 105, 96,
                                61}));
        return sb.toString();
    }

}
