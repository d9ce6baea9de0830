package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Trimming the cache frees what it is asked for, across its directories. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void oldFile(File dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        file.setLastModified(modified);
    }

    @Test
    public void theNextDirectoryGetsOnlyWhatIsLeftToFree() throws Exception {
        File config = folder.newFolder("config");
        File work = folder.newFolder("work");
        oldFile(config, "a", 60, 1000000L);
        oldFile(work, "b", 50, 2000000L);
        oldFile(work, "c", 50, 3000000L);
        CacheCleaner cleaner = new CacheCleaner() {
            @Override
            int getExpireHours() {
                return 72;
            }
        };

        // 60 bytes go in the first directory; the 40 left take one more file, not all of the second.
        cleaner.trimFiles(Arrays.asList(config, work), 100L);

        assertFalse(new File(config, "a").exists());
        assertFalse(new File(work, "b").exists());
        assertTrue(new File(work, "c").exists());
    }
}
