package com.vivo.unionsdk.apkinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.module.update.check.result.UpdateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Self-update: the new archive is downloaded from the address the update check gave and saved
 * in the app's data folder (under a hidden path). (Whether it is installed can't be seen here: the registry writes and reads its records under different
 * hidden keys, which the strings stand-in makes two names, so no record ever reads back.)
 * Called directly: the update check (UpdateChecker.check, UpdateRequester) asks an address that is a hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    @Test
    public void newArchiveIsDownloaded() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        final byte[] body = "not an apk".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            SdkInitializer.getInstance().setEnabled(true, 1);
            UpdateResult result = new UpdateResult();
            result.name = "client";
            result.versionCode = 5000;
            result.expectedDigest = "00";
            result.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/client.apk";
            ApkInstaller.downloadAndInstall(RuntimeEnvironment.getApplication(), result);
            File data = RuntimeEnvironment.getApplication().getFilesDir().getParentFile();
            for (int i = 0; i < 250 && !saved(data, body); i++) {
                Thread.sleep(20);
            }
            assertTrue(saved(data, body));
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    private static boolean saved(File dir, byte[] body) throws Exception {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            return files.filter(Files::isRegularFile).anyMatch(file -> {
                try {
                    return Arrays.equals(body, Files.readAllBytes(file));
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }
}
