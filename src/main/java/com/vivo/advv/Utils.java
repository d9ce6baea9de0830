package com.vivo.advv;

import android.content.res.Resources;

/**
 * Helpers of the template attributes.
 */
public class Utils {
    /** Whether a value is an expression (${...}) to be evaluated against the bound data. */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
