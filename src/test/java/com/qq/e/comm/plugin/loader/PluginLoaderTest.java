package com.qq.e.comm.plugin.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The plug-in loader: a plug-in zip is downloaded, checked against its checksum, and only its
 * plug-in files are unpacked; a file that fails the check is not. (Its retry count is kept under
 * hidden key names, which the stand-in decoder doesn't make equal, so it isn't read back here.)
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerSocket server;
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private byte[] zip;

    /** The loader's settings as a plug-in's config gives them (the one subclass is limited to API 33 and below). */
    private static class ConfiguredLoader extends PluginLoader<Object> {
        ConfiguredLoader(String url, String checksum, String key) {
            downloadUrl = url;
            this.checksum = checksum;
            pluginKey = key;
            maxRetry = 3;
        }

        @Override
        protected boolean shouldReload() {
            return true;
        }

        @Override
        protected PluginType getPluginInfo() {
            return PluginType.AVAILABILITY;
        }

        @Override
        protected boolean canLoad() {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry(PluginLoader.PLUGIN_PATH + "/classes.dex"));
        out.write("dex".getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.putNextEntry(new ZipEntry("other/readme.txt"));
        out.write("not unpacked".getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.close();
        zip = bytes.toByteArray();
        // A plain socket server: it answers whatever header names the runtime sends.
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String method = in.readLine().split(" ")[0];
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // headers are not needed
                    }
                    OutputStream o = socket.getOutputStream();
                    o.write(("HTTP/1.1 200 OK\r\nContent-Length: " + zip.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    if (!"HEAD".equals(method)) {
                        o.write(zip);
                    }
                    o.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        pool.shutdownNow();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadedPluginIsCheckedAndUnpacked() throws Exception {
        File check = folder.newFile("p.zip");
        FileOutputStream f = new FileOutputStream(check);
        f.write(zip);
        f.close();
        String key = "plugin-" + System.nanoTime() + ".zip";
        final ConfiguredLoader loader = new ConfiguredLoader("http://127.0.0.1:" + server.getLocalPort() + "/" + key,
                Md5Util.fileMd5(check), key);
        loader.load(RuntimeEnvironment.getApplication(), "plugin_test");
        final File dex = new File(loader.pluginDir, PluginLoader.PLUGIN_PATH + "/classes.dex");
        waitFor(dex::isFile);
        assertTrue(dex.isFile());
        assertFalse(new File(loader.pluginDir, "other/readme.txt").exists());
        // the plug-in's class comes from the native runtime, which loads none here
        assertNull(loader.getInstance());
    }

    @Test
    public void pluginWithAWrongChecksumIsNotUnpacked() throws Exception {
        String key = "plugin-" + System.nanoTime() + ".zip";
        final ConfiguredLoader loader = new ConfiguredLoader("http://127.0.0.1:" + server.getLocalPort() + "/" + key,
                "00000000000000000000000000000000", key);
        loader.load(RuntimeEnvironment.getApplication(), "plugin_bad");
        final File downloaded = new File(loader.pluginDir, key);
        waitFor(downloaded::isFile);
        Thread.sleep(200);
        assertFalse(new File(loader.pluginDir, PluginLoader.PLUGIN_PATH + "/classes.dex").exists());
    }
}
