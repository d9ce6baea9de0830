/*
 * Decides whether a reward video may show a countdown label, and can launch a follow-up ad taken
 * from the current ad's list. attachTo places the label on a top layout, sets remainingSeconds
 * from RangeConfig's threshold and calls tick. tick reposts itself every second on the label until
 * the host's reward countdown or the threshold runs out, then removes the label. setConfig stores
 * the config that getConfigType and hasConfig read.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.extra.presenter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdTask;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.RangeConfig;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Presenter for the countdown view and the follow-up ad of reward videos
 */
public class CountdownPresenter implements RewardPresenter {
    private final RewardPresenter.Host host;
    /**
     * Starts true. While false, canShow refuses regardless of the other checks.
     */
    private boolean enabled = true;

    private RewardConfig rewardConfig;
    private int remainingSeconds;
    private TextView countdownText;

    public CountdownPresenter(RewardPresenter.Host host) {
        this.host = host;
    }

    /**
     * Parses the host ad's sw string as a JSON array and picks the first entry whose RangeConfig
     * mode is non-zero. That entry is removed from the array, and the remaining entries become the
     * picked model's own sw, while the host's string stays as it was. A JSON error is printed and
     * ends the search. The method returns true only when a model was found and its task shown.
     */
    @Override
    public boolean showPlayableAd(RewardConfig rewardConfig) {
        //判断开关是否生效
        if (RangeConfig.isSwitchOn()) {
            AdModel adModel = null;
            try {
                JSONArray sw = new JSONArray(host.getAdModel().getSw());
                for (int i = 0; i < sw.length(); i++) {
                    AdModel model = AdModelParser.parse(sw.getJSONObject(i));
                    if (RangeConfig.getMode(model) != 0) {
                        adModel = model;
                        sw.remove(i);
                        model.setSw(sw.toString());
                        break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (adModel != null) {
                AdMaterial adMaterial = RewardAdCache.getInstance().getMaterial(AppUtils.getOptString(adModel, decrypt_string.decrypt(new int[]{8520})));
                //触发展示
                RewardAdTask task = new RewardAdTask(SdkContext.getContext(), adModel, adMaterial);
                task.setRewardConfig(rewardConfig);
                task.showAd(host.getActivity());
                return true;

            }
        }
        return false;
    }

    @Override
    public void setConfig(RewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    @Override
    public int getConfigType() {
        // setConfig must have run first, otherwise rewardConfig is null here.
        return rewardConfig.getType();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Determine if rewarded counter can be shown.
     *
     * @return "True" if shown
     */
    @Override
    public boolean canShow() {
        if (!enabled) return false;
        if (SdkSettings.isMuteOnStart(host.getAdModel())) return false;
        // Shown only when enabled, not muted at start, and the host's progress falls within
        // RangeConfig's ranges for this ad kind.
        return RangeConfig.isInRanges(AdModel.isVideoType(host.getAdModel()), host.getProgress());
    }

    @Override
    public void attachTo(FrameLayout mTopLayout) {
        if (mTopLayout == null) return;
        if (countdownText == null) {
            countdownText = ViewUtils.createToastTextView(host.getActivity());
        }
        // Detaching from any old parent first lets the same label be attached again without adding
        // a view that already has a parent.
        if (countdownText.getParent() != null) {
            ((ViewGroup) countdownText.getParent()).removeView(countdownText);
        }

        remainingSeconds = RangeConfig.getThreshold();
        mTopLayout.addView(countdownText);
        tick();
    }

    /**
     * Return if this presenter has a config
     *
     * @return "True" if there is a config
     */
    @Override
    public boolean hasConfig() {
        return rewardConfig != null;
    }

    /**
     * With a threshold of 3, the label text is set at 0, 1, 2 and 3 seconds. remainingSeconds
     * drops 3→2→1→0, and on the fourth tick the label is removed. A host countdown of 0 or less
     * removes it at any tick, before the text is set.
     */
    public void tick() {
        if (countdownText == null) return;

        if (host.getRewardCountdown() <= 0) {
            removeCountdownView();
            return;
        }

        countdownText.setText(decrypt_string.decrypt(new int[]{38478, 125097, 125091, 123205}) + host.getRewardCountdown() + decrypt_string.decrypt(new int[]{3857, 95939, 89342, 104343, 89287, 87623, 89504}));

        if (remainingSeconds <= 0) {
            removeCountdownView();
            return;
        }
        remainingSeconds--;
        if (countdownText != null) {
            countdownText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, 1000);
        }
    }

    /**
     * The label is dropped only when it still has a parent. A pending tick then returns early, and
     * the next attachTo creates a new label.
     */
    public void removeCountdownView() {
        if (countdownText != null && countdownText.getParent() != null) {
            ((ViewGroup) countdownText.getParent()).removeView(countdownText);
            countdownText = null;
        }
    }

}
