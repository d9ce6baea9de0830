package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.ad.config.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: the advertised APK's download. After SDK init (which starts the downloader), starting the
 * ad's download enqueues it with the download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadControllerTest {

    @Test
    public void startEnqueuesTheAdsDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        int before = DownloadManager.getInstance().queryDownloads(null, null, null).size();

        new AdDownloadController2(new AdInfo(new JSONObject())).startOrResume();
        long deadline = System.currentTimeMillis() + 3000;
        while (DownloadManager.getInstance().queryDownloads(null, null, null).size() == before
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, DownloadManager.getInstance().queryDownloads(null, null, null).size());
    }
}
