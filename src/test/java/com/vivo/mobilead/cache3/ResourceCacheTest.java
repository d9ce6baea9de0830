package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the material cache stores a download and gives it back by URL (main store and file store). */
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

        // The file store (downloaded templates) keeps the download under the URL's key.
        assertTrue(cache.saveFile(url, new ByteArrayInputStream(data)));
        assertArrayEquals(data, Files.readAllBytes(new File(cache.getFilePath(url)).toPath()));
    }
}
