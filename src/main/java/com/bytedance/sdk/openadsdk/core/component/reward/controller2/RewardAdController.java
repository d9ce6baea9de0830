/*
 * Coordinates the ad controllers behind a reward video activity: one main controller, created only
 * for ads whose interaction type is 4, plus a cache of per-URL controllers built when a WebView
 * download starts. Activity lifecycle calls fan out to the main controller and to every non-null
 * cached one, and a shared sound flag is pushed into each controller's options as it is prepared.
 * Controller callbacks are throttled per event kind through timestamp fields before reaching a
 * ProgressListener. Download-adapter log events and view clicks are routed to a ClickHandler. init
 * must run first, since the model, tag and main controller it sets up are used by most other
 * methods.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.download.click.DownloadActionImpl;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.click.ClickHintHelper;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessClientFactory;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateHolder;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.downloadnew.core.TTDownloadAdapter;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bound to one activity for its whole life; every controller it creates receives that activity and
 * the tag passed to init.
 */
public class RewardAdController {

    private TTBaseVideoActivity activity;

    /**
     * Set once by init; prepareController calls toJson on it, so it must be non-null before any
     * URL controller is prepared.
     */
    private AdModel adModel;

    /**
     * View handed to ClickHandler.onClick when a matching download-adapter event arrives; it is
     * set back to null right after, so one stored view is delivered at most once.
     */
    View clickedView = null;

    private String tag;

    /**
     * URL sent through the asynchronous dispatch in restartDownload; init stores it after the main
     * controller has been created.
     */
    private String pendingUrl;

    /**
     * Per-URL controllers keyed by the download URL, filled by prepareController and walked by
     * onPause, onResume and restartDownload; entries are not removed here, even after destroy.
     */
    final Map<String, AdController> controllers = Collections.synchronizedMap(new HashMap<>());

    /**
     * Time in epoch milliseconds of the last counted onIdle callback; each callback kind has its
     * own field below, so frequent events of one kind never hold back another. Starting at 0 means
     * the first event of each kind is normally counted.
     */
    private long lastClickTime = 0L;

    private long lastFailTime = 0L;

    private long lastProgressTime = 0L;

    private long lastPlayTime = 0L;

    private long lastEventTime = 0L;

    private long lastWebEventTime = 0L;

    /**
     * Sound flag copied into the options of each controller by setSoundEnabled and
     * prepareController; enabled by default.
     */
    private boolean soundEnabled = true;

    /**
     * One instance for the object's life, so the flag set by setSoundEnabled reaches the same
     * listener that getDownloadListener returned to callers.
     */
    private final DownloadStartListener downloadListener = new DownloadStartListener();

    /**
     * 是否已经初始化
     */
    private boolean initialized = false;

    /**
     * Main controller; it stays null unless the ad model's interaction type is 4, and several
     * methods below silently do nothing while it is null.
     */
    AdController controller;

    public RewardAdController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once: the initialized flag makes every later call return without changing model, tag,
     * URL or controller, even when the arguments differ.
     */
    public void init(AdModel adModel, String tag, String pendingUrl) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.adModel = adModel;
        this.tag = tag;
        // Needs adModel and tag assigned first, because the factory receives both.
        createPlayableController();
        this.pendingUrl = pendingUrl;
    }

    /**
     * Only interaction type 4 produces a controller; any other type, or a null model, leaves
     * controller null.
     */
    private void createPlayableController() {
        if (adModel != null && adModel.getInteractionType() == 4) {
            controller = ControllerFactory.create(activity, adModel, tag);
        }
    }

    /**
     * Same creation rule as createPlayableController, but it returns early when a controller
     * exists, so repeated calls keep the first instance.
     */
    public void ensureController() {
        if (controller != null) {
            return;
        }
        if (adModel != null && adModel.getInteractionType() == 4) {
            controller = ControllerFactory.create(activity, adModel, tag);
        }
    }

    public AdController getController() {
        return controller;
    }

    public boolean hasController() {
        return controller != null;
    }

    /**
     * Re-attaches the activity to the main controller before pausing it, then pauses every
     * non-null cached URL controller.
     */
    public void onPause() {
        if (controller != null) {
            controller.setActivity(activity);
            controller.pause();
        }

        for (Map.Entry<String, AdController> entry : controllers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().pause();
            }
        }
    }

    /**
     * Mirror of onPause without the activity re-attach; null cache entries are skipped.
     */
    public void onResume() {
        if (controller != null) {
            controller.resume();
        }

        for (Map.Entry<String, AdController> entry : controllers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().resume();
            }
        }
    }

    /**
     * Destroys the main controller and every cached one, then queues an asynchronous dispatch of
     * pendingUrl; the controller field and the cache entries keep their references afterwards.
     */
    public void restartDownload() {
        if (controller != null) {
            controller.destroy();
        }
        for (Map.Entry<String, AdController> entry : controllers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().destroy();
            }
        }

        // Anything thrown while queuing the task is logged and swallowed, so callers never receive
        // an exception from this step.
        try {
            sendEventAsync(pendingUrl);
        } catch (Throwable throwable) {
            LogUtils.error(decrypt_string.decrypt(new int[]{50779, 9, 62, 44, 58, 41, 63, 29, 46, 55, 55, 31, 52, 44,
                    53, 55, 52, 58, 63, 22, 58, 53, 58, 60, 62, 41}),
                    decrypt_string.decrypt(new int[]{41936, 162, 181, 189, 191, 166, 181, 240, 182, 162, 191, 189, 240,
                    153, 132, 132, 145, 160, 160, 148, 191, 167, 190, 188, 191, 177, 180, 156, 185, 163, 164, 181, 190,
                    181, 162, 240, 164, 184, 162, 191, 167, 240, 149, 168, 179, 181, 160, 164, 185, 191, 190, 240, 234,
                    240}), throwable);
        }

    }


    /**
     * Queues the work on TaskExecutor as a named runnable with a second argument of 5, so the
     * dispatch itself runs off the calling thread.
     */
    private void sendEventAsync(final String eventUrl) {
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{23761, 180, 169, 180, 178, 164, 165,
                180, 156, 164, 189, 165, 184, 129, 163, 190, 178, 180, 162, 162, 144, 161, 161, 149, 190, 166, 191, 189,
                190, 176, 181, 146, 176, 189, 189, 147, 176, 178, 186})) {
            @Override
            public void run() {
                // Uses the multiprocess service for component 3; failures inside the task are
                // logged there and never reach the code that queued it.
                try {
                    getMultiProcessService(3).dispatch(eventUrl,
                            decrypt_string.decrypt(new int[]{8168, 154, 141, 139, 145, 139, 132, 141, 186, 141, 155}),
                            0L, 0L,
                            decrypt_string.decrypt(new int[]{18496}),
                            decrypt_string.decrypt(new int[]{26542}));
                } catch (Throwable e) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{58233, 43, 28, 14, 24, 11, 29, 63, 12, 21, 21, 61,
                            22, 14, 23, 21, 22, 24, 29, 52, 24, 23, 24, 30, 28, 11}),
                            decrypt_string.decrypt(new int[]{37331, 182, 171, 182, 176, 166, 167, 182, 146, 163, 163,
                            151, 188, 164, 189, 191, 188, 178, 183, 144, 178, 191, 191, 177, 178, 176, 184, 243, 182,
                            171, 182, 176, 166, 167, 182, 243, 167, 187, 161, 188, 164, 243, 150, 171, 176, 182, 163,
                            167, 186, 188, 189, 243, 233, 243}), e);
                }
            }
        }, 5);
    }

    /**
     * Fetches the binder registered for the given component id from the multiprocess client
     * factory and wraps it as a RemoteAdService through BaseAidlStub.asInterface; being protected,
     * it can be overridden.
     */
    protected RemoteAdService getMultiProcessService(int component) {
        return BaseAidlStub.asInterface(MultiProcessClientFactory.getInstance(SdkContext.getContext()).getBinder(component));
    }


    /**
     * Receives controller callbacks after throttling; the leading boolean on each method is true
     * only when the interval has elapsed since the last counted event of the matching kind.
     */
    public interface ProgressListener {

        void onPlayStart(boolean log);

        void onProgress(boolean log, long current, long duration, String source, String extras);

        void onDownloadFailed(boolean log, long downloadProgress, long currentDownloadSize, String fileName, String appName);

        void onDownloadFinished(boolean log, long totalBytes, long currentBytes, String fileName, String appName);

        void onPlayEvent(boolean log, long percent, String source, String extras);

        void onWebEvent(boolean log, String source, String extras);
    }

    /**
     * Replaces the main controller's callback; with no main controller the listener is dropped and
     * nothing is registered. A null listener is accepted: timestamps still update but nothing is
     * forwarded.
     */
    public void setProgressListener(ProgressListener progressListener) {
        if (this.controller == null) {
            return;
        }
        // 距上次回调超过间隔时才标记为需要记录
        controller.setCallback(new ControllerCallback() {
            @Override
            public void onIdle() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{39411, 161, 150, 132, 146, 129, 151, 181, 134, 159,
                        159, 183, 156, 132, 157, 159, 156, 146, 151, 190, 146, 157, 146, 148, 150, 129}),
                        decrypt_string.decrypt(new int[]{58799, 235, 192, 216, 193, 195, 192, 206, 203, 226, 206, 193,
                        206, 200, 202, 221, 143, 192, 193, 230, 203, 195, 202}));
                // With a minReportInterval of 1000 ms, events at t, t+400 and t+1200 give true,
                // false, true: the false one leaves lastClickTime at t, and the third moves it to
                // t+1200.
                boolean canCount = false;

                // Strict comparison: an event exactly minReportInterval ms after the last counted
                // one is not counted.
                if ((System.currentTimeMillis() - lastClickTime) > NativeExpressView.minReportInterval) {
                    canCount = true;
                    // The clock is read a second time here, so the stored value can be slightly
                    // later than the one just compared.
                    lastClickTime = System.currentTimeMillis();
                }
                if (progressListener != null) {
                    progressListener.onPlayStart(canCount);
                }
            }

            @Override
            public void onDownloadActive(long curPosition, long duration, String source, String extras) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{4378, 72, 127, 109, 123, 104, 126, 92, 111, 118, 118,
                        94, 117, 109, 116, 118, 117, 123, 126, 87, 123, 116, 123, 125, 127, 104}),
                        decrypt_string.decrypt(new int[]{27625, 173, 134, 158, 135, 133, 134, 136, 141, 164, 136, 135,
                        136, 142, 140, 155, 201, 134, 135, 173, 134, 158, 135, 133, 134, 136, 141, 168, 138, 157, 128,
                        159, 140}));
                // Same throttle as onIdle but keyed on lastProgressTime, so progress events are
                // limited independently of the other kinds.
                boolean canCount = false;

                if ((System.currentTimeMillis() - lastProgressTime) > NativeExpressView.minReportInterval) {
                    canCount = true;
                    lastProgressTime = System.currentTimeMillis();
                }
                if (progressListener != null) {
                    progressListener.onProgress(canCount, curPosition, duration, source, extras);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{26332, 142, 185, 171, 189, 174, 184, 154, 169, 176,
                        176, 152, 179, 171, 178, 176, 179, 189, 184, 145, 189, 178, 189, 187, 185, 174}),
                        decrypt_string.decrypt(new int[]{49112, 156, 183, 175, 182, 180, 183, 185, 188, 149, 185, 182,
                        185, 191, 189, 170, 248, 183, 182, 156, 183, 175, 182, 180, 183, 185, 188, 136, 185, 173, 171,
                        189, 188}));
                // Throttled on lastFailTime; all four arguments go to the listener unchanged.
                boolean canCount = false;

                if ((System.currentTimeMillis() - lastFailTime) > NativeExpressView.minReportInterval) {
                    canCount = true;
                    lastFailTime = System.currentTimeMillis();
                }
                if (progressListener != null) {
                    progressListener.onDownloadFailed(canCount, totalBytes, currentBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{50986, 120, 79, 93, 75, 88, 78, 108, 95, 70, 70, 110,
                        69, 93, 68, 70, 69, 75, 78, 103, 75, 68, 75, 77, 79, 88}),
                        decrypt_string.decrypt(new int[]{51677, 153, 178, 170, 179, 177, 178, 188, 185, 144, 188, 179,
                        188, 186, 184, 175, 253, 178, 179, 153, 178, 170, 179, 177, 178, 188, 185, 155, 188, 180, 177,
                        184, 185}));
                // Throttled on lastPlayTime; the byte counts and names go to the listener
                // unchanged.
                boolean canCount = false;

                if ((System.currentTimeMillis() - lastPlayTime) > NativeExpressView.minReportInterval) {
                    canCount = true;
                    lastPlayTime = System.currentTimeMillis();
                }
                if (progressListener != null) {
                    progressListener.onDownloadFinished(canCount, totalBytes, currentBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long percent, String source, String extras) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{16692, 102, 81, 67, 85, 70, 80, 114, 65, 88, 88, 112,
                        91, 67, 90, 88, 91, 85, 80, 121, 85, 90, 85, 83, 81, 70}),
                        decrypt_string.decrypt(new int[]{39485, 121, 82, 74, 83, 81, 82, 92, 89, 112, 92, 83, 92, 90,
                        88, 79, 29, 82, 83, 121, 82, 74, 83, 81, 82, 92, 89, 123, 84, 83, 84, 78, 85, 88, 89}));
                // Throttled on lastEventTime; percent, source and extras are forwarded as
                // received.
                boolean canCount = false;

                if ((System.currentTimeMillis() - lastEventTime) > NativeExpressView.minReportInterval) {
                    canCount = true;
                    lastEventTime = System.currentTimeMillis();
                }
                if (progressListener != null) {
                    progressListener.onPlayEvent(canCount, percent, source, extras);
                }
            }

            @Override
            public void onInstalled(String source, String extras) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{16174, 124, 75, 89, 79, 92, 74, 104, 91, 66, 66, 106,
                        65, 89, 64, 66, 65, 79, 74, 99, 79, 64, 79, 73, 75, 92}),
                        decrypt_string.decrypt(new int[]{9929, 141, 166, 190, 167, 165, 166, 168, 173, 132, 168, 167,
                        168, 174, 172, 187, 233, 166, 167, 128, 167, 186, 189, 168, 165, 165, 172, 173}));
                // Throttled on lastWebEventTime; source and extras are forwarded as received.
                boolean canCount = false;

                if ((System.currentTimeMillis() - lastWebEventTime) > NativeExpressView.minReportInterval) {
                    canCount = true;
                    lastWebEventTime = System.currentTimeMillis();
                }
                if (progressListener != null) {
                    progressListener.onWebEvent(canCount, source, extras);
                }
            }
        });

    }


    /**
     * 初始化并缓存 url 对应的 controller
     */
    public void prepareController(final String url, boolean clickType) {
        // An existing entry is refreshed instead of rebuilt: click type, sound flag and model
        // binding are applied again on each call. A URL mapped to null is skipped and not
        // replaced.
        if (controllers.containsKey(url)) {
            AdController controller = controllers.get(url);
            if (null != controller) {
                // The click type is applied only when the caller asks for it; the download
                // listener always passes true.
                if (clickType) {
                    controller.setClickType(ClickHintHelper.getClickType(adModel));
                }

                // Only these two controller classes expose options here; other controller types do
                // not receive the sound flag.
                if (controller instanceof DownloadActionImpl) {
                    ((DownloadActionImpl) controller).getOptions().setEnabled(soundEnabled);
                } else if (controller instanceof com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler) {
                    ((com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler) controller).getOptions().setEnabled(soundEnabled);
                }

                // Binds again on every call, with the model and the result of its toJson call.
                controller.bindModel(adModel, adModel.toJson());
            }
        } else {
            AdController controller;
            // The factory result is used without a null check, so it must return a controller for
            // any URL that reaches here.
            controller = ControllerFactory.createForUrl(activity, url, adModel, tag);
            if (clickType) {
                controller.setClickType(ClickHintHelper.getClickType(adModel));
            }
            if (controller instanceof DownloadActionImpl) {
                ((DownloadActionImpl) controller).getOptions().setEnabled(soundEnabled);
            } else if (controller instanceof com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler) {
                ((com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler) controller).getOptions().setEnabled(soundEnabled);
            }

            // Stored before binding, so the cache keeps the controller even if bindModel throws.
            controllers.put(url, controller);
            controller.bindModel(adModel, adModel.toJson());
        }
    }

    /**
     * Cached URL controllers are not touched here; they get the new flag the next time
     * prepareController runs for their URL.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;

        // The download listener's own flag follows the sound flag.
        downloadListener.setDownloadEnabled(soundEnabled);

        if (controller instanceof DownloadActionImpl) {
            ((DownloadActionImpl) controller).getOptions().setEnabled(this.soundEnabled);
        } else if (controller instanceof com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler) {
            ((com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler) controller).getOptions().setEnabled(this.soundEnabled);
        }
    }

    /**
     * Registers on the SDK's download adapter, whose type-1 events all come here. The handler
     * returns true in every case.
     */
    public void registerEventLogHandler(final ClickHandler clickHandler) {
        // Registers under event type 1 on the adapter instance obtained for this activity.
        TTDownloadAdapter.getInstance(activity).setEventLogHandler(1, new ITTDownloadAdapter.OnEventLogHandler() {
            @Override
            public boolean onEventLog(int eventType, String tag, String label, String extra, Object extraData) {
                // Events of any other type, and events missing tag, label or extra, end here with
                // no action.
                if (eventType != 1) {
                    return true;
                }
                if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(label) || TextUtils.isEmpty(extra)) {
                    return true;
                }
                // Either of two label values is accepted below; each check compares the label
                // first, then the extra.
                String expectedLabel = decrypt_string.decrypt(new int[]{29612, 222, 201, 219, 205, 222, 200, 201, 200,
                        243, 218, 197, 200, 201, 195});
                String alternateLabel = decrypt_string.decrypt(new int[]{35007, 217, 202, 211, 211, 204, 220, 205, 218,
                        218, 209, 224, 214, 209, 203, 218, 205, 204, 203, 214, 203, 214, 222, 211, 224, 222, 219});
                // An accepted label with this extra value counts as a click: the stored view goes
                // to onClick with a new CacheState and is then cleared.
                if ((label.equals(expectedLabel) || label.equals(alternateLabel))
                        && extra.equals(decrypt_string.decrypt(new int[]{28837, 198, 201, 204, 198, 206, 250, 214, 209,
                        196, 215, 209}))) {
                    clickHandler.onClick(clickedView, new CacheState());
                    clickedView = null;
                    return true;
                }

                // For the same two labels, two other extra values each produce one AdEventReporter
                // report with the label, a fixed event value and no extra map; any other extra is
                // dropped.
                if ((label.equals(alternateLabel) || label.equals(expectedLabel))) {
                    if (extra.equals(decrypt_string.decrypt(new int[]{8179, 144, 159, 154, 144, 152, 172, 144, 156, 157,
                            135, 154, 157, 134, 150}))) {
                        AdEventReporter.report(adModel, label, decrypt_string.decrypt(new int[]{17193, 74, 69, 64, 74,
                                66, 118, 89, 69, 72, 80, 118, 74, 70, 71, 93, 64, 71, 92, 76}), (Map) null);
                        return true;
                    } else if (extra.equals(decrypt_string.decrypt(new int[]{6145, 98, 109, 104, 98, 106, 94, 113, 96,
                            116, 114, 100}))) {
                        AdEventReporter.report(adModel, label, decrypt_string.decrypt(new int[]{3467, 232, 231, 226,
                                232, 224, 212, 251, 231, 234, 242, 212, 251, 234, 254, 248, 238}), (Map) null);
                        return true;
                    }

                }
                return true;
            }
        });
    }

    /**
     * Callbacks used by handleClick and the event-log handler: onClick for plain clicks, onCommand
     * for the fixed commands tied to specific view ids.
     */
    public interface ClickHandler {
        void onClick(View view, CacheState cacheState);

        void onCommand(String url, JSONObject extras);
    }

    /**
     * Falls back to a plain onClick when there is no main controller or no view, and in that case
     * the view passed on may be null. Otherwise only four known view ids produce an onCommand with
     * a fixed command string and null extras. Any other id gets no callback at all, and cacheState
     * is not used on that path.
     */
    public void handleClick(View v, ClickHandler clickHandler, CacheState cacheState) {
        if (controller == null || v == null) {
            clickHandler.onClick(v, cacheState);
            return;
        }
        if (v.getId() == 2114387612) {
            clickHandler.onCommand(decrypt_string.decrypt(new int[]{51354, 249, 246, 243, 249, 241, 197, 234, 246, 251,
                    227, 197, 233, 238, 251, 232, 197, 246, 255, 236, 255, 246}), null);
        } else if (v.getId() == 2114387633) {
            clickHandler.onCommand(decrypt_string.decrypt(new int[]{38542, 237, 226, 231, 237, 229, 209, 254, 226, 239,
                    247, 209, 253, 250, 239, 252, 209, 224, 251, 227, 253}), null);
        } else if (v.getId() == 2114387880) {
            clickHandler.onCommand(decrypt_string.decrypt(new int[]{37867, 136, 135, 130, 136, 128, 180, 155, 135, 138,
                    146, 180, 152, 132, 158, 153, 136, 142}), null);
        } else if (v.getId() == 2114387798) {
            clickHandler.onCommand(decrypt_string.decrypt(new int[]{33279, 156, 147, 150, 156, 148, 160, 143, 147, 158,
                    134, 160, 147, 144, 152, 144}), null);
        }
    }

    /**
     * Returns the same listener instance on every call.
     */
    public DownloadStartListener getDownloadListener() {
        return this.downloadListener;
    }

    /**
     * Inner class, so it reaches prepareController and the owning activity directly.
     */
    public class DownloadStartListener implements DownloadListener {

        private boolean downloadEnabled = true;

        public void setDownloadEnabled(boolean enabled) {
            downloadEnabled = enabled;
        }

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            this.setDownloadEnabled(downloadEnabled);
            prepareController(url, true);
            activity.onDownloadStarted(1);
        }
    }

    /**
     * Passes the state holder to the main controller; with no main controller the holder is
     * discarded.
     */
    public void bindStateHolder(StateHolder stateHolder) {
        if (controller != null) {
            controller.setStateHolder(stateHolder);
        }
    }
}
