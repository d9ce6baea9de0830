/*
 * Creates an empty, timestamped marker file in a folder under the app's internal files directory,
 * either once per process through createOnce or on every call through createMarkerFile. Both
 * return false when ConfigStore reports the feature disabled.
 */
package com.ralnevan.insight.startup;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.runtime.ConfigStore;
import com.common.decrypt_string;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LaunchMarker {

    /**
     * Shared by all callers in the process; once set, it is never cleared.
     */
    private static AtomicBoolean createdFlag = new AtomicBoolean(false);

    /* 仅首次调用时创建标记文件，后续调用不再创建。 */
    public static boolean createOnce() {
        synchronized (createdFlag) {
            if (createdFlag.get()) {
                return false; // 不在创建
            }
            // The flag is set before the file is attempted, so a call that fails or finds the
            // config disabled still blocks all later createOnce calls.
            createdFlag.set(true);
        }
        return createMarkerFile();
    }

    public static boolean createMarkerFile() {
        if (!ConfigStore.isEnabled()) {
            return false;
        }
        try {
            /* 内部存储文件夹 */
            File filesDir = InsightCore.getApplicationContext().getFilesDir();
            /* 于文件夹下创建 标记文件夹 */
            File markerDir = new File(filesDir, decrypt_string.decrypt(new int[]{0x0000fd5a, 0x0000003b, 0x0000002a, 0x00000037, 0x00000033, 0x00000034, 0x00000029, 0x00000033, 0x0000003d, 0x00000032, 0x0000002e, 0x00000075, 0x00000039, 0x00000028, 0x0000003b, 0x00000029, 0x00000032, 0x00000019, 0x00000035, 0x00000037, 0x00000037, 0x0000003b, 0x00000034, 0x0000003e}));
            markerDir.mkdirs();
            /* 标记文件 */
            File markerFile = new File(markerDir, decrypt_string.decrypt(new int[]{0x0000c062, 0x00000052, 0x0000003d}) + System.currentTimeMillis());
            markerFile.createNewFile();
            // True even if createNewFile returned false because a file of that name already
            // existed; only a thrown error gives false.
            return true;
        } catch (Throwable ignore) {
        }
        return false;
    }

}
