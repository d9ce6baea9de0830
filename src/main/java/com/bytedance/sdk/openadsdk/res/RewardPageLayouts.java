package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The reward page's root views, built in code: one per orientation kind (2: landscape) and close
 * delay (3, 33, other). Each is the page's full-screen root (tt_reward_root) the page kind fills.
 */
public final class RewardPageLayouts {
    /** R.id.tt_reward_root */
    static final int REWARD_ROOT_ID = 2114387959;

    private RewardPageLayouts() {
    }

    public static View createType2Delay3View(Context context) {
        return rewardRoot(context);
    }

    public static View createType2Delay33View(Context context) {
        return rewardRoot(context);
    }

    public static View createType2DefaultView(Context context) {
        return rewardRoot(context);
    }

    public static View createDelay3View(Context context) {
        return rewardRoot(context);
    }

    public static View createDelay33View(Context context) {
        return rewardRoot(context);
    }

    public static View createDefaultView(Context context) {
        return rewardRoot(context);
    }

    static FrameLayout rewardRoot(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setId(REWARD_ROOT_ID);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
