package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The platform's screen where the user grants this app the install of unknown apps (O and later). */
public class AppSettingsIntent {
    private final Context context;
    private final Intent intent;

    public AppSettingsIntent(Context arg0) {
        context = arg0;
        intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + arg0.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public boolean canResolve() {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public Intent buildIntent() {
        return intent;
    }
}
