package com.bytedance.sdk.openadsdk.core.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.frame.CacheFileUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoAdLoaderTest {
    private final byte[] video = new byte[4096];
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private VideoConfig config(File dir) {
        VideoInfo info = new VideoInfo();
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4");
        info.setCacheKey("ad1");
        info.setSize(video.length);
        info.setBufferSize(video.length);
        return new VideoConfig(dir.getAbsolutePath(), info, null, 0, 0);
    }

    /** Loads the config and waits for the callback; returns the code, or null after a success. */
    private Integer load(VideoConfig config) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger failure = new AtomicInteger(Integer.MIN_VALUE);
        AtomicInteger success = new AtomicInteger(Integer.MIN_VALUE);
        VideoAdLoader.loadVideo(config, new VideoLoader.LoadCallback() {
            @Override
            public void onComplete(VideoConfig loaded, int code) {
                success.set(code);
                done.countDown();
            }

            @Override
            public void onFailed(VideoConfig loaded, int code, String message) {
                failure.set(code);
                done.countDown();
            }
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        return success.get() != Integer.MIN_VALUE ? null : failure.get();
    }

    @Test
    public void loadVideoRunsToItsRequestAndFailsOnItsHiddenRangeHeader() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-net");
        dir.mkdirs();

        // The request's range header name and value are hidden strings, so the request can't be
        // built: the loader's own failure path reports -1 and nothing reaches the cache.
        assertEquals(Integer.valueOf(-1), load(config(dir)));
        assertEquals(0, hits.get());
        assertFalse(CacheFileUtils.getFile(dir.getAbsolutePath(), "ad1").exists());
    }

    @Test
    public void aVideoAlreadyInTheCacheLoadsWithoutARequest() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cached");
        dir.mkdirs();
        Files.write(CacheFileUtils.getFile(dir.getAbsolutePath(), "ad1").toPath(), video);

        assertNull(load(config(dir)));
        assertEquals(0, hits.get());
    }
}
