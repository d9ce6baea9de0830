package com.vivo.advv.vaf.virtualview.Helper;

import android.view.Gravity;

/**
 * Mirrors a gravity for right-to-left layouts: left becomes right and right becomes left.
 */
public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int rest = gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            return rest | Gravity.RIGHT;
        }
        if (horizontal == Gravity.RIGHT) {
            return rest | Gravity.LEFT;
        }
        return gravity;
    }
}
