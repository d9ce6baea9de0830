package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.download.click.DownloadActionImpl;
import com.bytedance.sdk.openadsdk.core.download.confirm.callback.ResultListener;
import com.bytedance.sdk.openadsdk.core.download.handler.state.DialogState;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * The controller of an app download that asks in a pop-up before it starts: its dialog manager
 * hears the pop-up's answer and hands it to its listener (the splash view opens its card when the
 * user goes on).
 */
public abstract class AppDownloadController extends DownloadActionImpl {
    private final DialogManager dialogManager = new DialogManager();

    protected AppDownloadController(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /** The download's pop-up: going on closes it (onDismiss), a refusal or failure cancels it; answered, it is no longer up. */
    public static class DialogManager implements ResultListener {
        protected DialogListener listener;

        public void setDialogListener(DialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            DialogState.dialogShown = false;
            if (listener != null) {
                listener.onDismiss();
            }
        }

        @Override
        public void onFailure() {
            DialogState.dialogShown = false;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
