package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A full-screen SDK page: it is kept in portrait (lockPortrait) when it is created.
 */
public abstract class BasePage extends ActivityDelegate {
    public BasePage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void onCreate() {
        lockPortrait();
    }

    protected void lockPortrait() {
    }
}
