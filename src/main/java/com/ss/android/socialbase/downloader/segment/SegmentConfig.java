/*
 * Reads segmented-download tuning values from a JSON object, with a default for each absent key
 * and a floor or ceiling on several. The split mode decides whether multi-threading is on and
 * whether the file's own thread count caps the configured maximum. setThreadCount stores the
 * resolved count for getThreadCount, which returns 0 until it runs. The object is held by
 * reference and every getter reads it again, so later edits to the JSON show up on the next call.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;

import org.json.JSONObject;

public class SegmentConfig {

    private final JSONObject config;

    private int threadCount;

    private SegmentConfig(JSONObject config) {
        this.config = config;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = resolveThreadCount(threadCount);
    }

    public int getThreadCount() {
        return threadCount;
    }

    /**
     * Defaults to 2. Zero or below turns multi-threading off, and exactly 1 makes isSplitForced
     * true and lets the file's count cap the thread count.
     */
    private int getSplitMode() {
        return config.optInt(decrypt_string.decrypt(new int[]{26816, 181, 178, 172, 159, 162, 161, 172, 161, 174, 163, 165}), 2);
    }

    public boolean isMultiThreadEnabled() {
        return getSplitMode() > 0;
    }

    public boolean isSplitForced() {
        return getSplitMode() == 1;
    }

    public int getReadBufferSize() {
        return config.optInt(decrypt_string.decrypt(new int[]{29736, 74, 93, 78, 78, 77, 90, 119, 75, 71, 93, 70, 92}), 512);
    }

    public int getWriteBufferSize() {
        return config.optInt(decrypt_string.decrypt(new int[]{19104, 194, 213, 198, 198, 197, 210, 255, 211, 201, 218, 197}), 8192);
    }

    public boolean isRangeDisabled() {
        // Defaults to 1, so only an explicit 0 reports the range as disabled.
        return config.optInt(decrypt_string.decrypt(new int[]{46195, 0, 22, 20, 30, 22, 29, 7, 44, 30, 28, 23, 22}), 1) == 0;
    }

    public long getMinChunkSize() {
        // The value is given in KiB with a default of 512, so the default result is 524288 bytes.
        // Anything under 65536 bytes is raised to 65536.
        long minChunkSize = config.optInt(decrypt_string.decrypt(new int[]{33732, 183, 161, 163, 169, 161, 170, 176, 155, 169, 173, 170, 155, 175, 166}), 512) * 1024L;
        return minChunkSize >= 65536 ? minChunkSize : 65536;
    }

    public long getSegmentThreshold() {
        // The value is given in MiB with a default of 10, and the floor is 5242880 bytes. A
        // configured 2 therefore still yields 5 MiB.
        long segmentThreshold = config.optInt(decrypt_string.decrypt(new int[]{17927, 116, 98, 96, 106, 98, 105, 115, 88, 106, 110, 105, 88, 110, 105, 110, 115, 88, 106, 101}), 10) * 1048576L;
        return segmentThreshold >= 5242880 ? segmentThreshold : 5242880;
    }

    public long getFileSizeLimit() {
        // The value is given in MiB. The default 0, or any limit below getMinChunkSize, is
        // returned as -1.
        long maxFileSize = config.optInt(decrypt_string.decrypt(new int[]{3477, 230, 240, 242, 248, 240, 251, 225, 202, 248, 244, 237, 202, 254, 247}), 0) * 1048576L;
        return maxFileSize < getMinChunkSize() ? -1 : maxFileSize;
    }
    
    public long getProgressIntervalMs() {
        long progressIntervalMs = config.optInt(decrypt_string.decrypt(new int[]{1105, 50, 62, 63, 63, 52, 50, 37, 14, 37, 56, 60, 52, 62, 36, 37}), -1);
        // Any value under 2000, including the default -1, is returned as -1.
        return progressIntervalMs >= 2000 ? progressIntervalMs : -1;
    }

    public long getNotifyIntervalMs() {
        long notifyIntervalMs = config.optInt(decrypt_string.decrypt(new int[]{22777, 139, 156, 152, 157, 166, 141, 144, 148, 156, 150, 140, 141}), -1);
        // Any value under 4000, including the default -1, is returned as -1.
        return notifyIntervalMs >= 4000 ? notifyIntervalMs : -1;
    }

    public int getRetryCount() {
        return config.optInt(decrypt_string.decrypt(new int[]{16238, 7, 30, 49, 29, 26, 28, 15, 26, 11, 9, 23}), 0);
    }

    /**
     * The configured maximum defaults to 4 and is capped at 16. A non-positive maximum yields the
     * file's count when split mode is positive, and 1 otherwise. Split mode 1 takes the smaller of
     * the two counts; any other mode ignores the file's count. Example: maximum 8 and file count 3
     * give 3 under mode 1 and 8 under mode 2.
     */
    private int resolveThreadCount(int fileThreadCount) {
        int maxThreadCount = config.optInt(decrypt_string.decrypt(new int[]{28448, 84, 72, 82, 69, 65, 68, 127, 67, 79, 85, 78, 84}), 4);
        if (maxThreadCount > 16) {
            maxThreadCount = 16;
        }
        if (maxThreadCount <= 0) {
            return getSplitMode() > 0 ? fileThreadCount : 1;
        }
        if (getSplitMode() == 1) {
            return Math.min(maxThreadCount, fileThreadCount);
        }
        return maxThreadCount;
    }


    public float getSpeedRatio() {
        return (float) config.optDouble(decrypt_string.decrypt(new int[]{39167, 146, 158, 150, 145, 160, 141, 158, 139, 150, 144}), 0);
    }

    public int getPriority() {
        return config.optInt(decrypt_string.decrypt(new int[]{11330, 48, 35, 54, 43, 45, 29, 49, 39, 37, 47, 39, 44, 54}), 0);
    }

    public float getSampleRatio() {
        // Clamped into 0..1, so 1.5 becomes 1 and -0.2 becomes 0. The default is 0.
        return Math.min(Math.max(0f, (float) config.optDouble(decrypt_string.decrypt(new int[]{45111, 71, 88, 88, 69, 104, 68, 71, 82, 82, 83, 104, 69, 86, 67, 94, 88}), 0)), 1f);
    }

    public static SegmentConfig from(JSONObject config) {
        return new SegmentConfig(config);
    }

}
