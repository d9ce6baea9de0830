package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ads.comm.plugin.util.DensityUtil;

/**
 * The title bar of a landing page: a back button (shown once the page has history), the page's
 * title and a close button.
 */
public class ProgressTitleBar extends LinearLayout {
    private final TextView backButton;
    private final TextView titleView;
    private final TextView closeButton;

    public ProgressTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dp2px(context, 12);
        backButton = newButton(context, "Back", padding);
        backButton.setVisibility(GONE);
        addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = newButton(context, "Close", padding);
        addView(closeButton);
    }

    private static TextView newButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.rgb(0x1E, 0x5A, 0xC8));
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void showLeftIcon() {
        backButton.setVisibility(VISIBLE);
    }

    public void setBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
