package com.efs.sdk.base.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.stat.report.ReportManager;
import com.efs.sdk.base.http.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LogSendTest {
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        ControllerCenter.init(app, "app-id", "app-secret", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void cachedLogSendRunsToItsRequestAndKeepsTheLogOnFailure() throws Exception {
        File log = new File(app.getCacheDir(), "perf_1");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("{\"cost\":12}".getBytes());
        }
        LogDto dto = new LogDto("perf", log, (byte) 1);

        // The request's method is a hidden string that stays undecoded: no request goes out and
        // the send counts as failed, so the log stays cached for the next round.
        new LogSendTask(dto, new DataLogSender(), "send-1").run();

        assertEquals(0, requests.get());
        assertTrue(log.exists());
    }

    @Test
    public void aCachedLogWhoseSendFailedIsSentAgainInTheNextRound() throws Exception {
        ProcessFileLock lock = ProcessFileLock.InstanceHolder.getInstance();
        long deadline = System.currentTimeMillis() + 5000;
        while (!lock.isReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // a log of the type that the handler sends past the flow limit (whose window names the
        // strings stand-in keeps apart from their limits)
        File log = writeCachedLog();
        AtomicInteger tries = new AtomicInteger();
        LogSendHandler handler = LogSendHandler.getInstance();
        // the server refuses every send: the log stays cached
        Object sender = swapSender(handler, countingSender(log, tries));
        // failures count across rounds in the process-wide handler, and the fifth holds the next
        // round back for the send delay: start from none, as a fresh process does
        Field failures = LogSendHandler.class.getDeclaredField("retryCount");
        failures.setAccessible(true);
        ((AtomicInteger) failures.get(handler)).set(0);
        try {
            handler.sendEmptyMessage(0);
            // the next round starts when the round's last send has ended, which may be another cached
            // log's send over the process-wide pool of two threads
            deadline = System.currentTimeMillis() + 30000;
            while (tries.get() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertTrue("tries: " + tries.get(), tries.get() >= 2);
        } finally {
            swapSender(handler, sender);
            log.delete();
        }
    }

    @Test
    public void aCachedStatEventGoesOutThroughTheSpecialSender() throws Exception {
        ProcessFileLock lock = ProcessFileLock.InstanceHolder.getInstance();
        long deadline = System.currentTimeMillis() + 5000;
        while (!lock.isReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ReportManager.getInstance().sender.send(new StatEvent("efs", "stat-to-send", "app-id"));
        AtomicReference<File> sent = new AtomicReference<>();
        LogSendHandler handler = LogSendHandler.getInstance();
        Object sender = swapSender(handler, (LogSender) (dto, shouldDelete) -> {
            try {
                if (new String(Files.readAllBytes(dto.getFile().toPath()), "UTF-8").contains("stat-to-send")) {
                    sent.set(dto.getFile());
                }
            } catch (Exception ignored) {
            }
            return new HttpResponse();
        });
        try {
            handler.sendEmptyMessage(0);
            deadline = System.currentTimeMillis() + 5000;
            while (sent.get() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertTrue(sent.get() != null);
        } finally {
            swapSender(handler, sender);
            for (File log : CacheManager.getLogDir().listFiles()) {
                if (new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("stat-to-send")) {
                    log.delete();
                }
            }
        }
    }

    @Test
    public void theRoundsAskedForAtInitRunOnceTheUploadLockIsHeld() throws Exception {
        ProcessFileLock lock = ProcessFileLock.InstanceHolder.getInstance();
        LogSendHandler handler = LogSendHandler.getInstance();
        Field pending = LogSendHandler.class.getDeclaredField("pendingLogIds");
        pending.setAccessible(true);
        long deadline = System.currentTimeMillis() + 5000;
        // the lock held and no round of an earlier case still under way
        while ((!lock.isReady() || !((java.util.List<?>) pending.get(handler)).isEmpty() || handler.hasMessages(0)
                || handler.hasMessages(1)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        File log = writeCachedLog();
        AtomicInteger tries = new AtomicInteger();
        Object sender = swapSender(handler, countingSender(log, tries));
        try {
            // as in a fresh process, the lock is still being acquired when the SDK starts
            lock.state = 1;
            ControllerCenter.init(app, "app-id", "app-secret", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
            Thread.sleep(300);
            lock.state = 2;
            // the handler's clock is the test's: a second passes
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            deadline = System.currentTimeMillis() + 5000;
            while (tries.get() == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertTrue(tries.get() > 0);
        } finally {
            lock.state = 2;
            swapSender(handler, sender);
            log.delete();
        }
    }

    @Test
    public void noCachedLogIsSentWhileTheDeviceIsOffline() throws Exception {
        ProcessFileLock lock = ProcessFileLock.InstanceHolder.getInstance();
        long deadline = System.currentTimeMillis() + 5000;
        while (!lock.isReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ConnectivityManager connectivity = (ConnectivityManager) ControllerCenter.getGlobalEnvStruct().mAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // a round already under way when the network went has time to end
        Thread.sleep(300);
        File log = writeCachedLog();
        AtomicInteger tries = new AtomicInteger();
        LogSendHandler handler = LogSendHandler.getInstance();
        Object sender = swapSender(handler, countingSender(log, tries));
        try {
            handler.sendEmptyMessage(0);
            Thread.sleep(500);
            assertEquals(0, tries.get());
        } finally {
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
            swapSender(handler, sender);
            log.delete();
        }
    }

    /** A cached log, in the log folder, of the type that the handler sends past the flow limit. */
    private static File writeCachedLog() throws Exception {
        File dir = CacheManager.getLogDir();
        dir.mkdirs();
        File log = new File(dir, decrypt_string.decrypt(new int[]{55079, 80, 70}) + "_" + System.currentTimeMillis());
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("{\"cost\":12}".getBytes());
        }
        return log;
    }

    /** A sender that counts the sends of the given log and answers each as failed. */
    private static LogSender countingSender(File log, AtomicInteger tries) {
        return (dto, shouldDelete) -> {
            if (dto.getFile().equals(log)) {
                tries.incrementAndGet();
            }
            return new HttpResponse();
        };
    }

    /** Puts the sender in the handler's place and answers the one it had. */
    private static Object swapSender(LogSendHandler handler, Object sender) throws Exception {
        Field field = LogSendHandler.class.getDeclaredField("specialSender");
        field.setAccessible(true);
        Object old = field.get(handler);
        field.set(handler, sender);
        return old;
    }
}
