package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.SdkInit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ranged HTTP download's error bits: a file the server doesn't have ends with a network error.
 * (A whole download runs through FileCacheManagerTest's video cache.)
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentDownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerSocket server;
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    @Before
    public void setUp() throws Exception {
        // A plain socket server: it answers any request header form, so the request reaches it
        // whatever header names the runtime adds.
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // the request is not needed
                    }
                    socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        pool.shutdownNow();
    }

    @Test
    public void missingFileEndsWithANetworkError() {
        File target = new File(folder.getRoot(), "none.apk");
        TaskConfig config = new TaskConfig.Builder().setExecutor(pool).build();
        Download download = new SegmentDownloadTask("http://127.0.0.1:" + server.getLocalPort() + "/none.apk", target, 1,
                config, false, null);
        assertFalse(download.start());
        assertTrue(ErrorCodes.isNetworkError(download.getErrorCode()));
        assertFalse(ErrorCodes.isPaused(download.getErrorCode()));
    }
}
