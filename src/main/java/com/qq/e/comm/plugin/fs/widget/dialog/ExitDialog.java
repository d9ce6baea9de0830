package com.qq.e.comm.plugin.fs.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;

/** Asks the user, who leaves a full-screen ad before its reward, to watch on or to leave. */
public class ExitDialog extends AlertDialog {

    public interface Listener {
        void onContinue();

        void onExit();
    }

    public ExitDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }

    /** Shows the message with a button to watch on and one to leave; a finishing Activity shows nothing. */
    public void display(Activity activity, AdData adInfo, AdStrategy strategy, String message, String continueText,
            String exitText, final Listener listener) {
        if (activity.isFinishing()) {
            return;
        }
        setMessage(message);
        setButton(BUTTON_POSITIVE, continueText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onContinue();
            }
        });
        setButton(BUTTON_NEGATIVE, exitText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onExit();
            }
        });
        show();
    }
}
