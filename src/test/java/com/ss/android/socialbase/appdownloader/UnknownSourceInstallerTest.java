package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK install's unknown-sources check: on O and later it follows the package manager's grant. */
@RunWith(RobolectricTestRunner.class)
public class UnknownSourceInstallerTest {

    @Test
    public void unknownSourceInstallFollowsThePackageManagerGrant() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().targetSdkVersion = 30;

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertFalse(UnknownSourceInstaller.canInstallUnknownSource(app));

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(UnknownSourceInstaller.canInstallUnknownSource(app));
    }

    @Test
    public void theGuideOpensTheAppsInstallGrantSettings() throws Exception {
        // an app targeting O or later without the grant to install packages, on a device that has the grant's screen
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().targetSdkVersion = 30;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        Intent grant = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "com.android.settings.InstallSources";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(grant, screen);
        // a guide allowed once a minute (the interval's key is a hidden string)
        JSONObject guide = new JSONObject().put(decrypt_string.decrypt(new int[]{56859, 113, 110, 118, 107, 68, 114, 117, 111,
                126, 105, 109, 122, 119}), 1);
        try {
            assertTrue(UnknownSourceInstaller.showUnknownSourceGuide(app, new Intent(), guide, 79, null));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("no screen opened", started);
            assertEquals(grant.getAction(), started.getAction());
            assertEquals(grant.getData(), started.getData());
        } finally {
            // the grant's poll waits for the app's return to the foreground: it ends, as in a fresh process
            Field poll = UnknownSourceInstaller.class.getDeclaredField("pollListener");
            poll.setAccessible(true);
            ForegroundTracker.getInstance().removeListener((ForegroundTracker.ForegroundListener) poll.get(null));
            poll.set(null, null);
        }
    }

    @Test
    public void failedInstallResultDropsTheKeptIntent() {
        // the installer hands its result to the ad manager (its callback); a record's code is its
        // versionCode (0 when the install went on), here 2: the ROM check failed
        DownloadInfo info = new DownloadInfo();
        String key = decrypt_string.decrypt(new int[]{5846, 191, 184, 162, 179, 184, 162});
        info.getTempCacheData().put(key, new Intent());
        DownloadRecord record = new DownloadRecord();
        record.versionCode = 2;
        AdDownloadManager.getInstance().onResult(info, record);
        assertFalse(info.getTempCacheData().containsKey(key));
    }

    @Test
    public void theHostsPermissionConfigKeepsTheInstallerClosed() throws Exception {
        // the SDK is started as the program starts it: its download callback goes to the app downloader
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 5000;
        while (com.ss.android.downloadlib.DownloadSdk.getInstance(app) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // the host asks that installs be intercepted
        com.ss.android.downloadlib.DownloadSdk.getInstance(app).getApi().setPermissionConfig(new com.ss.android.download.api.config.PermissionConfig() {
            @Override
            public boolean shouldIntercept(boolean isWifi) {
                return true;
            }
        });
        try {
            File apk = File.createTempFile("new-game", ".apk");
            apk.deleteOnExit();
            shadowOf(app).clearNextStartedActivities();
            assertEquals(2, DownloadInstallHelper.installDownloadedFile(app, 78, true, new DownloadInfo(), apk));
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            com.ss.android.downloadlib.DownloadSdk.getInstance(app).getApi().setPermissionConfig(null);
        }
    }

    @Test
    public void theHostsPermissionConfigKeepsTheInstallerClosedBesideATaskListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 5000;
        while (com.ss.android.downloadlib.DownloadSdk.getInstance(app) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        com.ss.android.downloadlib.DownloadSdk.getInstance(app).getApi().setPermissionConfig(new com.ss.android.download.api.config.PermissionConfig() {
            @Override
            public boolean shouldIntercept(boolean isWifi) {
                return true;
            }
        });
        try {
            // the task has a notification listener that leaves installs alone
            com.ss.android.socialbase.downloader.SameDownloadId.forget(app);
            int id = Downloader.with(app).url("http://127.0.0.1:9/listened-game.apk").name("listened-game.apk")
                    .savePath(app.getFilesDir().getPath())
                    .notificationEventListener(new com.ss.android.socialbase.downloader.depend.DownloadNotificationListener()).download();
            org.robolectric.Robolectric.buildService(com.ss.android.socialbase.downloader.downloader.DownloadService.class).create().startCommand(0, 1);
            deadline = System.currentTimeMillis() + 5000;
            while (Downloader.getInstance(app).getDownloadNotificationEventListener(id) == null && System.currentTimeMillis() < deadline) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertNotNull(Downloader.getInstance(app).getDownloadNotificationEventListener(id));
            File apk = File.createTempFile("listened-game", ".apk");
            apk.deleteOnExit();
            shadowOf(app).clearNextStartedActivities();
            assertEquals(2, DownloadInstallHelper.installDownloadedFile(app, id, true, Downloader.getInstance(app).getDownloadInfo(id), apk));
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            com.ss.android.downloadlib.DownloadSdk.getInstance(app).getApi().setPermissionConfig(null);
        }
    }

    /** The binary manifest (as aapt compiles it) of package com.example.apkgame, version 2. */
    private static final String GAME_MANIFEST = "AwAIAKQDAAABABwAUAIAABAAAAAAAAAAAAAAAFwAAAAAAAAAAAAAABoAAAA0AAAAWgAAAJAAAACiAAAA+gAAAP4AAAAQAQAA" +
            "RAEAAHgBAACMAQAAtgEAAMABAADQAQAA2AEAAAsAdgBlAHIAcwBpAG8AbgBDAG8AZABlAAAACwB2AGUAcgBzAGkAbwBuAE4A" +
            "YQBtAGUAAAARAGMAbwBtAHAAaQBsAGUAUwBkAGsAVgBlAHIAcwBpAG8AbgAAABkAYwBvAG0AcABpAGwAZQBTAGQAawBWAGUA" +
            "cgBzAGkAbwBuAEMAbwBkAGUAbgBhAG0AZQAAAAcAYQBuAGQAcgBvAGkAZAAAACoAaAB0AHQAcAA6AC8ALwBzAGMAaABlAG0A" +
            "YQBzAC4AYQBuAGQAcgBvAGkAZAAuAGMAbwBtAC8AYQBwAGsALwByAGUAcwAvAGEAbgBkAHIAbwBpAGQAAAAAAAAABwBwAGEA" +
            "YwBrAGEAZwBlAAAAGABwAGwAYQB0AGYAbwByAG0AQgB1AGkAbABkAFYAZQByAHMAaQBvAG4AQwBvAGQAZQAAABgAcABsAGEA" +
            "dABmAG8AcgBtAEIAdQBpAGwAZABWAGUAcgBzAGkAbwBuAE4AYQBtAGUAAAAIAG0AYQBuAGkAZgBlAHMAdAAAABMAYwBvAG0A" +
            "LgBlAHgAYQBtAHAAbABlAC4AYQBwAGsAZwBhAG0AZQAAAAMAMgAuADAAAAAGADEAMAAuADAALgAwAAAAAgAyADkAAAALAGEA" +
            "cABwAGwAaQBjAGEAdABpAG8AbgAAAAAAgAEIABgAAAAbAgEBHAIBAXIFAQFzBQEBAAEQABgAAAACAAAA/////wQAAAAFAAAA" +
            "AgEQALAAAAACAAAA//////////8KAAAAFAAUAAcAAAAAAAAABQAAAAAAAAD/////CAAAEAIAAAAFAAAAAQAAAAwAAAAIAAAD" +
            "DAAAAAUAAAACAAAA/////wgAABAdAAAABQAAAAMAAAANAAAACAAAAw0AAAD/////BwAAAAsAAAAIAAADCwAAAP////8IAAAA" +
            "DgAAAAgAABAdAAAA/////wkAAAANAAAACAAAAw0AAAACARAAJAAAAAMAAAD//////////w8AAAAUABQAAAAAAAAAAAADARAA" +
            "GAAAAAMAAAD//////////w8AAAADARAAGAAAAAQAAAD//////////woAAAABARAAGAAAAAQAAAD/////BAAAAAUAAAA=";

    @Test
    public void apkOfTheInstalledVersionOpensTheAppInsteadOfInstalling() throws Exception {
        // the downloaded APK (a manifest-only package com.example.apkgame, version 2) is already
        // installed at that version, with a launcher activity
        Application app = RuntimeEnvironment.getApplication();
        // the downloader is started, as the SDK starts it (its context parses the APK)
        Downloader.getInstance(app);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.apkgame";
        installed.versionCode = 2;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName(installed.packageName, "com.example.apkgame.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        File apk = File.createTempFile("installed-game", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(Base64.getDecoder().decode(GAME_MANIFEST));
        }
        DownloadInfo info = new DownloadInfo();
        info.setPackageName(installed.packageName);

        assertEquals(1, DownloadInstallHelper.installDownloadedFile(app, 77, true, info, apk));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        assertEquals(installed.packageName, info.getFilePackageName());
    }
}
