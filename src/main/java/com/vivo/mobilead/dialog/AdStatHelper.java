package com.vivo.mobilead.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Holds the real show listener only weakly, like WeakDismissListener does for dismiss listeners.
 */
public class AdStatHelper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {

    protected WeakReference<T> listenerRef;

    public AdStatHelper(T t) {
        listenerRef = new WeakReference<>(t);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        try {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialogInterface);
            }
        } catch (Throwable ignored) {
        }
    }
}
