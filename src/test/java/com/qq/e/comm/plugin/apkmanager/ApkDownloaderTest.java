package com.qq.e.comm.plugin.apkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qq.e.comm.managers.SdkInit;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The download service's job: the task runs with its notification in the bar (on the download
 * channel). The segment file's text encoding is a hidden name, which the hidden-string stand-in
 * doesn't decode, so no bytes are fetched: the job ends on its error path with no file left.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    private HttpServer server;
    private final List<Integer> states = new ArrayList<Integer>();
    private final List<Integer> ends = new ArrayList<Integer>();
    private File endFile;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[8 * 1024];
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadShowsItsNotificationAndRejectsANonPackage() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // an app of its own: the APK state cache keeps the apps of earlier tests (ApkInstallWorkerTest's is downloaded)
        ApkDownloadTask task = new ApkDownloadTask("com.test.download", 1, url, "Game", "1", "Game", null, url,
                "Game", "com.test.download", new Bundle(), 0, System.currentTimeMillis(), 0, null, null);
        ApkDownloader downloader = new ApkDownloader(app, task, new Intent(), new ReentrantLock());
        downloader.setListener(new StatusCallback() {
            @Override
            public void onDownloadStatus(int code, String desc, File file) {
                ends.add(code);
                endFile = file;
            }

            @Override
            public void onDownloadProgress(long finished, long total) {
            }

            @Override
            public void onStatusChanged(int status) {
                states.add(status);
            }
        });
        downloader.run();
        ShadowLooper.idleMainLooper();
        // queued, checked, started, running ... ended
        assertEquals(Arrays.asList(1, 2, 3, 4), states.subList(0, 4));
        assertEquals(Integer.valueOf(7), states.get(states.size() - 1));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("gdt_download", shown.get(0).getChannelId());
        // nothing installable came: the job ends with an error and leaves no file
        assertEquals(1, ends.size());
        assertTrue(ends.get(0) != 0);
        assertFalse(endFile.exists());
    }
}
