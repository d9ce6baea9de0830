package com.bytedance.sdk.openadsdk.downloadnew.core;

import static org.junit.Assert.assertEquals;

import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK hears the download library's events through its adapter. */
@RunWith(RobolectricTestRunner.class)
public class TTDownloadAdapterTest {

    @Test
    public void downloadEventsReachTheRegisteredHandler() throws Exception {
        TTDownloadAdapter adapter = TTDownloadAdapter.getInstance(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        adapter.setEventLogHandler(1, (type, tag, label, extra, data) -> seen.add(type + "/" + tag + "/" + label + "/" + extra));

        JSONObject extra = new JSONObject().put("k", 1);
        AdDownloadConfig.getEventLogger().send(new DownloadEventModel.Builder()
                .setTag("tag").setLabel("label").setExtraJson(extra).build());

        assertEquals(1, seen.size());
        assertEquals("1/tag/label/" + extra, seen.get(0));
    }
}
