package com.ss.android.downloadlib;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.downloadnew.core.TTDownloadAdapter;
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

/** The SDK's status handler: an ad download that failed for want of space gets the space events. */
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
        TTDownloadAdapter adapter = TTDownloadAdapter.getInstance(context);
        adapter.setEventLogHandler(1, (type, tag, label, extra, data) -> String.valueOf(extra).contains("space.apk") && tags.add(tag));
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
        } finally {
            adapter.setEventLogHandler(1, null);
            AdModelCache.getInstance().removeAll(Collections.singletonList(8181L));
        }
    }
}
