/*
 * Routes ad download requests to a single DownloadSdk and to the models, event configs and
 * controllers stored by id in AdDownloadManager. The dialog and deep-link entry points run their
 * work through ExceptionGuard.execute. startDownload chooses between handling an id that is
 * already known, starting directly, and showing a confirmation dialog whose buttons send events.
 * handleUriDownload stores a holder in AdDownloadManager before it tries to open by package, so
 * later calls to hasDownload and downloadById find that id. The static helpers build the default
 * controller and event config used whenever callers pass null or default-typed objects.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.download.api.uri.UriHelper;
import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.action.DownloadActions;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.exception.ExceptionGuard;
import com.ss.android.downloadlib.jump.DownloadDataHelper;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class AdDownloadHandler implements AdApi {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to an instance that is not fully constructed.
     */
    private static volatile AdDownloadHandler instance;

    /**
     * Assigned once in the constructor with the application context from AdDownloadConfig; every
     * start, event send and scene update in this class goes through it.
     */
    private DownloadSdk downloader;

    /**
     * Tag passed to EventLogger.log before the confirmation dialog is shown.
     */
    private static String logTag = "f";

    private AdDownloadHandler() {
        downloader = DownloadSdk.getInstance(AdDownloadConfig.getContext());
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AdDownloadHandler getInstance() {
        if (instance == null) {
            synchronized (AdDownloadHandler.class) {
                if (instance == null) {
                    instance = new AdDownloadHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public Dialog showDownloadDialog(final Context context, final String url, boolean isStart,
                                     final DownloadModel model, final DownloadEventConfig eventConfig,
                                     final DownloadController controller,
                                     final DownloadStatusChangeListener listener, final int scene) {
        // Passes resumePause as false to the boolean overload, which then supplies a null click
        // listener.
        return showDownloadDialog(context, url, isStart, model, eventConfig, controller, listener, scene, false);
    }

    @Override
    public Dialog showDownloadDialog(final Context context, final String url, boolean isStart, final DownloadModel model,
                                     final DownloadEventConfig eventConfig, final DownloadController controller,
                                     final DownloadStatusChangeListener listener, final int scene,
                                     final IDownloadButtonClickListener clickListener) {
        // Same defaults as the overload above, except that the caller's click listener is kept.
        return showDownloadDialogWithListener(context, url, isStart, model, eventConfig, controller, listener, scene, false, clickListener);
    }

    public Dialog showDownloadDialog(final Context context, final String url, boolean isStart, final DownloadModel model,
                                     final DownloadEventConfig eventConfig, final DownloadController controller,
                                     final DownloadStatusChangeListener listener, final int scene, final boolean resumePause) {
        return showDownloadDialogWithListener(context, url, isStart, model, eventConfig, controller, listener, scene, resumePause, null);
    }

    public Dialog showDownloadDialogWithListener(final Context context, final String url,
                                                 final boolean isStart, final DownloadModel model, final DownloadEventConfig eventConfig,
                                                 final DownloadController controller,
                                                 final DownloadStatusChangeListener listener, final int scene, final boolean resumePause,
                                                 final IDownloadButtonClickListener clickListener) {
        // startDownload runs inside ExceptionGuard.execute, so what a thrown exception produces is
        // decided by ExceptionGuard.
        return ExceptionGuard.execute(new ExceptionGuard.Task<Dialog>() {
            @Override
            public Dialog call() {
                return startDownload(context, url, isStart, model, eventConfig,
                        controller, listener, scene, resumePause, clickListener);
            }
        });
    }

    /**
     * Returns the dialog only when one is shown; every other path returns null. model must be
     * non-null because its id is read before any check, and a known id is handled before the
     * null-context check.
     */
    public Dialog startDownload(final Context context, final String url, boolean isStart,
                                final DownloadModel model, final DownloadEventConfig eventConfig,
                                final DownloadController controller,
                                final DownloadStatusChangeListener listener, final int scene,
                                final boolean resumePause, final IDownloadButtonClickListener clickListener) {
        // An id already stored as a plain model or as ad info skips registration and the dialog:
        // resumePause uses the caller's configs through resumeDownload, otherwise the stored ones
        // through downloadById.
        if (hasDownload(model.getId())) {
            if (resumePause) {
                resumeDownload(model.getId(), eventConfig, controller);
            } else {
                downloadById(model.getId());
            }
            return null;
        }
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }
        // The model is registered with the listener before the start-or-dialog decision, so this
        // also happens when the user later declines the dialog.
        downloader.startDownloadModel(context, scene, listener, model);

        final DownloadEventConfig event;
        final DownloadController controller2;
        // Null arguments are replaced with fresh defaults; a non-null caller config is the object
        // that setDownloadScene(1) then changes. Both locals are final because the dialog listener
        // captures them.
        event = JsonUtils.firstNonNull(eventConfig,
                getDefaultEventConfig());
        controller2 = JsonUtils.firstNonNull(controller, getDefaultController());
        event.setDownloadScene(1);

        // The config value counts only when it equals 1; a missing key gives the default 0, so the
        // dialog is not skipped by config.
        boolean skipDialog = AdDownloadConfig.getJsonConfig().optInt(
                decrypt_string.decrypt(new int[]{56502, 210, 223, 197, 215, 212, 218, 211, 233, 218, 198,
                        233, 210, 223, 215, 218, 217, 209}), 0) == 1;
        // A caller that passes isStart true also skips the dialog.
        skipDialog = skipDialog | isStart;
        // With the compliance dialog enabled for this model the download starts directly
        if (!controller2.enableShowComplianceDialog()
                || !com.ss.android.downloadlib.addownload.compliance.AdDownloadManager.getInstance().isDeepLinkUrlValid(model)) {
            isStart = skipDialog;
        } else {
            isStart = true;
        }
        if (isStart) {
            // The direct path passes the click listener along; the dialog's positive button below
            // does not.
            downloader.sendEventWithButton(model.getDownloadUrl(), model.getId(), 2,
                    event, controller2, clickListener);
            return null;
        }
        EventLogger.log(logTag, decrypt_string.decrypt(new int[]{27247, 27, 29, 22, 60, 27, 14, 29, 27, 43, 0, 24,
                1, 3, 0, 14, 11, 79, 28, 7, 0, 24, 79, 11, 6, 14, 3, 0, 8, 79, 14, 31, 31, 33, 14, 2, 10, 85})
                + model.getDownloadUrl(), null);
        // The message and both button texts come from decrypt_string; the type is fixed at 0. The
        // listener reuses the same event and controller objects as the direct path.
        Dialog dialog = AdDownloadConfig.getInternalConfig().showAlertDialog(new DialogBuilder(context)
                .setTitle(model.getName())
                .setMessage(decrypt_string.decrypt(new int[]{40336, 124414, 71220, 70673, 119707, 70381, 128756,
                        115460, 125112, 117127, 90767}))
                .setPositiveText(decrypt_string.decrypt(new int[]{41729, 121711, 75941}))
                .setNegativeText(decrypt_string.decrypt(new int[]{38231, 116353, 129247}))
                .setActionListener(new DialogActionListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Only this button starts the download. It sends the event first and
                        // reports the click afterwards, then dismisses the dialog.
                        downloader.sendEvent(model.getDownloadUrl(), model.getId(), 2, event, controller2);
                        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{7167, 147, 158,
                                145, 155, 150, 145, 152, 160, 155, 144, 136, 145, 147, 144, 158, 155, 160, 155, 150,
                                158, 147, 144, 152, 160, 156, 144, 145, 153, 150, 141, 146}), model, event, controller2);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        // Declining only reports and dismisses; the model registered earlier stays
                        // registered.
                        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{54354, 62, 51,
                                60, 54, 59, 60, 53, 13, 54, 61, 37, 60, 62, 61, 51, 54, 13, 54, 59, 51, 62, 61, 53, 13,
                                49, 51, 60, 49, 55, 62}), model, event, controller2);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel only reports an event and makes no dismiss call.
                        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{18504, 36, 41,
                                38, 44, 33, 38, 47, 23, 44, 39, 63, 38, 36, 39, 41, 44, 23, 44, 33, 41, 36, 39, 47, 23,
                                43, 41, 38, 43, 45, 36}), model, event, controller2);
                    }
                }).setType(0).build());

        // This event is sent after the dialog is built, whether or not showAlertDialog returned
        // one.
        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{35049, 133, 136, 135, 141, 128,
                135, 142, 182, 141, 134, 158, 135, 133, 134, 136, 141, 182, 141, 128, 136, 133, 134, 142, 182, 154, 129,
                134, 158}), model, event, controller2);
        return dialog;
    }

    /**
     * Ad info takes precedence over a plain model stored under the same id; returns false, with
     * nothing started, when neither store has the id.
     */
    @Override
    public boolean openDownloadedItem(Context context, long id, String logName,
                                      DownloadStatusChangeListener listener, int scene) {
        AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(id);
        if (info != null) {
            downloader.startDownloadModel(context, scene, listener, info.toAdDownloadModel());
            return true;
        } else {
            DownloadModel model = AdDownloadManager.getInstance().getModel(id);
            if (model != null) {
                downloader.startDownloadModel(context, scene, listener, model);
                return true;
            }
        }
        return false;
    }

    /**
     * Only ids stored as plain models are accepted, not those that have only ad info; the scene is
     * applied through the model's download URL.
     */
    @Override
    public boolean openModelById(long id, int scene) {
        DownloadModel model = AdDownloadManager.getInstance().getModel(id);
        if (model != null) {
            downloader.setIntParam(model.getDownloadUrl(), scene);
            return true;
        }
        return false;
    }

    /**
     * The model comes from the plain-model store, or else is converted from ad info. A null or
     * default-typed event or controller from the caller hands the work to downloadById, which
     * builds configs from stored data instead.
     */
    public void resumeDownload(long id, DownloadEventConfig event, DownloadController controller) {
        DownloadModel model;
        model = AdDownloadManager.getInstance().getModel(id);
        AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(id);
        if (model == null && info != null) {
            model = info.toAdDownloadModel();
        }

        if (model == null) {
            return;
        }

        if (event == null || controller == null ||
                event instanceof DownloadEventSender || controller instanceof DefaultDownloadController) {
            downloadById(id);
            return;
        }
        // The caller's event object is changed to scene 1 before sending.
        event.setDownloadScene(1);
        downloader.sendEvent(model.getDownloadUrl(), id, 2, event, controller);
    }

    /**
     * Looks up the model the same way as resumeDownload, then takes the event and controller
     * stored under the id. Default-typed ones are discarded so they can be rebuilt from better
     * sources below.
     */
    public void downloadById(long id) {
        DownloadModel model = AdDownloadManager.getInstance().getModel(id);
        AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(id);
        if (model == null && info != null) {
            model = info.toAdDownloadModel();
        }

        if (model == null) {
            return;
        }
        DownloadEventConfig event = AdDownloadManager.getInstance().getEventConfig(id);
        DownloadController controller = AdDownloadManager.getInstance().getController(id);
        if (event instanceof DownloadEventSender) {
            event = null;
        }
        if (controller instanceof DefaultDownloadController) {
            controller = null;
        }

        // A plain model with no ad info falls back to the generic defaults; an id with ad info
        // gets configs built from that info.
        if (info == null) {
            if (event == null) {
                event = getDefaultEventConfig();
            }
            if (controller == null) {
                controller = getDefaultController();
            }
        } else {
            if (event == null) {
                // Copies the button tag, refer and v3 flag from the ad info, turns click events
                // off and fills in the fixed labels.
                event = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(info.getClickButtonTag())
                        .setRefer(info.getRefer())
                        .setIsEnableV3Event(info.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decrypt_string.decrypt(new int[]{21779, 112, 127, 122, 112, 120, 76, 96,
                                103, 114, 97, 103, 76, 119, 118, 103, 114, 122, 127}))
                        .setClickPauseLabel(decrypt_string.decrypt(new int[]{18455, 116, 123, 126, 116, 124, 72, 103,
                                118, 98, 100, 114, 72, 115, 114, 99, 118, 126, 123}))
                        .setClickContinueLabel(decrypt_string.decrypt(new int[]{20790, 85, 90, 95, 85, 93, 105, 85, 89,
                                88, 66, 95, 88, 67, 83, 105, 82, 83, 66, 87, 95, 90}))
                        .setClickInstallLabel(decrypt_string.decrypt(new int[]{63080, 11, 4, 1, 11, 3, 55, 1, 6, 27, 28,
                                9, 4, 4, 55, 12, 13, 28, 9, 1, 4}))
                        .setStorageDenyLabel(decrypt_string.decrypt(new int[]{63876, 247, 240, 235, 246, 229, 227, 225,
                                219, 224, 225, 234, 253, 219, 224, 225, 240, 229, 237, 232})).build();
            }
            if (controller == null) {
                // The controller is derived from the same ad info when none usable is stored.
                controller = info.toAdDownloadController();
            }
        }
        // Every path reaching here sets scene 1, which may change the config object held in
        // AdDownloadManager.
        event.setDownloadScene(1);
        downloader.sendEvent(model.getDownloadUrl(), id, 2, event, controller);
    }

    @Override
    public boolean hasDownload(long id) {
        // True when either store has the id; startDownload relies on this to skip new
        // registration.
        return AdDownloadManager.getInstance().getModel(id) != null ||
                AdDownloadManager.getInstance().getAdInfo(id) != null;
    }

    @Override
    public boolean handleDeepLink(final Context context, final Uri uri, final DownloadModel model,
                                  final DownloadEventConfig event, final DownloadController controller) {
        // Delegates with a null click listener.
        return handleDeepLink(context, uri, model, event, controller, null);
    }

    @Override
    public boolean handleDeepLink(final Context context, final Uri uri, final DownloadModel model,
                                  final DownloadEventConfig event, final DownloadController controller,
                                  final IDownloadButtonClickListener clickListener) {
        // As with the dialog path, ExceptionGuard decides the result when handleUriDownload
        // throws.
        return ExceptionGuard.execute(new ExceptionGuard.Task<Boolean>() {
            @Override
            public Boolean call() {
                return handleUriDownload(context, uri, model, event, controller, clickListener);
            }
        });
    }

    /**
     * Returns false when the URI is unsupported, when deep links are switched off by config, or
     * when opening reports type 6. Types 5 and any other result return true, as does a successful
     * deep-link click.
     */
    private boolean handleUriDownload(final Context context, final Uri uri,
                                      final DownloadModel model, final DownloadEventConfig event,
                                      final DownloadController controller,
                                      final IDownloadButtonClickListener clickListener) {
        boolean isAd = UriHelper.isSupportedUri(uri);
        if (!isAd) {
            return false;
        }

        // optInt without a default yields 0 for a missing key, so deep links stay enabled unless
        // the value is exactly 1.
        boolean forbidDeepLink = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{31133, 249,
                244, 238, 252, 255, 241, 248, 194, 240, 252, 239, 246, 248, 233})) == 1;
        if (forbidDeepLink) {
            return false;
        }

        Context context2;
        // A null context is replaced with the application context so the package-open calls always
        // get one.
        if (context == null) {
            context2 = AdDownloadConfig.getContext();
        } else {
            context2 = context;
        }
        String packageName = UriHelper.getPackageName(uri);
        // Without a model nothing is registered: the outcome is only whether opening by package
        // returned type 5.
        if (model == null) {
            DownloadResult result = DownloadDataHelper.openByPackage(context2, packageName);
            if (result.getType() == 5) {
                return true;
            } else {
                return false;
            }
        } else {
            // A non-empty package name from the URI overwrites the model's, but only on
            // AdDownloadModel instances.
            if (!TextUtils.isEmpty(packageName) && model instanceof AdDownloadModel) {
                AdDownloadModel newModel = (AdDownloadModel) model;
                newModel.setPackageName(packageName);
            }
        }
        // Controller choice, first match wins: a caller controller is kept and set to mode 2; an
        // ad model with an empty URL takes the URI as its URL and gets a mode-2 controller; a URL
        // with the checked prefix gets mode 2; anything else gets the mode-0 default.
        DownloadController newController;
        if (controller != null) {
            newController = controller;
            controller.setDownloadMode(2);
        } else if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
            newController = createController(true);
            ((AdDownloadModel) model).setDownloadUrl(uri.toString());
        } else if (model.getDownloadUrl().startsWith(decrypt_string.decrypt(new int[]{57758, 243, 255, 236, 245,
                251, 234}))) {
            newController = createController(true);
        } else {
            newController = getDefaultController();
        }
        // The holder is stored in all three maps before any open attempt, so later hasDownload and
        // downloadById calls for this id find it even if opening fails.
        DownloadInfoHolder holder = new DownloadInfoHolder(model.getId(), model,
                JsonUtils.firstNonNull(event,
                        getDefaultEventConfig()), newController);
        AdDownloadManager.getInstance().putModel(holder.model);
        AdDownloadManager.getInstance().putEventConfig(holder.id,
                holder.eventConfig);
        AdDownloadManager.getInstance().putController(holder.id,
                holder.controller);
        // Ad models with the setting at 1 first try DownloadActions.handleDeepLinkClick; when that
        // returns false, the generic path below still runs.
        if (JsonUtils.isAdModel(model) &&
                DownloadSettings.getDefault().getInt(
                        decrypt_string.decrypt(new int[]{4478, 31, 14, 14, 33, 18, 23, 16, 21, 33, 17, 14, 10})) == 1) {
            if (DownloadActions.handleDeepLinkClick(holder)) {
                return true;
            }
        }
        // The same extra object carries the URI string and the value 1 in the first event; on
        // failure it also gets the error code before the second event.
        JSONObject extra = new JSONObject();
        JsonUtils.putSafe(extra, decrypt_string.decrypt(new int[]{16851, 190, 178, 161, 184, 182, 167, 140, 166, 161,
                191}), uri.toString());
        JsonUtils.putSafe(extra, decrypt_string.decrypt(new int[]{51830, 18, 25, 1, 24, 26, 25, 23, 18, 41, 5, 21, 19,
                24, 19}), 1);
        DownloadEventSender.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{4490, 231, 235, 248, 225, 239, 254, 213, 233, 230, 227, 233, 225, 213,
                        229, 250, 239, 228}), extra, holder);
        DownloadResult result = DownloadDataHelper.openByPackage(context2, holder, packageName);
        // Uses the result message when it is non-empty, otherwise a fixed fallback string.
        String packPkgName = JsonUtils.firstNonEmpty(result.getMessage(),
                decrypt_string.decrypt(new int[]{7022, 1, 30, 11, 0, 49, 3, 15, 28, 5, 11, 26}));
        // Type 5 starts the download task and returns true; type 6 reports the error code and
        // returns false; other types fall through to true with no further action.
        if (result.getType() == 5) {
            DownloadActions.startDownloadTask(packPkgName, extra, holder, true);
            return true;
        } else if (result.getType() == 6) {
            Integer errCode = result.getErrorCode();
            JsonUtils.putSafe(extra, decrypt_string.decrypt(new int[]{21617, 20, 3, 3, 30, 3, 46, 18, 30, 21, 20}),
                    errCode);
            DownloadEventSender.getInstance().sendEventWithExtra(
                    decrypt_string.decrypt(new int[]{64238, 131, 143, 156, 133, 139, 154, 177, 129, 158, 139, 128, 177,
                            136, 143, 135, 130, 139, 138}), extra, holder);
            // The compliance dialog callback runs only when DownloadHelper.isAdClickable approves
            // the model and listener pair.
            if (DownloadHelper.isAdClickable(model, clickListener)) {
                clickListener.handleMarketFailedComplianceDialog();
            }
            return false;
        }

        return true;
    }

    /**
     * The mode-0 variant of createController.
     */
    public static DownloadController getDefaultController() {
        return createController(false);
    }

    /**
     * Uses a new builder on each call. Link mode 0, back dialog on, multiple download off and old
     * web view are shared; only the download mode differs, 2 for true and 0 for false.
     */
    public static DownloadController createController(boolean useLandingPageDownload) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        if (useLandingPageDownload) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    public static DownloadEventConfig getDefaultEventConfig() {
        // Uses a new builder on each call, so callers that change the result, as startDownload
        // does with setDownloadScene, affect only their own copy.
        AdDownloadEventConfig.Builder builder = new AdDownloadEventConfig.Builder();
        // The same string is used as both the button tag and the item tag.
        String btnTag = decrypt_string.decrypt(new int[]{2560, 108, 97, 110, 100, 105, 110, 103, 95, 104, 53, 95, 100,
                111, 119, 110, 108, 111, 97, 100, 95, 97, 100, 95, 98, 117, 116, 116, 111, 110});
        return builder.setClickButtonTag(btnTag)
                .setClickItemTag(btnTag)
                .setClickStartLabel(decrypt_string.decrypt(new int[]{65322, 73, 70, 67, 73, 65, 117, 89, 94, 75, 88,
                        94, 117, 78, 79, 94, 75, 67, 70}))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{43003, 152, 151, 146, 152, 144, 164, 139, 154,
                        142, 136, 158, 164, 159, 158, 143, 154, 146, 151}))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{28773, 6, 9, 12, 6, 14, 58, 6, 10, 11, 17, 12,
                        11, 16, 0, 58, 1, 0, 17, 4, 12, 9}))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{4771, 192, 207, 202, 192, 200, 252, 202, 205,
                        208, 215, 194, 207, 207, 252, 199, 198, 215, 194, 202, 207}))
                .setClickOpenLabel(decrypt_string.decrypt(new int[]{56823, 148, 155, 158, 148, 156, 168, 152, 135, 146,
                        153, 168, 147, 146, 131, 150, 158, 155}))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{4296, 187, 188, 167, 186, 169, 175, 173, 151, 172,
                        173, 166, 177, 151, 172, 173, 188, 169, 161, 164}))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false).build();
    }

}
