package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: the native small card. A load through SmallCardManager runs to the ad request, whose
 * failure reaches the monitor; a card whose material is ready is built, rendered and, once on
 * screen, shown to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallCardTest {

    @Test
    public void loadFailsToMonitorAndReadyCardRendersAndShows() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    public void suceess() { }
                    public void failed(VivoAdError error) { }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new CopyOnWriteArrayList<>();
        VivoNativeSmallCardListener listener = new VivoNativeSmallCardListener() {
            @Override
            public void onAdReady() { events.add("ready"); }
            @Override
            public void onAdShow() { events.add("show"); }
        };
        final SmallCard[] rendered = new SmallCard[1];
        MonitorListener monitor = new MonitorListener() {
            @Override
            public void onFailure() { events.add("failure"); }
            @Override
            public void onSuccess(SmallCard card, AdInfo ad) { rendered[0] = card; events.add("rendered"); }
        };

        new SmallCardManager(activity, new AdParams.Builder("pos-1").build(), listener, monitor).load();
        long deadline = System.currentTimeMillis() + 5000;
        while (!events.contains("failure") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains("failure"));

        events.clear();
        SmallCardLoader loader = new SmallCardLoader(activity, new AdParams.Builder("pos-1").build(), listener, monitor);
        AdInfo ad = new AdInfo();
        // An ad with nothing to render (no landing link, image tags or click URL) fails at once.
        assertFalse(loader.doGalbeTecLoad(ad, 1000));
        assertEquals("[failure]", events.toString());
        events.clear();
        loader.onMaterialSuccess(ad);
        assertEquals("[rendered, ready]", events.toString());
        assertNotNull(rendered[0]);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(rendered[0]);
        assertEquals("[rendered, ready, show]", events.toString());
    }

    @Test
    public void adWithOnlyAClickUrlGetsItsCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new CopyOnWriteArrayList<>();
        VivoNativeSmallCardListener listener = new VivoNativeSmallCardListener() {
            @Override
            public void onAdReady() { events.add("ready"); }
        };
        SmallCardLoader loader = new SmallCardLoader(activity, new AdParams.Builder("pos-1").build(), listener, null);
        AdInfo ad = new AdInfo();
        Field clickUrl = AdInfo.class.getDeclaredField("clickUrl");
        clickUrl.setAccessible(true);
        clickUrl.set(ad, "http://127.0.0.1/click");

        // No landing link, image tags or track URL: nothing to download, so the card is built.
        assertTrue(loader.doGalbeTecLoad(ad, 1000));
        long deadline = System.currentTimeMillis() + 5000;
        while (!events.contains("ready") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[ready]", events.toString());
    }
}
