/*
 * Carries a start time, a count and an end time and writes them into a JSONObject under fixed
 * keys, in that order. The fields are public, so they can be set directly or through the setters.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class PlayMetrics implements JsonWritable {
    public long startTime;
    public int count;

    public long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    @Override
    public void fillJson(JSONObject json) {
        // A null target is ignored and nothing is written.
        if (json == null) {
            return;
        }
        String keyStartTime = decrypt_string.decrypt(new int[]{
                40268, 46, 57, 42, 42, 41, 62, 63, 19, 56, 37, 33, 41
        });
        try {
            json.put(keyStartTime, startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed put is logged and the method returns, so the keys after it are not written.
            // The next step behaves the same way.
            return;
        }

        String keyCount = decrypt_string.decrypt(new int[]{
                19450, 152, 143, 156, 156, 159, 136, 137, 165, 153, 149, 143, 148, 142
        });
        try {
            json.put(keyCount, count);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String keyEndTime = decrypt_string.decrypt(new int[]{
                50405, 145, 138, 145, 132, 137, 186, 129, 144, 151, 132, 145, 140, 138, 139
        });
        try {
            json.put(keyEndTime, endTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
