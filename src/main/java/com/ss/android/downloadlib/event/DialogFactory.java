/*
 * Supplies the downloader with a dialog builder that stores title, message, button texts and style
 * on an api-model DialogBuilder, while keeping the click and cancel listeners itself. On build, a
 * DialogActionListener forwards the model's positive, negative and cancel callbacks to those
 * stored listeners with the matching DialogInterface button constants. An event is then logged,
 * and the host's internal config shows the built model as a Dialog. The returned wrapper shows
 * that Dialog and reports whether it is showing, and it tolerates a null Dialog from the config.
 */
package com.ss.android.downloadlib.event;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.socialbase.appdownloader.depend.BaseDialogFactory;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;

/**
 * Adapts the downloader's dialog builder onto com.ss.android.download.api.model.dialog.DialogBuilder and the host config's dialog
 * creation.
 */
public class DialogFactory extends BaseDialogFactory {
    /**
     * Tag passed to EventLogger.log each time a dialog is built.
     */
    private static String logTag = "x";

    @Override
    public DialogBuilder createDialogBuilder(final Context context) {
        return new DialogBuilder() {

            // These listeners are held here rather than on the model builder and are read only
            // when a callback fires; a listener left null turns that click into a no-op.
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;
            private DialogInterface.OnCancelListener cancelListener;
            private com.ss.android.download.api.model.dialog.DialogBuilder builder;

            {
                // Instance initializer: each builder returned by createDialogBuilder wraps its own
                // model builder bound to the given context, so setters on one builder never affect
                // another.
                builder = new com.ss.android.download.api.model.dialog.DialogBuilder(context);
            }

            @Override
            public DialogBuilder setTitle(int titleId) {
                // The resource ID is resolved to a string immediately, so an unknown ID makes
                // getResources().getString throw here rather than at build time.
                builder.setTitle(context.getResources().getString(titleId));
                return this;
            }

            @Override
            public DialogBuilder setMessage(String message) {
                builder.setMessage(message);
                return this;
            }

            @Override
            public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
                // Only the text goes to the model builder; the listener is kept for the action
                // listener installed in build.
                builder.setPositiveText(context.getResources().getString(textId));
                positiveListener = listener;
                return this;
            }

            @Override
            public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
                builder.setNegativeText(context.getResources().getString(textId));
                negativeListener = listener;
                return this;
            }

            @Override
            public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
                cancelListener = onCancelListener;
                return this;
            }

            @Override
            public DialogBuilder setBlackStyle(boolean isBlack) {
                builder.setBlackStyle(isBlack);
                return this;
            }

            @Override
            public DownloadDialog build() {
                // The action listener reads the listener fields at callback time rather than
                // copying them, so it always calls whatever listener each field holds when the
                // click or cancel arrives.
                builder.setActionListener(new DialogActionListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        if (positiveListener != null) {
                            // Translates the model's callback into the DialogInterface contract by
                            // passing BUTTON_POSITIVE as the which argument.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel callback that arrives with a null dialog is dropped, unlike the
                        // click callbacks, which forward the dialog as given.
                        if (cancelListener != null && dialog != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });
                EventLogger.log(logTag, decrypt_string.decrypt(new int[]{10735, 136, 138, 155, 187, 135, 138, 130, 138, 139, 174, 131, 138, 157, 155, 171, 131, 136, 173, 154, 134, 131, 139, 138, 157}), null);
                // The type and the action listener have to be set before builder.build(), because
                // the built model is what showAlertDialog receives.
                builder.setType(3);
                // If showAlertDialog returns null, the wrapper turns show and isShowing into
                // no-ops.
                Dialog dialog = AdDownloadConfig.getInternalConfig().showAlertDialog(builder.build());
                return new DialogWrapper(dialog);
            }
        };
    }

    /**
     * Adapts an Android Dialog to DownloadDialog; the field stays null when the wrapper is
     * constructed with null.
     */
    private static class DialogWrapper implements DownloadDialog {

        private Dialog dialog;

        public DialogWrapper(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                // Constructing the wrapper already shows the dialog, so build() hands back a
                // dialog that is on screen, and a later show() call shows it again.
                this.show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                this.dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            // Reports false when no dialog was supplied.
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }

    }
}
