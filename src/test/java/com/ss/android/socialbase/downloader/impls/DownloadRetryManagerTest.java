package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ss.android.socialbase.downloader.SameDownloadId;
import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The retry manager restarts a failed download when the retry's conditions hold. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRetryManagerTest {
    private HttpServer server;
    private final byte[] body = new byte[1 << 20];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/r.apk", exchange -> {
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

    private DownloadInfo waitForStatus(Context context, int id, int status) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        DownloadInfo info = null;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            info = Downloader.getInstance(context).getDownloadInfo(id);
            if (info != null && info.getStatus() == status) {
                break;
            }
            Thread.sleep(20);
        }
        return info;
    }

    @Test
    public void aDownloadThatFailedForWantOfSpaceIsRestartedWhenTheDiskHasRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        File dir = new File(context.getFilesDir(), "retry");
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/r.apk";
        int id = Downloader.with(context).url(url).name("r.apk").savePath(dir.getPath())
                .mimeType(Constants.APK_MIME_TYPE).download();
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        assertEquals(-3, waitForStatus(context, id, -3).getStatus());

        // the download failed for want of space with nothing written yet; the disk has far more than 1 MB free
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
        info.setStatus(-1);
        info.setCurBytes(0);
        info.setFailedException(new BaseException(1006, "space not enough"));
        new File(dir, "r.apk").delete();
        // the strings stand-in names no system service, so the manager is handed the connectivity service
        Field connectivity = DownloadRetryManager.class.getDeclaredField("connectivityManager");
        connectivity.setAccessible(true);
        connectivity.set(DownloadRetryManager.getInstance(), context.getSystemService(Context.CONNECTIVITY_SERVICE));
        DownloadRetryManager.getInstance().onTaskFailed(info);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertEquals(-3, waitForStatus(context, id, -3).getStatus());
        assertEquals(body.length, new File(dir, "r.apk").length());
    }
}
