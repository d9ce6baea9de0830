package com.ss.android.downloadlib.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.download.api.config.LogListener;
import com.ss.android.downloadlib.DownloadSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exception reports: the host's log listener, set through the SDK's API, gets each report with its level. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionReporterTest {

    @After
    public void tearDown() {
        com.ss.android.downloadlib.addownload.AdDownloadConfig.setLogListener(null);
    }

    @Test
    public void reportsReachTheHostLogListenerWithTheirLevel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadSdk sdk = DownloadSdk.getInstance(context);
        long deadline = System.currentTimeMillis() + 5000;
        while (sdk == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            sdk = DownloadSdk.getInstance(context);
        }
        assertNotNull(sdk);
        List<Integer> levels = new ArrayList<>();
        List<String> extras = new ArrayList<>();
        sdk.getApi().setLogListener(new LogListener() {
            @Override
            public void onLog(String type, int level, JSONObject extra) {
                levels.add(level);
                extras.add(String.valueOf(extra));
            }
        });

        ExceptionReporter.getInstance().reportException(false, new IllegalStateException("boom"), null);
        ExceptionReporter.getInstance().reportWarningMessage(false, "disk low");

        assertEquals(2, levels.size());
        assertEquals(1, (int) levels.get(0));
        assertTrue(extras.get(0).contains("boom"));
        assertEquals(3, (int) levels.get(1));
        assertTrue(extras.get(1).contains("disk low"));
    }
}
