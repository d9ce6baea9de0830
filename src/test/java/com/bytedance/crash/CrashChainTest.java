package com.bytedance.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.bytedance.crash.log.JsonLogBuilder;
import com.bytedance.crash.upload.MonitorListener;
import com.bytedance.device.CachePaths;
import com.bytedance.device.FileUtils;
import com.bytedance.report.params.Sender;
import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.AppInitializer;
import com.bytedance.u.f.ConfigItem;
import com.bytedance.u.f.ConfigManager;
import com.bytedance.u.f.DeviceInfoProvider;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CrashChainTest {
    private Thread.UncaughtExceptionHandler appHandler;

    /**
     * An SDK start in an earlier test of this JVM runs the capture in the main process and leaves its handler as
     * the default: each test starts from the handler that one replaced, with the capture taken off.
     */
    @Before
    public void keepTheCrashHandler() throws ReflectiveOperationException {
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (appHandler instanceof CrashHandler) {
            java.lang.reflect.Field replaced = CrashHandler.class.getDeclaredField("defaultHandler");
            replaced.setAccessible(true);
            appHandler = (Thread.UncaughtExceptionHandler) replaced.get(appHandler);
        }
        putBackTheCrashHandler();
    }

    /**
     * The capture's crash handler and crash filter are the process's: the next test gets back what was there,
     * and the capture is taken off as a fresh process has it (its once-per-process start and the handler, with
     * its last crash time), so that a later start installs a handler again.
     */
    @After
    public void putBackTheCrashHandler() throws ReflectiveOperationException {
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        ConfigManager.getInstance().setConfigItem(null);
        java.lang.reflect.Field started = AppInitializer.class.getDeclaredField("initialized");
        java.lang.reflect.Field handler = CrashHandler.class.getDeclaredField("instance");
        started.setAccessible(true);
        handler.setAccessible(true);
        started.setBoolean(null, false);
        handler.set(null, null);
    }

    /** The provider the SDK's initReporting hands in. */
    public static DeviceInfoProvider provider(final Map<String, Object> common) {
        return new DeviceInfoProvider() {
            @Override public Map<String, Object> getCommonParams() { return common; }
            @Override public List<String> getExtraList() { return null; }
            @Override public Map<String, Integer> getIntParams() { return null; }
            @Override public String getDeviceId() { return "device-1"; }
            @Override public Map<String, Object> getExtraParams() { return new HashMap<>(); }
            @Override public String getExtraInfo() { return null; }
            @Override public String getUserId() { return "user-1"; }
        };
    }

    private static void runAsProcess(Context app, String name) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = name;
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void sdkCrashInTheMainProcessIsRecordedAndOthersAreFiltered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        runAsProcess(app, app.getPackageName());
        final List<Throwable> filtered = new ArrayList<>();
        AppInitializer.setConfigItem(new ConfigItem() {
            @Override public boolean filterMainThread() { return false; }
            @Override public boolean filterCrash(Throwable throwable, Thread thread) {
                filtered.add(throwable);
                return throwable instanceof IllegalStateException;
            }
        });
        AppInitializer.init(app, provider(new HashMap<String, Object>()), true, false);

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        File log = CachePaths.getSecondaryFile(app);
        log.delete();

        // The handler drops crashes within 20 s of uptime of the last one (uptime starts near 0).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        handler.uncaughtException(Thread.currentThread(), new IllegalArgumentException("not the sdk's"));
        assertEquals(1, filtered.size());
        assertFalse("a crash the filter rejects leaves no record", log.exists());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("sdk crash"));
        assertEquals(2, filtered.size());
        assertTrue(log.exists());
        assertTrue(FileUtils.readFile(log.getAbsolutePath()).contains(AppConfig.JAVA.getName()));
    }

    @Test
    public void launchReportInTheMainProcessIsNotSentWithoutItsRequiredParam() throws Exception {
        // The launch report that DeviceInfoUtils.initReporting posts runs in the main process.
        Application app = RuntimeEnvironment.getApplication();
        runAsProcess(app, app.getPackageName());
        AppInitializer.init(app, provider(new HashMap<String, Object>()), true, false);
        final boolean[] result = {true};
        final CountDownLatch heard = new CountDownLatch(1);
        AppInitializer.postListener(new MonitorListener() {
            @Override public void onResult(boolean ok) {
                result[0] = ok;
                heard.countDown();
            }
        });
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        assertFalse(result[0]);
    }

    @Test
    public void crashReportHeaderHoldsTheCommonParamsAsTheCollectorCompletesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        runAsProcess(app, app.getPackageName() + ":sdk");
        AppInitializer.init(app, provider(null), true, false);
        // The capture starts once per process; after an earlier test's start, this provider is set as the start sets it.
        ConfigManager.init(app, provider(null));
        JSONObject pack = Sender.getInstance().fillParams(AppConfig.JAVA, new JsonLogBuilder()).getJson();
        JSONObject header = pack.getJSONObject(new JsonLogBuilder().putInfo(JSONObject::new).getJson().keys().next());
        // The host gives no common values here: the collector adds the app's version code and channel.
        JSONObject expected = new JSONObject(ConfigManager.getAppInfoCollector().buildParams());
        assertTrue(expected.length() > 0);
        assertEquals(expected.length(), header.length());
        for (java.util.Iterator<String> keys = expected.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(expected.get(key), header.get(key));
        }
    }
}
