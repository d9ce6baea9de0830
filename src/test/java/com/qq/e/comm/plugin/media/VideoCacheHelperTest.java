package com.qq.e.comm.plugin.media;

import static org.junit.Assert.assertTrue;

import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.PlainFileServer;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An ad's audio is cached where its lookup (FileUtil.getVerifiedFile) reads: the SDK's temp dir. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheHelperTest {

    @Test
    public void downloadLandsInTheDirItsLookupReads() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().init2(RuntimeEnvironment.getApplication(), new JSONObject());
        final byte[] audio = new byte[2048];
        final PlainFileServer server = new PlainFileServer(audio, null);
        try {
            String url = server.url("/a.mp3");
            final CountDownLatch done = new CountDownLatch(1);
            AdData ad = new AdData("posAudio", null, null, null, AdType.DEFAULT, new JSONObject(), AdLoadMode.DEFAULT);
            VideoCacheHelper.downloadVideo(ad, url, new VideoCacheHelper.DownloadCallback() {
                @Override
                public void onSuccess(String absolutePath) {
                    done.countDown();
                }

                @Override
                public void onError(String failedUrl, int errorCode) {
                    done.countDown();
                }
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(new File(FileUtil.getSdkTempDir(), FileUtil.toSafeFileName(url)).isFile());
        } finally {
            server.close();
        }
    }
}
