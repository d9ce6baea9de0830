package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An activity of the app and its last lifecycle state, as the activity cache saw it.
 */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
