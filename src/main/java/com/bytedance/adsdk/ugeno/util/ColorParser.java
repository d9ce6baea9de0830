/*
 * Turns color strings into packed ARGB ints, and gradient strings into a GradientDrawable
 * orientation plus parallel color and position arrays. parseGradient drives the other helpers. It
 * counts stops with countChar, passes the angle text to parseOrientation and passes each stop's
 * color text to parseColor. The marker strings it matches are produced at runtime by
 * decrypt_string.decrypt. Every method is static and no state is shared.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class ColorParser
{

    /**
     * Same as the two-argument form, with black as the fallback for empty input.
     */
    public static int parseColor(String colorStr)
    {
        return parseColor(colorStr, Color.BLACK);
    }

    /**
     * Picks a format by a first-character test, the string length and a prefix test. Empty or null
     * input yields defValue and one exact sentinel string yields transparent. Anything that is
     * neither a hash form nor the prefixed function form yields Color.BLACK, not defValue.
     */
    public static int parseColor(String colorStr,int defValue)
    {
        if(TextUtils.isEmpty(colorStr))
            return defValue;
        if(colorStr.equals(decrypt_string.decrypt(new int[] {
                    0xdc85, 0xf1, 0xf7, 0xe4, 0xeb, 0xf6, 0xf5, 0xe4, 0xf7, 0xe0,
                    0xeb, 0xf1
                })))
            return Color.TRANSPARENT;
        // Short hash form: each of the three digits after the first character is doubled and
        // appended to a decrypted prefix, so "#abc" contributes "aabbcc" before Color.parseColor
        // runs.
        if(colorStr.charAt(0) == '#' && colorStr.length() == 4)
        {
            StringBuilder stringbuilder = new StringBuilder(decrypt_string.decrypt(new int[] {
                        0xede8, 0xcb
                    }));
            char ac[] = colorStr.toCharArray();
            for(int i = 1; i < ac.length; i++)
                stringbuilder.append(ac[i]).append(ac[i]);

            return Color.parseColor(stringbuilder.toString());
        }
        // Seven- and nine-character hash strings go unchanged to Color.parseColor, which throws
        // IllegalArgumentException on bad digits instead of returning defValue.
        if(colorStr.charAt(0) == '#' && colorStr.length() == 7)
            return Color.parseColor(colorStr);
        if(colorStr.charAt(0) == '#' && colorStr.length() == 9)
            return Color.parseColor(colorStr);
        if(colorStr.startsWith(decrypt_string.decrypt(new int[] {
                    0x1a08, 0x7a, 0x6f, 0x6a, 0x69
                })))
        {
            // Keeps the text between the first opening marker and the first closing marker. If the
            // closing marker is absent, indexOf gives -1 and substring throws.
            int i = colorStr.indexOf(decrypt_string.decrypt(new int[] {
                        0xc13e, 0x16
                    })) + 1;
            colorStr = colorStr.substring(i, colorStr.indexOf(decrypt_string.decrypt(new int[] {
                        0x8ee1, 0xc8
                    })));
            String as[] = colorStr.split(decrypt_string.decrypt(new int[] {
                        0xab88, 0xa4
                    }));
            // Only exactly four parts are accepted; any other count yields defValue.
            if(as != null && as.length == 4)
            {
                float f = Float.parseFloat(as[0]);
                float f1 = Float.parseFloat(as[1]);
                float f2 = Float.parseFloat(as[2]);
                // Alpha is a fraction scaled to 0-255 with rounding, so 0.5 gives 255*0.5+0.5 =
                // 128.
                float f3 = (int)(255F * Float.parseFloat(as[3]) + 0.5F);
                // Channels are truncated to int and shifted without clamping. For example, parts
                // 255, 0, 128, 1 pack as 0xFFFF0080, and a non-numeric part throws
                // NumberFormatException.
                return ((int)f3 << 24) | ((int)f << 16) | ((int)f1 << 8) | (int)f2;
            } else
            {
                return defValue;
            }
        } else
        {
            return Color.BLACK;
        }
    }

    public static int countChar(String str, char ch) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Returns null for empty input, or when the body between the first opening marker and the last
     * closing marker s is empty. The number of '%' characters fixes how many stops are allocated,
     * so both arrays have that length. Entries after an early break stay 0.
     */
    public static GradientInfo parseGradient(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        int i = str.indexOf(decrypt_string.decrypt(new int[]{
                0x8b6b, 0x43
        })) + 1;
        String s = decrypt_string.decrypt(new int[] {
                0xc219, 0x30
        });
        str = str.substring(i, str.lastIndexOf(s));
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        int j = countChar(str, '%');
        // Text before the first separator is the angle handed to parseOrientation; the text after
        // it holds the stops.
        i = str.indexOf(decrypt_string.decrypt(new int[]{
                0x847, 0x6b
        }));
        String s1 = str.substring(0, i);
        GradientInfo info = new GradientInfo();
        info.orientation = parseOrientation(s1);
        str = str.substring(i + 1);

        int[] colors = new int[j];
        float[] positions = new float[j];

        for (int k = 0; k < j; k++) {
            i = str.indexOf(decrypt_string.decrypt(new int[]{
                    0x8d0f, 0x2a
            }));
            // Each stop runs up to and including the next terminator marker.
            String s2 = str.substring(0, i + 1).trim();
            int l;
            // If the stop's color text contains the nested-function marker, the color ends just
            // after the first closing marker s. Otherwise it ends just after the first occurrence
            // of another separator string.
            if (s2.contains(decrypt_string.decrypt(new int[]{
                    0xa05a, 0x28, 0x3d, 0x38, 0x3b
            }))) {
                l = s2.indexOf(s) + 1;
            } else {
                l = s2.indexOf(decrypt_string.decrypt(new int[]{
                        0xad5d, 0x7d
                })) + 1;
            }

            colors[k] = parseColor(s2.substring(0, l).trim());
            // The text between the color and the terminator is read as a percentage: "50" becomes
            // 0.5, and unparseable text becomes 0.
            positions[k] = ParseUtils.parseFloat(s2.substring(l, s2.indexOf(decrypt_string.decrypt(new int[]{
                    0x8d0f, 0x2a
            }))).trim(), 0f) / 100f;

            // Skips the terminator and the one character after it, and stops looping when nothing
            // follows them.
            if (str.length() <= i + 2) {
                break;
            }
            str = str.substring(i + 2);
        }

        info.colors = colors;
        info.positions = positions;
        return info;
    }

    public static boolean isGradientColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Detection is by a fixed prefix only; the rest of the string is not checked here.
        if (str.startsWith(decrypt_string.decrypt(new int[] {
                0xa7ac, 0xc0, 0xc5, 0xc2, 0xc9, 0xcd, 0xde,
                0x81, 0xcb, 0xde, 0xcd, 0xc8, 0xc5, 0xc9, 0xc2, 0xd8
        }))) {
            return true;
        }
        return false;
    }

    /**
     * Angle text may carry a three-character suffix, which is cut off and trimmed before parsing.
     * Only 45, 90, 135, 180 and 270 map to their own orientations, so "135" gives TL_BR. Any other
     * number, including 0, gives BOTTOM_TOP, while unparseable text gives LEFT_RIGHT.
     */
    public static GradientDrawable.Orientation parseOrientation(String str) {
        try {
            int angle;
            if (str.contains(decrypt_string.decrypt(new int[] {
                    0x48c0, 0xa4, 0xa5, 0xa7
            }))) {
                str = str.substring(0, str.length() - 3).trim();
                angle = Integer.parseInt(str);
            } else {
                angle = Integer.parseInt(str);
            }

            if (angle == 90) {
                return GradientDrawable.Orientation.LEFT_RIGHT;
            } else if (angle == 180) {
                return GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (angle == 270) {
                return GradientDrawable.Orientation.RIGHT_LEFT;
            } else if (angle == 135) {
                return GradientDrawable.Orientation.TL_BR;
            } else if (angle == 45) {
                return GradientDrawable.Orientation.BL_TR;
            } else {
                return GradientDrawable.Orientation.BOTTOM_TOP;
            }
        } catch (Exception e) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * Result of parseGradient: colors[k] pairs with positions[k], and the two arrays are always
     * the same length.
     */
    public static class GradientInfo {
        public int[] colors;
        public float[] positions;
        public GradientDrawable.Orientation orientation;
    }

}
