package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.clickview.AdContainerView;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;

/**
 * Fills a card's title once its views are laid out: the title is cut to the width left beside the
 * action button, so the button keeps its room.
 */
public class AdImageLoader {
    public static void handlePreDraw(Context context, AdInfo adInfo, TextView titleView, String title, AdTouchAttrView actionButton, AdContainerView container) {
        fitTitle(titleView, title, actionButton, container);
    }

    public static void load(Context context, AdInfo adInfo, TextView titleView, String title, AdTouchAttrView actionButton, View container, DrawableUtils.Style style, int maxLines) {
        if (titleView != null) {
            titleView.setMaxLines(maxLines);
        }
        fitTitle(titleView, title, actionButton, container);
    }

    public static void bindTitle(Context context, AdInfo adInfo, TextView titleView, String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private static void fitTitle(TextView titleView, String title, View actionButton, View container) {
        if (titleView == null || title == null) {
            return;
        }
        int width = titleView.getWidth();
        if (container != null && actionButton != null && container.getWidth() > 0) {
            width = Math.min(width > 0 ? width : Integer.MAX_VALUE, container.getWidth() - actionButton.getWidth());
        }
        if (width > 0) {
            int lines = Math.max(1, titleView.getMaxLines());
            titleView.setText(TextUtils.ellipsize(title, titleView.getPaint(), (float) width * lines, TextUtils.TruncateAt.END));
        } else {
            titleView.setText(title);
        }
    }
}
