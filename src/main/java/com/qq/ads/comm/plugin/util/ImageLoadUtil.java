package com.qq.ads.comm.plugin.util;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.plugin.ad.AdData;

/**
 * The ad mark image of template ads. The SDK's mark artwork is not in the tree: the mark is a
 * plain shape (mode 1 round, else a rounded box), dark on the dark style and light otherwise,
 * with a blue edge when a tap on it opens the ad's feedback.
 */
public final class ImageLoadUtil {
    static final int DARK = 0x99000000;
    static final int LIGHT = 0x99FFFFFF;
    static final int FEEDBACK_EDGE = 0xFF3D7BF7;

    private ImageLoadUtil() {
    }

    /** Whether a tap on the ad's mark can send feedback: the ad has its report address. */
    public static boolean isSendable(AdData adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getShareUrl());
    }

    public static void loadImageWithType(ImageView view, int mode, boolean dark, boolean sendable) {
        if (view == null) {
            return;
        }
        GradientDrawable mark = new GradientDrawable();
        if (mode == 1) {
            mark.setShape(GradientDrawable.OVAL);
        } else {
            mark.setCornerRadius(DensityUtil.dp2px(view.getContext(), 4));
        }
        mark.setColor(dark ? DARK : LIGHT);
        if (sendable) {
            mark.setStroke(DensityUtil.dp2px(view.getContext(), 1), FEEDBACK_EDGE);
        }
        view.setImageDrawable(mark);
    }
}
