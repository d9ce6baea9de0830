package com.qq.e.comm.plugin.media;

import static org.junit.Assert.assertTrue;

import com.qq.ads.comm.plugin.util.FileUtil2;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An ad's audio is cached where its lookup (FileUtil2.getVerifiedFile) reads: the SDK's temp dir. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheHelperTest {

    @Test
    public void downloadLandsInTheDirItsLookupReads() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().init2(RuntimeEnvironment.getApplication(), new JSONObject());
        final byte[] audio = new byte[2048];
        // a plain socket server: it takes the runtime's (hidden) header names and sends the whole file
        final ServerSocket server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    boolean head = in.readLine().startsWith("HEAD");
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // headers are not needed
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + audio.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    if (!head) {
                        out.write(audio);
                    }
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        });
        serving.start();
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/a.mp3";
            final CountDownLatch done = new CountDownLatch(1);
            AdInfo2 ad = new AdInfo2("posAudio", null, null, null, AdType.DEFAULT, new JSONObject(), AdLoadMode.DEFAULT);
            VideoCacheHelper.downloadVideo(ad, url, new VideoCacheHelper.DownloadCallback() {
                @Override
                public void onSuccess(String absolutePath) {
                    done.countDown();
                }

                @Override
                public void onError(String failedUrl, int errorCode) {
                    done.countDown();
                }
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(new File(FileUtil2.getSdkTempDir(), FileUtil2.toSafeFileName(url)).isFile());
        } finally {
            server.close();
        }
    }
}
