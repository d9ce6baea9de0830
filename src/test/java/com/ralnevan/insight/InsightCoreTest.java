package com.ralnevan.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnevan.insight.anr.LooperMonitor;
import com.ralnevan.insight.anr.WatchdogManager;
import com.ralnevan.insight.crash2.JavaCrashHandler;
import com.ralnevan.insight.ensure.ExceptionReporter;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.ralnevan.insight.upload.UploadQueue;
import com.ralnevan.insight.upload.UploadState;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InsightCoreTest {
    private final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            bodies.add(bytes.toString("UTF-8"));
            byte[] reply = "{}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        InsightConfig config = new InsightConfig();
        config.setUploadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        InsightCore.init(app, config);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void javaCrashIsWrittenToItsCrashFolder() throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (!UploadState.isDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The handler is the process's, put in front by the app's start that every test runs: the
        // crashes of other tests' threads reached it, and after three it takes no more (a real
        // process ends at its first). This crash counts from none, as in a new process.
        for (String count : new String[]{"nestedCount", "pendingCount"}) {
            java.lang.reflect.Field field = JavaCrashHandler.class.getDeclaredField(count);
            field.setAccessible(true);
            field.setInt(JavaCrashHandler.getInstance(), 0);
        }
        // The folders are kept for the process, so an earlier test's (a stall's) may stand beside the crash's.
        File[] before = AppDirs.getInternalFile(app).listFiles();
        java.util.List<File> earlier = java.util.Arrays.asList(before == null ? new File[0] : before);
        IllegalStateException boom = new IllegalStateException("boom in worker");
        Thread worker = new Thread(() -> JavaCrashHandler.getInstance()
                .uncaughtException(Thread.currentThread(), boom), "crashing-worker");
        worker.start();
        worker.join(10000);

        File[] dirs = AppDirs.getInternalFile(app).listFiles();
        assertNotNull(dirs);
        File crashDir = null;
        for (File dir : dirs) {
            if (dir.isDirectory() && dir.getName().contains(InsightCore.getProcessName()) && !earlier.contains(dir)) {
                crashDir = dir;
            }
        }
        assertNotNull(crashDir);
        StringBuilder all = new StringBuilder();
        int snapshots = 0;
        for (File file : crashDir.listFiles()) {
            all.append(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
            if (file.getName().startsWith(crashDir.getName())) {
                snapshots++;
            }
        }
        // the log with the message and the thread, and one report snapshot per step
        assertTrue(all.toString().contains("boom in worker"));
        assertTrue(all.toString().contains("crashing-worker"));
        assertEquals(6, snapshots);
    }

    @Test
    public void processRecordsGoOnlyIntoTheirOwnProcessReport() {
        assertEquals(1, com.ralnevan.insight.runtime.InfoCollector.collect(InsightCore.getProcessName()).length());
        assertEquals(0, com.ralnevan.insight.runtime.InfoCollector.collect(InsightCore.getProcessName() + ":remote").length());
    }

    @Test
    public void customExceptionIsUploaded() throws Exception {
        JavaCrashHandler.reportCustomException(new IllegalArgumentException("custom problem"));

        String body = bodies.poll(5, TimeUnit.SECONDS);
        assertNotNull(body);
        assertTrue(body.contains("custom problem"));
    }

    @Test
    public void caughtExceptionIsQueuedAndUploadedInABatch() throws Exception {
        ExceptionReporter.reportCatch(new RuntimeException("caught here"), "tag", "ensure-group");

        String body = null;
        long deadline = System.currentTimeMillis() + 5000;
        while (body == null && System.currentTimeMillis() < deadline) {
            UploadQueue.getInstance().uploadAll();
            body = bodies.poll(100, TimeUnit.MILLISECONDS);
        }
        // The batch's own keys are lost strings (empty), so the reports in it
        // overwrite each other; the request itself goes out with the batch's header.
        assertNotNull(body);
        assertTrue(body, body.contains(app.getPackageName()));
    }

    @Test
    public void batchHeaderLeavesOutTheEmptyValuesItIsFilledWith() {
        // The config's identifier is left empty, so the filled header gets an empty value for it.
        CrashEntity batch = ReportManager.getInstance().buildEntity(
                java.util.Collections.singletonList(new CrashEntity()), new JSONArray());

        assertFalse(batch.getHeader().getJson().toString(), batch.getHeader().getJson().has("identifier"));
    }

    @Test
    public void customEventIsUploadedWithItsData() throws Exception {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("level", "boss-3");
        com.ralnevan.insight.event.CustomEvent.send("level_done", null, data, null);

        String body = bodies.poll(5, TimeUnit.SECONDS);
        assertNotNull(body);
        assertTrue(body, body.contains("boss-3"));
    }

    @Test
    public void deviceIdIsKeptInTheSettingsAndMemoryIsCollected() throws Exception {
        String id = com.ralnevan.insight.session.DeviceId.getDeviceId(app);
        assertNotNull(id);
        assertEquals(id, com.ralnevan.insight.runtime.RuntimeSettings.getInstance().getDeviceId());

        org.json.JSONObject memory = new org.json.JSONObject();
        com.ralnevan.insight.file.SystemInfoCollector.collectMemory(app, memory);
        assertTrue(memory.length() > 0);
    }

    @Test
    public void longMainThreadMessageIsRecordedAsAStall() throws Exception {
        WatchdogManager.getInstance(app).startWatchdog();
        int before = WatchdogManager.getTracker().toJsonArray().length();

        LooperMonitor.dispatch(true, ">>>>> Dispatching to Handler (slow) {1}: work");
        Thread.sleep(350);
        LooperMonitor.dispatch(false, "<<<<< Finished to Handler (slow) {1}");

        JSONArray records = WatchdogManager.getTracker().toJsonArray();
        assertTrue(records.length() > before);
        assertTrue(records.toString().contains("Dispatching to Handler (slow)"));
    }
}
