/*
 * Implements TelephonyStateChecker by reading the service state of the default data subscription.
 * It returns true when an integer read from that state by reflection equals 3 or 2. It answers
 * false unless the context is non-null, the API level is 29 or higher and a permission is granted.
 * Any exception also gives false. When the default data subscription id is -1, it falls back to
 * the TelephonyManager's own getServiceState.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.utils.TelephonyStateChecker;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class ServiceStateChecker implements TelephonyStateChecker {
    @Override
    public boolean check(Context context, TelephonyManager telephonyManager) {
        return checkState(context, telephonyManager);
    }

    private static boolean checkState(Context context, TelephonyManager telephonyManager) {
        boolean result = false;
        // checkSelfPermission returns 0 for PERMISSION_GRANTED; any other result ends the check
        // with false.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.checkSelfPermission(decrypt_string.decrypt(new int[]{56179, 18, 29, 23, 1, 28, 26, 23, 93, 3, 22, 1, 30, 26, 0, 0, 26, 28, 29, 93, 33, 54, 50, 55, 44, 35, 59, 60, 61, 54, 44, 32, 39, 50, 39, 54}))
                != 0) {
            return false;
        }
        try {
            ServiceState serviceState = null;
            // Below API 24 this is always -1, so the plain getServiceState path is taken.
            int dataSubId = getDefaultDataSubId();
            if (dataSubId == -1) {
                serviceState = telephonyManager.getServiceState();
            } else {
                // Method taking the subscription id, looked up by reflection
                Method method = TelephonyManager.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{34532, 131, 129, 144, 183, 129, 150, 146, 141, 135, 129, 183, 144, 133, 144, 129, 162, 139, 150, 183, 145, 134, 151, 135, 150, 141, 134, 129, 150}), Integer.TYPE);
                // setAccessible allows the call even when the looked-up method is not public.
                method.setAccessible(true);
                serviceState = (ServiceState) method.invoke(telephonyManager, dataSubId);
            }
            // A null state leads to an exception inside matchesState, which is caught there and
            // yields false.
            result = matchesState(serviceState);
        } catch (Exception e) {
        }
        return result;
    }

    private static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return -1;
        }
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    /**
     * getMethod finds only public methods and throws rather than returning null, so a missing
     * method is caught and gives false.
     */
    private static boolean matchesState(ServiceState serviceState) {
        boolean result = false;
        try {
            Method method = serviceState.getClass().getMethod(decrypt_string.decrypt(new int[]{19820, 11, 9, 24, 34, 30, 63, 24, 13, 24, 9}));
            if (method != null) {
                method.setAccessible(true);
                Integer value = (Integer) method.invoke(serviceState);
                // For example, a value of 2 or 3 gives true and 0 or 1 gives false; a null value
                // throws and is caught, also giving false.
                if (value.intValue() == 3 || value.intValue() == 2) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
