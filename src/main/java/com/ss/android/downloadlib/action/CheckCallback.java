package com.ss.android.downloadlib.action;

/** The result of a delayed foreground check; the install check hears it under onCheckResult. */
public class CheckCallback {

    public void onResult(boolean passed) {
        onCheckResult(passed);
    }

    public void onCheckResult(boolean passed) {
    }
}
