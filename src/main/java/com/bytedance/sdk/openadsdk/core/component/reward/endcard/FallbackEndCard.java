package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.settings.EndCardConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;

/**
 * The end card built in code, for an ad with no template page: the ad's end card title and
 * description over its action button; the button's click goes to the ad's interaction.
 */
public class FallbackEndCard extends EndCard {
    private final LinearLayout card;
    private final TextView titleView;
    private final TextView descriptionView;
    private final Button actionButton;

    public FallbackEndCard(TTBaseVideoActivity activity, AdModel ad, String scene, int width, int height,
                           boolean rewardPlay, AbstractEndCardFrameLayout layout) {
        super(activity, ad, scene, width, height, rewardPlay, layout);
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.BLACK);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        descriptionView = new TextView(activity);
        descriptionView.setTextColor(Color.LTGRAY);
        actionButton = new Button(activity);
        card.addView(titleView);
        card.addView(descriptionView);
        card.addView(actionButton);
        content = card;
        bindAd(ad);
    }

    @Override
    public void bindAd(AdModel ad) {
        super.bindAd(ad);
        titleView.setText(EndCardConfig.getTitle(ad));
        descriptionView.setText(EndCardConfig.getDescription(ad));
        actionButton.setText(EndCardConfig.getActionText(ad));
    }

    @Override
    public int getEndCardType() {
        return 2;
    }

    /** The video the card follows. */
    @Override
    public String getEndCardUrl() {
        return AdVideoParams.getVideoUrl(ad);
    }

    @Override
    public boolean isValid() {
        return ad != null;
    }

    /** Whether its texts are in place. */
    public boolean isContentReady() {
        return !TextUtils.isEmpty(titleView.getText()) && !TextUtils.isEmpty(actionButton.getText());
    }

    @Override
    public void bindAdListener(DownloadListener downloadListener, BaseInteractionView adSlot) {
        if (adSlot != null) {
            adSlot.renderAd(actionButton, new CacheState());
        }
    }

    /** The card's size from its template's render (dp), when the render gave one. */
    public void setFallbackSpec(MaterialInfo spec) {
        if (spec != null && spec.getWidth() > 0 && spec.getHeight() > 0) {
            width = ViewUtils.dpToPxInt(activity, (float) spec.getWidth());
            height = ViewUtils.dpToPxInt(activity, (float) spec.getHeight());
        }
    }

    public void clear() {
        card.removeAllViews();
    }

    public void clearCache() {
        descriptionView.setText(null);
    }

    public void release() {
        actionButton.setOnClickListener(null);
    }
}
