package com.bytedance.sdk.openadsdk.ln;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.ln.report.PlaybackCounters;

import org.json.JSONObject;
import org.junit.Test;

public class VideoReportTest {
    @Test
    public void playbackCountersWriteTheirThreeFields() throws Exception {
        PlaybackCounters counters = new PlaybackCounters();
        counters.setPlayedTime(1500);
        counters.setTotalTime(3000);
        counters.setCount(2);
        JSONObject json = new JSONObject();
        counters.fillJson(json);
        assertEquals(3, json.length());
        counters.fillJson(null);
    }
}
