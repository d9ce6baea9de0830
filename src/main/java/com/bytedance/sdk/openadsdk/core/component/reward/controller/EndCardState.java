package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.StandardLayout;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The page kind of an ad shown by its end card alone: no video plays and no countdown runs. */
public class EndCardState extends BaseRewardComponent {
    public EndCardState(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public View createRootView() {
        return new FrameLayout(activity);
    }

    @Override
    public LayoutBase createLayout(boolean portrait) {
        layoutBase = new StandardLayout(activity, adModel, portrait);
        return layoutBase;
    }

    @Override
    protected void onTick() {
    }

    @Override
    public boolean isEndCardEnabled() {
        return true;
    }

    @Override
    public void resumeCurrentPage() {
    }

    @Override
    public void pauseCurrentPage() {
    }
}
