package com.qq.e.comm.plugin.cache6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.PlainFileServer;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Video file cache: a creative is downloaded to its file once; a later request is served from the file. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {
    private static final byte[] VIDEO = new byte[40000];

    static {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i * 31);
        }
    }

    private PlainFileServer server;

    @Before
    public void setUp() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().init2(RuntimeEnvironment.getApplication(), new JSONObject());
        server = new PlainFileServer(VIDEO, "video/mp4");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private File request(String url, File dir, boolean force) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<File> result = new AtomicReference<File>();
        final AtomicReference<AdException> failure = new AtomicReference<AdException>();
        CacheRequest request = new CacheRequest.Builder().setUrl(url).setDir(dir).setFileName("v.mp4")
                .setForceDownload(force).build();
        FileCacheManager.getInstance().requestCache(request, new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPrepare(long totalBytes, boolean resumable) {
            }

            @Override
            public void onProgress(long downloaded, long total, int percent) {
            }

            @Override
            public void onComplete(File file, long durationMillis) {
                result.set(file);
                done.countDown();
            }

            @Override
            public void onError(AdException error) {
                failure.set(error);
                done.countDown();
            }

            @Override
            public void onCancel() {
                done.countDown();
            }

            @Override
            public void onStop(boolean byPaused) {
            }
        });
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        assertEquals(null, failure.get());
        return result.get();
    }

    @Test
    public void videoIsDownloadedOnceThenServedFromItsFile() throws Exception {
        File dir = Files.createTempDirectory("qqcache").toFile();
        String url = server.url("/v.mp4");

        File file = request(url, dir, true);
        assertNotNull(file);
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        int afterFirst = server.gets.get();
        assertTrue(afterFirst > 0);

        File again = request(url, dir, false);
        assertEquals(file.getAbsolutePath(), again.getAbsolutePath());
        assertEquals(afterFirst, server.gets.get());
    }
}
