package com.vivo.mobilead.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: the native ad and its responses. A load runs to the ad request and its failure reaches
 * the listener as onNoAD; loaded ads reach it as responses whose bidding follows the ad's price
 * and mode (a win above the price is refused as no ad each time, and only the first reported
 * result counts).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void loadFailsAsNoAdAndResponsesBidByTheAdsPrice() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    public void suceess() { }
                    public void failed(VivoAdError error) { }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<NativeResponse> loaded = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> ads) { loaded.addAll(ads); events.add("loaded"); }
            public void onNoAD(AdError error) { events.add("noAd:" + error.getErrorCode()); }
            public void onClick(NativeResponse ad) { }
            public void onAdShow(NativeResponse ad) { }
            public void onAdClose() { }
        };

        VivoNativeAdPlugin plugin = new VivoNativeAdPlugin(activity, new NativeAdParams.Builder("pos-1").build(), listener);
        plugin.loadAd();
        long deadline = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[noAd:40216]", events.toString());

        events.clear();
        // Price 300, bidding mode 2 (keys as the stand-in gives the code's hidden strings).
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{27665, 97, 99, 120, 114, 116}), 300)
                .put(decrypt_string.decrypt(new int[]{5064, 170, 161, 172, 133, 167, 172, 173}), 2);
        List<AdInfo> ads = new ArrayList<>();
        ads.add(new AdInfo(json));
        ads.add(new AdInfo());
        plugin.onAdsLoaded(ads);
        plugin.onAdReady();
        assertEquals("[loaded]", events.toString());
        assertEquals(300, loaded.get(0).getPrice());
        assertEquals(-2002, loaded.get(1).getPrice());

        loaded.get(0).sendWinNotification(301);
        loaded.get(0).sendWinNotification(301);
        assertEquals("[loaded, noAd:402136, noAd:402136]", events.toString());
    }

    /**
     * The app's listener is held in SafeNativeAdListener: an exception it
     * throws is logged, not thrown into the SDK's callback.
     */
    @Test
    public void listenerExceptionStaysInTheListener() {
        final List<String> events = new ArrayList<>();
        VivoNativeAdPlugin plugin = new VivoNativeAdPlugin(Robolectric.buildActivity(Activity.class).setup().get(),
                new NativeAdParams.Builder("pos-1").build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> ads) { }
            public void onNoAD(AdError error) { events.add("noAd:" + error.getErrorCode()); throw new IllegalStateException("app"); }
            public void onClick(NativeResponse ad) { }
            public void onAdShow(NativeResponse ad) { }
            public void onAdClose() { }
        });
        plugin.onFailed(new VivoAdError(40216, "failed"));
        assertEquals("[noAd:40216]", events.toString());
    }
}
