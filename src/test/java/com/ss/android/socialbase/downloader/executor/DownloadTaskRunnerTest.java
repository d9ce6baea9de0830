package com.ss.android.socialbase.downloader.executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.SameDownloadId;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.ipc.LocalDbProxy;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resume from the temp file with a Range request, and the switch to a backup url. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskRunnerTest {
    private HttpServer server;
    private byte[] body;
    private byte[] bigBody;
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final AtomicBoolean failNextRange = new AtomicBoolean();
    private volatile boolean slow;
    private volatile boolean refuseRanges;
    private String base;

    @Before
    public void setUp() throws Exception {
        body = new byte[9000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7 + 3);
        }
        bigBody = new byte[3 * 512 * 1024 + 1000];
        for (int i = 0; i < bigBody.length; i++) {
            bigBody[i] = (byte) (i * 13 + i / 4096);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
            byte[] part = Arrays.copyOfRange(body, from, body.length);
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(part.length));
            exchange.sendResponseHeaders(range == null ? 200 : 206, part.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(part);
            }
        });
        // a big file, served whole or by the range asked for (bytes=a-b or bytes=a-)
        server.createContext("/big", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = 0;
            int to = bigBody.length - 1;
            if (range != null) {
                String[] ends = range.replace("bytes=", "").split("-", -1);
                from = Integer.parseInt(ends[0]);
                to = ends[1].isEmpty() ? to : Integer.parseInt(ends[1]);
            }
            if (range != null && (refuseRanges || failNextRange.getAndSet(false))) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(to - from + 1));
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i <= to; i += 16384) {
                    out.write(bigBody, i, Math.min(16384, to + 1 - i));
                    if (slow) {
                        out.flush();
                        Thread.sleep(20);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the client stopped reading at its chunk's end
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File run(DownloadTask task) {
        new DownloadTaskRunner(task, new Handler(Looper.getMainLooper())).run();
        DownloadInfo info = task.getDownloadInfo();
        return new File(info.getSavePath(), info.getName());
    }

    @Test
    public void resumesFromTheTempFileWithARangeRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "resume");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "r.bin.temp"))) {
            out.write(body, 0, 4000);
        }
        DownloadTask task = Downloader.with(context).url(base + "/file").name("r.bin").savePath(dir.getPath());
        task.getDownloadInfo().setCurBytes(4000);

        File file = run(task);

        assertEquals(Collections.singletonList("bytes=4000-"), ranges);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, task.getDownloadInfo().getCurBytes());
    }

    @Test
    public void aBigFileFromAServerThatServesRangesIsDownloadedInChunks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "chunks");
        DownloadTask task = Downloader.with(context).url(base + "/big").name("c.bin").savePath(dir.getPath());

        File file = run(task);

        assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
        assertEquals(3, task.getDownloadInfo().getChunkCount());
        // the first response serves the first chunk, the others are asked for by range
        assertEquals(ranges.toString(), 3, ranges.size());
        assertEquals("null", ranges.get(0));
        int size = bigBody.length / 3;
        assertTrue(ranges.toString(), ranges.contains("bytes=" + size + "-" + (2 * size - 1)));
        assertTrue(ranges.toString(), ranges.contains("bytes=" + 2 * size + "-" + (bigBody.length - 1)));
        assertEquals(bigBody.length, task.getDownloadInfo().getCurBytes());
    }

    @Test
    public void aChunkedDownloadCountsItsTimeUntilItsLastChunkEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        // the last chunk's bytes go on coming 5 s (of the device's clock) after the other two chunks have ended
        HttpServer timed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        timed.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        DownloadTask task = Downloader.with(context).url("http://127.0.0.1:" + timed.getAddress().getPort() + "/timed")
                .name("t.bin").savePath(new File(context.getFilesDir(), "timed").getPath());
        int others = 2 * (bigBody.length / 3);
        timed.createContext("/timed", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").split("-")[0]);
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(range == null ? 200 : 206, bigBody.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                int head = from == others ? 1000 : 0;
                out.write(bigBody, from, head);
                out.flush();
                long deadline = System.currentTimeMillis() + 5000;
                while (head > 0 && task.getDownloadInfo().getCurBytes() < others + head && System.currentTimeMillis() < deadline) {
                    Thread.sleep(10);
                }
                if (head > 0) {
                    Thread.sleep(300);
                    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
                }
                out.write(bigBody, from + head, bigBody.length - from - head);
            } catch (IOException | InterruptedException e) {
                // the client stopped reading at its chunk's end
            }
        });
        timed.start();
        try {
            File file = run(task);

            assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
            assertEquals(3, task.getDownloadInfo().getChunkCount());
            assertTrue(String.valueOf(task.getDownloadInfo().getRealDownloadTime()), task.getDownloadInfo().getRealDownloadTime() >= 5000);
        } finally {
            timed.stop(0);
        }
    }

    @Test
    public void aChunkedDownloadSavesItsChunksWhenItsProgressGoesOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        // each response sends its first bytes, then waits until the test has looked at the database
        CountDownLatch looked = new CountDownLatch(1);
        server.createContext("/held", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").split("-")[0]);
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(range == null ? 200 : 206, bigBody.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bigBody, from, 100000);
                out.flush();
                looked.await(10, TimeUnit.SECONDS);
                out.write(bigBody, from + 100000, bigBody.length - from - 100000);
            } catch (IOException | InterruptedException e) {
                // the client stopped reading at its chunk's end
            }
        });
        DownloadTask task = Downloader.with(context).url(base + "/held").name("h.bin").savePath(new File(context.getFilesDir(), "held").getPath());
        Thread thread = new Thread(new DownloadTaskRunner(task, new Handler(Looper.getMainLooper())));
        thread.start();
        long saved = 0;
        long deadline = System.currentTimeMillis() + 5000;
        while (saved == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            SparseArray<List<DownloadSegment>> stored = new SparseArray<>();
            new LocalDbProxy().restoreCaches(new SparseArray<>(), stored, null);
            List<DownloadSegment> chunks = stored.get(task.getDownloadInfo().getId());
            for (int i = 0; chunks != null && i < chunks.size(); i++) {
                saved += chunks.get(i).getCurrentBytes() - chunks.get(i).getStartOffset();
            }
        }
        looked.countDown();
        thread.join(10000);

        // the first progress of the download went out while its first bytes came in, and that chunk was saved then
        assertTrue(saved > 0);
        assertArrayEquals(bigBody, Files.readAllBytes(new File(task.getDownloadInfo().getSavePath(), "h.bin").toPath()));
    }

    @Test
    public void aChunkWhoseRequestFailsIsRequestedAgainWhileTheTaskHasRetriesLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        failNextRange.set(true);
        File dir = new File(context.getFilesDir(), "chunk-retry");
        DownloadTask task = Downloader.with(context).url(base + "/big").name("cr.bin").savePath(dir.getPath()).retryCount(1);

        File file = run(task);

        assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
        // one plain request, two chunk ranges and the failed chunk once more
        assertEquals(ranges.toString(), 4, ranges.size());
        assertEquals(bigBody.length, task.getDownloadInfo().getCurBytes());
    }

    @Test
    public void chunksTheServerWillNotServeByRangeAreDownloadedAgainOverOneConnectionWhenTheTaskAllowsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        refuseRanges = true;
        File dir = new File(context.getFilesDir(), "downgrade");
        DownloadTask task = Downloader.with(context).url(base + "/big").name("dg.bin").savePath(dir.getPath())
                .needChunkDowngradeRetry(true);

        File file = run(task);

        assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
        assertEquals(1, task.getDownloadInfo().getChunkCount());
        assertTrue(task.getDownloadInfo().isChunkDowngradeRetryUsed());
        assertEquals(ranges.toString(), "null", ranges.get(ranges.size() - 1));
    }

    @Test
    public void aPausedChunkedDownloadGoesOnWithEachChunkFromWhereItStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        slow = true;
        File dir = new File(context.getFilesDir(), "chunk-pause");
        DownloadTask task = Downloader.with(context).url(base + "/big").name("cp.bin").savePath(dir.getPath());
        DownloadTaskRunner runner = new DownloadTaskRunner(task, new Handler(Looper.getMainLooper()));
        Thread thread = new Thread(runner);
        thread.start();
        long deadline = System.currentTimeMillis() + 5000;
        while (task.getDownloadInfo().getCurBytes() < 200000 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        runner.pause();
        thread.join(5000);
        assertEquals(-2, task.getDownloadInfo().getStatus());
        // the database holds each chunk with the bytes it wrote
        SparseArray<List<DownloadSegment>> stored = new SparseArray<>();
        new LocalDbProxy().restoreCaches(new SparseArray<>(), stored, null);
        long written = 0;
        for (DownloadSegment chunk : stored.get(task.getDownloadInfo().getId())) {
            written += chunk.getCurrentBytes() - chunk.getStartOffset();
        }
        assertEquals(3, stored.get(task.getDownloadInfo().getId()).size());
        assertEquals(task.getDownloadInfo().getCurBytes(), written);
        slow = false;
        ranges.clear();

        File file = run(task);

        assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
        // each chunk is asked for from its own offset, none from the start of the file
        assertEquals(ranges.toString(), 3, ranges.size());
        for (String range : ranges) {
            assertTrue(ranges.toString(), range.startsWith("bytes=") && !range.startsWith("bytes=0-"));
        }
    }

    @Test
    public void aTaskWithASegmentConfigIsDownloadedOverSeveralConnections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        // two connections once the size is known: the default segment threshold is 10 MiB
        bigBody = new byte[20 * 1024 * 1024 + 5000];
        for (int i = 0; i < bigBody.length; i++) {
            bigBody[i] = (byte) (i * 31 + i / 65536);
        }
        File dir = new File(context.getFilesDir(), "segments");
        DownloadTask task = Downloader.with(context).url(base + "/big").name("s.bin").savePath(dir.getPath())
                .expectFileLength(bigBody.length).downloadSetting(new JSONObject().put("segment_config", new JSONObject()));
        try {
            File file = run(task);

            assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
            assertEquals(-3, task.getDownloadInfo().getStatus());
            // the connections run side by side, each on its own part of the file
            assertTrue(ranges.toString(), ranges.size() > 1 && ranges.stream().anyMatch(r -> r.startsWith("bytes=")));
        } finally {
            SameDownloadId.forget(context);
        }
    }

    @Test
    public void aSegmentedDownloadCountsTheTimeItsConnectionsTake() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        // the response starts half a second after its request (the scheduler times its connections by the wall clock,
        // from just after it starts them, so a loaded machine may count a little less)
        server.createContext("/slowstart", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        DownloadTask task = Downloader.with(context).url(base + "/slowstart").name("ss.bin")
                .savePath(new File(context.getFilesDir(), "slowstart").getPath())
                .downloadSetting(new JSONObject().put("segment_config", new JSONObject()));
        try {
            File file = run(task);

            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertTrue(String.valueOf(task.getDownloadInfo().getAllConnectTime()), task.getDownloadInfo().getAllConnectTime() >= 250);
        } finally {
            SameDownloadId.forget(context);
        }
    }

    @Test
    public void triesTheBackupUrlWhenTheMainOneFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "backup");
        DownloadTask task = Downloader.with(context).url(base + "/missing").name("b.bin").savePath(dir.getPath())
                .backUpUrls(Collections.singletonList(base + "/file"));

        File file = run(task);

        assertTrue(file.exists());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertFalse(new File(dir, "b.bin.temp").exists());
    }

    @Test
    public void aPausedSegmentedDownloadGoesOnFromTheRangesItSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        slow = true;
        File dir = new File(context.getFilesDir(), "segment-pause");
        DownloadTask task = Downloader.with(context).url(base + "/big").name("sp.bin").savePath(dir.getPath())
                .downloadSetting(new JSONObject().put("segment_config", new JSONObject()));
        try {
            DownloadTaskRunner runner = new DownloadTaskRunner(task, new Handler(Looper.getMainLooper()));
            Thread thread = new Thread(runner);
            thread.start();
            long deadline = System.currentTimeMillis() + 5000;
            while (task.getDownloadInfo().getCurBytes() < 300000 && System.currentTimeMillis() < deadline) {
                // the writer reports and saves its progress by the (paused) uptime clock
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            runner.pause();
            thread.join(5000);
            assertEquals(-2, task.getDownloadInfo().getStatus());
            slow = false;
            ranges.clear();

            File file = run(task);

            assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
            assertEquals(ranges.toString(), 1, ranges.size());
            assertTrue(ranges.toString(), ranges.get(0).startsWith("bytes=") && !ranges.get(0).startsWith("bytes=0-"));
        } finally {
            SameDownloadId.forget(context);
        }
    }

    @Test
    public void aSegmentedDownloadMovesToTheBackupUrlWhenTheMainOneFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "segment-backup");
        DownloadTask task = Downloader.with(context).url(base + "/missing").name("sb.bin").savePath(dir.getPath())
                .backUpUrls(Collections.singletonList(base + "/big"))
                .downloadSetting(new JSONObject().put("segment_config", new JSONObject()));
        try {
            File file = run(task);

            assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
            assertEquals(-3, task.getDownloadInfo().getStatus());
        } finally {
            SameDownloadId.forget(context);
        }
    }

    @Test
    public void aSegmentedDownloadWhoseUrlsAllFailEndsWithTheError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "segment-fail");
        DownloadTask task = Downloader.with(context).url(base + "/missing").name("sf.bin").savePath(dir.getPath())
                .backUpUrls(Collections.singletonList(base + "/missing"))
                .downloadSetting(new JSONObject().put("segment_config", new JSONObject()));
        try {
            File file = run(task);

            assertFalse(file.exists());
            assertEquals(-1, task.getDownloadInfo().getStatus());
            assertEquals(1004, task.getDownloadInfo().getFailedException().getErrorCode());
        } finally {
            SameDownloadId.forget(context);
        }
    }

    @Test
    public void withoutANetworkAFailedRequestEndsAsANetworkErrorWithoutTryingTheBackupUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        File dir = new File(context.getFilesDir(), "offline");
        DownloadTask task = Downloader.with(context).url("http://127.0.0.1:" + closedPort + "/file").name("o.bin")
                .savePath(dir.getPath()).backUpUrls(Collections.singletonList(base + "/file"));

        File file = run(task);

        assertFalse(file.exists());
        assertEquals(1049, task.getDownloadInfo().getFailedException().getErrorCode());
        assertEquals(Collections.emptyList(), ranges);
    }

    @Test
    public void aFileWhoseMd5DoesNotMatchIsNotKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "md5");
        DownloadTask task = Downloader.with(context).url(base + "/file").name("m.bin").savePath(dir.getPath())
                .md5("00000000000000000000000000000000");

        File file = run(task);

        assertFalse(file.exists());
        assertEquals(1034, task.getDownloadInfo().getFailedException().getErrorCode());
    }
}
