package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.ss.android.socialbase.downloader.SameDownloadId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The generic APK download task: a DownloadTaskConfig started by the controller lands in its directory. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadControllerTest {
    private HttpServer server;
    private final byte[] body = "apk-bytes-0123456789".getBytes();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/g.apk", exchange -> {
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
    public void startDownloadFetchesTheApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "apk");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g.apk";

        Downloader.getInstance(context);
        int id = AppDownloadController.getInstance().startDownload(
                new DownloadTaskConfig(context, url).setName("g.apk").setTitle("Game").setSavePath(dir.getPath()));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

        File file = new File(dir, "g.apk");
        waitFor(file::exists);
        assertTrue(id != 0);
        assertTrue(file.exists());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        waitForTheEnd(context, id);
    }

    @Test
    public void restartedTaskKeepsItsRetryDelays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g.apk";
        // the config's icon url is what the controller hands the task as its retry delays
        int id = AppDownloadController.getInstance().startDownload(new DownloadTaskConfig(context, url)
                .setName("g.apk").setTitle("Game").setSavePath(context.getFilesDir().getPath()).setRetryDelayTimeArray("[1,2]"));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        DownloadInfo info = infoOf(context, id);
        assertEquals("[1,2]", info.getRetryDelayTimeArray());
        // the first run ends before the restart: forget only pauses a running runner, which then ran beside
        // the restarted one under the shared id and file (the restart ended paused, -2, or failed, -1)
        waitForTheEnd(context, id);

        // a task started again from its info (the notification's and the resume listener's restart)
        SameDownloadId.forget(context);
        DownloadInstallHelper.startDownloadTask(info, true, false);
        assertEquals("[1,2]", infoOf(context, id).getRetryDelayTimeArray());
        waitForTheEnd(context, id);
    }

    @Test
    public void finishedDownloadRunsTheConfigsCompleteHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g.apk";
        List<String> handled = new CopyOnWriteArrayList<>();
        // a handler of the config's (as the ad download adds its media-file handler) that takes this download
        int id = AppDownloadController.getInstance().startDownload(new DownloadTaskConfig(context, url)
                .setName("h.apk").setTitle("Game").setSavePath(context.getFilesDir().getPath())
                .addListener(new DownloadCompleteHandler() {
                    @Override
                    public void onDownloadFinished(DownloadInfo info) {
                        handled.add(info.getName());
                    }

                    @Override
                    public boolean isDownloadValid(DownloadInfo info) {
                        return true;
                    }
                }));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        waitFor(() -> !handled.isEmpty());
        waitForTheEnd(context, id);
        assertEquals("[h.apk]", handled.toString());
    }

    @Test
    public void downloadThatShowsANotificationKeepsItsRecord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g.apk";
        // no listener of the config's, and a notification: the controller makes the download's notification listener
        int id = AppDownloadController.getInstance().startDownload(new DownloadTaskConfig(context, url)
                .setName("n.apk").setTitle("Game").setSavePath(context.getFilesDir().getPath()).setShowNotification(true));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        waitForTheEnd(context, id);
        waitFor(() -> DownloadNotificationManager.getInstance().getRecord(id) != null
                && DownloadNotificationManager.getInstance().getRecord(id).errorCode() == -3);
        DownloadNotificationManager.getInstance().removeRecord(id);
    }

    /** Waits until the download has ended and the manager has handled its success message (every download of a run has one id). */
    private static void waitForTheEnd(Context context, int id) throws InterruptedException {
        waitFor(() -> Downloader.getInstance(context).getDownloadInfo(id) != null
                && Downloader.getInstance(context).getDownloadInfo(id).getStatus() == -3
                && !DownloadComponentRegistry.getDownloadTaskManager().isTaskExist(id));
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most (the download runs on its own threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static DownloadInfo infoOf(Context context, int id) throws InterruptedException {
        waitFor(() -> Downloader.getInstance(context).getDownloadInfo(id) != null);
        return Downloader.getInstance(context).getDownloadInfo(id);
    }
}
