/*
 * Maps a mode given as a number or a name to an Android PorterDuffXfermode. indexOfMode turns the
 * string into a position from 0 to 11, and getXfermode uses that position to pick from a fixed
 * array of twelve PorterDuff modes, so modeNames and that array are matched by position. Any input
 * that cannot be resolved falls back to position 6, DST_IN.
 */
package com.zk.adengine.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.common.decrypt_string;

public class XfermodeHelper {

    /**
     * Names are matched with exact, case-sensitive equals. Entry i stands for the mode at position
     * i in getXfermode's array, so both arrays must keep the same order and length.
     */
    private static String[] modeNames = {decrypt_string.decrypt(new int[]{330,
            41, 38, 47, 43, 56}), decrypt_string.decrypt(new int[]{37262, 253, 252, 237}),
            decrypt_string.decrypt(new int[]{32412, 248, 239, 232}),
            decrypt_string.decrypt(new int[]{52444, 175, 174, 191, 131,
                    179, 170, 185, 174}), decrypt_string.decrypt(new int[]{5391, 107, 124, 123, 80,
            96, 121, 106, 125}), decrypt_string.decrypt(new int[]{39475, 64, 65, 80, 108, 90, 93}),
            decrypt_string.decrypt(new int[]{25133, 73, 94, 89, 114, 68, 67}),
            decrypt_string.decrypt(new int[]{17141, 134, 135, 150, 170,
                    154, 128, 129}), decrypt_string.decrypt(new int[]{47097, 157, 138, 141, 166,
            150, 140, 141}), decrypt_string.decrypt(new int[]{13491, 192, 193, 208, 236,
            210, 199, 220, 195}), decrypt_string.decrypt(new int[]{47845, 129, 150, 145,
            186, 132, 145, 138, 149}), decrypt_string.decrypt(new int[]{65208, 192, 215,
            202})};

    public static PorterDuffXfermode getXfermode(String mode) {
        int index = indexOfMode(mode);
        // indexOfMode only returns 0 to 11, so this indexing stays in bounds while both arrays
        // have twelve entries.
        PorterDuff.Mode pdMode = new PorterDuff.Mode[]{PorterDuff.Mode.CLEAR,
                PorterDuff.Mode.SRC, PorterDuff.Mode.DST,
                PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.DST_OVER,
                PorterDuff.Mode.SRC_IN, PorterDuff.Mode.DST_IN,
                PorterDuff.Mode.SRC_OUT, PorterDuff.Mode.DST_OUT,
                PorterDuff.Mode.SRC_ATOP, PorterDuff.Mode.DST_ATOP,
                PorterDuff.Mode.XOR}[index];
        return new PorterDuffXfermode(pdMode);
    }

    private static int indexOfMode(String name) {
        if (name == null) {
            // Null, an out-of-range number and an unknown name all give 6, which selects DST_IN.
            return 6;
        }

        int i = 0;
        try {
            // A numeric string in range is used directly as the index, with the fraction truncated: "3.7"
            // gives 3, which is SRC_OVER.
            i = (int) Float.parseFloat(name);
            // Numbers are tried before names, so a numeric string never reaches the name lookup.
            // "12" is past the last index and gives 6, "-1" gives 6, and "NaN" parses and casts to
            // 0, which gives CLEAR.
            return (i >= 0 && i < modeNames.length) ? i : 6;
        } catch (Exception e) {
            // not a number, look the mode up by name
        }

        int count = modeNames.length;
        for (i = 0; i < count; i++) {
            if (modeNames[i].equals(name)) {
                return i;
            }
        }

        return 6;
    }

}
