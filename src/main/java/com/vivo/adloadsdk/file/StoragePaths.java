package com.vivo.adloadsdk.file;

import android.content.Context;

import com.vivo.adloadsdk.manager.entity.AdRecord;

import java.io.File;

/**
 * Where the ad loader keeps files: one folder per plugin type and version under the app's
 * files dir.
 */
public class StoragePaths {
    public static String getPluginDir(Context context, AdRecord record) {
        File dir = new File(new File(context.getFilesDir(), "adplugins"), record.type + File.separator + record.versionCode);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
