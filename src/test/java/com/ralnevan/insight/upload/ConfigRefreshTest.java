package com.ralnevan.insight.upload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnevan.insight.InsightConfig;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.runtime.ConfigStore;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ConfigStore.update is called directly: the app's start gives the monitor no config address, so LaunchUploader's fetch stops before it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRefreshTest {
    @Test
    public void aConfigFromTheServerStaysFreshUntilItsTimeout() throws Exception {
        InsightCore.init(RuntimeEnvironment.getApplication(), new InsightConfig());
        ExpiringFileCache.clearTimestamps();
        assertTrue(ExpiringFileCache.isExpired());

        // what LaunchUploader hands on after a fetch: one config per SDK key
        ConfigStore.update(new JSONArray("[{\"key\":\"crash\"},{\"key\":\"anr\"},{\"key\":\"ensure\"}]"), true);

        assertFalse(ExpiringFileCache.isExpired());
        ExpiringFileCache.clearTimestamps();
    }
}
