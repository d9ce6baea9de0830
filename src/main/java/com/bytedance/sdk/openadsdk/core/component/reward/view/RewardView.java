package com.bytedance.sdk.openadsdk.core.component.reward.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.settings.EndCardConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;

/**
 * What a reward page shows once its end card has closed: the ad's title at the page's foot, its
 * click going to the ad's interaction.
 */
public class RewardView {
    private final Activity activity;
    private final TextView titleView;
    private BaseInteractionView adSlot;

    public RewardView(Activity activity) {
        this.activity = activity;
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.DKGRAY);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
    }

    public void bindAd(AdModel ad) {
        titleView.setText(EndCardConfig.getTitle(ad));
    }

    public void setAdSlot(BaseInteractionView adSlot) {
        this.adSlot = adSlot;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Adds the view to the page's foot and shows it. */
    public void show() {
        if (titleView.getParent() == null) {
            activity.addContentView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            if (adSlot != null) {
                adSlot.renderAd(titleView, new CacheState());
            }
        }
        titleView.setVisibility(View.VISIBLE);
    }

    public void clear() {
        if (titleView.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }
    }
}
