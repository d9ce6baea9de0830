package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * A reward page's layout: the content area with a top and a bottom bar over it, in the page's
 * orientation.
 */
public class LayoutBase {
    protected final Activity activity;
    protected final AdModel adModel;
    protected final boolean portrait;
    protected final FrameLayout root;
    protected final FrameLayout content;
    protected final FrameLayout topBar;
    protected final FrameLayout bottomBar;

    public LayoutBase(Activity activity, AdModel adModel, boolean portrait) {
        this.activity = activity;
        this.adModel = adModel;
        this.portrait = portrait;
        root = new FrameLayout(activity);
        content = new FrameLayout(activity);
        topBar = new FrameLayout(activity);
        bottomBar = new FrameLayout(activity);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.addView(bottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View getRoot() {
        return root;
    }

    public FrameLayout getContent() {
        return content;
    }

    public void setTopBarVisibility(int visibility) {
        topBar.setVisibility(visibility);
    }

    public void setBottomBarVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Whether the content scrolls between pages (layouts of one page ignore it). */
    public void setScrollEnabled(boolean enabled) {
    }

    public void release() {
        content.removeAllViews();
    }
}
