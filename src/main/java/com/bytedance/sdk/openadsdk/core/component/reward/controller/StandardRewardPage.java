/*
 * Supplies the standard reward page. It picks a prebuilt root view from the layout type and the
 * model's close delay. It builds a StandardLayout that later display setup depends on. On each
 * tick it drives the countdown text shown by the control panel and any end card. createLayout must
 * run before applyDisplayConfig, since that method uses the layoutBase it stores. Several hooks
 * return fixed values, so this page always reports landscape, forced fullscreen, auto-finish and
 * reward as enabled, and a page limit of 3.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.appinfo.RewardStatus;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.StandardLayout;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.res.RewardPageLayouts;
import com.common.decrypt_string;

public class StandardRewardPage extends BaseRewardComponent {

    public StandardRewardPage(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    /**
     * Layout type 2 selects the type-2 family of views, and any other type selects the plain
     * family. Within each family a close delay of 3 or 33 has its own view, and every other delay
     * gets the default. For example, layout type 1 with delay 33 returns createDelay33View, and
     * type 2 with delay 5 returns createType2DefaultView.
     */
    @Override
    public View createRootView() {
        if (layoutType == 2) {
            int delay = adModel.getCloseDelay();
            if (delay == 3) {
                return RewardPageLayouts.createType2Delay3View(activity);
            }

            if (delay == 33) {
                return RewardPageLayouts.createType2Delay33View(activity);
            }

            return RewardPageLayouts.createType2DefaultView(activity);
        } else {
            int delay = adModel.getCloseDelay();
            if (delay == 3) {
                return RewardPageLayouts.createDelay3View(activity);
            }

            if (delay == 33) {
                return RewardPageLayouts.createDelay33View(activity);
            }

            return RewardPageLayouts.createDefaultView(activity);
        }

    }


    /**
     * Stores the new layout in layoutBase, which applyDisplayConfig later reads to hide the top
     * and bottom bars.
     */
    @Override
    public LayoutBase createLayout(boolean portrait) {
        layoutBase = new StandardLayout(activity,adModel,portrait);
        return layoutBase;
    }


    //检测是否有效 -- 通用
    public static boolean isPlayable(AdModel model) {
        // A null model is never playable; otherwise the model is playable exactly when
        // AdModel.isVideoType reports false.
        if (model == null) return false;
        return !AdModel.isVideoType(model);
    }

    /**
     * With an end card present the answer is delegated to canShowEndCard; with none, the page
     * still reports the end card as enabled.
     */
    @Override
    public boolean isEndCardEnabled() {
        if (endCardController.hasEndCard()) return endCardController.canShowEndCard();
        return true;
    }

    @Override
    public void applyDisplayConfig() {
        layoutBase.setTopBarVisibility(View.GONE);
        layoutBase.setBottomBarVisibility(View.GONE);
        controlPanel.setAdType(adModel.getAdType());
        controlPanel.setDislikeEnabled(adModel.isDislikeEnabled());
    }

    @Override
    protected void onTick() {
       super.onTick();
       // Countdown updates stop here when shouldShowCta is false, though the base tick has already
       // run.
       if (!SdkSettings.shouldShowCta(adModel)) return;
       activity.setCountdownVisibility(View.VISIBLE);
        int loopCount = getElapsedSeconds();
        int totalCount = getTotalSeconds();
        String endTime = decrypt_string.decrypt(new int[]{12082});
        // Equality with the total still counts as running. With 30 total seconds, elapsed 30 takes
        // the else branch, and only 31 or isEnded finishes the countdown.
        if (loopCount > totalCount || isEnded){
            RewardStatus.remainingSeconds = 0;
            controlPanel.updateCountdownText(playable, playable ? decrypt_string.decrypt(new int[]{6284, 98314, 84826, 96924, 84499}) : endTime, null, true, true);
            activity.onCountdownFinished();
            // The end card is told only when the page state is 7; the running branch repeats this
            // check.
            if (endCardController != null && getPageState() == 7){
                endCardController.onCountdownUpdate(decrypt_string.decrypt(new int[]{40794, 106}), loopCount, 0, false);
            }


        }else {

            // Two counts are derived here. The one computed with true is published to RewardStatus
            // and setDisplaySeconds. The one computed with false is the number shown in the text
            // and passed to the end card.
            int remainingCount = calcSecondsLeft(true);
            int endLoopCount = calcSecondsLeft(false);
            RewardStatus.remainingSeconds = remainingCount;
            // The two flags passed to updateCountdownText turn true once elapsed seconds pass
            // threshold, or earlier when the activity allows it. With threshold 5, elapsed 5 keeps
            // them false and elapsed 6 makes them true.
            boolean showMuteL = loopCount > threshold || activity.canSkipEarly();
            controlPanel.updateCountdownText(playable, new StringBuilder().append(endLoopCount).append(decrypt_string.decrypt(new int[]{17137, 130})).append(playable ? decrypt_string.decrypt(new int[]{50221, 102435, 104386, 89259, 104443, 105851, 104092}) : endTime).toString(), null, showMuteL, showMuteL);
            setDisplaySeconds(remainingCount);
            if (endCardController != null && getPageState() == 7){
                endCardController.onCountdownUpdate(String.valueOf(endLoopCount), loopCount, 0, false);
            }

        }
    }

    @Override
    public int getPageLimit() {
        return getPageType(adModel);
    }


    /**
     * Returns 3 for every model, including null, because the argument is not read.
     */
    public static int getPageType(AdModel model) {
        return 3;
    }

    @Override
    protected boolean isAutoFinishEnabled() {
        return true;
    }
    @Override
    protected boolean isRewardEnabled() {
        return true;
    }
    @Override
    public  boolean isLandscape() {
        return true;
    }

    @Override
    public  boolean isFullscreenForced() {
        return true;
    }
}
