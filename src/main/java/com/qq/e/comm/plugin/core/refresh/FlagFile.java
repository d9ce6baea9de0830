/*
 * Turns one marker file on or off in a private app directory, so that the file's existence records
 * a boolean flag. The directory name is worked out once, when the class is first loaded. setFlag
 * creates the file when enabling and deletes it when disabling. Any error is logged, not thrown.
 */
package com.qq.e.comm.plugin.core.refresh;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;

public class FlagFile {

    private static final String DIR_NAME;
    static {
        String baseDirName = decrypt_string.decrypt(new int[]{
                3209,
                236,
                214,
                248,
                248,
                214,
                234,
                230,
                228,
                214,
                249,
                229,
                252,
                238,
                224,
                231
        });
        DIR_NAME = FileUtil.appendDefaultSuffix(baseDirName);
        FileUtil.appendSuffix(baseDirName, PluginManager.getInstance().getContext().getPackageName());
    }
    /**
     * getDir creates the directory if it is missing and returns its File; MODE_PRIVATE keeps it
     * inside this app's data.
     */
    private static File getFlagDir(Context context) {
        return context.getDir(DIR_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Idempotent: enabling when the file exists, or disabling when it is absent, does nothing.
     */
    public static void setFlag(Context context, boolean enabled) {
        File flagFile = new File(getFlagDir(context), decrypt_string.decrypt(new int[]{
                25319,
                131,
                142,
                148,
                131,
                136,
                134,
                147
        }));

        try {
            if (enabled && !flagFile.exists()) {
                flagFile.createNewFile();
            } else if (!enabled && flagFile.exists()) {
                flagFile.delete();
            }
        } catch (Exception e) {
            // Errors such as an I/O or security failure are only logged, so callers cannot tell
            // whether the flag actually changed.
            Logger.log(e.getMessage(), e);
        }
    }
}
