/*
 * Forwards dialog dismiss events to a listener held only through a weak reference, so this wrapper
 * does not keep that listener reachable.
 */
package com.vivo.mobilead.dialog;

import android.content.DialogInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class WeakDismissListener<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {

    protected WeakReference<T> listenerRef;

    public WeakDismissListener(T t) {
        listenerRef = new WeakReference<>(t);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // Once the listener has been collected, get returns null and the dismissal is dropped
            // silently. A throwable from the listener is logged rather than passed back to the
            // dialog.
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialogInterface);
            }
        } catch (Throwable throwable) {
            String errorStr = decrypt_string.decrypt(new int[]{0x4BEE, 0x81, 0x80, 0xAA, 0x87, 0x9D, 0x83, 0x87, 0x9D, 0x9D, 0xCE, 0x8B, 0x9C, 0x9C, 0x81, 0x9C, 0xD4}) + throwable.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{0xB2FE, 0xA9, 0x9B, 0x9F, 0x95, 0xB1, 0x90, 0xBA, 0x97, 0x8D, 0x93, 0x97, 0x8D, 0x8D, 0xB2, 0x97, 0x8D, 0x8A, 0x9B, 0x90, 0x9B, 0x8C}), errorStr);
        }
    }
}
