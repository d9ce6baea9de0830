/*
 * A Printer that first passes each line to an optional wrapped printer. Lines starting with '>' or
 * '<' then become onStart or onEnd calls on every listener of the MessageQueueMonitor.
 */
package com.qq.e.comm.plugin.frame;

import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

class LogPrinter implements Printer {
    private static final String TAG = "h";
    private final MessageQueueMonitor monitor;
    private final Printer delegate;

    public LogPrinter(MessageQueueMonitor monitor, Printer delegate) {
        this.monitor = monitor;
        this.delegate = delegate;
    }

    public void notifyStart() {
        // The listener list is fetched again on each call, so listeners added later are included.
        // Null entries are skipped.
        for (MessageQueueMonitor.Listener listener : monitor.getListeners()) {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Despite its name, this fires onEnd on each non-null listener.
     */
    public void next() {
        for (MessageQueueMonitor.Listener listener : monitor.getListeners()) {
            if (listener != null) {
                listener.onEnd();
            }
        }
    }


    /**
     * Returns the wrapped printer, which may be null.
     */
    public Printer getDelegate() {
        return delegate;
    }

    @Override
    public void println(String sequence) {
        // The delegate sees every line, including empty ones, before any listener runs.
        if (delegate != null) {
            delegate.println(sequence);
        }

        // Null or empty lines stop here, since charAt(0) would throw on them.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        // Only the first character counts: '>' (a message is dispatched) fires onStart, '<' (it
        // finished) fires onEnd via next(), and anything else is only logged.
        if (sequence.charAt(0) == '>') {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{62187, 155, 153, 130, 133, 159, 135, 133, 209, 203, 166, 142, 152, 152, 138, 140, 142, 203, 109551, 100077, 106662}));
            notifyStart();
        } else if (sequence.charAt(0) == '<') {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{17425, 97, 99, 120, 127, 101, 125, 127, 43, 49, 92, 116, 98, 98, 112, 118, 116, 49, 72981, 77847, 80578, 74574}));
            next();
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{13391, 63, 61, 38, 33, 59, 35, 33, 117, 111, 86447, 86279, 82635, 88519, 87072}));
        }
    }
}
