package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.ic.dm.thread.HandlerManager;
import com.vivo.mobilead.download.AdDownloadController;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The download manager saves a file from its address; the thread helper runs work on a named thread. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /** Called directly: the ad's download (below) is saved under a hidden name, no valid path under the stand-in. */
    @Test
    public void downloadSavesTheFileAndHelperThreadRunsWork() throws Exception {
        final byte[] body = "apk-bytes".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File dir = Files.createTempDirectory("dl").toFile();
            DownloadManager manager = DownloadManager.getInstance();
            manager.init(new DownloadConfig.Builder(dir.getAbsolutePath()).setCoreSize(2).build());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk";
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_URI, url);
            values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "a.apk");
            long id = manager.start(values);
            DownloadInfo info = null;
            for (int i = 0; i < 100; i++) {
                List<DownloadInfo> found = manager.queryDownloads(null, new String[]{url}, null);
                info = found.get(0);
                if (!Downloads.Impl.isDownloading(info.getStatus())) {
                    break;
                }
                Thread.sleep(20);
            }
            assertEquals(id, info.getId());
            assertTrue(Downloads.Impl.isStatusSuccess(info.getStatus()));
            assertArrayEquals(body, Files.readAllBytes(new File(info.getFileName()).toPath()));
        } finally {
            server.stop(0);
        }

        final CountDownLatch ran = new CountDownLatch(1);
        HandlerManager.getInstance().post2(ran::countDown, "dm-test");
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }

    /**
     * The ad's download, queued by the ad controller under the columns it writes, names the ad's
     * address, so the controller's next start finds it and resumes it (the downloader's config
     * queues downloads paused) instead of queueing it again.
     */
    @Test
    public void anAdsQueuedDownloadIsFoundAgainAndResumed() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                    new VAdConfig.Builder().setMediaId("media-1").build(), null);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.apk";
            // the ad's download app and its address, under the ad parser's own (hidden) keys
            AdDownloadController controller = new AdDownloadController(new AdInfo(new JSONObject().put(
                    decrypt_string.decrypt(new int[]{11598, 47, 62, 62}), new JSONObject().put(decrypt_string.decrypt(
                            new int[]{6631, 131, 136, 144, 137, 139, 136, 134, 131, 178, 149, 139}), url))));
            DownloadManager manager = DownloadManager.getInstance();
            controller.startOrResume();
            for (int i = 0; i < 150 && manager.queryDownloads(null, new String[]{url}, null).isEmpty(); i++) {
                Thread.sleep(20);
            }
            controller.startOrResume();
            List<DownloadInfo> found = manager.queryDownloads(null, new String[]{url}, null);
            for (int i = 0; i < 150 && Downloads.Impl.isStatusPause(found.get(0).getStatus()); i++) {
                Thread.sleep(20);
            }
            assertEquals(1, found.size());
            assertFalse(Downloads.Impl.isStatusPause(found.get(0).getStatus()));
        } finally {
            server.stop(0);
        }
    }

    /**
     * A download paused and resumed while its run still waits on the network starts its new run
     * only once the paused one has stopped, so one run at a time fetches and writes the file.
     */
    @Test
    public void aResumedDownloadStartsAgainOnlyAfterItsPausedRunStopped() throws Exception {
        final byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        final int half = body.length / 2;
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch again = new CountDownLatch(1);
        final AtomicInteger open = new AtomicInteger();
        final AtomicBoolean overlapped = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (open.getAndIncrement() > 0) {
                overlapped.set(true);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body, 0, half);
                    out.flush();
                    release.await(5, TimeUnit.SECONDS);
                    out.write(body, half, body.length - half);
                } else {
                    again.countDown();
                    int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                    exchange.sendResponseHeaders(206, body.length - from);
                    out.write(body, from, body.length - from);
                }
            } catch (Exception e) {
                // the paused run may leave before the rest is sent
            } finally {
                open.decrementAndGet();
            }
        });
        server.start();
        try {
            File dir = Files.createTempDirectory("dl").toFile();
            DownloadManager manager = DownloadManager.getInstance();
            manager.init(new DownloadConfig.Builder(dir.getAbsolutePath()).setCoreSize(2).build());
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + "/b.apk");
            values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "b.apk");
            long id = manager.start(values);
            DownloadInfo info = manager.queryDownloads(null, null, null).stream()
                    .filter(d -> d.getId() == id).findFirst().get();
            for (int i = 0; i < 250 && info.getCurrentBytes() < half; i++) {
                Thread.sleep(20);
            }
            manager.pause(id);
            manager.resume(id);
            again.await(1, TimeUnit.SECONDS);
            release.countDown();
            for (int i = 0; i < 250 && !Downloads.Impl.isStatusSuccess(info.getStatus()); i++) {
                Thread.sleep(20);
            }
            assertFalse(overlapped.get());
            assertTrue(Downloads.Impl.isStatusSuccess(info.getStatus()));
            assertArrayEquals(body, Files.readAllBytes(new File(info.getFileName()).toPath()));
        } finally {
            release.countDown();
            server.stop(0);
        }
    }
}
