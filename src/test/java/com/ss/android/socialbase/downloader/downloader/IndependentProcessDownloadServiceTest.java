package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ss.android.socialbase.downloader.SameDownloadId;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadHandlerProvider;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A task that needs its own process goes to the independent-process service over its binder and back. */
@RunWith(RobolectricTestRunner.class)
public class IndependentProcessDownloadServiceTest {
    private HttpServer server;
    private final byte[] body = new byte[12000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 17 + 5);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/own.apk", exchange -> {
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
    public void aTaskThatNeedsItsOwnProcessIsDownloadedByTheIndependentService() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SameDownloadId.forget(context);
        // the service the proxy binds answers with its binder (same process under Robolectric)
        IndependentProcessDownloadService service = Robolectric.buildService(IndependentProcessDownloadService.class).create().get();
        Shadows.shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, IndependentProcessDownloadService.class),
                service.onBind(new Intent(context, IndependentProcessDownloadService.class)));
        File dir = new File(context.getFilesDir(), "own");
        AtomicReference<DownloadInfo> done = new AtomicReference<>();
        AtomicReference<BaseException> failed = new AtomicReference<>();

        int id = Downloader.with(context).url("http://127.0.0.1:" + server.getAddress().getPort() + "/own.apk")
                .name("own.apk").savePath(dir.getPath()).needIndependentProcess(true)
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

        long deadline = System.currentTimeMillis() + 10000;
        while (done.get() == null && failed.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(null, failed.get());
        assertNotNull(done.get());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "own.apk").toPath()));
        // the caller's side asks the service over the binder
        assertEquals(-3, DownloadHandlerProvider.getHandler(true).getDownloadInfo(id).getStatus());
        SameDownloadId.forget(context);
    }
}
