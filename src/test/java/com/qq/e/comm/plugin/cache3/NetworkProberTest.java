package com.qq.e.comm.plugin.cache3;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Host probing: with the prober switched on and its pre-resolve strategy, the configured hosts
 * are looked up ahead of use and their addresses land in the DNS cache.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkProberTest {
    // the prober's settings as it reads them: strategy, switch level, host list, probe interval
    private static final String KEY_STRATEGY = decrypt_string.decrypt(new int[]{47082, 130, 158, 154, 130});
    private static final String KEY_LEVEL = decrypt_string.decrypt(new int[]{54198, 198, 196, 222, 197});
    private static final String KEY_HOSTS = decrypt_string.decrypt(new int[]{52743, 119, 117, 111});
    private static final String KEY_INTERVAL = decrypt_string.decrypt(new int[]{17661, 141, 143, 149, 148});
    // the separator of the host list
    private static final String SEPARATOR = decrypt_string.decrypt(new int[]{58883, 47});

    @Test
    public void configuredHostsArePreResolvedIntoTheDnsCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        ConfigStore store = PluginManager.getInstance().getStateStore();
        store.put(KEY_STRATEGY, 3);
        store.put(KEY_LEVEL, 2);
        store.put(KEY_HOSTS, "localhost" + SEPARATOR + "127.0.0.1");
        // one probe pass, no periodic probing
        store.put(KEY_INTERVAL, 0);

        NetworkProber prober = NetworkProber.getInstance();
        prober.start();
        assertEquals(Arrays.asList("localhost", "127.0.0.1"), prober.getHosts());

        List<String> cached = null;
        for (int i = 0; i < 50 && (cached == null || cached.isEmpty()); i++) {
            Thread.sleep(10);
            cached = AdListCache.getInstance().fetch("127.0.0.1");
        }
        assertEquals(Arrays.asList("127.0.0.1"), cached);
    }
}
