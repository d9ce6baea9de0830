package com.ss.android.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.common.decrypt_string;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.bytedance.sdk.openadsdk.downloadnew.core.TTDownloadAdapter;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

/** The ad download button: a click on a bound model downloads the ad's file, with status callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadButtonTest {
    private HttpServer server;
    private final byte[] body = "ad-apk-bytes-0123456789".getBytes();
    private final byte[] bigBody = new byte[512 * 1024];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private volatile DownloadShortInfo finished;

    @Before
    public void setUp() throws Exception {
        SameDownloadId.forget(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // the big file goes out slowly, from the offset a Range header asks for
        server.createContext("/big.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(bigBody.length - from));
            exchange.sendResponseHeaders(range == null ? 200 : 206, bigBody.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < bigBody.length; i += 16384) {
                    out.write(bigBody, i, Math.min(16384, bigBody.length - i));
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // the client went away (paused)
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        TTDownloadAdapter.getInstance(RuntimeEnvironment.getApplication()).setEventLogHandler(1, null);
    }

    private boolean waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /**
     * The button shows its first state (idle: no download of the model yet) before it is clicked, as a
     * shown ad's button does: the bind's lookup of a known download must not land on the clicked task.
     */
    private void waitForIdleButton() throws Exception {
        assertTrue(calls.toString(), waitFor(() -> calls.contains("idle")));
    }

    /** A clicking case's listener: it records the button's idle state, which the case waits for. */
    private class ButtonListener extends DownloadStatusChangeListener {
        @Override
        public void onIdle() {
            calls.add("idle");
        }
    }

    /** The device holds the storage permission the download checks first (its name is a hidden string). */
    private static void grantStoragePermission() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(decrypt_string.decrypt(new int[]{42914, 195, 204,
                198, 208, 205, 203, 198, 140, 210, 199, 208, 207, 203, 209, 209, 203, 205, 204, 140, 245, 240, 235, 246, 231, 253,
                231, 250, 246, 231, 240, 236, 227, 238, 253, 241, 246, 237, 240, 227, 229, 231}));
    }

    @Test
    public void buttonClickDownloadsTheAdApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.apk";
        // as the ad SDK builds its models: the file in a directory of its own
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4242L).setIsAd(true).setLogExtra("{}").setDistinctDir(true)
                .setDownloadUrl(url).setAppName("AdGame").setIsShowNotification(true).setPackageName("com.example.adgame").build();
        DownloadStatusChangeListener listener = new ButtonListener() {
            @Override
            public void onDownloadStart(DownloadModel m, DownloadController c) {
                calls.add("start");
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo info) {
                finished = info;
            }
        };
        grantStoragePermission();
        TTDownloadAdapter adapter = TTDownloadAdapter.getInstance(context);
        // the ad SDK hears the download's events through the adapter's handler
        List<String> events = new CopyOnWriteArrayList<>();
        adapter.setEventLogHandler(1, (type, tag, label, extra, data) -> events.add(label) || true);
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        DownloadSdk.getInstance(context).startDownloadModel(context, 7, listener, model);
        waitForIdleButton();
        DownloadSdk.getInstance(context).sendEvent(url, 4242L, 2, null, null);

        assertTrue(calls.toString(), waitFor(() -> calls.contains("start")));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        assertTrue(calls.toString(), waitFor(() -> finished != null));
        File saveDir = new File(com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context)
                .getDownloadInfo((int) finished.id).getSavePath());
        assertEquals(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), saveDir.getParentFile());
        assertArrayEquals(body, Files.readAllBytes(new File(saveDir, "ad.apk").toPath()));
        assertTrue(events.toString(), !events.isEmpty());
        // the download monitor's events reach the ad SDK too, through the forwarder DownloadSdk registers
        com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils.reportChunkList(
                com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context).getDownloadInfo((int) finished.id), null);
        String chunkEvent = decrypt_string.decrypt(new int[]{41428, 167, 177, 179, 185, 177, 186, 160, 167, 139, 177, 166, 166, 187, 166});
        assertTrue(events.toString(), waitFor(() -> events.contains(chunkEvent)));
    }

    @Test
    public void downloadRequestTakesTheConfigsUrlAndTheDefaultDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4545L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("NoDirGame").build();
        com.ss.android.downloadlib.addownload.model.DownloadInfoHolder holder = new com.ss.android.downloadlib.addownload.model.DownloadInfoHolder(
                4545L, model, new com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder().build(),
                new com.ss.android.downloadad.api.download.AdDownloadController.Builder().build());
        // a task config is made with the download's url; its save dir (setSavePath) is left to the default
        int id = com.ss.android.downloadlib.addownload.DownloadHelper.processDownloadRequest(holder, true,
                new com.ss.android.socialbase.appdownloader.DownloadTaskConfig(context, url).setName("nodir.apk"));
        assertTrue(id != 0);
        // it runs to its end before the next test's download, which has the same id
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        com.ss.android.socialbase.downloader.downloader.Downloader downloader =
                com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context);
        // and until the manager has handled its success message, which would else reach the next test's task of that id
        com.ss.android.socialbase.downloader.impls.AbsDownloadTaskManager manager =
                com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry.getDownloadTaskManager();
        assertTrue(waitFor(() -> downloader.getDownloadInfo(id) != null && downloader.getDownloadInfo(id).getStatus() == -3
                && !manager.isTaskExist(id)));
    }

    @Test
    public void secondClickPausesAndThirdResumesFromTheOffset() throws Exception {
        for (int i = 0; i < bigBody.length; i++) {
            bigBody[i] = (byte) (i * 7 + i / 251);
        }
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/big.apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4343L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("BigGame").setIsShowNotification(true).setPackageName("com.example.biggame").build();
        List<DownloadShortInfo> paused = new CopyOnWriteArrayList<>();
        List<Integer> pausedPercents = new CopyOnWriteArrayList<>();
        DownloadStatusChangeListener listener = new ButtonListener() {
            @Override
            public void onDownloadActive(DownloadShortInfo info, int percent) {
                if (info.currentBytes > 0) {
                    calls.add("active");
                }
            }

            @Override
            public void onDownloadStart(DownloadModel m, DownloadController c) {
                calls.add("start");
            }

            @Override
            public void onDownloadPaused(DownloadShortInfo info, int percent) {
                pausedPercents.add(percent);
                paused.add(info);
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo info) {
                finished = info;
            }
        };
        grantStoragePermission();
        TTDownloadAdapter.getInstance(context);
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        DownloadSdk.getInstance(context).startDownloadModel(context, 7, listener, model);
        waitForIdleButton();
        DownloadSdk.getInstance(context).sendEvent(url, 4343L, 2, null, null);
        assertTrue(calls.toString(), waitFor(() -> calls.contains("start")));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        assertTrue(calls.toString(), waitFor(() -> calls.contains("active")));

        DownloadSdk.getInstance(context).sendEvent(url, 4343L, 2, null, null);
        assertTrue(waitFor(() -> !paused.isEmpty()));
        long pausedAt = paused.get(paused.size() - 1).currentBytes;
        assertTrue("paused at " + pausedAt, pausedAt > 0 && pausedAt < bigBody.length);
        // the button hears the percent the download has reached
        assertEquals((int) (pausedAt * 100 / bigBody.length), (int) pausedPercents.get(paused.size() - 1));

        DownloadSdk.getInstance(context).sendEvent(url, 4343L, 2, null, null);
        assertTrue(ranges.toString(), waitFor(() -> finished != null));
        assertEquals(2, ranges.size());
        assertEquals("null", ranges.get(0));
        assertEquals("bytes=" + pausedAt + "-", ranges.get(1));
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "big.apk");
        assertArrayEquals(bigBody, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void releasedButtonTakesTheMainListenersOffItsDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a file of its own (a fresh name each run), sent slowly so that it still runs when the button goes
        server.createContext("/freed", exchange -> {
            exchange.sendResponseHeaders(200, bigBody.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < bigBody.length; i += 16384) {
                    out.write(bigBody, i, 16384);
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                // the client went away
            }
        });
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/freed" + System.nanoTime() + ".apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4848L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("FreedGame").setIsShowNotification(true).build();
        List<Long> ids = new CopyOnWriteArrayList<>();
        grantStoragePermission();
        TTDownloadAdapter.getInstance(context);
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        DownloadSdk.getInstance(context).startDownloadModel(context, 7, new ButtonListener() {
            @Override
            public void onDownloadActive(DownloadShortInfo info, int percent) {
                ids.add(info.id);
            }
        }, model);
        waitForIdleButton();
        DownloadSdk.getInstance(context).sendEvent(url, 4848L, 2, null, null);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        assertTrue(waitFor(() -> !ids.isEmpty()));
        int id = ids.get(0).intValue();
        // a main listener on the download, as the button's controller sets its own when it binds to a known download
        List<Integer> heard = new CopyOnWriteArrayList<>();
        com.ss.android.socialbase.downloader.downloader.Downloader downloader =
                com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context);
        downloader.setMainThreadListener(id, new com.ss.android.socialbase.downloader.depend.IDownloadListener() {
            @Override
            public void onProgress(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
                heard.add(info.getStatus());
            }

            @Override
            public void onSuccessed(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
                heard.add(info.getStatus());
            }
        });
        assertTrue(waitFor(() -> !heard.isEmpty()));

        // the ad's page goes: all its button's listeners are released (id 0), and the controller leaves the download
        DownloadSdk.getInstance(context).setIntParam(url, 0);
        assertTrue(waitFor(() -> AdDownloadButtonManager.getInstance().getAdTask(url) == null));
        ShadowLooper.idleMainLooper();
        heard.clear();
        assertTrue(waitFor(() -> downloader.getDownloadInfo(id).getStatus() == -3));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("[]", heard.toString());
    }

    @Test
    public void boundButtonOfTheInstalledVersionShowsInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.installedgame";
        installed.versionCode = 3;
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        Shadows.shadowOf(context.getPackageManager()).installPackage(installed);
        TTDownloadAdapter.getInstance(context);
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/installed.apk";
        for (int version : new int[]{3, 4}) {
            DownloadModel model = new AdDownloadModel.Builder().setAdId(5000L + version).setIsAd(true).setLogExtra("{}")
                    .setDownloadUrl(url + version).setAppName("InstalledGame").setPackageName(installed.packageName)
                    .setVersionCode(version).build();
            DownloadSdk.getInstance(context).startDownloadModel(context, 7, new DownloadStatusChangeListener() {
                @Override
                public void onIdle() {
                    calls.add("idle " + version);
                }

                @Override
                public void onInstalled(DownloadShortInfo info) {
                    calls.add("installed " + version);
                }
            }, model);
            waitFor(() -> calls.contains("installed " + version) || calls.contains("idle " + version));
        }
        assertTrue(calls.toString(), calls.contains("installed 3") && !calls.contains("idle 3"));
        assertTrue(calls.toString(), calls.contains("idle 4") && !calls.contains("installed 4"));
    }

    @Test
    public void clickOnAnInstalledAppOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.opengame";
        installed.versionCode = 1;
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        pm.installPackage(installed);
        android.content.ComponentName launcher = new android.content.ComponentName(installed.packageName, "com.example.opengame.Main");
        pm.addActivityIfNotPresent(launcher);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        filter.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        TTDownloadAdapter.getInstance(context);
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        // the SDK keeps the application it started with: this test's, so the start is seen here
        com.ss.android.downloadlib.addownload.AdDownloadConfig.init(context);

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/open.apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(6001L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("OpenGame").setPackageName(installed.packageName).build();
        DownloadSdk.getInstance(context).startDownloadModel(context, 7, new DownloadStatusChangeListener(), model);
        assertTrue(waitFor(() -> AdDownloadButtonManager.getInstance().getAdTask(url) != null));
        // the click as DownloadSdk.sendEvent hands it on, here on the main thread
        AdDownloadButtonManager.getInstance().updateTaskEvent(url, 6001L, 2, null, null);
        android.content.Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened != null);
        assertEquals(launcher, opened.getComponent());
        assertEquals("[]", ranges.toString());
    }

    @Test
    public void failedDownloadIsReportedToTheAdSdk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // no file at this path: the server answers 404
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4646L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("GoneGame").setIsShowNotification(true).build();
        grantStoragePermission();
        TTDownloadAdapter adapter = TTDownloadAdapter.getInstance(context);
        List<String> extras = new CopyOnWriteArrayList<>();
        adapter.setEventLogHandler(1, (type, tag, label, extra, data) -> extras.add(tag + " " + extra));
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        List<String> started = new CopyOnWriteArrayList<>();
        DownloadSdk.getInstance(context).startDownloadModel(context, 7, new ButtonListener() {
            @Override
            public void onDownloadStart(DownloadModel m, DownloadController c) {
                started.add("start");
            }

            @Override
            public void onDownloadFailed(DownloadShortInfo info) {
                started.add("failed");
            }
        }, model);
        waitForIdleButton();
        DownloadSdk.getInstance(context).sendEvent(url, 4646L, 2, new com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder()
                .setClickButtonTag("gone_game_button").build(), null);
        assertTrue(waitFor(() -> !started.isEmpty()));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

        // the task's failure reaches the SDK's status handler, whose failure event goes under the ad's
        // button tag and carries the error and what AdDownloadManager.fillDownloadDetails writes of the download
        com.ss.android.socialbase.downloader.downloader.Downloader downloader =
                com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context);
        int id = downloader.getDownloadId(url, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
        assertTrue(extras.toString(), waitFor(() -> extras.stream().anyMatch(extra -> {
            if (!extra.startsWith("gone_game_button ") || !extra.contains("http status 404")) {
                return false;
            }
            java.util.Iterator<String> keys = AdDownloadManager.fillDownloadDetails(new org.json.JSONObject(),
                    downloader.getDownloadInfo(id)).keys();
            while (keys.hasNext()) {
                if (!extra.contains(org.json.JSONObject.quote(keys.next()))) {
                    return false;
                }
            }
            return true;
        })));
        assertTrue(AdDownloadManager.fillDownloadDetails(new org.json.JSONObject(), downloader.getDownloadInfo(id)).length() > 0);
        // the button hears the failure too (its message, left unhandled, would end the next test's task of that id)
        assertTrue(started.toString(), waitFor(() -> started.contains("failed")));
        // the install step's result (no APK here) reaches the ad SDK through the forwarder, under its own tag
        com.ss.android.socialbase.appdownloader.DownloadInstallHelper.installIfFileExists(context, id, false);
        assertTrue(extras.toString(), waitFor(() -> extras.stream().anyMatch(extra -> !extra.startsWith("gone_game_button ")
                && extra.contains("gone.apk"))));
    }

    @Test
    public void buttonClickSendsTheClickEventOfItsConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.apk";
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4747L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setAppName("ClickGame").setIsShowNotification(true).build();
        DownloadStatusChangeListener listener = new ButtonListener() {
            @Override
            public void onDownloadStart(DownloadModel m, DownloadController c) {
                calls.add("start");
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo info) {
                finished = info;
            }
        };
        grantStoragePermission();
        TTDownloadAdapter adapter = TTDownloadAdapter.getInstance(context);
        List<String> tags = new CopyOnWriteArrayList<>();
        adapter.setEventLogHandler(1, (type, tag, label, extra, data) -> tags.add(tag + " " + extra));
        assertTrue(waitFor(() -> DownloadSdk.getInstance(context) != null));
        DownloadSdk.getInstance(context).startDownloadModel(context, 7, listener, model);
        waitForIdleButton();
        // the click carries an event config that asks for click events under the button's tag
        DownloadSdk.getInstance(context).sendEvent(url, 4747L, 2, new com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder()
                .setIsEnableClickEvent(true).setClickButtonTag("click_game_button").build(), null);

        // the click event (under the button's tag, without the download's file name that the download's
        // own events carry) names the ad's download url
        java.util.function.Supplier<java.util.stream.Stream<String>> clicks = () -> tags.stream()
                .filter(tag -> tag.startsWith("click_game_button ") && !tag.contains(org.json.JSONObject.quote("ad.apk")));
        assertTrue(tags.toString(), waitFor(() -> clicks.get().count() > 0));
        assertTrue(tags.toString(), clicks.get().allMatch(tag -> tag.contains(org.json.JSONObject.quote(url))));
        // the download is let run to its end before the next test; its finish is buttonClickDownloadsTheAdApk's job
        assertTrue(waitFor(() -> calls.contains("start")));
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        waitFor(() -> finished != null);
    }
}
