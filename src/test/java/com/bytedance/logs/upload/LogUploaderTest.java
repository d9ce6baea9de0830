package com.bytedance.logs.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.bytedance.report.params.Sender;
import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.ConfigItem;
import com.bytedance.u.f.ConfigManager;
import com.bytedance.u.f.CrashListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogUploaderTest.ShadowAnrNote.class)
public class LogUploaderTest {
    /** The system's list of processes in an error state, which Robolectric leaves empty. */
    @Implements(ActivityManager.class)
    public static class ShadowAnrNote extends ShadowActivityManager {
        static List<ActivityManager.ProcessErrorStateInfo> errors;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return errors;
        }
    }

    @Test
    public void hangOfTheSdkWithASystemAnrNoteIsReportedToTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        LogUploader uploader = new LogUploader(app);
        ShadowAnrNote.errors = null;
        assertFalse("no system ANR note, no report", uploader.report(100, null, Process.myPid()));

        ActivityManager.ProcessErrorStateInfo note = new ActivityManager.ProcessErrorStateInfo();
        note.pid = Process.myPid();
        note.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        note.shortMsg = "input dispatching timed out";
        ShadowAnrNote.errors = Collections.singletonList(note);
        ConfigManager.init(app, com.bytedance.crash.CrashChainTest.provider(new HashMap<String, Object>()));
        Sender.init(app);
        final List<String> heard = new ArrayList<>();
        CrashListener listener = new CrashListener() {
            @Override
            public void onCrash(AppConfig type, String stack, Thread thread) {
                heard.add(type + ":" + stack);
            }
        };
        ConfigManager.getInstance().getCrashListeners().add(listener);
        try {
            // The main thread's stack is the SDK's: the hang is reported with the system's note.
            ConfigManager.getInstance().setConfigItem(filter(true));
            assertTrue(uploader.report(100, null, Process.myPid()));
            assertEquals(1, heard.size());
            assertTrue(heard.get(0).startsWith("ANR:input dispatching timed out"));
            // A hang outside the SDK is not.
            ConfigManager.getInstance().setConfigItem(filter(false));
            assertFalse(uploader.report(100, null, Process.myPid()));
            assertEquals(1, heard.size());
        } finally {
            ConfigManager.getInstance().getCrashListeners().remove(listener);
            ConfigManager.getInstance().setConfigItem(null);
            ShadowAnrNote.errors = null;
        }
    }

    /** The host's filter (DeviceInfoUtils.initReporting's), answering whether the main thread is the SDK's. */
    private static ConfigItem filter(final boolean sdkMainThread) {
        return new ConfigItem() {
            @Override public boolean filterMainThread() { return sdkMainThread; }
            @Override public boolean filterCrash(Throwable throwable, Thread thread) { return false; }
        };
    }
}
