/*
 * Static string checks built on regular expressions. Each call compiles its pattern anew and
 * requires the whole input to match.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatValidator {
    public static boolean isEmail(String email) {
        // Null or empty input, or input lacking a required decoded substring, returns false before
        // any pattern is compiled.
        if (TextUtils.isEmpty(email) || !email.contains(decrypt_string.decrypt(new int[]{46006, 246}))) {
            return false;
        }
        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{49346, 156, 153, 163, 239, 184, 131, 239,
                152, 242, 239, 251, 159, 153, 158, 181, 158, 236, 239, 159, 232, 153, 163, 239, 184, 131, 239, 152, 242,
                239, 251, 159, 130, 153, 163, 239, 184, 131, 239, 152, 242, 239, 251, 159, 153, 158, 181, 158, 236, 239,
                159, 232, 153, 163, 239, 184, 131, 239, 152, 242, 239, 251, 159, 158, 236, 153, 163, 239, 184, 131, 239,
                152, 159, 153, 163, 239, 184, 131, 239, 152, 158, 236, 159, 232, 153, 163, 239, 184, 131, 239, 152, 159,
                230}));
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean isValidFormat(String text) {
        // Unlike isEmail there is no empty check here, and a null text makes Pattern.matcher throw
        // NullPointerException, so callers must pass non-null input.
        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{553, 119, 114, 25, 4, 16, 116, 82, 24, 24,
                84, 13}));
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }
}
