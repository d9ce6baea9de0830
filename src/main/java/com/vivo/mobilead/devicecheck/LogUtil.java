package com.vivo.mobilead.devicecheck;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public final class LogUtil {

    /**
     * Never assigned in this class, so logDebug stays silent unless this value changes.
     */
    private static boolean debugEnabled = false;


    /**
     * 输出Debug信息到LogCat
     *
     * @param msg 要输出的日志消息
     */
    public static void logDebug(Object msg) {
        if (!debugEnabled) {
            return;
        }

        // A null message is logged as a fixed placeholder instead of failing on toString.
        String text = msg != null ? msg.toString() : decrypt_string.decrypt(new int[]{14748, 160, 242, 233, 240, 240, 162});
        VADLog.d(decrypt_string.decrypt(new int[]{24369, 126, 112, 120, 117}), text);
    }

}
