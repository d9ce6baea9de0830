package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadTaskConfig;
import com.ss.android.socialbase.appdownloader.depend.DownloadMonitor;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ss.android.socialbase.downloader.SameDownloadId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download state is kept in SQLite: a finished download is known again to a freshly loaded store. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDataProxyTest {
    private HttpServer server;
    private final byte[] body = "persisted-apk-bytes".getBytes();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.apk", exchange -> {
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

    /** Downloads p.apk to its end and answers its id. */
    private int downloadToTheEnd(Context context) throws Exception {
        File dir = new File(context.getFilesDir(), "persist");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.apk";

        SameDownloadId.forget(context);
        int id = AppDownloadController.getInstance().startDownload(
                new DownloadTaskConfig(context, url).setName("p.apk").setTitle("Persisted").setSavePath(dir.getPath()));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10000;
        DownloadInfo live = null;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            live = Downloader.getInstance(context).getDownloadInfo(id);
            // (and the manager has handled its success message: every download of a run has one id)
            if (live != null && live.getStatus() == -3 && !DownloadComponentRegistry.getDownloadTaskManager().isTaskExist(id)) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue(id != 0);
        assertFalse("timed out", DownloadComponentRegistry.getDownloadTaskManager().isTaskExist(id));
        return id;
    }

    @Test
    public void finishedDownloadSurvivesAReload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.apk";
        int id = downloadToTheEnd(context);

        // a new store, as after a restart of the process, reads the state back from the database
        DownloadDataProxy reloaded = new DownloadDataProxy();
        DownloadInfo restored = reloaded.getInfo(id);
        assertNotNull(restored);
        assertEquals(url, restored.getUrl());
        assertEquals(-3, restored.getStatus());
        assertEquals(body.length, restored.getCurBytes());
    }

    @Test
    public void inMultiProcessModeAProgressUpdateStaysInTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = downloadToTheEnd(context);
        // the host's multi-process start (its intent to DownloadHandleService) turns the registry's mode on
        DownloadComponentRegistry.startDownloadService();
        try {
            DownloadDataProxy store = new DownloadDataProxy();
            store.updateInfoSize(id, 7);
            assertEquals(7, store.getInfo(id).getCurBytes());
            // the database, which the download process's store writes, keeps what was stored before
            assertEquals(body.length, new DownloadDataProxy().getInfo(id).getCurBytes());
        } finally {
            java.lang.reflect.Field mode = DownloadComponentRegistry.class.getDeclaredField("downloadInMultiProcess");
            mode.setAccessible(true);
            mode.setBoolean(null, false);
        }
    }

    @Test
    public void reloadedStoreHandsItsApkTasksToTheResumeListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the SDK is started first, as the program does: it gives the registry the app downloader's resume listener
        long deadline = System.currentTimeMillis() + 5000;
        while (DownloadSdk.getInstance(context) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        int id = downloadToTheEnd(context);
        // an APK task (of the mime types the resume listener names) is in the database
        DownloadInfo live = Downloader.getInstance(context).getDownloadInfo(id);
        live.setMimeType(DownloadInstallHelper.getDefaultEntries().get(0));
        DownloadComponentRegistry.getDownloadCache().updateDownloadInfo(live);

        List<Integer> checked = new CopyOnWriteArrayList<>();
        DownloadMonitor previous = AppDownloadController.getInstance().getDownloadMonitor();
        AppDownloadController.getInstance().setDownloadMonitor(new DownloadMonitor() {
            @Override
            public void onDownloadsChecked(List<DownloadInfo> infos) {
                for (DownloadInfo info : infos) {
                    checked.add(info.getId());
                }
            }
        });
        try {
            // a store loaded again, as after a restart of the process, checks its tasks for a resume
            new DownloadDataProxy().resumeReserveWifiTasks();
            deadline = System.currentTimeMillis() + 5000;
            while (!checked.contains(id) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertTrue(checked.toString(), checked.contains(id));
        } finally {
            AppDownloadController.getInstance().setDownloadMonitor(previous);
        }
    }
}
