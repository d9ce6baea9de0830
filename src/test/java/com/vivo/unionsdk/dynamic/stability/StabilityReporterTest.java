package com.vivo.unionsdk.dynamic.stability;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The crash reporter sits in front of the app's crash handler and hands every crash on to it.
 * Called directly: the SDK's init (client.SdkManager.initSdk) stops earlier at EnvChecker's hidden names.
 */
@RunWith(RobolectricTestRunner.class)
public class StabilityReporterTest {
    @Test
    public void theReporterTakesCrashesAndHandsThemOn() throws Exception {
        final AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));
        try {
            StabilityReporter.getInstance().init(RuntimeEnvironment.getApplication());
            // the reporter is the one in front (what it reports goes to its hidden address)
            assertSame(StabilityReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            RuntimeException crash = new RuntimeException("sdk crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            // init takes effect once a process: leave the reporter unstarted, as a fresh process has it
            for (String name : new String[]{"context", "previous"}) {
                Field field = StabilityReporter.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(StabilityReporter.getInstance(), null);
            }
        }
    }
}
