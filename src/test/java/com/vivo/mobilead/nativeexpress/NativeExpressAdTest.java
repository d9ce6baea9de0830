package com.vivo.mobilead.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: the native-express ad. The front hands on to NativeExpressAdLoader: a request without a
 * position id fails at once through the loader's load result; a request runs to the ad request
 * and its failure is forwarded by the loader to the app's listener, once.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {

    @Test
    public void loadFailuresReachTheListenerOnce() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    public void suceess() { }
                    public void failed(VivoAdError error) { }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new CopyOnWriteArrayList<>();
        UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView view) { events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed:" + error.getCode()); }
            public void onAdShow(VivoNativeExpressView view) { events.add("show"); }
            public void onAdClick(VivoNativeExpressView view) { events.add("click"); }
            public void onAdClose(VivoNativeExpressView view) { events.add("close"); }
        };

        new UnifiedVivoNativeExpressAdPlugin(activity, new AdParams.Builder("").build(), listener).loadAd();
        assertEquals("[failed:40218]", events.toString());

        events.clear();
        new UnifiedVivoNativeExpressAdPlugin(activity, new AdParams.Builder("pos-1").build(), listener).loadAd();
        long deadline = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed:40216]", events.toString());
    }
}
