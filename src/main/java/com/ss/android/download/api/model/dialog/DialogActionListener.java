package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

/**
 * What a dialog's buttons and its cancel do. onPositive and onNegative are the short names some
 * callers implement; the click methods hand on to them.
 */
public interface DialogActionListener {

    default void onPositiveClick(DialogInterface dialog) {
        onPositive(dialog);
    }

    default void onNegativeClick(DialogInterface dialog) {
        onNegative(dialog);
    }

    default void onPositive(DialogInterface dialog) {
    }

    default void onNegative(DialogInterface dialog) {
    }

    default void onCancel(DialogInterface dialog) {
    }
}
