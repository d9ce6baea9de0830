/*
 * Checks whether the device's active network is available and of the Wi-Fi type, via the system
 * ConnectivityManager. A missing manager, no active network, or any exception gives false.
 */
package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;

public class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        try {
            // The service is looked up by a fixed name and cast to ConnectivityManager; a cast
            // failure is caught below and returns false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService( decrypt_string.decrypt(new int[]{26856, 139, 135, 134, 134, 141, 139, 156, 129, 158, 129, 156, 145}));
            if (cm == null) return false;
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null &&
                    networkInfo.isAvailable() &&
                    networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
}
