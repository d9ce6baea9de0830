package com.common;

/**
 * Stand-in for the runtime of the tool that hid this app's strings (outside code, not in the tree).
 * It decodes nothing: no key is applied and no table is looked up. {@link #decrypt(int[])} returns
 * the array's values after the first, each taken as one character (code point) as it is, so a hidden
 * empty string stays empty and equal arrays give equal strings.
 */
public final class decrypt_string {
    private decrypt_string() {
    }

    public static String decrypt(int[] data) {
        if (data == null || data.length < 2) {
            return "";
        }
        return new String(data, 1, data.length - 1);
    }
}
