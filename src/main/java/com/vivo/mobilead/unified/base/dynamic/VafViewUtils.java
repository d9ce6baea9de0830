/*
 * Static helpers for virtual-view ad layouts. They parse a four-value string into a LayoutRect,
 * convert sizes through a VafContext's ViewManager, derive a scale factor from a layout type's
 * minimum width and the screen width, and resolve a named ViewBase to its Android view. None keeps
 * state, and most return null, 1.0 or the unconverted value when inputs are missing.
 */
package com.vivo.mobilead.unified.base.dynamic;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.LayoutRect;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtil;

public final class VafViewUtils {

    /**
     * Accepts a trimmed value that starts and ends with fixed markers. The first and last
     * characters are dropped, and the rest must split into exactly four numbers for left, top,
     * right and bottom. Any other shape or count, or an unparsable number, gives null; shape and
     * count errors are also logged.
     */
    public static LayoutRect parseLayoutRect(VafContext vafContext, String value) {
        String firstUnit = decrypt_string.decrypt(new int[]{19431, 151, 159});
        if (value != null) {
            String trimmed = value.trim();
            if (trimmed.startsWith(decrypt_string.decrypt(new int[]{31380, 207})) && trimmed.endsWith(decrypt_string.decrypt(new int[]{61309, 32}))) {
                String[] parts = trimmed.substring(1, trimmed.length() - 1).split(decrypt_string.decrypt(new int[]{13075, 63}));
                if (parts.length == 4) {
                    float[] values = new float[parts.length];
                    // unit is replaced only while it is empty, so the first part that sets it
                    // decides the unit for all four values; a suffix on a later part is stripped
                    // without changing it.
                    String unit = decrypt_string.decrypt(new int[]{61484});
                    int i = 0;
                    while (i < parts.length) {
                        String secondUnit = decrypt_string.decrypt(new int[]{911, 253, 255});
                        try {
                            // A part may end with either unit suffix, which is removed before
                            // parsing; a bare number is parsed as it is.
                            if (parts[i].endsWith(firstUnit)) {
                                values[i] = Float.parseFloat(parts[i].substring(0, parts[i].length() - firstUnit.length()));
                                unit = TextUtils.isEmpty(unit) ? firstUnit : unit;
                            } else if (parts[i].endsWith(secondUnit)) {
                                values[i] = Float.parseFloat(parts[i].substring(0, parts[i].length() - secondUnit.length()));
                                unit = TextUtils.isEmpty(unit) ? secondUnit : unit;
                            } else {
                                values[i] = Float.parseFloat(parts[i]);
                                if (TextUtils.isEmpty(unit)) {
                                    unit = decrypt_string.decrypt(new int[]{13684, 16, 4});
                                }
                            }
                            i++;
                        }
                        catch (Exception e) {
                            // an unparsable part leaves i short of parts.length, so null is returned below
                            break;
                        }
                    }
                    if (i == parts.length) {
                        LayoutRect layoutRect = new LayoutRect();
                        layoutRect.setLeft(values[0]);
                        layoutRect.setTop(values[1]);
                        layoutRect.setRight(values[2]);
                        layoutRect.setBottom(values[3]);
                        layoutRect.setUnit(unit);
                        return layoutRect;
                    }
                    return null;
                }
                VVLog.e(decrypt_string.decrypt(new int[]{14898, 118, 75, 92, 83, 95, 91, 81, 97, 70, 75, 94, 87, 103, 70, 91, 94}), decrypt_string.decrypt(new int[]{45815, 155, 146, 153, 144, 131, 159, 215, 158, 153, 129, 150, 155, 158, 147, 150, 131, 146, 205}) + parts.length);
                return null;
            }
            VVLog.e(decrypt_string.decrypt(new int[]{14898, 118, 75, 92, 83, 95, 91, 81, 97, 70, 75, 94, 87, 103, 70, 91, 94}), decrypt_string.decrypt(new int[]{20402, 220, 221, 146, 223, 211, 198, 209, 218, 146, 233, 239}));
            return null;
        }
        return null;
    }

    /**
     * Uses the ViewManager's rp2px when both the context and the manager exist; otherwise the
     * value is truncated, so 10.7 becomes 10.
     */
    public static int dpToPx(VafContext vafContext, double d) {
        if (vafContext == null) {
            return (int) d;
        }
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager != null ? viewManager.rp2px(d) : (int) d;
    }

    /**
     * Returns a new array on each call with the minimum width first, as getScaleRatio compares it;
     * types 5 and 6 and any unknown type share 240 and 210.
     */
    public static int[] getSizeForType(int type) {
        int[] defaultSize = {240, 210};
        switch (type) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
                return new int[]{240, 100};
            case 4:
                return new int[]{240, 100};
            case 5:
                return new int[]{240, 210};
            case 6:
                return new int[]{240, 210};
            case 7:
                return new int[]{131, 292};
            default:
                return defaultSize;
        }
    }

    /**
     * Divides a chosen width by the screen width in dp. With display and screen width 392 dp, no
     * express width (so 360) and type 1, 360 fits the display and is above 240, giving 360 / 392,
     * about 0.92. An express width wider than the display leaves the display width in place, and a
     * smaller one is raised to the type's minimum, so 200 becomes 240 for type 1.
     */
    public static float getScaleRatio(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int width = DensityUtils.px2dip(context, ScreenUtil.getDisplayWidth(context));
        if (width == 0) {
            return 1.0f;
        }
        int[] sizeForType = getSizeForType(type);
        int expressWidth;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            expressWidth = adParams.getNativeExpressWidth();
        } else {
            expressWidth = 360;
        }
        if (expressWidth <= width) {
            width = expressWidth < sizeForType[0] ? sizeForType[0] : expressWidth;
        }
        int baseWidth = DensityUtils.px2dip(context, ScreenUtil.getScreenWidth(context));
        // Guards the division: a non-positive screen width falls back to 360.
        if (baseWidth <= 0) {
            baseWidth = 360;
        }
        return (float) width / baseWidth;
    }

    /**
     * Returns null for a null root, an empty name or a name with no match; otherwise it returns
     * the matched ViewBase's native view.
     */
    public static View findNativeView(ViewBase viewBase, String str) {
        if (viewBase != null && !TextUtils.isEmpty(str)) {
            ViewBase findViewBaseByName = viewBase.findViewBaseByName(str);
            if (findViewBaseByName == null) {
                return null;
            }
            return findViewBaseByName.getNativeView();
        }
        return null;
    }
}
