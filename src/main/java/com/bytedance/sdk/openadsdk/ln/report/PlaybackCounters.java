/*
 * Keeps a played time, a total time and a count and writes them into a JSONObject under fixed
 * keys, in that order. Nothing is written for a null target.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.common.decrypt_string;

import org.json.JSONObject;

public class PlaybackCounters implements JsonWritable {
    private long playedTime;
    private long totalTime;
    /**
     * Written as 0 unless setCount is called. The two long fields likewise default to 0.
     */
    private int count = 0;

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void fillJson(JSONObject json) {
        if (json == null) {
            return;
        }

        String keyPlayedTime = decrypt_string.decrypt(new int[]{
                23793, 133, 158, 133, 144, 157, 174, 149, 132, 131, 144, 133, 152, 158, 159
        });
        try {
            json.put(keyPlayedTime, playedTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // Returning on a failed put leaves the later keys out. The caller then gets a partial
            // object with no error signalled.
            return;
        }

        String keyTotalTime = decrypt_string.decrypt(new int[]{
                36166, 36, 51, 32, 32, 35, 52, 53, 25, 50, 47, 43, 35
        });
        try {
            json.put(keyTotalTime, totalTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String keyCount = decrypt_string.decrypt(new int[]{
                28202, 92, 67, 78, 79, 69, 117, 72, 75, 73, 65, 95, 90
        });
        try {
            json.put(keyCount, count);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
