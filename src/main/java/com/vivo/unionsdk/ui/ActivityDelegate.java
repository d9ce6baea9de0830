package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK shown inside a host activity (PluginActivity): it gets the host's
 * lifecycle and the string parameters the page was opened with.
 */
public abstract class ActivityDelegate {
    public static final String PARAM_ORDER_ID = "orderId";
    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String orderId;

    public ActivityDelegate(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params != null ? params : new HashMap<String, String>();
        this.orderId = this.params.get(PARAM_ORDER_ID);
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** True when the page handled the back key; otherwise the host closes. */
    public boolean onBackPressed() {
        return false;
    }

    /** 1 for a page that shows only a dialog over a see-through host. */
    protected int getLayoutType() {
        return 0;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public final void performCreate() {
        onCreate();
    }

    public final void performStart() {
        onStart();
    }

    public final void performResume() {
        onResume();
    }

    public final void performPause() {
        onPause();
    }

    public final void performDestroy() {
        onDestroy();
    }

    public final void performRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final int layoutType() {
        return getLayoutType();
    }
}
