package com.bytedance.sdk.openadsdk.core.component.reward.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

/**
 * Utility class to compute layout boundaries and margins for video content
 */
public final class ViewBounds {

    /**
     * Computes width/height based on orientation and platform status bar behavior
     *
     * @param context       context
     * @param aspectRatio   ratio of video target (e.g., width/height)
     * @param currentOrientation            2 for landscape, any other value for portrait
     * @return float[2] representing [width, height]
     */
    public static float[] getBounds(Context context, float aspectRatio, int currentOrientation) {
        // Returns dp values: real screen height and width are converted from pixels before being
        // assigned to the requested orientation.
        float[] result = new float[2];
        float screendp = ViewUtils.pxToDpByDensity(context, ViewUtils.getRealScreenHeight(context));
        float width;
        float width1 = ViewUtils.pxToDpByDensity(context, ViewUtils.getRealScreenWidth(context));

        // Orientation 2 makes width the longer side and height the shorter. Any other value does
        // the reverse, so the result follows the requested orientation however the device reports
        // its size.
        if (currentOrientation == 2) {
            width = Math.max(screendp, width1);
            screendp = Math.min(screendp, width1);
        } else {
            width = Math.min(screendp, width1);
            screendp = Math.max(screendp, width1);
        }

        int status = ViewUtils.pxToDpByDensity(context, ViewUtils.getStatusBarHeight(context));

        // The status bar is deducted unless isNotchOrUnknown() is false and aspectRatio is exactly
        // 100. Portrait takes it off the height, landscape off the width.
        if (ViewUtils.isNotchOrUnknown() || aspectRatio != 100) {
            if (currentOrientation != 2) {
                screendp -= status;
            } else {
                // Some devices subtract the status bar height twice
                String say = AppInfo.getDeviceTag();
                // The doubled deduction applies only when the device tag equals this one fixed
                // value; every other device loses one status bar height.
                width -= decrypt_string.decrypt(new int[]{31034, 105, 119, 23, 123, 8, 10, 13, 124}).equals(say) ? 2 * status : status;
            }
        }

        result[0] = width;
        result[1] = screendp;
        return result;
    }

    /**
     * Computes margin values to maintain aspect ratio for a given scaled video area.
     *
     * @param context       context
     * @param aspectRatio   width/height ratio for video
     * @param scale         scale factor of min(width,height) to be used for margins
     * @param mode          2 for landscape, any other value for portrait
     * @return margins [left, top, right, bottom] based on aspect ratio and scale
     */
    public static int[] getMargins(Context context, float aspectRatio, float scale, int mode) {

        float[] bounds = getBounds(context, aspectRatio, mode);
        float contentWidth = bounds[0];
        float contentHeight = bounds[1];

        int leftMarginRight;
        int topMarginBottom;

        // Side margin taken from the shorter content side, e.g. 360 x 640 dp with scale 0.1 gives
        // 36.
        int verticalOffset = (int) (Math.min(contentWidth, contentHeight) * scale);

        if (mode != 2) {
            // Height the video takes once 2 * verticalOffset is removed from the width, e.g. (360
            // - 72) / 1.5 = 192, leaving (640 - 192) / 2 = 224 above and below. The margin is
            // clamped at 0 when the video is taller than the space.
            float scriptAspectHeightExpectedA = (contentWidth - verticalOffset - verticalOffset) / (aspectRatio);
            topMarginBottom = (int) Math.max((contentHeight - scriptAspectHeightExpectedA) / 2F, 0);
            leftMarginRight = verticalOffset;
        } else {
            // Landscape mirror: the offset goes to top and bottom, and the leftover width is split
            // between left and right.
            float scriptAspectWidthExpectedA = (contentHeight - verticalOffset - verticalOffset) * (aspectRatio);
            leftMarginRight = (int) Math.max((contentWidth - scriptAspectWidthExpectedA) / 2F, 0);
            topMarginBottom = verticalOffset;
        }

        // Margins are symmetric, so left equals right and top equals bottom.
        return new int[]{
                leftMarginRight, topMarginBottom, leftMarginRight, topMarginBottom
        };
    }
}
