/*
 * Checks whether a deep-link URL kept in the plugin's state store can be handled by any activity
 * on the device, without starting it. launchDeepLink builds a view intent for that URL and uses
 * queryActivity to resolve it, returning true only when something resolves. queryActivity returns
 * null instead of failing when the context, intent or package manager is missing.
 */
package com.qq.e.comm.plugin.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class IntentLauncher {

    public static boolean launchDeepLink(Context context) {
        PluginManager pluginManager = PluginManager.getInstance();
        // The URL comes from the state store, and the second argument is passed as the fallback
        // value.
        String deepLinkUrl = pluginManager.getStateStore().getString(decrypt_string.decrypt(new int[]{159, 238, 254, 249, 243}), decrypt_string.decrypt(new int[]{14003, 219, 210, 195, 137, 156, 156, 210, 195, 195, 156}));
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{51553, 0, 15, 5, 19, 14, 8, 5, 79, 8, 15, 21, 4, 15, 21, 79, 0, 2, 21, 8, 14, 15, 79, 55, 40, 36, 54}));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A parse or resolve exception is swallowed, and the method returns false.
            intent.setData(Uri.parse(deepLinkUrl));
            // Only a resolvable intent gives true; the intent itself is never started here.
            if (IntentLauncher.queryActivity(context, intent) != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static ResolveInfo queryActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        // MATCH_DEFAULT_ONLY matches what startActivity would accept for an implicit intent.
        return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

}
