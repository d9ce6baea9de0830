package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

/** Starts activities from any context, and finds the activity that a view belongs to. */
public class IntentLauncher {
    public interface LaunchCallback {
        void onSuccess();

        void onFailure(Throwable e);
    }

    /** Starts the activity; outside an activity the intent gets FLAG_ACTIVITY_NEW_TASK. */
    public static boolean startActivity(Context context, Intent intent, LaunchCallback callback) {
        if (context == null || intent == null) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("no context or intent"));
            }
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
            return true;
        } catch (Throwable t) {
            if (callback != null) {
                callback.onFailure(t);
            }
            return false;
        }
    }

    public static boolean start(Context context, Intent intent, LaunchCallback callback) {
        return startActivity(context, intent, callback);
    }

    public static boolean launch(Context context, Intent intent, LaunchCallback callback) {
        return startActivity(context, intent, callback);
    }

    /** The activity whose window shows the view, or null. */
    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
