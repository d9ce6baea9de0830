package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/** The splash ad's click bar: a wide button with the ad's call to action, shown when the ad has one. */
public class SplashClickBarBtn extends TextView {

    public SplashClickBarBtn(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(16);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xB3000000);
        bg.setCornerRadius(60f);
        bg.setStroke(2, Color.WHITE);
        setBackground(bg);
        setPadding(32, 24, 32, 24);
        setVisibility(View.GONE);
    }

    /** Shows the bar with the info's text; no info or no text leaves it hidden. */
    public void bind(JSONObject info) {
        String text = info == null ? "" : info.optString("text", "");
        setText(text);
        setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
