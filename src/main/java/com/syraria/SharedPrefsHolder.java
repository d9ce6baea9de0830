package com.syraria;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The collector's shared preferences in the application context.
 */
public class SharedPrefsHolder {

    private static volatile SharedPrefsHolder instance;

    public final SharedPreferences preferences;

    private SharedPrefsHolder(Context context) {
        preferences = context.getSharedPreferences("syraria_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefsHolder getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsHolder.class) {
                if (instance == null) {
                    instance = new SharedPrefsHolder(DeviceSignalCollector.appContext);
                }
            }
        }
        return instance;
    }
}
