/*
 * Records the start and end time, an error code and a retry count for one reported event and
 * writes them into a JSONObject. The setters can be called in any order, and a field that is never
 * set is written as 0.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportEvent implements JsonWritable {

    private long startTime;

    private long endTime;

    private int errorCode;

    private int retryCount;

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }
        String keyStart = decrypt_string.decrypt(new int[]{
                3126, 84, 67, 80, 80, 83, 68, 69, 105, 66, 95, 91, 83
        });
        // Keys are put in a fixed order: start, end, error code, retry count. The first put that
        // throws is logged and ends the method, so a failure on the end time, for example, leaves
        // only the start time in json.
        try {
            json.put(keyStart, startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String keyEnd = decrypt_string.decrypt(new int[]{
                28222, 74, 81, 74, 95, 82, 97, 90, 75, 76, 95, 74, 87, 81, 80
        });
        try {
            json.put(keyEnd, endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String keyErrorCode = decrypt_string.decrypt(new int[]{
                31608, 14, 26, 12, 12, 39, 11, 19, 17, 8, 39, 12, 1, 8, 29
        });
        try {
            json.put(keyErrorCode, errorCode);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String keyRetryCount = decrypt_string.decrypt(new int[]{
                23371, 56, 32, 34, 59, 20, 57, 46, 42, 56, 36, 37
        });
        try {
            json.put(keyRetryCount, retryCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
