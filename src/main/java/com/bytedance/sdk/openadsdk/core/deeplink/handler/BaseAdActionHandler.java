/*
 * Abstract action handler in a handler chain that turns an ad click into a download request over
 * the SDK bridge. handle validates the fields set through the constructor and setters, then
 * handleOpen checks the download-confirm flag and the network before dispatchDownload applies a
 * compliance strategy and asks the subclass for a listener. The compliance controller may take
 * over and finish later through its callback; otherwise the result is posted through
 * AdConfigStore. handleResult sends bridge call 17 with a listener or call 16 without one. The
 * mode, inPageMode, nextHandler and adInfo setters must be called before handle for their values
 * to take effect.
 */
package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.download.AdConfigStore;
import com.bytedance.sdk.openadsdk.core.click.ClickHintHelper;
import com.bytedance.sdk.openadsdk.core.download.click.callback.RewardCallback;
import com.bytedance.sdk.openadsdk.core.oe.reward.AbstractRewardChecker;
import com.bytedance.sdk.openadsdk.core.download.click.reward.DefaultRewardChecker;
import com.bytedance.sdk.openadsdk.core.download.click.reward.DirectDownloadRewardChecker;
import com.bytedance.sdk.openadsdk.core.download.click.reward.InPageRewardChecker;
import com.bytedance.sdk.openadsdk.core.oe.reward.RewardController;
import com.bytedance.sdk.openadsdk.core.jump.action.chain.ActionHandler;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.bytedance.sdk.openadsdk.core.interaction.click.handler.deeplink.listener.ActionListener;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdActionHandler implements ActionHandler {
    protected ActionListener listener;
    protected RewardController complianceManager;
    protected Context context;
    protected String tag;
    protected AdModel adData;
    protected String adId;
    protected Bridge bridge;
    protected boolean isLandingPageOpen;
    /**
     * Read only in tryShowCompliance; if it handles an empty map, the reward request is skipped.
     */
    private ActionHandler nextHandler;
    /**
     * When left null, checkDownloadAllowed lets every download through.
     */
    private CacheConfig adInfo;
    private volatile boolean isRequesting;
    protected volatile boolean inPageMode = false;
    /**
     * Picks the branch in handleWithMode: 1 launches the app, 2 looks up ad meta first, and any
     * other value, including the default 0, sends directly.
     */
    private int mode = 0;

    public BaseAdActionHandler() {
        // The bridge is fetched once here; a null bridge makes isConfigValid fail for every later
        // click.
        bridge = SdkManager.getInstance().getBridge();
    }

    @Override
    public boolean handle(Map<String, Object> paramMap) {
        // Returns false only when the configuration is invalid or handleOpen declines; the map
        // argument is not passed on.
        if (!isConfigValid()) {
            return false;
        }
        return handleOpen();
    }

    /**
     * Requires the ad, context, bridge and compliance controller to be non-null, and adId and tag
     * to be non-empty. Subclasses run their own checks and then call this.
     */
    protected boolean isConfigValid() {
        if (adData == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        if (bridge == null) {
            return false;
        }

        if (TextUtils.isEmpty(adId)) {
            return false;
        }

        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        if (complianceManager == null) {
            return false;
        }

        return true;
    }

    public boolean handleOpen() {
        // A download-confirm ad returns false, so the caller sees the click as unhandled.
        if (adData.isDownloadConfirm()) {
            return false;
        }

        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        // With network type 0 a toast is shown instead and true is still returned, so the click
        // counts as handled; any exception from the toast is swallowed.
        if (StringUtils.getNetworkType(context) == 0) {
            try {
                Toast.makeText(context, ResourceNameUtils.getString(context, decrypt_string.decrypt(new int[]{958, 202, 202, 225, 208, 209, 225, 208, 219, 202, 201, 209, 204, 213})), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            return true;
        }

        dispatchDownload();
        return true;
    }

    private void dispatchDownload() {
        // Reports the current isRequesting value to the auto-download flag; this has an effect
        // only in direct mode and on VERSION_CODE 5400 or higher.
        notifyDownloadState(isRequesting);
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (!checkDownloadAllowed()) {
            return;
        }
        // The strategy is chosen from the current mode and registered with the ad before the
        // listener is built and before checkCondition is consulted in tryShowCompliance.
        complianceManager.applyCondition(createComplianceStrategy(), adData);
        ParamBuilder paramBuilder = new ParamBuilder<>().add(decrypt_string.decrypt(new int[]{17669, 97, 106, 114, 107, 105, 106, 100, 97, 80, 119, 105}), adId);
        // A null listener means the subclass has already handled the click, for example
        // AppDownloadHandler outside direct mode, so dispatch stops.
        IDownloadButtonClickListener listener = createDownloadListener(paramBuilder.toMap());
        if (listener == null) {
            return;
        }
        // When compliance takes over, its callback delivers the result later; otherwise
        // auto-download is enabled and the result is posted now.
        if (tryShowCompliance(null, listener, paramBuilder.toMap())) {
            return;
        }
        notifyDownloadState(true);
        postHandleResult(paramBuilder.toMap(), listener);
    }

    private boolean checkDownloadAllowed() {
        // Downloads are allowed when there is no bridge, no adInfo, strategy type 1 or caching
        // enabled. Only otherwise does bridge call 6 decide, and a true answer blocks the
        // download.
        if (bridge == null) {
            return true;
        }

        if (adInfo == null) {
            return true;
        }
        if (adInfo.getStrategyType() == 1) {
            return true;
        }
        if (adInfo.isEnableCache()) {
            return true;
        }

        ParamBuilder paramBuilder = new ParamBuilder<>().add(decrypt_string.decrypt(new int[]{36055, 179, 184, 160, 185, 187, 184, 182, 179, 130, 165, 187}), adId);
        if (bridge.call(6, BridgeHelper.create().put(0, paramBuilder).build(), Boolean.class)) {
            // The toast is posted to the main thread because this check may run elsewhere.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, decrypt_string.decrypt(new int[]{62927, 109403, 98535, 106156, 107239, 113604, 96946, 225, 225, 225}), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns false when the compliance condition does not hold, so the caller continues itself.
     * Otherwise it returns true: either nextHandler handled the click, or the reward request is
     * made and its onResult finishes the work, posting through AdConfigStore in direct mode or
     * calling handleResult directly otherwise.
     */
    boolean tryShowCompliance(AdMeta adMeta, IDownloadButtonClickListener listener, Map<String, Object> paramMap) {
        if (!complianceManager.checkCondition()) {
            return false;
        }
        if (nextHandler != null) {
            if (nextHandler.handle(new HashMap<>())) {
                return true;
            }
        }
        complianceManager.requestReward(adMeta, tag, adId, new RewardCallback() {
            @Override
            public void onResult() {
                if (isDirectDownloadMode()) {
                    notifyDownloadState(true);
                    postHandleResult(paramMap, listener);
                    return;
                }
                handleResult(listener, paramMap);
            }
        });

        return true;
    }

    public void notifyDownloadState(boolean enable) {
        // Below VERSION_CODE 5400 the flag is never set.
        if (SdkConstants.VERSION_CODE < 5400) {
            return;
        }
        if (!isDirectDownloadMode()) {
            return;
        }
        setAutoDownloadEnabled(enable);
    }

    public void setInPageMode(boolean inPageMode) {
        this.inPageMode = inPageMode;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(CacheConfig adInfo) {
        this.adInfo = adInfo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNextHandler(ActionHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    private void postHandleResult(Map<String, Object> paramMap, IDownloadButtonClickListener listener) {

        // handleResult runs as a runnable handed to AdConfigStore together with the ad, and
        // isRequesting is cleared right after posting, not when the runnable runs.
        AdConfigStore.post(new Runnable() {
            @Override
            public void run() {
                handleResult(listener, paramMap);
            }
        }, adData);
        isRequesting = false;
    }

    /**
     * A null listener sends the map with bridge call 16; otherwise sendEvent sends call 17. A
     * Throwable from sending is swallowed, and isRequesting is then left as it was.
     */
    void handleResult(IDownloadButtonClickListener listener, Map<String, Object> paramMap) {
        try {
            if (listener == null) {
                sendCallback(paramMap);
                isRequesting = false;
            } else {
                sendEvent(listener, paramMap);
                isRequesting = false;
            }
        } catch (Throwable e) {
        }
    }

    private void sendEvent(IDownloadButtonClickListener listener, Map<String, Object> paramMap) {
        if (bridge == null) {
            return;
        }

        final String key = decrypt_string.decrypt(new int[]{28932, 109, 112, 97, 105, 71, 104, 109, 103, 111, 72, 109, 119, 112, 97, 106, 97, 118});

        // The builder holds a null item-click entry, the listener and every entry of the map.
        ParamBuilder paramBuilder = new ParamBuilder<>().add(key, null)
                .add(decrypt_string.decrypt(new int[]{14556, 184, 179, 171, 178, 176, 179, 189, 184, 158, 169, 168, 168, 179, 178, 159, 176, 181, 191, 183, 144, 181, 175, 168, 185, 178, 185, 174}), listener).addAll(paramMap);
        // Below VERSION_CODE 4500 the item-click entry stays null; from 4500 it holds the subclass
        // listener, built with this same builder so it can resend it.
        if (SdkConstants.VERSION_CODE < 4500) {
            bridge.call(17, BridgeHelper.create().put(0, paramBuilder).build(), Void.class);
            return;
        }
        paramBuilder.put(key, createItemClickListener(paramMap, paramBuilder));
        bridge.call(17, BridgeHelper.create().put(0, paramBuilder).build(), Void.class);
    }

    private void sendCallback(Map<String, Object> paramMap) {
        if (bridge != null) {
            bridge.call(16, BridgeHelper.create().put(0, paramMap).build(), Void.class);
        }
    }

    protected AbstractRewardChecker createComplianceStrategy() {
        // Direct mode wins over inPageMode: with controller mode 2 and inPageMode true the result
        // is still DirectDownloadRewardChecker.
        if (isDirectDownloadMode()) {
            return new DirectDownloadRewardChecker();
        } else if (inPageMode) {
            return new InPageRewardChecker();
        } else {
            return new DefaultRewardChecker();
        }

    }

    private boolean tryLaunchApp() {
        // The DeepLinkHandler has no next handler, so false means the deep link could not be
        // opened; its event logging follows inPageMode.
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(adData.getPlayInfo(), context, tag);
        deepLinkHandler.setAdModel(adData);
        deepLinkHandler.setLogEnabled(inPageMode);
        return deepLinkHandler.handle(new HashMap<>());
    }

    // Mode 1 tries to open the app, mode 2 looks up the ad meta on a worker thread, any other mode sends directly.
    void handleWithMode(Map<String, Object> paramMap, boolean isApp) {
        switch (mode) {
            // Java matches the numbered cases first even though default is written first. Here
            // isApp chooses between the subclass compliance callback with no ad meta and a plain
            // bridge call 16.
            default:
                if (isApp) {
                    sendWithAd((AdMeta) null, paramMap);
                } else {
                    handleResult(null, paramMap);
                }

                break;
            case 1:
                // Mode 1 ignores the map; if the app does not open, a hint toast is shown.
                if (tryLaunchApp()) {
                    return;
                }
                ClickHintHelper.showToast(SdkContext.getContext());
                break;
            case 2:
                // The ad-meta lookup and everything after it run on a TaskExecutor thread, so
                // handleResult is called from that thread in this mode.
                TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{33477, 177, 177, 154, 161, 170, 178, 171, 169, 170, 164, 161, 154, 166, 173, 160, 166, 174})) {
                    @Override
                    public void run() {
                        AdMeta adMeta = AdCallbacks.getInstance().getAdMeta(adData, adId);

                        // Missing or invalid meta falls back to the same launch-or-toast behaviour
                        // as mode 1.
                        if (adMeta == null || !adMeta.isValid()) {
                            if (tryLaunchApp()) {
                                return;
                            }
                            ClickHintHelper.showToast(SdkContext.getContext());
                        } else {
                            if (isApp) {
                                sendWithAd(adMeta, paramMap);
                            } else {
                                handleResult(null, paramMap);
                            }
                        }
                    }
                });
                break;
        }
    }

    private void sendWithAd(AdMeta adMeta, Map<String, Object> paramMap) {
        // The subclass callback is used as the listener, so bridge call 17 carries it.
        IDownloadButtonClickListener complianceCallback = createComplianceCallback(adMeta, paramMap);

        handleResult(complianceCallback, paramMap);
    }

    public void setLandingPageOpen(boolean landingPageOpen) {
        isLandingPageOpen = landingPageOpen;
    }

    /**
     * Return null when the subclass has fully handled the click; dispatchDownload then stops.
     */
    abstract IDownloadButtonClickListener createDownloadListener(Map<String, Object> paramMap);

    abstract boolean isDirectDownloadMode();

    abstract void setAutoDownloadEnabled(boolean enable);

    abstract OnItemClickListener createItemClickListener(Map<String, Object> analyticsData, ParamBuilder<String, Object> paramBuilder);

    abstract IDownloadButtonClickListener createComplianceCallback(AdMeta adMeta, Map<String, Object> paramMap);
}
