/*
 * Wraps the SdkManager's init callback. When the dispatcher reports that init has finished, it
 * forwards to that callback if one is set, then stores the time since ClientInitListener's
 * timestamp in the shared load record and logs the record.
 */
package com.vivo.unionsdk.client;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class TimedInitCallback implements SdkInitCallback {
    public void onInitFinished() {
        // Read when init finishes, so a setInitCallback made any time before then still takes
        // effect.
        if (listener.manager.initCallback != null) {
            listener.manager.initCallback.onInitFinished();
        }

        // Stamp 1000 ms and finish 1450 ms give totalTime 450; it is taken after the user callback
        // returns, so it includes that callback's run time.
        listener.record.totalTime = System.currentTimeMillis() - startTime;
        String info = decrypt_string.decrypt(new int[]{10209,136,143,136,149,193,149,142,149,128,141,193,130,142,146,149,193,149,136,140,132,220}) + listener.record;
        LOG.d(decrypt_string.decrypt(new int[]{18723,112,71,72,106,77,74,87,110,66,77,66,68,70,81}), info);
    }

    final ClientInitListener listener;
    final long startTime;

    TimedInitCallback(ClientInitListener listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }
}
