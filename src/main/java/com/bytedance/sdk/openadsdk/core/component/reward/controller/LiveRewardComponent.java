/*
 * Decides whether a live-stream reward ad can open, then runs that ad's screen inside the reward
 * activity. checkLiveReward turns the ad's configured or video duration and a maximum percentage
 * into a timeout, then asks LiveManager to check the live room. Once the screen is built,
 * initRewardView shows the LiveLayout and reports a display event. Results from the launched live
 * screen come back through onActivityResult, which either closes the activity at once or shows the
 * layout and closes two seconds later. The closed flag makes sure the delayed close and a video
 * status of 0 finish the activity only once.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LiveLayout;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播落地页组件
 */
public class LiveRewardComponent extends BaseRewardComponent {

    /**
     * Set by the first finishOnce call so later calls do nothing. The direct activity.finish()
     * paths do not set it.
     */
    boolean closed = false;
    // 直播间
    private boolean liveReward = false;


    public LiveRewardComponent(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
        // True only when AppUtils reports link type 1. onActivityResult uses it to close at once
        // when the returned state is 1.
        liveReward = AppUtils.getLinkType(adModel) == 1;
    }

    /**
     * Returns false if the display config is inactive, and true only when LiveManager.checkLive
     * returns 0.
     */
    public static boolean checkLiveReward(Context context, AdModel adModel) {
        if (!DisplayConfig.isActive(adModel)) {
            return false;
        }

        // Stays 0 when neither the play config nor the video play info applies, so maxTime and the
        // timeout passed on are then at most 0.
        long duration = 0;
        if (AdPlayConfig.isEnabledFrom(adModel)) {
            duration = AdPlayConfig.getDuration(adModel) * 1000L;
        } else if (AdVideoParams.getOrCreatePlayInfo(adModel) != null) {
            double videoDuration = AdVideoParams.getVideoDuration(adModel);
            duration = (long) (videoDuration * 1000.0);
        }

        // Milliseconds scaled by the percentage in float, then truncated. For example, a 30 s play
        // config gives 30000 ms, and 50 percent gives 15000 ms.
        long maxTime = (long) (duration * (adModel.getMaxPercent() / 100.0f));
        // The settings timeout is capped by maxTime. With the numbers above and a 20000 ms
        // setting, timeOut is 15000.
        long timeOut = Math.min(SdkSettings.getTimeoutMillis(), maxTime);

        // Three entries passed to checkLive: the computed timeout, a fixed string value, and the
        // link type. All keys come from decrypt_string.
        Map<String, Object> extraParams = new HashMap<>(3);
        extraParams.put(decrypt_string.decrypt(new int[]{65236, 166, 177, 163, 181, 166, 176, 139, 183, 187, 161, 186, 160, 176, 187, 163, 186}), timeOut);
        extraParams.put(decrypt_string.decrypt(new int[]{25848, 157, 142, 157, 150, 140, 167, 140, 153, 159}), decrypt_string.decrypt(new int[]{51605, 231, 240, 226, 244, 231, 241, 240, 241, 202, 227, 252, 241, 240, 250}));
        extraParams.put(decrypt_string.decrypt(new int[]{50112, 178, 165, 183, 161, 178, 164, 159, 172, 169, 182, 165, 159, 179, 163, 165, 174, 165}), AppUtils.getLinkType(adModel));

        return LiveManager.getInstance().checkLive(context, adModel, extraParams) == 0;
    }

    @Override
    public LayoutBase createLayout(boolean silent) {
        // Keeps the LiveLayout in layoutBase; setLayoutVisible only acts when layoutBase holds a
        // LiveLayout.
        layoutBase = new LiveLayout(activity, adModel, silent);
        return layoutBase;
    }

    @Override
    protected void initRewardView() {
        // Makes the activity bars visible and the live layout visible, but hides the control panel
        // and the top bar.
        activity.setBarsVisible(true, true);
        layoutBase.setVisible(true);
        controlPanel.setBarVisible(false);
        topBar.setBarVisible(false);

        // 打点
        int densityDpi = ViewUtils.getDensityDpi(SdkContext.getContext());
        float density = ViewUtils.getDensity(SdkContext.getContext());
        float scaledDensity = ViewUtils.getScaledDensity(SdkContext.getContext());
        // The orientation is 2 when the screen is not upright (landscape) and 1 otherwise.
        int reason = !SdkManager.getInstance().isPortrait() ? 2 : 1;
        // Every touch field is -1 and the source is -1024. Only orientation and the three display
        // densities carry measured values.
        PlayerConfig reporPlayConfig = new PlayerConfig.Builder()
                .setDownX(-1.0F)
                .setDownY(-1.0F)
                .setUpX(-1.0F)
                .setUpY(-1.0F)
                .setDownTime(-1L)
                .setUpTime(-1L)
                .setToolType(-1)
                .setDeviceId(-1)
                .setSource(-1024)
                .setOrientation(reason)
                .setDensityDpi(densityDpi)
                .setDensity(density)
                .setScaledDensity(scaledDensity)
                .build();

        // Sends the display event with this report config, the request id and the activity's extra
        // map.
        AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{65178, 249, 246, 243, 249, 241}), adModel, reporPlayConfig, requestId, true, activity.getExtraMap(), -1, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code before the branching below.
        String amsg = decrypt_string.decrypt(new int[]{55403, 25, 14, 26, 75, 8, 4, 15, 14, 75, 86, 75}) + requestCode;
        String atag = decrypt_string.decrypt(new int[]{37734, 20, 3, 17, 7, 20, 2, 39, 19, 18, 14, 32, 10, 7, 1});
        LogUtils.d(atag, amsg);
        // Any request code other than 1 closes the activity right away.
        if (requestCode != 1) {
            activity.finish();
            return;
        }
        if (data != null && data.getExtras() != null) {
            long elapsed = data.getExtras().getLong(decrypt_string.decrypt(new int[]{62510, 77, 93, 68, 0, 92, 75, 89, 79, 92, 74, 113, 77, 65, 91, 64, 90, 74, 65, 89, 64, 113, 74, 91, 92, 79, 90, 71, 65, 64, 113, 67, 93}));
            LogUtils.d(atag, decrypt_string.decrypt(new int[]{36821, 167, 176, 162, 245, 185, 188, 163, 245, 182, 177, 245, 232, 245}) + elapsed);
            // A positive long from the extras closes the activity at once. Zero or negative falls
            // through to the state check.
            if (elapsed <= 0) {
                // Reads an int state, defaulting to 0 when it is absent. Only state 1 combined
                // with liveReward closes the activity immediately.
                int state = data.getExtras().getInt(decrypt_string.decrypt(new int[]{57271, 212, 196, 221, 153, 197, 210, 192, 214, 197, 211, 232, 214, 194, 195, 223, 232, 196, 195, 214, 195, 194, 196}), 0);
                LogUtils.d(atag, decrypt_string.decrypt(new int[]{57823, 173, 186, 168, 255, 190, 170, 171, 255, 172, 171, 190, 171, 170, 172, 255, 226, 255}) + state);
                LogUtils.d(atag, decrypt_string.decrypt(new int[]{32399, 253, 234, 248, 175, 238, 250, 251, 175, 252, 236, 234, 225, 234, 175, 178, 175}) + liveReward);
                if (liveReward && state == 1) {
                    LogUtils.d(atag, decrypt_string.decrypt(new int[]{65291, 121, 110, 124, 43, 101, 100, 43, 109, 98, 101, 43, 106, 126, 127, 99}));
                    activity.finish();
                    return;
                }
                LogUtils.i(atag, decrypt_string.decrypt(new int[]{39052, 250, 233, 254, 229, 234, 245, 172, 254, 233, 251, 162, 162, 162, 162}));
                // Otherwise it sets the close state to 0, shows the live layout and schedules
                // finishOnce on the activity handler.
                activity.setCloseState(0);
                setLayoutVisible(true);
                // 2秒后关闭页面
                activity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishOnce();
                    }
                }, 2000);
            } else {
                // Missing data or extras, like a positive value, ends in an immediate finish.
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onVideoStatus(int videoStatus) {
        super.onVideoStatus(videoStatus);
        // A video status of 0 closes through finishOnce, so it cannot finish twice together with
        // the delayed close.
        if (videoStatus == 0) {
            finishOnce();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public View createRootView() {
        FrameLayout rootLayout = new FrameLayout(activity);
        rootLayout.setId(2114387959);//R.id.tt_reward_root
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootLayout;
    }

    private void finishOnce() {
        if (closed) {
            return;
        }
        closed = true;
        setLayoutVisible(false);
        activity.finish();
    }

    /**
     * Skips when layoutBase holds no LiveLayout. The show or hide runs on the main thread, where
     * layoutBase is checked for null again before casting.
     */
    private void setLayoutVisible(boolean visible) {
        if (!(layoutBase instanceof LiveLayout)) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (layoutBase == null) {
                    return;
                }
                LiveLayout live = (LiveLayout) layoutBase;
                if (visible) {
                    live.show();
                } else {
                    live.hide();
                }
            }
        });
    }


    /**
     * Always 9, because getMaxPlayCount returns 9 for every model.
     */
    @Override
    public int getVideoStyle() {
        return getMaxPlayCount(adModel);
    }

    public static int getMaxPlayCount(AdModel adModel) {
        return 9;
    }

    /**
     * This component and the three methods below all report false.
     */
    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public boolean isSkipEnabled() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isEndCardShown() {
        return false;
    }

}
