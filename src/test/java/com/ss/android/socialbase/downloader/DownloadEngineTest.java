package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The HTTP download engine: a task built with Downloader.with runs through the download service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private HttpServer server;
    private byte[] body;

    @Before
    public void setUp() throws Exception {
        body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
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
    }

    @Test
    public void downloadsTheFileTheUrlServes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "downloads");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        AtomicReference<DownloadInfo> done = new AtomicReference<>();
        AtomicReference<BaseException> failed = new AtomicReference<>();

        // the task's monitor hears its monitored statuses (start, finish) as JSON reports
        java.util.List<Object> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.ss.android.socialbase.downloader.depend.MonitorDepend monitor = new com.ss.android.socialbase.downloader.depend.MonitorDepend() {
            @Override
            public void reportJson(Object json) {
                reports.add(json);
            }
        };
        int id = Downloader.with(context).url(url).name("app.apk").savePath(dir.getPath()).monitorDepend(monitor)
                .mainThreadListener(new IDownloadListener() {
                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        done.set(info);
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        failed.set(e);
                    }
                }).download();
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

        long deadline = System.currentTimeMillis() + 10000;
        while (done.get() == null && failed.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(null, failed.get());
        assertTrue(id != 0);
        File file = new File(dir, "app.apk");
        assertTrue(file.exists());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(-3, done.get().getStatus());
        assertEquals(body.length, done.get().getTotalBytes());
        assertTrue(reports.toString(), !reports.isEmpty() && reports.get(0) instanceof org.json.JSONObject);
    }

    @Test
    public void aDownloadThatFailedForWantOfSpaceIsRestartedWhenTheDiskHasRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "retry");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        int id = Downloader.with(context).url(url).name("app.apk").savePath(dir.getPath())
                .mimeType(com.ss.android.socialbase.downloader.constants.Constants.APK_MIME_TYPE).download();
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        waitForStatus(context, id, -3);

        // the download failed for want of space with nothing written yet; the disk has far more free
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
        info.setStatus(-1);
        info.setCurBytes(0);
        info.setFailedException(new BaseException(1006, "space not enough"));
        new File(dir, "app.apk").delete();
        // the strings stand-in names no system service, so the manager is handed the connectivity service
        java.lang.reflect.Field connectivity = DownloadRetryManager.class.getDeclaredField("connectivityManager");
        connectivity.setAccessible(true);
        Object previous = connectivity.get(DownloadRetryManager.getInstance());
        connectivity.set(DownloadRetryManager.getInstance(), context.getSystemService(Context.CONNECTIVITY_SERVICE));
        try {
            DownloadRetryManager.getInstance().onTaskFailed(info);
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

            assertEquals(-3, waitForStatus(context, id, -3).getStatus());
            assertEquals(body.length, new File(dir, "app.apk").length());
        } finally {
            connectivity.set(DownloadRetryManager.getInstance(), previous);
        }
    }

    private static DownloadInfo waitForStatus(Context context, int id, int status) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        DownloadInfo info = null;
        while ((info == null || info.getStatus() != status) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            info = Downloader.getInstance(context).getDownloadInfo(id);
        }
        return info;
    }
}
