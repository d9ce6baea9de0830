package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONArray;

/** The app's runtime permissions as the ad request reports them: which it holds. */
public class ReportCache {
    /** The permissions the app declares and holds; null when its package can't be read. */
    public static JSONArray collectReports(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            JSONArray granted = new JSONArray();
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        granted.put(permission);
                    }
                }
            }
            return granted;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Whether the app holds the permission. */
    public static boolean reportIfAllowed(String permission) {
        Context context = SdkContext.getContext();
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
