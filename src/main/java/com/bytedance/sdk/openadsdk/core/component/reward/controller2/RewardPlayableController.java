/*
 * Keeps a "rewarded" flag in step with the system volume reported by a VolumeObserver, and passes
 * each change to a RewardStateListener and the RewardEndCardController. setup must run first: it
 * stores the collaborators once and calls initMonitor, which creates the observer only for
 * materials where AdKindHelper.hasAdType holds and the activity's controller is not an
 * EndCardState. onResume and onPause switch the resumed flag that gates onVolumeChanged, and
 * onDestroy detaches the observer. A volume of 0 is what sets rewarded to true in initMonitor,
 * onResume, onVolumeChanged and updatePlayState.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardState;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.volume.VolumeCallback;
import com.bytedance.sdk.openadsdk.core.volume.VolumeObserver;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the reward state tied to the system volume that a VolumeObserver reports, and receives
 * volume changes through onVolumeChanged.
 */
public class RewardPlayableController implements VolumeCallback {

    private final TTBaseVideoActivity activity;
    /**
     * 广告数据
     */
    private AdModel material;
    /**
     * Assigned only in setup. Most methods call it without a null check, so they need setup to
     * have run first.
     */
    private RewardEndCardController playerController;

    /**
     * initialized makes setup one-shot; only material can be replaced later, through setMaterial.
     */
    private boolean resumed = false, initialized = false;
    private String adUnitId;
    private RewardStateListener callback;
    protected VolumeObserver screenMonitor;
    /**
     * Last system volume reading, -1 until initMonitor or onVolumeChanged stores one.
     */
    protected int networkStatus = -1;
    protected boolean rewarded;

    public RewardPlayableController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    public void setup(RewardEndCardController endCardController, AdModel material, String adUnitId, RewardStateListener callback) {
        // A repeated setup call is ignored, so initMonitor never creates a second observer.
        if (initialized) return;
        initialized = true;
        this.playerController = endCardController;
        this.material = material;
        this.adUnitId = adUnitId;
        this.callback = callback;
        initMonitor();
    }

    public void onResume() {
        if (AdKindHelper.hasAdType(material)) {
            resumed = true;
            // The observer is registered again on every resume but unregistered only in onDestroy,
            // not in onPause.
            registerMonitor();
            if (playerController.isClosing() || isPlaying()) {
                // Once rewarded is set, resuming does not notify the listener again.
                if (rewarded) return;
                // A muted device while closing or playing marks the reward, tells the listener
                // true and makes the end card visible.
                if (screenMonitor != null && screenMonitor.getSystemVolume() == 0) {
                    rewarded = true;
                    callback.onRewardStateChanged(true);
                    playerController.onVisibilityChanged(true);
                }
            }
        }
    }

    public void onPause() {
        if (AdKindHelper.hasAdType(material)) {
            resumed = false;
        }
    }

    public void onDestroy() {
        if (AdKindHelper.hasAdType(material)) {
            unregisterMonitor();
        }
    }

    public void initMonitor() {
        if (!AdKindHelper.hasAdType(material)) return;
        // With an EndCardState controller, screenMonitor stays null, and the null checks elsewhere
        // then skip every volume lookup.
        if(activity.getController() instanceof EndCardState) return;
        screenMonitor = new VolumeObserver(activity.getApplicationContext());
        screenMonitor.setCallback(this);
        networkStatus = screenMonitor.getSystemVolume();
        LogUtils.log(decrypt_string.decrypt(new int[]{1473,174,175,151,174,173,180,172,164,130,169,160,175,166,164,165}),
                decrypt_string.decrypt(new int[]{56058,149,148,185,136,159,155,142,159,218,196,196,196,196,196,196,
                        218,151,172,149,150,143,151,159,218,199,218}) + networkStatus);
        // Starting at volume 0 sets rewarded without notifying the listener; onResume then returns
        // early at the rewarded check.
        if (networkStatus == 0) {
            rewarded = true;
        }
    }

    private void registerMonitor() {
        if (!AdKindHelper.hasAdType(material)) return;
        if (screenMonitor != null) {
            screenMonitor.setCallback(this);
            screenMonitor.registerReceiver();
        }
    }

    private void unregisterMonitor() {
        if (!AdKindHelper.hasAdType(material)) return;
        if (screenMonitor != null) {
            screenMonitor.unregisterReceiver();
            screenMonitor.setCallback(null);
        }
    }

    /**
     * Acts only for template end cards. rewarded becomes isFinished, or volume 0 when not
     * finished; e.g. isFinished false and volume 3 give false, which is passed to both the
     * listener and the controller.
     */
    public void updatePlayState(boolean isFinished) {
        if (playerController == null) {
            return;
        }
        if (!playerController.isTemplateEndCard()) {
            return;
        }
        boolean allow = isFinished;
        if (!allow && screenMonitor != null) {
            allow = screenMonitor.getSystemVolume() == 0;
        }
        rewarded = allow;
        callback.onRewardStateChanged(rewarded);
        playerController.onVisibilityChanged(rewarded);
    }

    /**
     * The event map gets its single entry only when play info exists; otherwise an empty map is
     * reported.
     */
    public void reportVideoEvent() {
        if (!AdKindHelper.hasAdType(material)) return;
        Map<String, Object> stats = new HashMap<>();
        if (AdVideoParams.getOrCreatePlayInfo(material) != null) {
            String adn = AdKindHelper.getAdName(material);
            stats.put(decrypt_string.decrypt(new int[]{10417,193,221,208,200,208,211,221,212,238,196,195,221}), adn);
        }
        com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter.reportEvent(
                material, adUnitId, decrypt_string.decrypt(new int[]{61659,184,183,178,184,176,132,171,183,186,162,186,185,183,190,132,191,180,172,181,183,180,186,191,132,185,174,175,175,180,181,132,183,180,186,191,178,181,188}), stats);
    }

    @Override
    public void onVolumeChanged(int status) {
        this.networkStatus = status;
        // The volume is recorded even while paused, but notifications happen only between onResume
        // and onPause.
        if (!resumed) return;
        if (playerController.isClosing() || isPlaying()) {
            rewarded = status == 0;
            callback.onRewardStateChanged(rewarded);
            playerController.onVisibilityChanged(rewarded);
        }
    }

    /**
     * Flips rewarded and updates the end card only; the listener is not notified.
     */
    public void toggleRewardState() {
        if (!AdKindHelper.hasAdType(material)) return;
        if (playerController.isClosing() || isPlaying()) {
            rewarded = !rewarded;
            playerController.onVisibilityChanged(rewarded);
        }
    }

    /**
     * Order: mark the video complete, then derive the reward from isMute, then set end card
     * visibility from isFinished.
     */
    public void onPlayFinished(boolean isMute, boolean isFinished) {
        LogUtils.log(decrypt_string.decrypt(new int[]{61291,57,14,28,10,25,15,45,30,7,7,59,7,10,18,10,9,7,14,38,10,5,10,12,14,25}),
                decrypt_string.decrypt(new int[]{46254,221,218,207,220,218,254,220,203,254,193,221,203,254,194,207,215,207,204,194,203}));
        playerController.onCompleteVideo();
        updatePlayState(isMute);
        setMute(isFinished);
    }

    public void onPageEnd() {
        LogUtils.log(decrypt_string.decrypt(new int[]{17292,222,233,251,237,254,232,202,249,224,224,220,224,237,245,237,238,224,233,193,237,226,237,235,233,254}),
                decrypt_string.decrypt(new int[]{61282,7,26,11,22,50,16,7,50,13,17,7,50,14,3,27,3,0,14,7}));
        playerController.restoreEndCard();
        callback.notifyPageEnd(activity.getController().getPageState());
    }

    /**
     * True only when the controller exists and its isMuted returns true; this gates every reward
     * update above.
     */
    public boolean isPlaying() {
        return playerController != null && playerController.isMuted();
    }

    public boolean isCompleted() {
        if (!AdKindHelper.isInteractive(material)) return false;
        return playerController.isEndCardLoaded();
    }

    public void setMute(boolean visible) {
        playerController.setEndCardVisible(visible);
    }

    public void updateProgress(int lastTime, int currentTime) {
        playerController.onEndCardResize(lastTime, currentTime);
    }

    public void setMaterial(AdModel material) {
        this.material = material;
    }

    public boolean isRewarded() {
        return rewarded;
    }
}
