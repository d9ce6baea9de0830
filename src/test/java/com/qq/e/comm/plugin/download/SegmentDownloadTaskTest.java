package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.SdkInit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

/** The ranged HTTP download of an APK file, and its error bits. */
@RunWith(RobolectricTestRunner.class)
public class SegmentDownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerSocket server;
    private final byte[] body = new byte[64 * 1024];
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // A plain socket server: it answers any request header form, so the request reaches it
        // whatever header names the runtime adds.
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String path = in.readLine().split(" ")[1];
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // headers are not needed
                    }
                    OutputStream out = socket.getOutputStream();
                    if (path.equals("/app.apk")) {
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                                + "\r\nContent-Type: application/vnd.android.package-archive\r\nConnection: close\r\n\r\n")
                                .getBytes(StandardCharsets.ISO_8859_1));
                        out.write(body);
                    } else {
                        out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                                .getBytes(StandardCharsets.ISO_8859_1));
                    }
                    out.flush();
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

    private String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Test
    public void downloadWritesTheWholeFile() throws Exception {
        File target = new File(folder.getRoot(), "app.apk");
        TaskConfig config = new TaskConfig.Builder().setExecutor(pool).build();
        Download download = new SegmentDownloadTask(url("/app.apk"), target, 1, config, false, null);
        boolean ok = download.start();
        assertTrue(download.getErrorMessage() + " bits " + Integer.toHexString(download.getErrorCode()), ok);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileEndsWithANetworkError() {
        File target = new File(folder.getRoot(), "none.apk");
        TaskConfig config = new TaskConfig.Builder().setExecutor(pool).build();
        Download download = new SegmentDownloadTask(url("/none.apk"), target, 1, config, false, null);
        assertFalse(download.start());
        assertTrue(ErrorCodes.isNetworkError(download.getErrorCode()));
        assertFalse(ErrorCodes.isPaused(download.getErrorCode()));
    }
}
