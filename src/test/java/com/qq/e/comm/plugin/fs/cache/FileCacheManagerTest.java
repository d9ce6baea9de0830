package com.qq.e.comm.plugin.fs.cache;

import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.PlainFileServer;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.util.progress.LoggingProgressTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A full-screen ad's video cache: a tracker's preload fetches the ad's video. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {

    private static void set(AdData ad, String name, String value) throws Exception {
        Field field = AdData.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(ad, value);
    }

    @Test
    public void trackersPreloadFetchesTheAdsVideo() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().init2(RuntimeEnvironment.getApplication(), new JSONObject());
        PlainFileServer server = new PlainFileServer(new byte[4096], "video/mp4");
        try {
            String url = server.url("/preload.mp4");
            final AdData ad = new AdData("posPreload", null, null, null, AdType.REWARDVIDEOAD, new JSONObject(),
                    AdLoadMode.DEFAULT);
            set(ad, "videoUrl", url);
            set(ad, "packageName", "com.example.game");
            LoggingProgressTracker tracker = new LoggingProgressTracker() {
                @Override
                public AdData getAd() {
                    return ad;
                }
            };

            FileCacheManager.getInstance().preload(tracker, 1.0);

            // the video's server is asked for the file
            for (int i = 0; i < 200 && server.gets.get() == 0; i++) {
                Thread.sleep(100);
            }
            assertTrue(server.gets.get() > 0);
        } finally {
            server.close();
        }
    }
}
