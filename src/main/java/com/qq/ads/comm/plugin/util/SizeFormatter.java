/*
 * Formats a byte count as text in kilobyte or megabyte units using Locale.ENGLISH, with formatSize
 * choosing the unit by size.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.Locale;

public class SizeFormatter {

    /**
     * 格式化
     */
    public static String formatSize(long size) {
        // The test is strictly greater, so exactly 1048576 bytes goes to formatKb as 1024.0.
        if (size > 1024 * 1024) {
            return formatMb(size);
        } else {
            return formatKb(size);
        }
    }

    /**
     * 规格化
     */
    public static String formatKb(long size) {
        // Dividing by 1024f gives a fractional value; for example, 1536 bytes passes 1.5.
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{33281,36,47,51,103,33,74}),
                size / 1024f);
    }

    /**
     * 规格化
     */
    public static String formatMb(long size) {
        return String.format(Locale.ENGLISH, decrypt_string.decrypt(new int[]{19325,88,83,79,27,93,48}),
                size / (1024f * 1024f));
    }
}
