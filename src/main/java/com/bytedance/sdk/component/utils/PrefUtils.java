package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;

/** Lists of text kept in the app's default SharedPreferences (each a JSON array under its key). */
public final class PrefUtils {
    private PrefUtils() {
    }

    /** The list under the key; null when none is stored or it is not a list. */
    public static ArrayList<String> getStringList(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(stored);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
