package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.info.DeviceInfoUtils;
import com.bytedance.u.f.ConfigItem;
import com.bytedance.u.f.ConfigManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash capture to files: the SDK's own crashes, as the crash monitor's filter hands them on, are counted in a file. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    // the counter file, its count key and one of the SDK's stack patterns, as the strings runtime gives them
    private static final String FILE = decrypt_string.decrypt(new int[]{27280, 228, 228, 207, 243, 226, 241, 227, 248, 207, 243, 255, 229, 254, 228, 190, 224, 226, 255, 224, 245, 226, 228, 249, 245, 227});
    private static final String COUNT = decrypt_string.decrypt(new int[]{21840, 51, 34, 49, 35, 56, 15, 51, 63, 37, 62, 36});
    private static final String SDK_FRAME = decrypt_string.decrypt(new int[]{33601, 34, 46, 44, 111, 35, 56, 53, 36, 37, 32, 47, 34, 36, 111, 50, 37, 42, 111, 46, 49, 36, 47, 32, 37, 50, 37, 42});

    private static File find(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            File hit = child.isDirectory() ? find(child) : FILE.equals(child.getName()) ? child : null;
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static String countAfter(Application app, String before) throws Exception {
        for (int i = 0; i < 50; i++) {
            File file = find(app.getFilesDir().getParentFile());
            file = file != null ? file : find(app.getExternalFilesDir(null));
            if (file != null) {
                Properties props = new Properties();
                try (FileInputStream in = new FileInputStream(file)) {
                    props.load(in);
                }
                String count = props.getProperty(COUNT);
                if (count != null && !count.equals(before)) {
                    return count;
                }
            }
            Thread.sleep(100);
        }
        return before;
    }

    private static Throwable crash(String frameClass) {
        Throwable crash = new IllegalStateException("crash");
        crash.setStackTrace(new StackTraceElement[]{
                new StackTraceElement(frameClass + ".Player", "run", "Player.java", 1),
                new StackTraceElement("com.bytedance.sdk.openadsdk.core.AdController", "play", "AdController.java", 2)});
        return crash;
    }

    @After
    public void tearDown() {
        // the crash monitor's filter that initReporting set (it marks reports as the host's own)
        ConfigManager.getInstance().setConfigItem(null);
    }

    @Test
    public void sdkCrashesAreCountedInTheirFileOthersPassBy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        DeviceInfoUtils.initReporting(app);
        ConfigItem filter = ConfigManager.getInstance().getConfigItem();

        Throwable appCrash = new IllegalStateException("app");
        appCrash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.example.Game", "tick", "Game.java", 3)});
        assertFalse("not the SDK's crash", filter.filterCrash(appCrash, Thread.currentThread()));

        assertTrue(filter.filterCrash(crash(SDK_FRAME), Thread.currentThread()));
        assertEquals("1", countAfter(app, null));
        assertTrue(filter.filterCrash(crash(SDK_FRAME), Thread.currentThread()));
        assertEquals("a second crash within the window counts on", "2", countAfter(app, "1"));
    }
}
