/*
 * Shows download confirmations and related messages for an ad, and opens links, using a context
 * that is held only weakly. confirmDownload either hands the decision to a host-supplied
 * DownloadConfirmListener or falls back to the PopupHelper dialog. showDownloadDialog shows a
 * ConfirmDialog that stays in downloadDialog until release dismisses it. Show and hide events
 * reach the DialogStateCallback only after bindDialogCallback has run; until then dialogListener
 * is null and confirmDownload drops those events. The remaining methods show fixed messages, open
 * a web view or deep link, or pass launches to ActivityLauncher.
 */
package com.qq.e.comm.plugin.download.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.appinfo.PopupHelper;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.dispatch.ActivityLauncher;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.ui.ConfirmDialog;
import com.qq.e.comm.plugin.ui.WebViewDialog;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.ErrorLogUtil;

import java.lang.ref.WeakReference;

public class DownloadConfirmPresenter implements AdRequest {

    /**
     * Weak, so the presenter does not keep an Activity alive. Each use reads it again and skips
     * the work when no usable Activity or context results.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Also weak. getApkHandler returns null once the listener is collected, or when the
     * one-argument constructor was used, because that constructor wraps null.
     */
    protected WeakReference<ApkStatusListener> apkHandlerRef;
    /**
     * Looked up lazily by bindDialogCallback and then reused. showDownloadDialog notifies it
     * directly, while confirmDownload reaches it only through dialogListener.
     */
    protected DialogStateCallback dialogStateCallback;
    /**
     * Set by showDownloadDialog so that release can dismiss it. Only the most recently shown
     * dialog is tracked.
     */
    protected ConfirmDialog downloadDialog;
    /**
     * Stays null until bindDialogCallback finds a DialogStateCallback. Every use checks it, so
     * confirmations still work without one.
     */
    private DialogActionListener dialogListener;

    /**
     * Creates a presenter with no APK status listener, so getApkHandler returns null.
     */
    public DownloadConfirmPresenter(Context context) {
        this(context, null);
    }

    public DownloadConfirmPresenter(Context context, ApkStatusListener task) {
        this.contextRef = new WeakReference<>(context);
        this.apkHandlerRef = new WeakReference<>(task);
    }

    @Override
    public ApkStatusListener getApkHandler() {
        return this.apkHandlerRef.get();
    }

    /**
     * Reads the field and nulls it before dismissing. A second call, or a call when no dialog was
     * shown, therefore does nothing.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void release() {
        ConfirmDialog dialog = this.downloadDialog;
        this.downloadDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void showUnsupportedTip() {
        ErrorLogUtil.showMessage(decrypt_string.decrypt(new int[]{23200, 81290, 77125, 66978, 66712, 107948, 73901, 69294, 117613, 119157}));
    }

    /**
     * Picks one of three fixed messages from the status value that getWidth returns. The
     * download-status and zero cases append the headline and the pending case does not. A null
     * detail shows nothing.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void showDownloadError(AdDetail detail) {
        if (detail == null) {
            return;
        }
        String headline = detail.getHeadline();
        int type = detail.getWidth();
        String errorText;
        // Checks are tried in order: pending status, then download status, then 0. Any other value
        // from getWidth shows no message at all.
        if (DialogModeChecker.isPendingStatus(type)) {
            errorText = decrypt_string.decrypt(new int[]{37638, 129125, 115758, 115116, 115101, 122125, 72827, 93194, 71921, 70422, 117957, 125007, 117891});
        } else if (DialogModeChecker.isDownloadStatus(type)) {
            errorText = decrypt_string.decrypt(new int[]{41551, 130383, 129924, 129478, 76426}) + headline;
        } else if (type == 0) {
            errorText = decrypt_string.decrypt(new int[]{12892, 93532, 93079, 97367, 113953}) + headline;
        } else {
            return;
        }
        ErrorLogUtil.showMessage(errorText);
    }

    /**
     * Looks up the DialogStateCallback for the ad's source until a non-null one is found, and
     * keeps it after that. It then wraps the callback in a listener that forwards shown and hidden
     * events with the value 3. A later call with a different ad replaces the listener but keeps
     * the earlier callback. A null ad, or a lookup that returns null, leaves dialogListener
     * unchanged.
     */
    public void bindDialogCallback(AdData adInfo) {
        if (adInfo == null) {
            return;
        }
        if (this.dialogStateCallback == null) {
            this.dialogStateCallback = ServiceLocator.get(adInfo.getAdSource(), DialogStateCallback.class);
        }
        if (this.dialogStateCallback != null) {
            this.dialogListener = new DialogActionListener() {

                @Override // com.qq.e.comm.plugin.download.confirm.DownloadConfirmPresenter.DialogActionListener
                public void onShown() {
                    DownloadConfirmPresenter.this.dialogStateCallback.onShow().dispatch(3);
                }

                @Override // com.qq.e.comm.plugin.download.confirm.DownloadConfirmPresenter.DialogActionListener
                public void onHidden() {
                    DownloadConfirmPresenter.this.dialogStateCallback.onDismiss().dispatch(3);
                }
            };
        }
    }

    /**
     * Without a usable Activity, the caller only receives onDialogShown(false). With a listener,
     * the host draws its own dialog: the caller hears onDialogShown(true) before the host is
     * asked, and both confirm and cancel end with a hidden event. Without a listener, PopupHelper
     * shows the dialog and the wrapper below relays its events.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void confirmDownload(AdData adInfo, DownloadConfirmListener downloadConfirmListener, DialogCallback dialogCallback, int type) {
        Activity activity = ActivityUtil.ensureActivity(this.contextRef.get());
        if (activity == null) {
            if (dialogCallback != null) {
                dialogCallback.onDialogShown(false);
                return;
            }
            return;
        }
        // The type is rewritten for the host. Any value that DialogModeChecker counts as a
        // download status becomes 257, and every other value becomes 1, so the host never sees the
        // original.
        if (downloadConfirmListener != null) {
            if (DialogModeChecker.isDownloadStatus(type)) {
                type = 257;
            } else {
                type = 1;
            }
            if (dialogCallback != null) {
                dialogCallback.onDialogShown(true);
            }
            // adInfo is dereferenced here without a null check, so this branch needs a non-null
            // ad.
            downloadConfirmListener.onDownloadConfirm(activity, type, adInfo.getModuleName(), new DownloadConfirmCallBack() {

                @Override // com.qq.e.comm.compliance.DownloadConfirmCallBack
                public void onConfirm() {
                    DialogCallback callback = dialogCallback;
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    if (DownloadConfirmPresenter.this.dialogListener != null) {
                        DownloadConfirmPresenter.this.dialogListener.onHidden();
                    }
                }

                @Override // com.qq.e.comm.compliance.DownloadConfirmCallBack
                public void onCancel() {
                    DialogCallback callback = dialogCallback;
                    if (callback != null) {
                        callback.onCancel();
                    }
                    if (DownloadConfirmPresenter.this.dialogListener != null) {
                        DownloadConfirmPresenter.this.dialogListener.onHidden();
                    }
                }
            });
            // The shown event is sent after the host call returns, whether or not the host
            // displayed anything.
            if (this.dialogListener != null) {
                this.dialogListener.onShown();
                return;
            }
            return;
        }
        // On this path the original type is passed through unchanged.
        PopupHelper.showAdDialog(activity, adInfo, new DialogCallback() {

            @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
            public boolean onConfirm() {
                DialogCallback callback = dialogCallback;
                if (callback != null) {
                    return callback.onConfirm();
                }
                return true;
            }

            @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
            public void onDialogShown(boolean shown) {
                DialogCallback callback = dialogCallback;
                if (callback != null) {
                    callback.onDialogShown(shown);
                }
                // Only a successful show is forwarded to the state listener, but a dismissal is
                // forwarded every time.
                if (DownloadConfirmPresenter.this.dialogListener != null && shown) {
                    DownloadConfirmPresenter.this.dialogListener.onShown();
                }
            }

            @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
            public void onDialogDismissed(boolean handled) {
                DialogCallback callback = dialogCallback;
                if (callback != null) {
                    callback.onDialogDismissed(handled);
                }
                if (DownloadConfirmPresenter.this.dialogListener != null) {
                    DownloadConfirmPresenter.this.dialogListener.onHidden();
                }
            }

            // Cancel is relayed to the caller only. On this path it sends no hidden event by
            // itself.
            @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
            public void onCancel() {
                DialogCallback callback = dialogCallback;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }, type);
    }

    /**
     * Does nothing without an Activity. dialogCallback must not be null, because every relayed
     * event calls it directly. When a state callback is bound, it is notified with the value 4
     * before the caller is notified.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void showDownloadDialog(String content, final DialogCallback dialogCallback) {
        Activity activity = ActivityUtil.ensureActivity(this.contextRef.get());
        if (activity != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, content, new DialogCallback() {

                @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
                public boolean onConfirm() {
                    return dialogCallback.onConfirm();
                }

                @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
                public void onCancel() {
                    dialogCallback.onCancel();
                }

                @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
                public void onDialogDismissed(boolean handled) {
                    if (DownloadConfirmPresenter.this.dialogStateCallback != null) {
                        DownloadConfirmPresenter.this.dialogStateCallback.onDismiss().dispatch(4);
                    }
                    dialogCallback.onDialogDismissed(handled);
                }

                @Override // com.qq.e.comm.plugin.download.confirm.DialogCallback
                public void onDialogShown(boolean shown) {
                    if (DownloadConfirmPresenter.this.dialogStateCallback != null) {
                        DownloadConfirmPresenter.this.dialogStateCallback.onShow().dispatch(4);
                    }
                    dialogCallback.onDialogShown(shown);
                }
            });
            this.downloadDialog = confirmDialog;
            confirmDialog.show();
        }
    }

    /**
     * Opens the URL in an in-app WebViewDialog only when the held context is an Activity.
     * Otherwise, including after the context has been collected, the call is ignored.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void openInBrowser(String url) {
        Context context = this.contextRef.get();
        if (context instanceof Activity) {
            new WebViewDialog(context).showUrl(url);
        }
    }

    /**
     * Shows a fixed message only when the flag is false; notifyFailed relies on this by passing
     * false.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void showFailureToast(boolean isPackageName) {
        if (!isPackageName) {
            ErrorLogUtil.showMessage(decrypt_string.decrypt(new int[]{47631, 79868, 79203, 123710, 79658, 83203, 125408, 80626, 122149, 123270, 78538, 124059, 118567, 100877}));
        }
    }

    /**
     * Returns whatever ActivityLauncher.launchWithReport gives for the link and ad. A null ad
     * returns false without calling it.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public boolean isAllowed(String dstLink, AdData adInfo) {
        if (adInfo == null) {
            return false;
        }
        return ActivityLauncher.launchWithReport(dstLink, adInfo);
    }

    /**
     * Builds a URI from a fixed prefix followed by the given link, and starts an activity for it
     * with a fixed intent action. If the context has been collected, nothing happens.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void openDeepLink(String deeplink) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{19372, 216, 201, 192, 150}) + deeplink);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{1794, 99, 108, 102, 112, 109, 107, 102, 44, 107, 108, 118, 103, 108, 118, 44, 99, 97, 118, 107, 109, 108, 44, 70, 75, 67, 78}), uri);
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
        // activity from a non-Activity context. setFlags replaces any other flags.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Calls ActivityLauncher.launchQuietly and returns nothing, unlike isAllowed, which reports
     * the launcher's result.
     */
    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void handleAction(String dstLink, AdData adInfo) {
        ActivityLauncher.launchQuietly(dstLink, adInfo);
    }

    @Override // com.qq.e.comm.plugin.download.confirm.AdRequest
    public void notifyFailed() {
        showFailureToast(false);
    }

    /**
     * Connects dialog show and hide events to the bound DialogStateCallback. Only
     * bindDialogCallback creates one.
     */
    private interface DialogActionListener {
        void onHidden();

        void onShown();
    }
}
