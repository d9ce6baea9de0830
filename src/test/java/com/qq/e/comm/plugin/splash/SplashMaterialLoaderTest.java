package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.PlainFileServer;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.splash.listener.LoadListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A splash ad's materials: the load reports its outcome once both the image and the video are settled. */
@RunWith(RobolectricTestRunner.class)
public class SplashMaterialLoaderTest {
    /** The ad entry's video URL key, as the ad parser reads it. */
    private static final String VIDEO = decrypt_string.decrypt(new int[]{17855, 207, 205, 208, 219, 202, 220, 203, 214, 219});

    @Test
    public void downloadedVideoFailingItsChecksumEndsTheLoad() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        final byte[] body = "not the expected video".getBytes(StandardCharsets.ISO_8859_1);
        final PlainFileServer server = new PlainFileServer(body, "video/mp4");
        try {
            // a realtime ad without an image, whose video must match its MD5
            AdItem ad = new AdItem("posSplashMd5", "app", null, null, new JSONObject()
                    .put(VIDEO, server.url("/splash.mp4"))
                    .put("videoMd5", "00000000000000000000000000000000").put("verifyMd5", 1).put("realtime", 1),
                    AdLoadMode.DEFAULT);
            final CountDownLatch failed = new CountDownLatch(1);
            SplashMaterialLoader loader = new SplashMaterialLoader(false);
            loader.init(new SplashRequest(new ReportTarget(), ad, 5000, true), new LoadListener() {
                @Override
                public void onLoadSuccess() {
                }

                @Override
                public void onLoadFailed(AdException error) {
                    failed.countDown();
                }
            });
            loader.preload();
            // nothing usable is left: the splash hears the failure instead of waiting on
            assertTrue(failed.await(10, TimeUnit.SECONDS));
        } finally {
            server.close();
        }
    }
}
