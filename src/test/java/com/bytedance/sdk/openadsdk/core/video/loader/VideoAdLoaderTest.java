package com.bytedance.sdk.openadsdk.core.video.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.frame.FileUtils2;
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

    @Before
    public void setUp() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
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

    @Test
    public void loadVideoDownloadsTheFileIntoTheCache() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video");
        dir.mkdirs();
        VideoInfo info = new VideoInfo();
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4");
        info.setCacheKey("ad1");
        info.setSize(video.length);
        info.setBufferSize(video.length);
        VideoConfig config = new VideoConfig(dir.getAbsolutePath(), info, null, 0, 0);
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger failures = new AtomicInteger();

        VideoAdLoader.loadVideo(config, new VideoLoader.LoadCallback() {
            @Override
            public void onComplete(VideoConfig loaded, int code) {
                done.countDown();
            }

            @Override
            public void onFailed(VideoConfig loaded, int code, String message) {
                failures.incrementAndGet();
                done.countDown();
            }
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(done.getCount() == 0 && failures.get() == 0);
        File cached = FileUtils2.getFile(dir.getAbsolutePath(), "ad1");
        assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
    }
}
