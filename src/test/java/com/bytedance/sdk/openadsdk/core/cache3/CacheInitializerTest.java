package com.bytedance.sdk.openadsdk.core.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.logging.core.api.impl.LogImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's file log on the host's log: lines go to it once the host hands one in. */
@RunWith(RobolectricTestRunner.class)
public class CacheInitializerTest {
    /** FileLogger keeps the host's log once it has found it: taken off too, as a fresh process has it. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        LogUtils.setLogListener(null);
        CoreManager.getInstance().setLogImpl(null);
        LogUtils.setDebug(false);
        java.lang.reflect.Field logger = FileLogger.class.getDeclaredField("logger");
        logger.setAccessible(true);
        logger.set(null, null);
    }

    @Test
    public void linesReachTheHostLogOnlyOnceItIsHandedIn() {
        // called here as CacheInitializer.init does: its own run stops at the network check, whose service is a hidden string
        SdkContext.init(RuntimeEnvironment.getApplication());
        final List<String> errors = new ArrayList<>();
        assertFalse(FileLogger.init(RuntimeEnvironment.getApplication(), null));
        FileLogger.error("Splash", "lost");

        CoreManager.getInstance().setLogImpl(new LogImpl() {
            @Override
            public void error(String tag, String message) {
                errors.add(tag + "|" + message);
            }
        });
        assertTrue(FileLogger.init(RuntimeEnvironment.getApplication(), null));
        new SdkErrorListener().onLog("e", "Splash", "load failed", null);
        new SdkErrorListener().onLog("d", "Splash", "debug line", null);

        assertEquals(1, errors.size());
        assertEquals("Splash|load failed", errors.get(0));
    }

    @Test
    public void startGivesUpWithoutANetwork() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        final List<String> errors = new ArrayList<>();
        CoreManager.getInstance().setLogImpl(new LogImpl() {
            @Override
            public void error(String tag, String message) {
                errors.add(message);
            }
        });
        CacheConfig config = new CacheConfig();
        config.setEnabled(true);
        LogUtils.openDebug();

        // The connectivity check names its service by a hidden string, so no network is found.
        CacheInitializer.init(config);
        LogUtils.error("Splash", "load failed");

        assertTrue(errors.isEmpty());
    }
}
