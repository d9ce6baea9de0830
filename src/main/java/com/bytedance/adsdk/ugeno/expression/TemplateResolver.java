/*
 * Evaluates a template string as an expression against JSON data when it is wrapped in the
 * expected prefix and suffix; otherwise it returns the string unchanged.
 */
package com.bytedance.adsdk.ugeno.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.Engine;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TemplateResolver {

    /**
     * Returns data itself in any of these cases: data is empty, templateData is null, the wrapper
     * does not match, no parser is registered, parsing yields null, or anything throws. A
     * non-String result throws ClassCastException, which is caught, so data is returned then too.
     */
    public static String resolve(String data, JSONObject templateData) {
        if (!TextUtils.isEmpty(data) && templateData != null) {
            try {
                if (data.startsWith(decrypt_string.decrypt(new int[]{46229, 177, 238})) && data.endsWith(decrypt_string.decrypt(new int[]{29757, 64}))) {
                    ExpressionParser parser = Engine.getInstance().getExpressionParser();
                    if (parser == null) {
                        return data;
                    }

                    // strip the two-character prefix and the one-character suffix
                    String express = data.substring(2, data.length() - 1);
                    ExpressionParser.Expression expression = parser.parse(express);

                    if (expression == null) {
                        return data;
                    }

                    Object result = expression.evaluate(templateData);
                    return (String) result;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return data;
    }

}
