/*
 * Tells whether a class named by a decoded string can be loaded, doing the lookup at most once per
 * process and caching the answer for every later call.
 */
package com.galbetec;

import com.common.decrypt_string;

public class PluginAvailability {

    private static volatile Boolean cached;

    public static boolean isAvailable() {
        if (cached == null) {
            synchronized (PluginAvailability.class) {
                // Checked again under the lock so that several threads calling for the first time
                // run only one lookup.
                if (cached == null) {
                    try {
                        Class.forName(decrypt_string.decrypt(new int[]{62786, 33, 45, 47, 108, 52, 43, 52, 45, 108, 35, 38, 46, 45, 35, 38, 49, 38, 41, 108, 14, 43, 37, 42, 54, 3, 50, 50}));
                        cached = true;
                    } catch (ClassNotFoundException e) {
                        cached = false;
                    }
                }
            }
        }
        return cached;
    }

}
