/*
 * Returns the first argument whose string form is non-empty and differs from one fixed text from
 * decrypt_string.decrypt; the JSON context is ignored, and null comes back when no argument
 * qualifies.
 */
package com.bytedance.adsdk.function;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 返回第一个字符串形式有效的参数值
 */
public class FirstValueFunction implements FunctionInterface {

    @Override
    public Object call(JSONObject rm, Object[] args) {
        if (args == null) {
            return null;
        }
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                // String.valueOf turns a null argument into the text "null", so the isEmpty check
                // alone does not skip nulls.
                String str = String.valueOf(args[i]);
                if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, decrypt_string.decrypt(new int[]{38065, 223, 196, 221, 221}))) {
                    return str;
                }
            }
        }
        return null;
    }
}
