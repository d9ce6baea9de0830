package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ranged HTTP download of an APK file, and its error bits. */
@RunWith(RobolectricTestRunner.class)
public class SegmentDownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final byte[] body = new byte[64 * 1024];
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        pool.shutdownNow();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadWritesTheWholeFile() throws Exception {
        File target = new File(folder.getRoot(), "app.apk");
        TaskConfig config = new TaskConfig.Builder().setExecutor(pool).build();
        Download download = new SegmentDownloadTask(url("/app.apk"), target, 1, config, false, null);
        assertTrue(download.start());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileEndsWithANetworkError() {
        File target = new File(folder.getRoot(), "none.apk");
        TaskConfig config = new TaskConfig.Builder().setExecutor(pool).build();
        Download download = new SegmentDownloadTask(url("/none.apk"), target, 1, config, false, null);
        assertFalse(download.start());
        assertTrue(ErrorCodes.isNetworkError(download.getErrorCode()));
        assertFalse(ErrorCodes.isPaused(download.getErrorCode()));
    }
}
