package com.qq.e.comm.plugin.core.json;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.cache5.FilterRegistry;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote config: a stored config is read back after a restart, and its values override defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    private static String encoded(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void remoteConfigSurvivesARestart() {
        Application app = RuntimeEnvironment.getApplication();
        // the SDK's start, which the store's file name needs (the loader's version): before, it
        // came only from an earlier test's start
        SdkInit.init(app, new JSONObject());
        try {
            ConfigStore store = new ConfigStore(app);
            assertEquals(7, store.getInt("batch", 7));
            store.updateRemoteStore("cfg-1", encoded("{\"batch\":5,\"url\":\"http://127.0.0.1/r\"}"));
            assertEquals(5, store.getInt("batch", 7));

            ConfigStore restarted = new ConfigStore(app);
            assertEquals("cfg-1", restarted.getRemoteKey());
            assertEquals(5, restarted.getInt("batch", 7));
            assertEquals("http://127.0.0.1/r", restarted.getString("url", null));
        } finally {
            // the config's values are process-wide (applyJson), as a fresh process has none
            ExpireChecker.clear();
            FilterRegistry.clearBlocked();
        }
    }
}
