/*
 * A centred vertical error panel that stacks an icon, a white message line and a retry button,
 * built once whichever constructor runs. The caller attaches the retry action through
 * setReryClickListener; the view keeps no other state.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class LoadErrorView extends LinearLayout {
    private ImageView iconView;
    private TextView messageView;
    private TextView retryButton;

    public LoadErrorView(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        // Vertical orientation with centre gravity keeps the three children stacked in the middle
        // of the space the parent gives.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        retryButton = new TextView(context);
        iconView.setImageBitmap(ResourceUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{5067, 189, 162, 189, 164, 148, 166, 164, 175, 190, 167, 174, 148, 163, 254, 148, 185, 174, 191, 185, 178, 229, 187, 165, 172})));
        // The icon gets a fixed size of 65dp by 70dp.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));
        messageView.setText(decrypt_string.decrypt(new int[]{17482, 71402, 117559, 73083, 117103, 113478, 118717, 76938, 74671, 80667, 80534, 117652, 75759}));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
        messageView.setTextColor(Color.WHITE);
        LayoutParams messageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 30dp gap between the icon and the message.
        messageLayoutParams.topMargin = DensityUtils.dip2px(context, 30);
        retryButton.setText(decrypt_string.decrypt(new int[]{26173, 129008, 66445, 79005, 125248}));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
        retryButton.setTextColor(Color.WHITE);
        // Rounded background with a 20.67 radius and a color parsed from the given string.
        retryButton.setBackground(DrawableUtils.createRoundDrawable(context, (float) 20.67, decrypt_string.decrypt(new int[]{50493, 30, 8, 126, 5, 12, 123, 123})));
        int margin1 = DensityUtils.dip2px(context, (float) 12.67);
        int margin2 = DensityUtils.dip2px(context, (float) 69.71);
        // Horizontal padding of 69.71dp and vertical padding of 12.67dp size the button around its
        // text instead of giving it a fixed width.
        retryButton.setPadding(margin2, margin1, margin2, margin1);
        LayoutParams buttonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = DensityUtils.dip2px(context, 20);
        // Adding in this order places the icon, message and retry button from top to bottom.
        addView(iconView, layoutParams);
        addView(messageView, messageLayoutParams);
        addView(retryButton, buttonLayoutParams);
    }

    public void setReryClickListener(OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the children always exist once construction
        // ends.
        initViews(context);
    }
}
