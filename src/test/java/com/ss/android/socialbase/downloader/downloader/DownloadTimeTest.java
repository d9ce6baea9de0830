package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.SameDownloadId;
import com.ss.android.socialbase.downloader.executor.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The time a finished download took is kept as its download time (the success report and the monitor read it). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTimeTest {
    @Test
    public void aFinishedDownloadKeepsTheTimeItTook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        byte[] body = new byte[5000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow", exchange -> {
            // the body comes 3 s (of the device's clock) after the request
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            DownloadTask task = Downloader.with(context).url("http://127.0.0.1:" + server.getAddress().getPort() + "/slow")
                    .name("s.bin").savePath(new File(context.getFilesDir(), "slow").getPath());
            new DownloadTaskRunner(task, new Handler(Looper.getMainLooper())).run();
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            DownloadInfo info = task.getDownloadInfo();

            assertEquals(-3, info.getStatus());
            assertTrue(String.valueOf(info.getRealDownloadTime()), info.getRealDownloadTime() >= 3000);
            assertEquals(info.getRealDownloadTime(), info.getDownloadTime());
        } finally {
            server.stop(0);
        }
    }
}
