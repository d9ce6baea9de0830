package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** The reward pop-ups' containers, built in code: a white rounded card, or a dark one. */
public final class DialogLayouts {
    private DialogLayouts() {
    }

    public static View defaultLayout(Context context) {
        return card(context, Color.WHITE);
    }

    public static View alternateLayout(Context context) {
        return card(context, Color.parseColor("#99000000"));
    }

    static LinearLayout card(Context context, int color) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(padding / 2f);
        card.setBackground(background);
        return card;
    }
}
