package com.vivo.unionsdk.cache;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Debug log: a logged line reaches the log file while the process keeps running. */
@RunWith(RobolectricTestRunner.class)
public class DebugLoggerTest {
    @Test
    public void loggedLineReachesTheFile() throws Exception {
        DebugLogger.initLogThread();
        DebugLogger.logInfo("Tag", "first line", null);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        boolean found = false;
        for (int i = 0; i < 100 && !found; i++) {
            Thread.sleep(20);
            found = contains(downloads, "first line");
        }
        assertTrue(found);
    }

    private static boolean contains(File file, String text) throws Exception {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text);
        }
        for (File child : children) {
            if (contains(child, text)) {
                return true;
            }
        }
        return false;
    }
}
