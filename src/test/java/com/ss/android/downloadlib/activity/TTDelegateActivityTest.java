package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.install.ActionCallback;
import com.ss.android.downloadlib.jump.PermissionHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Wi-Fi reservation prompt (type 5) of an ad shows its dialog after an event telling the ad's download; its positive button reaches the reservation callback and closes the
 * activity. A permission request (type 1) asks the system, and the grant reaches the waiting listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TTDelegateActivityTest {

    @After
    public void tearDown() {
        WifiReserveHelper.setWifiCallback(null);
    }

    @Test
    public void theWifiPromptsPositiveButtonReservesAndCloses() {
        final int[] continued = {0};
        WifiReserveHelper.setWifiCallback(new ActionCallback() {
            @Override
            public void onContinue() {
                continued[0]++;
            }
        });
        AdDownloadConfig.init(RuntimeEnvironment.getApplication());
        // an ad whose download (under the ad's position, the download id) has 123456789 bytes
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(4242);
        parcel.writeLong(123456789L);
        parcel.writeLong(1000L);
        parcel.setDataPosition(0);
        DownloadInfo download = DownloadInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Downloader.getInstance(RuntimeEnvironment.getApplication());
        DownloadComponentRegistry.getDownloadCache().updateDownloadInfo(download);
        DownloadModel model = new AdDownloadModel.Builder().setAdId(4343L).setIsAd(true).build();
        AdDownloadManager.getInstance().update(new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build(), 4242));
        final List<String> sent = new CopyOnWriteArrayList<>();
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                JSONObject extra = event.getExtraJson();
                for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    sent.add(String.valueOf(extra.opt(keys.next())));
                }
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                send(event);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTDelegateActivity.class);
        // the type and ad id extras under the names handleIntent reads them by
        intent.putExtra(decrypt_string.decrypt(new int[]{25339, 143, 130, 139, 158}), 5);
        intent.putExtra(decrypt_string.decrypt(new int[]{8512, 45, 47, 36, 37, 44, 31, 41, 36}), 4343L);
        try {
            ActivityController<TTDelegateActivity> controller = Robolectric.buildActivity(TTDelegateActivity.class, intent).create();

            // the prompt's event tells the download's size
            assertTrue(sent.toString(), sent.contains("123456789"));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(1, continued[0]);
            assertTrue(controller.get().isFinishing());
        } finally {
            AdDownloadConfig.setEventLogger(previous);
            AdModelCache.getInstance().removeAll(java.util.Collections.singletonList(4343L));
            DownloadComponentRegistry.getDownloadCache().removeDownloadInfo(4242);
        }
    }

    @Test
    public void aPermissionRequestAsksAndItsGrantReachesTheListener() {
        AdDownloadConfig.init(RuntimeEnvironment.getApplication());
        final String[] permissions = {"android.permission.CAMERA"};
        final int[] granted = {0};
        // the download flow waits on a permission it does not hold under a request key
        Object key = PermissionHelper.requestPermissions(permissions, new PermissionHelper.ResultListener() {
            @Override
            public void onGranted() {
                granted[0]++;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTDelegateActivity.class);
        // the type, key and permissions extras under the names handleIntent reads them by
        intent.putExtra(decrypt_string.decrypt(new int[]{25339, 143, 130, 139, 158}), 1);
        intent.putExtra(decrypt_string.decrypt(new int[]{52691, 163, 182, 161, 190, 186, 160, 160, 186, 188, 189, 140, 186, 183, 140,
                184, 182, 170}), (String) key);
        intent.putExtra(decrypt_string.decrypt(new int[]{59722, 58, 47, 56, 39, 35, 57, 57, 35, 37, 36, 21, 41, 37, 36, 62, 47, 36, 62,
                21, 33, 47, 51}), permissions);
        ActivityController<TTDelegateActivity> controller = Robolectric.buildActivity(TTDelegateActivity.class, intent).create();

        // the system is asked, and the user grants it
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = Shadows.shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        controller.get().onRequestPermissionsResult(request.requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(1, granted[0]);
        assertTrue(controller.get().isFinishing());
    }
}
