package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its files.
 */
public final class FileUtil2 {
    private FileUtil2() {
    }

    public static File getStorageDir(Context context) {
        return new File(context.getFilesDir(), "efs");
    }

    /** The folder of an app's old storage, which is removed. */
    public static File getAppStorageFile(Context context, String appid) {
        return new File(getStorageDir(context), String.valueOf(appid).toLowerCase());
    }
}
