/*
 * Broadcast receiver that acts on the first broadcast whose network type is not 0: it tells
 * AdEventManager the network is connected and asks it to resume tasks. Later broadcasts to the
 * same instance only log a warning and return.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdEventManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Per-instance flag that stays true once set, so the connect handling runs at most once per
     * receiver.
     */
    private boolean initialized = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = decrypt_string.decrypt(new int[]{57398, 100, 83, 70, 89, 68, 66, 83, 68, 120, 83, 66, 117, 94, 87,
                88, 81, 83, 68, 100, 83, 85, 83, 95, 64, 83, 68});
        VADLog.i(tag,
                decrypt_string.decrypt(new int[]{35294, 177, 176, 140, 187, 189, 187, 183, 168, 187, 254, 176, 187, 170,
                254, 189, 182, 191, 176, 185, 187}));
        if (initialized) {
            VADLog.w(tag,
                    decrypt_string.decrypt(new int[]{26138, 114, 123, 105, 58, 126, 127, 123, 118, 54, 58, 104, 127,
                    110, 111, 104, 116}));
            return;
        }

        // Reads the network type through VivoAdHelper's context, not the broadcast's context
        // argument.
        int netWorkType = NetworkUtils.getNetworkType(VivoAdHelper.from().getContext());
        if (netWorkType != 0) {
            VADLog.i(tag,
                    decrypt_string.decrypt(new int[]{32240, 158, 149, 132, 135, 159, 130, 155, 208, 147, 159, 158, 158,
                    149, 147, 132, 149, 148}));
            // Set before the two calls, so later broadcasts are ignored even if those calls throw;
            // a type of 0 leaves the flag false, and a later broadcast tries again.
            initialized = true;
            AdEventManager.getInstance().onNetworkConnected();
            AdEventManager.getInstance().resumeTasks();
        }
    }
}
