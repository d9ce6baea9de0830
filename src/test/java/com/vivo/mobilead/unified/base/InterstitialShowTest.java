package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A ready interstitial's video form is shown over the activity the app hands to showVideoAd. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialShowTest {
    @Test
    public void videoAdShowsOverTheGivenActivity() {
        Activity loading = Robolectric.buildActivity(Activity.class).setup().get();
        Activity showing = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(loading.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);
        UnifiedVivoInterstitialAdPlugin plugin = new UnifiedVivoInterstitialAdPlugin(loading, new AdParams.Builder("pos-1").build(),
                new UnifiedVivoInterstitialAdListener() {
                    public void onAdReady() { }
                    public void onAdFailed(VivoAdError error) { }
                    public void onAdShow() { }
                    public void onAdClick() { }
                    public void onAdClose() { }
                });
        plugin.loader.onMaterialSuccess(new AdInfo());
        shadowOf(Looper.getMainLooper()).idle();

        plugin.showVideoAd(showing);
        assertSame(showing, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
