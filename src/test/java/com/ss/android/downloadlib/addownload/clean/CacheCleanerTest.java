package com.ss.android.downloadlib.addownload.clean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Freeing disk space: the external cache directory goes with everything nested in it. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Test
    public void externalCacheIsRemovedWithItsNestedFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cache = context.getExternalCacheDir();
        assertNotNull(cache);
        File nested = new File(cache, "apk/part");
        assertTrue(nested.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(nested, "a.apk.tmp"))) {
            out.write(new byte[64]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "b.bin"))) {
            out.write(new byte[64]);
        }

        CacheCleaner.cleanExternalCache(context);

        assertFalse(cache.exists());
    }
}
