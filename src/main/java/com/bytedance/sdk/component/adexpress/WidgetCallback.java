package com.bytedance.sdk.component.adexpress;

import android.app.Activity;

/** Told when an activity a template view may live in is destroyed. */
public interface WidgetCallback {
    void onActivityDestroyed(Activity activity);
}
