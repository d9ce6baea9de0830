/*
 * Reads the last sticky broadcast for a decoded action and copies five integer extras from it into
 * a map. Three extras are stored under the keys they were read with, and two under different
 * decoded keys. The map is empty when no context is set, no matching sticky broadcast exists, or
 * any step throws.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public final class StickyIntentExtras {
    public static Map<String, Integer> readExtras() {
        // These three keys serve both to read the extras and as the map keys.
        String thirdKey = decrypt_string.decrypt(new int[]{40333, 254, 238, 236, 225, 232});
        String secondKey = decrypt_string.decrypt(new int[]{26365, 145, 152, 139, 152, 145});
        String firstKey = decrypt_string.decrypt(new int[]{21830, 53, 50, 39, 50, 51, 53});
        Map<String, Integer> map = new HashMap<>();
        // The context must be set in the shared holder beforehand; if it is not, nothing is read.
        Context context = com.vivo.mobilead.antifraud.context.AppContextHolder.context;
        if (context == null) {
            return map;
        } else {
            String action;
            Intent stickyIntent;
            int firstValue;
            int secondValue;
            int thirdValue;
            String key;
            int fourthValue;
            int fifthValue;
            action = decrypt_string.decrypt(new int[]{
                16879, 142, 129, 139, 157, 128, 134, 139, 193, 134, 129, 155, 138, 129, 155, 193, 142, 140, 155, 134, 128, 129, 193, 173, 174, 187, 187, 170, 189, 182, 176, 172, 167, 174, 161, 168, 170, 171});
            try {
                // A null receiver only returns the last sticky broadcast for the action
                stickyIntent = context.registerReceiver(null, new IntentFilter(action));
                // registerReceiver returns null when no matching sticky broadcast exists, and the
                // map then stays empty.
                if (stickyIntent != null) {
                    firstValue = stickyIntent.getIntExtra(firstKey, 0);
                    secondValue = stickyIntent.getIntExtra(secondKey, 0);
                    // A missing third extra reads as 100, while the others fall back to 0, which
                    // cannot be told apart from a real 0.
                    thirdValue = stickyIntent.getIntExtra(thirdKey, 100);
                    key = decrypt_string.decrypt(new int[]{
                        49683, 103, 118, 126, 99, 118, 97, 114, 103, 102, 97, 118});
                    fourthValue = stickyIntent.getIntExtra(key, 0);
                    key = decrypt_string.decrypt(new int[]{
                        17468, 74, 83, 80, 72, 93, 91, 89});
                    fifthValue = stickyIntent.getIntExtra(key, 0);
                    // All five values are read before anything is put, so an exception while
                    // reading leaves the map empty rather than partly filled.
                    map.put(firstKey, firstValue);
                    map.put(secondKey, secondValue);
                    map.put(thirdKey, thirdValue);
                    key = decrypt_string.decrypt(new int[]{
                        52691, 167, 182, 190, 163});
                    // This value was read under one decoded key and is stored under a different
                    // one; the fifth value below is handled the same way.
                    map.put(key, fourthValue);
                    key = decrypt_string.decrypt(new int[]{
                        53680, 198, 223, 220});
                    map.put(key, fifthValue);
                }
            } catch (Exception e) {
            }
            return map;
        }
    }
}
