package com.qq.e.comm.plugin.adcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The splash's cached ads: one is kept only when its material is in the cache, it has resources
 * for the current time slot and it has not been shown its allowed number of times.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    // the ad's material version key and a resource's name key, as the parsers read them
    private static final String VERSION = decrypt_string.decrypt(new int[]{52568, 49, 53, 63, 106});
    private static final String NAME = decrypt_string.decrypt(new int[]{23345, 85, 80, 69, 84});

    /** The current time slot, formatted as AdCacheManager.filterValidAds formats it. */
    private static String currentSlot() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{25162, 13, 7, 30, 97, 114})));
        SimpleDateFormat format = new SimpleDateFormat(decrypt_string.decrypt(new int[]{56710, 255, 255, 255, 255, 171, 203, 203, 171, 226, 226}), Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    private static AdItem ad(String version, String slot, int count) throws Exception {
        JSONObject json = new JSONObject().put(VERSION, version).put("count", count)
                .put("resources", new JSONArray().put(new JSONObject().put(NAME, slot)));
        return new AdItem("posCache", "app", null, null, json, AdLoadMode.DEFAULT);
    }

    @Test
    public void cachedAdForThisSlotIsKept() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        File dir = FileUtil.getPluginCacheDir();
        dir.mkdirs();
        for (String version : new String[]{"v1", "v3", "v4"}) {
            new File(dir, FileUtil.toSafeKey(version)).createNewFile();
        }
        String slot = currentSlot();
        AdItem kept = ad("v1", slot, 0);
        AdItem uncached = ad("v2", slot, 0);
        AdItem otherSlot = ad("v3", slot + "x", 0);
        AdItem shownOut = ad("v4", slot, 1);
        AdCacheManager.getInstance().markShown(shownOut.getCacheKey());

        List<AdItem> ads = new ArrayList<AdItem>();
        ads.add(kept);
        ads.add(uncached);
        ads.add(otherSlot);
        ads.add(shownOut);
        List<AdItem> valid = AdCacheManager.filterValidAds(ads);
        assertEquals(1, valid.size());
        assertSame(kept, valid.get(0));
    }

    @Test
    public void adWhoseImageThePreloadFetchedIsCached() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/splash-" + System.nanoTime() + ".png";
            // the response's ads have their image preloaded under their material version, as
            // AdCacheManager does it
            // (here, as the response reaches AdCacheManager only from AdLoader.fetchAd, in the native runtime)
            final CountDownLatch done = new CountDownLatch(1);
            CachingImageLoader.getInstance().load(url, new ImageLoadListener() {
                @Override
                public void onFailed(String failed, int code, Exception e) {
                    done.countDown();
                }

                @Override
                public void onLoaded(String loaded, ImageView view, ImageLoadResult result) {
                    done.countDown();
                }
            });
            for (int i = 0; i < 100 && done.getCount() > 0; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                done.await(50, TimeUnit.MILLISECONDS);
            }
            AdItem preloaded = ad(url, currentSlot(), 0);
            List<AdItem> ads = new ArrayList<AdItem>();
            ads.add(preloaded);
            assertEquals(1, AdCacheManager.filterValidAds(ads).size());
        } finally {
            server.stop(0);
        }
    }
}
