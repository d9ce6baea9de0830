package com.vivo.mobilead.unified.base.dynamic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicImageView;
import com.vivo.mobilead.video.MediaCallback;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The image-backed video of a template keeps the screen on while it plays, and pauses while its
 * window is out of focus.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicImageMockVideoHelperTest {

    @Test
    public void losingWindowFocusPausesUntilFocusReturns() throws InterruptedException {
        DynamicImageView view = new DynamicImageView(Robolectric.buildActivity(Activity.class).setup().get());
        DynamicImageMockVideoHelper helper = new DynamicImageMockVideoHelper(view);
        AdInfo ad = new AdInfo();
        ad.setControlInfo(new AdConfig(new JSONObject(), 0, false));
        final AtomicInteger ticks = new AtomicInteger();
        helper.setListener(new MediaCallback() {
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoCompletion() { }
            public void onVideoStop() { }
            public void onVideoPrepared() { }
            public void onVideoBuffering(int what) { }
            public void onVideoProgress(long position, long duration) { ticks.incrementAndGet(); }
            public void onVideoError(int code, int extra, String message) { }
        });
        helper.bindAd(ad);
        // Waits for the timer's first tick, which runs on its own thread. bindAd starts the timer
        // before it sets the play's duration, so a first tick that runs before that ends the play
        // at once (progress 0 equals the duration 0): the play is started again then.
        for (int i = 0; i < 500 && (ticks.get() == 0 || !helper.isPlaying() || !view.getKeepScreenOn()); i++) {
            if (!helper.isPlaying() || !view.getKeepScreenOn()) {
                helper.startVideo();
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the play keeps the screen on while it runs, and lets it go while paused
        assertTrue(view.getKeepScreenOn());
        view.dispatchWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isPlaying());
        assertFalse(view.getKeepScreenOn());
        view.dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isPlaying());
        assertTrue(view.getKeepScreenOn());
        helper.reset();
    }
}
