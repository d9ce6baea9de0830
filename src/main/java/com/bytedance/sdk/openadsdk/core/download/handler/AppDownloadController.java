package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * The controller of an app download that asks in a pop-up before it starts: its dialog manager
 * holds the listener that hears the pop-up close (the splash view opens its card then).
 */
public abstract class AppDownloadController extends ClickController {
    private final DialogManager dialogManager = new DialogManager();

    protected AppDownloadController(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /** The download's pop-up: the listener its buttons and dismissal reach. */
    public static class DialogManager {
        protected DialogListener listener;

        public void setDialogListener(DialogListener listener) {
            this.listener = listener;
        }
    }
}
