package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the material cache stores a download and gives it back by URL; the file store keeps packages. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    @Test
    public void savedMaterialIsFoundAndReadBack() throws Exception {
        ResourceCache cache = ResourceCache.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/material/a.png";
        byte[] data = "image-bytes".getBytes(StandardCharsets.UTF_8);

        assertFalse(cache.containsMain(url));
        assertTrue(cache.saveMain(url, new ByteArrayInputStream(data)));
        assertTrue(cache.containsMain(url));
        assertFalse(cache.containsSecondary(url));
        assertArrayEquals(data, cache.readBytes(url));
    }

    /**
     * The file store keeps downloaded packages, each extracted into a directory under its URL's
     * key (FileUtils.extractZip; its charset is a hidden name, so under the stand-in no package
     * extracts), at most 50: opening the store indexes what is on disk, and a package evicted past
     * 50 is deleted with its files (FileUtils.deleteAsync).
     */
    @Test
    public void evictedPackageIsDeletedWithItsFiles() throws Exception {
        ResourceCache cache = ResourceCache.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        Field field = ResourceCache.class.getDeclaredField("cacheDir");
        field.setAccessible(true);
        File dir = (File) field.get(cache);
        for (int i = 0; dir.list().length < 51; i++) {
            File pkg = new File(dir, "package" + i);
            assertTrue(pkg.mkdirs());
            Files.write(new File(pkg, "scene.xml").toPath(), "<scene/>".getBytes(StandardCharsets.UTF_8));
        }
        cache.init(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 5000;
        while (dir.list().length > 50 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(50, dir.list().length);
    }
}
