/*
 * Drives a repeat-reward flow on top of a host screen. onAction routes user actions either to
 * loading a follow-up rewarded ad or to showing a confirmation dialog, and requestReward asks
 * another process over a binder whether another reward round is open. Loading takes material from
 * RewardAdCache and passes it to TemplateRewardLoader, and load results are posted to the main
 * thread, where a RewardAdTask is set up with this controller's reward fields and shown on the
 * host activity. The atomic flags and plain fields hold the flow's state, and toJson and fromJson
 * write and read that state as a JSON string.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.api.ad.result.FullScreenAdResult;
import com.bytedance.sdk.openadsdk.callback.ad.load.base.AdLoadListener;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdTask;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.component.reward.playback.RewardAdCallbackAdapter;
import com.bytedance.sdk.openadsdk.core.component.reward.playback.TemplateRewardLoader;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.view.dialog.builder.RewardDialogBuilder;
import com.bytedance.sdk.openadsdk.core.component.reward.view.dialog.builder.RewardDialogBuilderImpl;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.MonitorInfo;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessClientFactory;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements RewardVideoContract on top of a Host. The Host supplies the activity, the ad model
 * and the slot, and it receives view-visibility changes, reward-state updates and the loaded,
 * cancelled and dialog-shown notifications.
 */
public class RewardVideoController implements RewardVideoContract {
    /**
     * Set at the start of loadAd and cleared only on the failure paths: a non-RewardAdTask result,
     * onError, or an exception during setup. After a successful load it stays true, so later
     * onAction calls return false and the dialog's buttons do nothing.
     */
    private final AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * Set only after a RewardAdTask has been configured and shown in onAdLoaded; nothing in this
     * class sets it back to false.
     */
    private final AtomicBoolean isSuccess = new AtomicBoolean(false);
    /**
     * Changed only through setRewarded and fromJson, and saved by toJson.
     */
    private final AtomicBoolean isRewarded = new AtomicBoolean(false);
    private final Host host;
    /**
     * Also serves as the cache key in loadAd when the ad model yields no URL, and is copied onto
     * each loaded task.
     */
    private int rewardAmount;
    /**
     * rewardId and rewardName start with the same constant and are later replaced by restoreState.
     * They feed the dialog builder and, only when both are non-empty, the loaded task.
     */
    private String rewardId = decrypt_string.decrypt(new int[]{53309});
    private String rewardName = decrypt_string.decrypt(new int[]{53309});
    private String userId = decrypt_string.decrypt(new int[]{53309});
    private String userName = decrypt_string.decrypt(new int[]{53309});
    private String scene = decrypt_string.decrypt(new int[]{53309});
    /**
     * Round counter for repeated rewards. requestReward sends retryCount + 1 to the other process,
     * loadAd passes the current value to preloadReward, and a loaded task receives retryCount + 1.
     * For example, with retryCount 1 the remote side is sent 2 and the shown task gets 2.
     */
    private int retryCount = 0;
    /**
     * When false, requestReward skips the remote call and enables the reward UI only on the first
     * round.
     */
    private boolean playable;
    /**
     * Gate checked by onAction. requestReward clears it before its remote call, restoreState sets
     * it from the remote answer, and fromJson can also set it.
     */
    private boolean enabled = true;
    /**
     * Loading dialog whose progress indicator is hidden after a load; every use here checks it for
     * null first.
     */
    private LoadingDialog dialog;

    /**
     * The host may be null. onAction and requestReward return early in that case, but the other
     * methods read host without a check.
     */
    public RewardVideoController(Host host) {
        this.host = host;
    }

    @Override
    public void setRewarded(boolean rewarded) {
        isRewarded.set(rewarded);
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    @Override
    public void setRewardAmount(int amount) {
        this.rewardAmount = amount;
    }

    @Override
    public boolean isRewarded() {
        return isRewarded.get();
    }

    /**
     * Maps an action code to a step. Codes 1 and 3 both show a progress bar over the host, start
     * loadAd and report an event, each with its own label. Code 2 returns whatever
     * showRewardDialog returns. Any other code does nothing and returns true. The method returns
     * false when the host, activity or ad model is missing, when a load is already in flight, or
     * when enabled is false.
     */
    @Override
    public boolean onAction(int action) {
        if (host == null || host.getActivity() == null || host.getAdModel() == null) {
            return false;
        }

        // Rejects a second action while loadAd's request is pending, so two loads cannot overlap
        // through this entry point.
        if (isRequesting.get()) {
            return false;
        }

        if (!enabled) {
            return false;
        }

        // tag and slot are the shared event category strings; the two load branches differ only in
        // the final label they report.
        String tag = decrypt_string.decrypt(new int[]{59443, 65, 86, 68, 82, 65, 87, 108, 82, 84, 82, 90, 93});
        String slot = decrypt_string.decrypt(new int[]{27229, 47, 56, 42, 60, 47, 57, 2, 56, 51, 57, 62, 60, 47, 57});
        if (action == 1) {
            // The progress bar is added before loadAd starts. The load callbacks remove it through
            // setViewVisibility(View.GONE, null).
            host.setViewVisibility(View.VISIBLE, createProgressBar(host.getActivity()));
            loadAd();

            // Reporting runs even if loadAd failed to start, because loadAd catches every
            // Throwable itself and never throws to here.
            AdEventReporter.reportEvent(host.getAdModel(), slot, tag,
                    decrypt_string.decrypt(new int[]{27813, 192, 203, 193, 198, 196, 215, 193}));
        } else if (action == 2) {
            return showRewardDialog();
        } else if (action == 3) {
            host.setViewVisibility(View.VISIBLE, createProgressBar(host.getActivity()));
            loadAd();

            // Same report as action 1, but with a different final label.
            AdEventReporter.reportEvent(host.getAdModel(), slot, tag,
                    decrypt_string.decrypt(new int[]{58053, 179, 172, 161, 160, 170, 181, 169, 164, 188, 172, 171, 162}));
        }
        // Reached for actions 1 and 3 and also for unrecognised codes.
        return true;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess.get();
    }

    /**
     * Dismisses the loading dialog if there is one, then always notifies the other process through
     * sendCloseEvent, even when no dialog existed.
     */
    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        sendCloseEvent();
    }

    /**
     * Asks for the next reward round. After validation, a non-playable ad gets a local decision.
     * Otherwise the reward UI is disabled and a background task queries the remote service, whose
     * Bundle answer restoreState applies. The method itself returns without waiting for that
     * answer.
     */
    @Override
    public void requestReward() {
        if (host == null || host.getActivity() == null || host.getAdModel() == null) {
            return;
        }

        // When the ad model fails this check, nothing changes: enabled keeps its value and the
        // host is not updated.
        if (!MonitorInfo.isValidExtra(host.getAdModel())) {
            return;
        }

        // Local decision with no remote call. retryCount 0 gives enabledNow true, so the host is
        // updated with (true, null, null). retryCount 2 gives false, which both disables the host
        // UI and blocks onAction.
        if (!playable) {
            boolean enabledNow = retryCount == 0;
            host.updateRewardState(enabledNow, null, null);
            enabled = enabledNow;
            return;
        }

        // Disabled before the asynchronous query, so onAction refuses actions until restoreState
        // enables the flow again. If the query fails, it stays disabled.
        enabled = false;
        host.updateRewardState(false, rewardId, rewardName);
        // Captured on the calling thread so that a later setRetryCount cannot change the value
        // sent. For example, retryCount 0 sends 1.
        final int currentRetryCount = retryCount + 1;
        // Ask the main process for the next reward round; the answer is applied in restoreState
        TaskExecutor.execute(
                new NamedRunnable(
                        decrypt_string.decrypt(
                                new int[]{
                                        41080, 29, 0, 29, 27, 13, 12, 29, 53, 13, 20, 12, 17, 40, 10, 23, 27, 29, 11,
                                        11, 59, 25, 20, 20, 26, 25, 27, 19
                                })) {
                    @Override
                    public void run() {
                        try {
                            // Binder 5 is turned into a RemoteAdService. Any failure in this
                            // block, including a null service or a null result reaching
                            // restoreState, is caught and ignored, which leaves enabled false.
                            RemoteAdService adService =
                                    BaseAidlStub.asInterface(
                                            MultiProcessClientFactory.getInstance(SdkContext.getContext())
                                                    .getBinder(5));

                            // The request carries a single int: the next round number under a
                            // fixed key.
                            Bundle params = new Bundle();
                            params.putInt(
                                    decrypt_string.decrypt(
                                            new int[]{
                                                    48063,
                                                    220,
                                                    222,
                                                    211,
                                                    211,
                                                    221,
                                                    222,
                                                    220,
                                                    212,
                                                    224,
                                                    218,
                                                    199,
                                                    203,
                                                    205,
                                                    222,
                                                    224,
                                                    212,
                                                    218,
                                                    198,
                                                    224,
                                                    209,
                                                    218,
                                                    199,
                                                    203,
                                                    224,
                                                    207,
                                                    211,
                                                    222,
                                                    198,
                                                    224,
                                                    222,
                                                    216,
                                                    222,
                                                    214,
                                                    209,
                                                    224,
                                                    220,
                                                    208,
                                                    202,
                                                    209,
                                                    203
                                            }),
                                    currentRetryCount);

                            // traceId comes from the host's slot. The second argument to
                            // dispatchForBundle is a fixed string constant.
                            String traceId = MonitorInfo.getLinkedKey(host.getSlot());
                            String creative = decrypt_string.decrypt(
                                    new int[]{23045, 98, 96, 113, 85, 105, 100, 124, 68, 98, 100, 108, 107, 70, 106, 107, 97, 108, 113, 108,
                                            106, 107});
                            // The call runs synchronously on this worker thread, and restoreState
                            // is then called on the same thread, not the main thread.
                            Bundle result = adService.dispatchForBundle(traceId, creative, params);

                            restoreState(result);
                        } catch (Throwable ignored) {
                        }
                    }
                },
                5);
    }

    @Override
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();

    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * Applies the remote answer. It reads one boolean and three strings; keys missing from the
     * Bundle give false and null. enabled is written on the worker thread. The host is updated, on
     * the main thread, only when the answer enables the flow. Otherwise the host keeps the
     * disabled state that requestReward set.
     */
    private void restoreState(Bundle result) {
        boolean enabledNow =
                result.getBoolean(
                        decrypt_string.decrypt(
                                new int[]{
                                        19596, 252, 224, 237, 245, 211, 237, 235, 237, 229, 226, 211, 237, 224, 224, 227, 251
                                }));
        // May become null when the key is absent. loadAd's success path copies id and name onto
        // the task only when both are non-empty.
        rewardId =
                result.getString(
                        decrypt_string.decrypt(
                                new int[]{
                                        47593, 153, 133, 136, 144, 182, 136, 142, 136, 128, 135, 182, 155, 140, 158, 136, 155, 141,
                                        182, 135, 136, 132, 140
                                }));
        rewardName =
                result.getString(
                        decrypt_string.decrypt(
                                new int[]{
                                        22245, 149, 137, 132, 156, 186, 132, 130, 132, 140, 139, 186, 151, 128, 146, 132, 151, 129,
                                        186, 132, 136, 138, 144, 139, 145
                                }));
        // scene is used only when building the reward dialog.
        scene =
                result.getString(
                        decrypt_string.decrypt(
                                new int[]{
                                        31827, 54, 43, 39, 33, 50, 12, 58, 61, 53, 60
                                }));

        // enabled is updated whether the answer is true or false; only the host notification below
        // depends on it.
        enabled = enabledNow;
        if (enabledNow) {
            // The posted runnable reads rewardId and rewardName when it runs, not when it is
            // posted.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    host.updateRewardState(true, rewardId, rewardName);
                }
            });
        }
    }

    /**
     * Starts one ad load. It marks a request as in flight, resolves a cache key, fetches the
     * cached material and asks TemplateRewardLoader to load it. The result arrives in the listener
     * below, and every outcome is handled on the main thread.
     */
    private void loadAd() {
        try {
            isRequesting.set(true);

            // Key fallback: the URL from the ad model first; if that is empty, rewardAmount as
            // text. For example, an empty URL with rewardAmount 50 gives the key "50".
            String slot = MonitorInfo.getUrl(host.getAdModel());
            if (TextUtils.isEmpty(slot)) {
                slot = String.valueOf(rewardAmount);
            }
            if (TextUtils.isEmpty(slot)) {
                slot = String.valueOf(AppUtils.getPlacement(host.getAdModel()));
            }

            // Whatever the cache returns for this key, including nothing, is passed on unchanged
            // to preloadReward.
            AdMaterial material = RewardAdCache.getInstance().getMaterial(slot);
            // traceId here comes from the ad model's deep link, unlike requestReward, which
            // derives it from the host slot.
            String traceId = MonitorInfo.getDeepLink(host.getAdModel());

            // The current retryCount is passed unchanged. Only the task built in onAdLoaded gets
            // the incremented value.
            TemplateRewardLoader.getInstance()
                    .preloadReward(
                            material,
                            traceId,
                            retryCount,
                            new RewardAdCallbackAdapter(
                                    new AdLoadListener(null) {
                                        @Override
                                        public void onAdLoaded(final FullScreenAdResult adResult) {
                                            // The result is handled on the main thread because it
                                            // shows the ad on the host activity and changes host
                                            // views.
                                            ThreadUtils.runOnMainThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Only a RewardAdTask is shown. Any other result
                                                            // type, including null, is treated as a failure: a
                                                            // toast is shown and isRequesting is cleared.
                                                            if (adResult instanceof RewardAdTask) {
                                                                RewardAdTask task = (RewardAdTask) adResult;
                                                                // The task is marked as a repeated reward and given
                                                                // this controller's amount, the next round number
                                                                // (for example retryCount 1 gives 2) and the host's
                                                                // slot.
                                                                task.setRewardAgain(true);
                                                                task.setRewardAmount(rewardAmount);
                                                                task.setRetryCount(retryCount + 1);
                                                                task.setSlot(host.getSlot());

                                                                // The name and id are copied only as a pair, so this
                                                                // path never gives the task one without the other.
                                                                if (!TextUtils.isEmpty(rewardId)
                                                                        && !TextUtils.isEmpty(rewardName)) {
                                                                    task.setRewardName(rewardName);
                                                                    task.setRewardId(rewardId);
                                                                }

                                                                // The playable flag is copied before showAd.
                                                                // onRewardLoaded and isSuccess follow the show call.
                                                                task.setPlayable(playable);
                                                                task.showAd(host.getActivity());

                                                                host.onRewardLoaded();
                                                                // isRequesting is deliberately left set here; only
                                                                // failures clear it.
                                                                isSuccess.set(true);
                                                            } else {
                                                                showToast(
                                                                        decrypt_string.decrypt(
                                                                                new int[]{
                                                                                        54504,
                                                                                        101307,
                                                                                        100005,
                                                                                        110856,
                                                                                        110936,
                                                                                        89390,
                                                                                        85113,
                                                                                        76772,
                                                                                        89887,
                                                                                        107601,
                                                                                        99603,
                                                                                        83237,
                                                                                        89917
                                                                                }));
                                                                isRequesting.set(false);
                                                            }

                                                            // Both outcomes hide the dialog's progress indicator
                                                            // and remove the host's progress view.
                                                            if (dialog != null) {
                                                                dialog.hideProgress();
                                                            }
                                                            host.setViewVisibility(View.GONE, null);
                                                        }
                                                    });
                                        }

                                        // Intentionally empty; only onAdLoaded and onError affect
                                        // the flow.
                                        @Override
                                        public void onAdCached(FullScreenAdResult adResult) {
                                        }

                                        // The error code and message are not used. The user sees a
                                        // fixed toast, the in-flight flag is cleared so a new
                                        // action can retry, and the progress views are hidden.
                                        @Override
                                        public void onError(int code, String msg) {
                                            ThreadUtils.runOnMainThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast(
                                                                    decrypt_string.decrypt(
                                                                            new int[]{
                                                                                    6158,
                                                                                    83805,
                                                                                    84547,
                                                                                    97774,
                                                                                    97726,
                                                                                    102856,
                                                                                    98463,
                                                                                    124674,
                                                                                    103417,
                                                                                    92343,
                                                                                    84469,
                                                                                    100803,
                                                                                    103387
                                                                            }));
                                                            isRequesting.set(false);

                                                            if (dialog != null) {
                                                                dialog.hideProgress();
                                                            }
                                                            host.setViewVisibility(View.GONE, null);
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCached() {
                                        }
                                    }));
        } catch (Throwable t) {
            // Clears the flag if preparing the load throws, so the user can try again. This path
            // runs on the calling thread, and showToast posts its toast to the main thread.
            isRequesting.set(false);
            showToast(
                    decrypt_string.decrypt(
                            new int[]{
                                    53473, 102322, 98988, 111873, 111953,
                                    88359, 84080, 77805, 88854, 82145,
                                    98587, 99567, 82220, 88884
                            }));

            if (dialog != null) {
                dialog.hideProgress();
            }
        }
    }

    /**
     * Returns false when the ad model fails MonitorInfo.isExtraMatch. While a load is in flight it
     * returns true without showing anything. Otherwise it builds the reward dialog from the
     * current reward fields and returns the result of the builder's show().
     */
    private boolean showRewardDialog() {
        if (!MonitorInfo.isExtraMatch(host.getAdModel())) {
            return false;
        }

        if (isRequesting.get()) {
            return true;
        }

        // Both buttons are ignored while a load is in flight, so repeated taps cannot start a
        // second load or report a cancel mid-load.
        DialogListener listener =
                new DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (isRequesting.get()) {
                            return;
                        }
                        if (dialog != null) {
                            // The progress indicator appears in the dialog before loadAd starts.
                            // loadAd's callbacks hide it again when the load ends.
                            dialog.showProgress(createProgressBar(host.getActivity()));
                        }
                        // The confirm event is reported after loadAd returns. It is reported even
                        // when loadAd failed to start, because loadAd never throws.
                        loadAd();

                        AdEventReporter.reportEvent(
                                host.getAdModel(),
                                decrypt_string.decrypt(new int[]{
                                        51213, 127, 104, 122, 108, 127, 105, 82, 104, 99, 105, 110, 108, 127, 105
                                }),
                                decrypt_string.decrypt(
                                        new int[]{
                                                48481, 19, 4, 22, 0, 19, 5, 62, 0, 6, 0, 8, 15
                                        }),
                                decrypt_string.decrypt(new int[]{
                                        3701, 5, 26, 5, 0, 5
                                }));
                    }

                    @Override
                    public void onCancel() {
                        if (isRequesting.get()) {
                            return;
                        }

                        // The cancel event is reported with a null final label. After that,
                        // onRewardCancelled is called on the host.
                        AdEventReporter.reportEvent(
                                host.getAdModel(),
                                decrypt_string.decrypt(new int[]{
                                        27291, 233, 254, 236, 250, 233, 255, 196, 254, 245, 255, 248, 250, 233, 255
                                }),
                                decrypt_string.decrypt(new int[]{
                                        8145, 161, 190, 161, 164, 161, 142, 178, 176, 191, 178, 180, 189
                                }),
                                (String) null);

                        host.onRewardCancelled();
                    }
                };

        // The builder receives the reward id, name and scene as they stand now, which may be
        // values from restoreState or from fromJson.
        RewardDialogBuilder builder = new RewardDialogBuilderImpl(host.getActivity(), host.getAdModel());
        builder.setRewardId(rewardId);
        builder.setRewardName(rewardName);
        builder.setScene(scene);

        // onShowDialog is called on the host before show(), whether or not show() then succeeds.
        host.onShowDialog();
        return builder.setListener(listener).show();
    }

    /**
     * Posts the toast to the main thread so that callers on any thread can use it. Nothing is
     * posted when the host or its activity is null at call time.
     */
    private void showToast(final String message) {
        if (host != null && host.getActivity() != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(host.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds a centred 240 by 240 pixel progress bar with a rounded, coloured background and 10 dp
     * of padding on every side. The colour string goes through Color.parseColor and the
     * indeterminate drawable is looked up by resource name, so a malformed colour or a failed
     * lookup shows up here.
     */
    private TTProgressBar createProgressBar(Context context) {
        TTProgressBar progressBar = new TTProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(240, 240);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        GradientDrawable background = new GradientDrawable();
        background.setColor(
                Color.parseColor(
                        decrypt_string.decrypt(
                                new int[]{
                                        47748, 167, 179, 179, 180, 180, 180, 180, 180, 180
                                })));
        background.setCornerRadius(ViewUtils.dpToPxInt(context, 2f));
        progressBar.setBackground(background);

        int margin = ViewUtils.dpToPxInt(context, 10f);
        progressBar.setPadding(margin, margin, margin, margin);

        progressBar.setIndeterminateDrawable(
                ResourceNameUtils.getDrawable(
                        context,
                        decrypt_string.decrypt(
                                new int[]{
                                        13262,
                                        186,
                                        186,
                                        145,
                                        184,
                                        167,
                                        170,
                                        171,
                                        161,
                                        145,
                                        162,
                                        161,
                                        175,
                                        170,
                                        167,
                                        160,
                                        169,
                                        145,
                                        190,
                                        188,
                                        161,
                                        169,
                                        188,
                                        171,
                                        189,
                                        189,
                                        145,
                                        172,
                                        175,
                                        188
                                })));
        return progressBar;
    }

    /**
     * Writes the nine state fields into a JSON object and returns it as a string. A null string
     * field is left out, because JSONObject.put with a null value removes the key. Any
     * JSONException is swallowed, so the output may be partial but a string is always returned.
     */
    @Override
    public String toJson() {
        JSONObject state = new JSONObject();
        try {
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    22951, 206, 212, 247, 203, 198, 222, 230, 192, 198, 206, 201
                            }),
                    isRewarded.get());
            state.put(
                    decrypt_string.decrypt(new int[]{
                            1582, 67, 125, 65, 91, 92, 77, 75, 124, 71, 90, 103, 74
                    }),
                    rewardAmount);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    12122, 55, 20, 53, 45, 10, 54, 59, 35, 27, 61, 59, 51, 52, 25, 53, 47, 52, 46
                            }),
                    retryCount);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    7990, 95, 69, 117, 67, 69, 66, 89, 91, 102, 90, 87, 79, 119, 81, 87, 95, 88
                            }),
                    playable);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    12423, 238, 244, 196, 230, 233, 215, 235, 230, 254, 198, 224, 230, 238, 233
                            }),
                    enabled);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    23314, 127, 66, 126, 115, 107, 83, 117, 115, 123, 124, 64, 119, 101, 115, 96, 118, 92, 115, 127, 119
                            }),
                    rewardId);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    51881, 196, 249, 197, 200, 208, 232, 206, 200, 192, 199, 251, 204, 222, 200, 219, 205, 232, 196, 198,
                                    220, 199, 221
                            }),
                    rewardName);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    43401, 228, 197, 232, 250, 253, 219, 236, 254, 232, 251, 237, 199, 232, 228, 236
                            }),
                    userId);
            state.put(
                    decrypt_string.decrypt(
                            new int[]{
                                    39553, 236, 205, 224, 242, 245, 211, 228, 246, 224, 243, 229, 192, 236, 238, 244, 239, 245
                            }),
                    userName);
        } catch (Exception e) {
        }

        return state.toString();
    }

    /**
     * Restores state from a JSON string. The first field is read with getBoolean, which throws
     * when the key is missing or not a boolean. That aborts the whole restore before any field
     * changes: for example, "{}" leaves everything as it was. The later fields use opt reads, so a
     * missing key gives 0, false or an empty string. Every exception is swallowed.
     */
    @Override
    public void fromJson(String json) {
        try {
            JSONObject state = new JSONObject(json);

            isRewarded.set(
                    state.getBoolean(
                            decrypt_string.decrypt(
                                    new int[]{
                                            33783, 158, 132, 167, 155, 150, 142, 182, 144, 150, 158, 153
                                    })));
            rewardAmount =
                    state.optInt(
                            decrypt_string.decrypt(
                                    new int[]{
                                            13017, 180, 138, 182, 172, 171, 186, 188, 139, 176, 173, 144, 189
                                    }));
            retryCount =
                    state.optInt(
                            decrypt_string.decrypt(
                                    new int[]{
                                            43840, 45, 14, 47, 55, 16, 44, 33, 57, 1, 39, 33, 41, 46, 3, 47, 53, 46, 52
                                    }));
            playable =
                    state.optBoolean(
                            decrypt_string.decrypt(
                                    new int[]{
                                            50419,
                                            154,
                                            128,
                                            176,
                                            134,
                                            128,
                                            135,
                                            156,
                                            158,
                                            163,
                                            159,
                                            146,
                                            138,
                                            178,
                                            148,
                                            146,
                                            154,
                                            157
                                    }));
            enabled =
                    state.optBoolean(
                            decrypt_string.decrypt(
                                    new int[]{
                                            27703, 94, 68, 116, 86, 89, 103, 91, 86, 78, 118, 80, 86, 94, 89
                                    }));
            rewardId =
                    state.optString(
                            decrypt_string.decrypt(
                                    new int[]{
                                            62851, 238, 211, 239, 226, 250, 194, 228, 226, 234, 237, 209, 230, 244, 226, 241, 231, 205,
                                            226, 238, 230
                                    }));
            rewardName =
                    state.optString(
                            decrypt_string.decrypt(
                                    new int[]{
                                            29213, 112, 77, 113, 124, 100, 92, 122, 124, 116, 115, 79, 120, 106, 124, 111, 121, 92,
                                            112, 114, 104, 115, 105
                                    }));
            userId =
                    state.optString(
                            decrypt_string.decrypt(
                                    new int[]{
                                            55987, 222, 255, 210, 192, 199, 225, 214, 196, 210, 193, 215, 253, 210, 222, 214
                                    }));
            rewardName =
                    state.optString(
                            decrypt_string.decrypt(
                                    new int[]{
                                            29213, 112, 77, 113, 124, 100, 92, 122, 124, 116, 115, 79, 120, 106, 124, 111, 121, 92,
                                            112, 114, 104, 115, 105
                                    }));
        } catch (Exception e) {
        }
    }

    /**
     * Tells the other process, through the same binder as requestReward, that the dialog was
     * closed. It runs on a background task, sends null parameters, ignores the returned Bundle and
     * swallows every failure, so callers never see an error.
     */
    private void sendCloseEvent() {
        TaskExecutor.execute(
                new NamedRunnable(
                        decrypt_string.decrypt(
                                new int[]{
                                        41841, 20, 9, 20, 18, 4, 5, 20, 60, 4, 29, 5, 24, 33, 3, 30, 18, 20, 2, 2, 50, 16, 29, 29, 19, 16,
                                        18, 26
                                })) {
                    @Override
                    public void run() {
                        try {
                            RemoteAdService adService =
                                    BaseAidlStub.asInterface(
                                            MultiProcessClientFactory.getInstance(SdkContext.getContext())
                                                    .getBinder(5));

                            String traceId = MonitorInfo.getLinkedKey(host.getSlot());
                            String creative = decrypt_string.decrypt(
                                    new int[]{18309, 247, 224, 230, 252, 230, 233, 224, 215, 224, 246});

                            adService.dispatchForBundle(traceId, creative, null);
                        } catch (Throwable ignored) {
                        }
                    }
                },
                5);
    }
}
