package com.ss.android.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.ss.android.socialbase.downloader.SameDownloadId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Ad-level actions: the download dialog's confirm starts the ad's download, after which the id is known. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadHandlerTest {
    private HttpServer server;
    private final byte[] body = "dialog-apk-bytes".getBytes();
    private volatile boolean started;

    @Before
    public void setUp() throws Exception {
        SameDownloadId.forget(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dialog.apk", exchange -> {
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

    private static boolean waitFor(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void confirmedDownloadDialogDownloadsTheAd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the device holds the storage permission the download checks first (its name is a hidden string)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(decrypt_string.decrypt(new int[]{42914, 195, 204,
                198, 208, 205, 203, 198, 140, 210, 199, 208, 207, 203, 209, 209, 203, 205, 204, 140, 245, 240, 235, 246, 231, 253,
                231, 250, 246, 231, 240, 236, 227, 238, 253, 241, 246, 237, 240, 227, 229, 231}));
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dialog.apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(5151L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("DialogGame").setIsShowNotification(true).build();
        DownloadStatusChangeListener listener = new DownloadStatusChangeListener() {
            @Override
            public void onDownloadStart(DownloadModel m, DownloadController c) {
                started = true;
            }
        };

        List<String> labels = new CopyOnWriteArrayList<>();
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                if (event.getAdId() == 5151L) {
                    labels.add(event.getLabel());
                }
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                send(event);
            }
        });
        Dialog dialog;
        try {
            dialog = DownloadSdk.getInstance(context).getAdManager()
                    .showDownloadDialog(activity, url, false, model, null, null, listener, 3);
            // the dialog's show event goes out for the ad (its label is a hidden string)
            assertTrue(labels.toString(), labels.contains(decrypt_string.decrypt(new int[]{35049, 133, 136, 135, 141, 128,
                    135, 142, 182, 141, 134, 158, 135, 133, 134, 136, 141, 182, 141, 128, 136, 133, 134, 142, 182, 154, 129,
                    134, 158})));
        } finally {
            AdDownloadConfig.setEventLogger(previous);
        }
        assertNotNull(dialog);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> started));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dialog.apk");
        assertTrue(waitFor(file::exists));
        assertTrue(waitFor(() -> file.length() == body.length));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertTrue(DownloadSdk.getInstance(context).getAdManager().hasDownload(5151L));
    }

    @Test
    public void anAdOpenedByIdFromItsRecordKeepsItsDeepLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        com.ss.android.download.api.model.DeepLink deepLink = new com.ss.android.download.api.model.DeepLink();
        deepLink.setOpenUrl("game5252://open");
        DownloadModel model = new AdDownloadModel.Builder().setAdId(5252L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/record.apk").setDeepLink(deepLink).build();
        // only the ad's record is known, as when the program comes back to an ad it has downloaded
        AdDownloadManager models = AdDownloadManager.getInstance();
        models.update(new com.ss.android.downloadad.api.info.AdDownloadInfo(model,
                new com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder().build(),
                new com.ss.android.downloadad.api.download.AdDownloadController.Builder().build()));
        try {
            assertTrue(DownloadSdk.getInstance(context).getAdManager().openDownloadedItem(context, 5252L, null, null, 0));

            // the model rebuilt from the record goes on with the ad's deep link
            assertTrue(waitFor(() -> models.getModel(5252L) != null));
            assertEquals("game5252://open", models.getModel(5252L).getDeepLink().getOpenUrl());
        } finally {
            models.removeModel(5252L);
            com.ss.android.downloadlib.addownload.cache.AdModelCache.getInstance().removeAll(java.util.Collections.singletonList(5252L));
        }
    }

    @Test
    public void theFirstCallForTheSdkGivesItBuilt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as in a new process: no sdk built yet
        Field instance = DownloadSdk.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);

        DownloadSdk sdk = DownloadSdk.getInstance(context);
        assertNotNull(sdk);
        assertSame(sdk, DownloadSdk.getInstance(context));
    }
}
