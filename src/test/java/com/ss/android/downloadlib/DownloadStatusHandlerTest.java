package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.bytedance.sdk.openadsdk.downloadnew.core.TTDownloadAdapter;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SDK's status handler: an ad download that failed for want of space gets the space events, and its failure event
 * the download's details; an installed ad's report
 * tells the time since the install attempt its status check recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusHandlerTest {

    @Test
    public void spaceFailureSendsTheSpaceEventsBesideTheFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://localhost/space.apk";
        AdDownloadInfo adInfo = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(8181L).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).build(), new AdDownloadEventConfig.Builder().setClickButtonTag("space_button").build(),
                new AdDownloadController.Builder().build());
        AdModelCache.getInstance().put(adInfo);
        List<String> tags = new CopyOnWriteArrayList<>();
        // the failure's download details run to their end: the chunk count comes after the network quality (a hidden key)
        String chunkCountKey = decrypt_string.decrypt(new int[]{43629, 14, 5, 24, 3, 6, 50, 14, 2, 24, 3, 25});
        List<Boolean> detailed = new CopyOnWriteArrayList<>();
        TTDownloadAdapter adapter = TTDownloadAdapter.getInstance(context);
        adapter.setEventLogHandler(1, (type, tag, label, extra, data) -> {
            if (!String.valueOf(extra).contains("space.apk")) {
                return false;
            }
            if ("space_button".equals(tag)) {
                detailed.add(extra.contains(org.json.JSONObject.quote(chunkCountKey)));
            }
            return tags.add(tag);
        });
        try {
            long deadline = System.currentTimeMillis() + 10000;
            while (DownloadSdk.getInstance(context) == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            new DownloadStatusHandler().onDownloadStatusChanged(new DownloadInfo.Builder(url).build(),
                    new BaseException(1006, "space not enough"), -1);
            // the failure event goes under the ad's button tag, the space events under their own
            while (!(tags.contains("space_button") && tags.stream().anyMatch(tag -> !"space_button".equals(tag)))
                    && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(tags.toString(), tags.contains("space_button") && tags.stream().anyMatch(tag -> !"space_button".equals(tag)));
            assertEquals("[true]", detailed.toString());
        } finally {
            adapter.setEventLogHandler(1, null);
            AdModelCache.getInstance().removeAll(Collections.singletonList(8181L));
        }
    }

    @Test
    public void anInstalledAdsReportTellsTheTimeSinceItsInstallAttempt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 10000;
        while (DownloadSdk.getInstance(context) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // an ad of an installed app, whose download is stored under the ad's download id
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(4545);
        parcel.setDataPosition(0);
        DownloadInfo download = DownloadInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        DownloadComponentRegistry.getDownloadCache().updateDownloadInfo(download);
        AdDownloadInfo adInfo = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(8282L).setIsAd(true)
                .setPackageName(context.getPackageName()).build(), new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build(), 4545);
        AdModelCache.getInstance().put(adInfo);
        // the time since the install attempt (its key is a hidden string)
        String elapsedKey = decrypt_string.decrypt(new int[]{53592, 49, 54, 43, 44, 57, 52, 52, 7, 44, 49, 53, 61});
        List<Boolean> told = new CopyOnWriteArrayList<>();
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                if (event.getAdId() == 8282L) {
                    told.add(event.getExtraJson().has(elapsedKey));
                }
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                send(event);
            }
        });
        try {
            // an install attempt of the ad is checked, then the app is found installed
            AdDownloadManager.getInstance().scheduleStatusCheck(download, adInfo, 2001);
            AdDownloadManager.getInstance().cancelScheduledCheck();
            AdDownloadManager.getInstance().reportAdClick(context.getPackageName(), adInfo);

            assertEquals("[true]", told.toString());
        } finally {
            AdDownloadConfig.setEventLogger(previous);
            AdModelCache.getInstance().removeAll(Collections.singletonList(8282L));
            DownloadComponentRegistry.getDownloadCache().removeDownloadInfo(4545);
        }
    }

    @Test
    public void theStatusCheckOfADownloadWhoseFileMatchesItsMd5ReportsTheInstallResultNotAnMd5Failure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 10000;
        while (DownloadSdk.getInstance(context) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // a download of an app that isn't installed, whose file matches its md5: FileMd5 reads the file and digests it
        // under hidden names (file mode, digest), which the strings stand-in doesn't give, so the download's own check
        // answers FileMd5's code for "the same", 0
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(4646);
        parcel.setDataPosition(0);
        DownloadInfo download = new DownloadInfo(parcel) {
            @Override
            public int checkMd5Status() {
                return 0;
            }
        };
        parcel.recycle();
        DownloadComponentRegistry.getDownloadCache().updateDownloadInfo(download);
        AdDownloadInfo adInfo = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(8383L).setIsAd(true)
                .setPackageName("com.example.notinstalled").build(), new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build(), download.getId());
        AdModelCache.getInstance().put(adInfo);
        // the check's result code (its key is a hidden string)
        String codeKey = decrypt_string.decrypt(new int[]{30080, 230, 225, 233, 236, 223, 243, 244, 225, 244, 245, 243});
        List<Integer> codes = new CopyOnWriteArrayList<>();
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                if (event.getAdId() == 8383L && event.getExtraJson() != null && event.getExtraJson().has(codeKey)) {
                    codes.add(event.getExtraJson().optInt(codeKey));
                }
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                send(event);
            }
        });
        try {
            // an install attempt that ended with 2001 is checked 2 s later
            AdDownloadManager.getInstance().scheduleStatusCheck(download, adInfo, 2001);
            deadline = System.currentTimeMillis() + 10000;
            while (codes.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }

            assertEquals("[2001]", codes.toString());
        } finally {
            AdDownloadManager.getInstance().cancelScheduledCheck();
            AdDownloadConfig.setEventLogger(previous);
            AdModelCache.getInstance().removeAll(Collections.singletonList(8383L));
            DownloadComponentRegistry.getDownloadCache().removeDownloadInfo(download.getId());
        }
    }
}
