package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages of the companion client app: by link (an activity that handles the URL) or by
 * page type (a jump command for the client).
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static boolean jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null || url == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
            intent.putExtra("from", packageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "no page for " + url, e);
            return false;
        }
    }

    public static boolean jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        return jumpToClientActivity(activity, url, packageName, params);
    }

    public static void jumpTo(Activity activity, int type, String packageName, HashMap<String, String> extras) {
        if (activity == null) {
            return;
        }
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, type, extras));
    }

    public static boolean jumpTo(Activity activity, String target, String packageName, HashMap<String, String> extras) {
        return jumpToClientActivity(activity, target, packageName, extras);
    }

    public static void jumpToForceClient(Activity activity, int type, String packageName, HashMap<String, String> extras) {
        jumpTo(activity, type, packageName, extras);
    }
}
