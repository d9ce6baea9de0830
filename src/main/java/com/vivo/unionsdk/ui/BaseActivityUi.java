package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * An SDK page that shows an agreement dialog over the host: shown when created, shown again
 * (refreshDialog) when the host resumes, and closed with the host.
 */
public abstract class BaseActivityUi extends ActivityDelegate {
    protected final Map<String, String> config;

    public BaseActivityUi(Activity activity, Map<String, String> config) {
        super(activity, config);
        this.config = this.params;
    }

    @Override
    protected void onCreate() {
        showAgreement();
    }

    @Override
    protected void onResume() {
        refreshDialog();
    }

    @Override
    protected int getLayoutType() {
        return isDialogRequired() ? getDialogType() : 0;
    }

    /** True for a page that shows only its dialog over a see-through host. */
    public boolean isDialogRequired() {
        return false;
    }

    protected int getDialogType() {
        return 0;
    }

    protected void showAgreement() {
    }

    protected void refreshDialog() {
    }

    protected void close() {
        finish();
    }
}
