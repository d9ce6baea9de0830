package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told of configuration changes (the host registers it for them); passes a theme switch on to the
 * template views that listen.
 */
public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    private final List<ThemeListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(ThemeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean dark = mode == Configuration.UI_MODE_NIGHT_YES;
        for (ThemeListener listener : listeners) {
            listener.onThemeChanged(dark);
        }
    }
}
