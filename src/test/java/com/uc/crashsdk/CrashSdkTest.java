package com.uc.crashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {
    @org.junit.After
    public void tearDown() {
        CrashCallbacks.setCrashClient(null);
    }

    @Test
    public void configStartsTracksForegroundUpdatesAndCallbacksReachTheClient() {
        Application app = RuntimeEnvironment.getApplication();
        // Activities of earlier tests in this JVM stay in the tracker's static map.
        CrashStateManager.activityStates.clear();
        FileUtils.init(app);
        CustomInfo info = new CustomInfo();
        info.mAppId = "app-1";
        CrashConfig.initialize(info, new VersionInfo());
        assertTrue(CrashStateManager.registerLifecycle(app));
        assertEquals("app-1", CrashConfig.getAppId());

        org.robolectric.android.controller.ActivityController<android.app.Activity> activity =
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(CrashStateManager.isForegroundActive());
        activity.pause().stop().destroy();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(CrashStateManager.isForegroundActive());

        CustomInfo update = new CustomInfo(info);
        update.mAppId = "app-2";
        assertTrue(CrashConfig.updateConfig(update) >= 1);
        assertEquals("app-2", CrashConfig.getAppId());

        final List<String> logs = new ArrayList<>();
        CrashCallbacks.setCrashClient(new ICrashClient() {
            public void onLogGenerated(File file, String logType) { logs.add(file.getName() + "/" + logType); }
            public void onClientProcessLogGenerated(String processName, File file, String logType) { logs.add(processName); }
            public File onBeforeUploadLog(File file) { return file; }
            public void onCrashRestarting(boolean restarting) { }
            public void onAddCrashStats(String processName, int key, int count) { }
            public String onGetCallbackInfo(String category, boolean crashing) { return null; }
        });
        CrashCallbacks.notifyLogGenerated("/x/crash.log", CrashEvents.getProcessName(), "java");
        CrashCallbacks.notifyLogGenerated("/x/other.log", "other:proc", "java");
        CrashCallbacks.notifyLogGenerated("", CrashEvents.getProcessName(), "java");
        assertEquals(2, logs.size());
        assertEquals("crash.log/java", logs.get(0));
        assertEquals("other:proc", logs.get(1));
    }
}
