package com.qq.e.comm.plugin.download.confirm;

/** What a confirm dialog tells its owner: the buttons, and its showing and dismissal. */
public interface DialogCallback {
    /** The confirm button; true when the dialog may close. */
    boolean onConfirm();

    void onCancel();

    /** Whether the dialog could be shown. */
    default void onDialogShown(boolean shown) {
    }

    /** The dialog closed; true when a button handled it. */
    default void onDialogDismissed(boolean handled) {
    }

    /** The answer to a permission request that the dialog made. */
    default void onPermissionResult(boolean granted) {
    }
}
