package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.valtevio.rhsdk.YDSDK;

/**
 * Finds the SDK's resources by name in the app's package and shows tips.
 */
public class ResourceHelper {

    /**
     * The id of a resource by name and type ("layout", "id", "style", ...), 0 when there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The id of a resource by its full name: "R.type.name", "type.name" or "type/name".
     */
    public static int getIdentifier(Context context, String fullName) {
        if (context == null || fullName == null) {
            return 0;
        }
        String[] parts = fullName.split("[./]");
        if (parts.length < 2) {
            return 0;
        }
        return getIdentifier(context, parts[parts.length - 1], parts[parts.length - 2]);
    }

    public static View getView(Activity activity, String idName) {
        return activity.findViewById(getIdentifier(activity, idName, "id"));
    }

    public static View getViewByWindow(Window window, String idName) {
        return window.findViewById(getIdentifier(window.getContext(), idName, "id"));
    }

    public static void showTip(Context context, String msg) {
        showTipStr(context, msg);
    }

    /**
     * Shows the text as a short toast on the main thread; nothing without a context.
     */
    public static void showTipStr(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
