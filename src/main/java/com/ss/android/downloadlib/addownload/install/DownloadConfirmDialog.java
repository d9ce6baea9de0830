package com.ss.android.downloadlib.addownload.install;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

/**
 * The delegate activity's prompt, a plain AlertDialog: its text (title), the action callback's
 * positive (positiveText) and cancel (message) buttons, the canceller's delete button (subTitle)
 * when a canceller is set; the activity closes with it. A button given no text shows the system's
 * OK or Cancel.
 */
public class DownloadConfirmDialog {
    private final AlertDialog dialog;

    private DownloadConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final TTDelegateActivity activity;
        private boolean cancelable;
        private ActionCallback actionCallback;
        private String subTitle;
        private String title;
        private CancelCallback canceller;
        private String message;
        private String positiveText;

        public Builder(TTDelegateActivity activity) {
            this.activity = activity;
        }

        public DownloadConfirmDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DownloadConfirmDialog.Builder setActionCallback(ActionCallback actionCallback) {
            this.actionCallback = actionCallback;
            return this;
        }

        public DownloadConfirmDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(title)
                    .setCancelable(cancelable)
                    .setPositiveButton(TextUtils.isEmpty(positiveText) ? activity.getString(android.R.string.ok) : positiveText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    actionCallback.onAction();
                                }
                            })
                    .setNegativeButton(TextUtils.isEmpty(message) ? activity.getString(android.R.string.cancel) : message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    actionCallback.onCancel();
                                }
                            })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DownloadInstallHelper.finishActivitySafely(activity);
                        }
                    });
            if (canceller != null) {
                builder.setNeutralButton(subTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canceller.delete();
                    }
                });
            }
            return new DownloadConfirmDialog(builder.create());
        }

        public DownloadConfirmDialog.Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public DownloadConfirmDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadConfirmDialog.Builder setCanceller(CancelCallback canceller) {
            this.canceller = canceller;
            return this;
        }

        public DownloadConfirmDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DownloadConfirmDialog.Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
    }
}
