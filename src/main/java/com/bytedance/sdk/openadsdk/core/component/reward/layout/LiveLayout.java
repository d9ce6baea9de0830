package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The layout of a reward page that leads to a live room: shown or hidden as the room allows. */
public class LiveLayout extends LayoutBase {
    public LiveLayout(Activity activity, AdModel adModel, boolean silent) {
        super(activity, adModel, true);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
