package com.vivo.mobilead.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.network.PluginDownloadTask;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job: the SDK plugin update and its download with resume. The update query runs to the
 * update address (a setting) and takes its own error path; a download writes the plugin file and
 * checks its hash, and one that finds a part file from an earlier attempt asks for the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInterfaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.PLUGIN_UPDATE_URL = "";
    }

    @Test
    public void downloadWritesTheCheckedFileAndAResumeTakesItsOwnPath() throws Exception {
        final byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        String url = servePlugin(data, data.length);
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hash.append(String.format("%02x", b));
        }
        final List<String> events = new ArrayList<>();
        PluginDownloadListener listener = new PluginDownloadListener() {
            @Override
            public void onProgressUpdate(int p) {
                if (p == 100) {
                    events.add("100");
                }
            }

            @Override
            public void onError(int code, String message) {
                events.add("error:" + code);
            }
        };

        File target = new File(folder.getRoot(), "p/plugin.apk");
        File file = new PluginInterface().downloadPlugin(RuntimeEnvironment.getApplication(), url,
                target.getPath(), hash.toString(), listener);
        assertNotNull(file);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals("[100]", events.toString());

        // A part file from an earlier attempt is resumed: the resume header (a hidden name and
        // value) stops the request on the task's own error path and no file is given.
        events.clear();
        File second = new File(folder.getRoot(), "q/plugin.apk");
        second.getParentFile().mkdirs();
        try (FileOutputStream part = new FileOutputStream(second.getPath() + ".part")) {
            part.write(data, 0, 400);
        }
        assertNull(new PluginInterface().downloadPlugin(RuntimeEnvironment.getApplication(), url,
                second.getPath(), hash.toString(), listener));
        assertEquals("[error:0]", events.toString());
    }

    @Test
    public void downloadWithoutContentLengthCompletes() throws Exception {
        final byte[] data = "plugin-bytes".getBytes("UTF-8");
        // Length 0 sends the body chunked, without a content length.
        String url = servePlugin(data, 0);

        File target = new File(folder.getRoot(), "c/plugin.apk");
        File file = new PluginInterface().downloadPlugin(RuntimeEnvironment.getApplication(), url,
                target.getPath(), null, new PluginDownloadListener());
        assertNotNull(file);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void startAfterAFailedFileCreationDownloads() throws Exception {
        final byte[] data = "plugin-bytes".getBytes("UTF-8");
        String url = servePlugin(data, data.length);
        final List<File> done = new ArrayList<>();
        File target = new File(folder.getRoot(), "missing/plugin.apk");
        PluginDownloadTask task = new PluginDownloadTask(url, target, false, null, 0);
        task.setListener(new PluginDownloadListener() {
            @Override
            public void onDownloadComplete(File file) {
                done.add(file);
            }
        });

        // The folder is missing, so the file cannot be created; once it exists a new start works.
        task.startDownload();
        assertTrue(target.getParentFile().mkdirs());
        task.startDownload();
        assertEquals(1, done.size());
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void updateQueryEndsInItsFailureCallback() throws Exception {
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        final BlockingQueue<String> requests = new ArrayBlockingQueue<>(2);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            requests.add(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        RequestUrls.PLUGIN_UPDATE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/update";

        new PluginInterface().queryNetWorkUpdate(5, 1, new PluginInterface.OnPluginUpdateListener() {
            public void onSuccess(String data) { results.add("success"); }
            public void onFailure(int code, String msg) { results.add("failure:" + code); }
        });
        // The request body's charset is a hidden name: the request fails on its own path.
        assertEquals("failure:40216", results.poll(5, TimeUnit.SECONDS));
        // It did go out to the update address (its body never completes).
        assertEquals("POST", requests.poll(5, TimeUnit.SECONDS));
    }

    /** Serves data as /plugin.apk with the given response length and gives its URL. */
    private String servePlugin(final byte[] data, final long length) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plugin.apk", exchange -> {
            exchange.sendResponseHeaders(200, length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(data);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/plugin.apk";
    }
}
