package com.vivo.unionsdk.activity;

/**
 * Hears the app's foreground state as ActivityMonitor tracks it.
 */
public interface ActivityListener {
    void onStateChanged(int state);
}
