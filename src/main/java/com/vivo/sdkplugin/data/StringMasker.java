/*
 * Masks a string for display in one of three ways: as an email when FormatValidator.isEmail
 * accepts it, by a fixed position cut when isValidFormat accepts it, and otherwise by length. Null
 * or empty input returns a fixed replacement string.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.validation.FormatValidator;

public class StringMasker {
    public static String mask(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Keeps the first min(len - 3, 4) characters of the part before the separator plus its
            // last character, with a fixed insert between. Example: a 10-character part keeps 4
            // characters plus the last one; a 5-character part keeps 2. Parts of 3 or fewer
            // characters stay unchanged, and only the first two split pieces are rejoined.
            if (FormatValidator.isEmail(data)) {
                String emailSplitter = decrypt_string.decrypt(new int[]{13197, 205});
                final String[] split = data.split(emailSplitter);
                int len = split[0].length();
                if (len > 3) {
                    int maskLen = len - 3;
                    if (maskLen > 4) {
                        maskLen = 4;
                    }
                    data = split[0].substring(0, maskLen) +
                            decrypt_string.decrypt(new int[]{52464, 218, 218}) +
                            split[0].substring(split[0].length() - 1) +
                            emailSplitter +
                            split[1];
                }
            } else if (FormatValidator.isValidFormat(data)) {
                // Keeps characters 0 to 2 and everything from index 7, putting a fixed insert in
                // place of indices 3 to 6. substring(7) throws on shorter input, so this branch
                // relies on isValidFormat accepting only longer strings.
                data = data.substring(0, 3) +
                        decrypt_string.decrypt(new int[]{48646, 44, 44, 44, 44}) +
                        data.substring(7);
            } else {
                // Same rule as the email part. Example: "abcdefghij" keeps "abcd", the insert,
                // then "j".
                int len = data.length();
                if (len > 3) {
                    int maskLen = len - 3;
                    if (maskLen > 4) {
                        maskLen = 4;
                    }
                    data = data.substring(0, maskLen) +
                            decrypt_string.decrypt(new int[]{52464, 218, 218}) +
                            data.substring(data.length() - 1);
                } else {
                    // Length 3 keeps the first and last characters around the suffix; length 2
                    // keeps the first character plus the suffix; length 1 is returned unchanged.
                    String suffix = decrypt_string.decrypt(new int[]{21686, 156});
                    if (len == 3) {
                        data = data.substring(0, 1) + suffix + data.substring(data.length() - 1);
                    } else if (len == 2) {
                        data = data.substring(0, 1) + suffix;
                    }
                }
            }
        } else {
            data = decrypt_string.decrypt(new int[]{34860});
        }
        return data;
    }
}
