package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.utils.sp.SharedPreferencess;

/**
 * Runtime permissions that the SDK asks for itself, and the privacy URL the user agreed to.
 */
public class YDAutoPermission {

    private static YDAutoPermission instance;

    private boolean directPermission = false;

    private YDAutoPermission() {
    }

    public static YDAutoPermission getInstance() {
        if (instance == null) {
            instance = new YDAutoPermission();
        }
        return instance;
    }

    /**
     * True once the SDK has asked for permissions itself, so it takes the answer.
     */
    public boolean isDirectPermission() {
        return directPermission;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        directPermission = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            YDLogger.getInstance().i("permission " + permissions[i] + " granted: "
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
    }

    /**
     * The privacy URL that YDPermissionDialog.showPrivacyDialog stored, under its key ("" before it).
     */
    public String getProtocolUrl() {
        android.content.Context context = com.valtevio.rhsdk.YDSDK.getInstance().getApplication();
        if (context == null) {
            return "";
        }
        return SharedPreferencess.getSharedPreferences(context, PROTOCOL_URL_KEY, "");
    }

    static final String PROTOCOL_URL_KEY = decrypt_string.decrypt(new int[]{13255, 190, 163, 152, 183, 181, 174, 177, 166, 164,
            190, 152, 183, 181, 168, 179, 168, 164, 168, 171, 152, 178, 181, 171});
}
