/*
 * Turns a map of cookie values into one signature string. buildSignedUrl hands the values, not the
 * keys, to collectValues, which URL-decodes them. joinSorted sorts them so the result does not
 * depend on HashMap order, and encodeParams joins them with a separator. stripSupplementaryChars
 * then drops four-byte UTF-8 characters before Wave.waveStringNet hashes the text into a long,
 * which is prefixed and URL-encoded. Failures at any stage fall back to fixed constant strings and
 * are logged rather than thrown.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestSigner {
    
    public static String buildSignedUrl(Context context, HashMap<String, String> parameters) {
        if (parameters == null) {
            // A new Throwable is logged only to record the caller's stack; the method then returns
            // a constant instead of a signature.
            LOG.e(decrypt_string.decrypt(new int[]{19871, 200, 254, 233, 250, 217, 240, 237, 220, 240, 240, 244, 246, 250, 236}), decrypt_string.decrypt(new int[]{9907, 208, 220, 220, 216, 218, 214, 192, 227, 210, 193, 210, 222, 192, 147, 218, 192, 147, 221, 198, 223, 223}), new Throwable());
            return decrypt_string.decrypt(new int[]{64997});
        }

        // Keys are ignored, so two maps with the same values under different keys give the same
        // signature.
        ArrayList<String> params = collectValues(parameters, true);
        return joinSorted(context, params);
    }

    /**
     * Null values become a fixed placeholder. If decoding reports an unsupported charset or a
     * malformed escape, the undecoded value is kept.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> parameters, boolean doDecode) {
        ArrayList<String> paramsList = new ArrayList<String>();
        if (parameters == null || parameters.isEmpty()) {
            return paramsList;
        }
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String parameter = entry.getValue();
            if (parameter == null) {
                parameter = decrypt_string.decrypt(new int[]{63288});
            }
            if (doDecode) {
                try {
                    parameter = URLDecoder.decode(parameter, decrypt_string.decrypt(new int[]{41303, 2, 3, 17, 122, 111}));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            paramsList.add(parameter);
        }

        return paramsList;
    }

    /**
     * Sorting uses String natural order and changes the list in place; the list is freshly built
     * by buildSignedUrl, so no caller sees the change. An empty or null list returns a constant
     * without hashing.
     */
    private static String joinSorted(Context context, ArrayList<String> parameters) {
        String result;
        if (parameters == null || parameters.size() <= 0) {
            result = decrypt_string.decrypt(new int[]{16016});
        } else {
            Collections.sort(parameters);

            // The copy to an array lets the values go to encodeParams as its varargs, one argument
            // per value.
            String[] sortedParameters = new String[parameters.size()];
            for (int i = 0; i < parameters.size(); i++) {
                sortedParameters[i] = parameters.get(i);
            }

            result = encodeParams(context, sortedParameters);
        }
        return result;
    }

    private static String encodeParams(Context context, Object... arguments) {
        String result = decrypt_string.decrypt(new int[]{44247});
        if (context != null && arguments != null) {
            try {
                StringBuffer buffer = new StringBuffer();
                if (arguments != null) {
                    for (Object argument : arguments) {
                        if (argument == null) {
                            argument = result;
                        }
                        // Each value is preceded by the separator, so the values "a c" and "b"
                        // become separator, "a c", separator, "b".
                        buffer.append(decrypt_string.decrypt(new int[]{12130, 88})).append(argument.toString());
                    }
                }
                String value = stripSupplementaryChars(buffer.toString());
                // The hash is computed on the stripped text, so characters outside the Basic
                // Multilingual Plane never affect the signature.
                String sign = Long.toString(Wave.waveStringNet(value));
                sign = new StringBuilder().append(decrypt_string.decrypt(new int[]{25860, 54, 120})).append(sign).toString();
                result = URLEncoder.encode(sign, decrypt_string.decrypt(new int[]{8016, 37, 36, 54, 125, 104}));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            // A null context skips signing and logs, returning the default constant.
            LOG.e(decrypt_string.decrypt(new int[]{6665, 94, 104, 127, 108, 79, 102, 123, 74, 102, 102, 98, 96, 108, 122}), decrypt_string.decrypt(new int[]{27314, 213, 215, 198, 225, 219, 213, 220, 146, 146, 194, 211, 192, 211, 223, 193, 146, 209, 221, 220, 198, 211, 219, 220, 193, 146, 220, 199, 222, 222, 147}));
        }
        return result;
    }

    private static String stripSupplementaryChars(String input) {
        String utf8 = decrypt_string.decrypt(new int[]{13939, 6, 7, 21, 94, 75});
        
        try {
            // Walks the UTF-8 bytes and drops every four-byte sequence, that is every code point
            // above U+FFFF such as an emoji; for "a😀b" the bytes 61 F0 9F 98 80 62 become 61 62
            // and the result is "ab".
            ArrayList<Byte> unicode = new ArrayList<Byte>();
            byte[] bytes = input.getBytes(utf8);
            int len = bytes.length;
            
            for (int i = 0; i < len; i++) {
                // Skip complete 4-byte sequences (lead byte 11110xxx).
                if ((bytes[i] & 0xf8) == 0xf0 && (1 < len - i) && (2 < len - i) && (3 < len - i)) {
                    // Skips the lead byte plus its three continuation bytes; a lead byte with
                    // fewer than three bytes after it is kept, and the String decoder then
                    // replaces the malformed tail.
                    i += 3;
                } else {
                    unicode.add(bytes[i]);
                }
            }

            int size = unicode.size();
            bytes = new byte[size];
            for (int j = 0; j < size; j++) {
                bytes[j] = unicode.get(j);
            }
            return new String(bytes, utf8);
        } catch (Exception e) {
            String msg = e.getMessage();
            LOG.e(decrypt_string.decrypt(new int[]{63957, 130, 180, 163, 176, 147, 186, 167, 150, 186, 186, 190, 188, 176, 166}), msg, e);
            // On an encoding failure a constant is returned instead of the input, so the signature
            // is computed over that constant.
            return decrypt_string.decrypt(new int[]{17991});
        }
    }

}
