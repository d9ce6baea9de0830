package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: the ad UI of a rewarded ad. A ready ad is shown full screen as its (image-timed) video,
 * whose start and completion reach the app's media listener; its completion verifies the reward
 * and the close button ends the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardShowTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void readyAdPlaysRewardsAndCloses() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final List<String> events = new CopyOnWriteArrayList<>();
        UnifiedVivoRewardVideoAdPlugin plugin = new UnifiedVivoRewardVideoAdPlugin(activity, new AdParams.Builder("pos-1").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                    public void onRewardVerify() { events.add("reward"); }
                });
        plugin.setMediaListener(new MediaListener() {
            public void onVideoCached() { }
            public void onVideoPlay() { }
            public void onVideoStart() { events.add("video-start"); }
            public void onVideoPause() { }
            public void onVideoCompletion() { events.add("video-completion"); }
            public void onVideoError(VivoAdError error) { }
        });
        // The ad's material (its key as the stand-in gives the code's hidden string) is ready.
        AdInfo ad = new AdInfo();
        ad.setImageInfo(new AdTrackingInfo(new JSONObject().put(
                decrypt_string.decrypt(new int[]{7737, 80, 84, 88, 94, 92, 108, 75, 85, 74}),
                new JSONArray().put("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png"))));
        plugin.loader.onMaterialSuccess(ad);
        shadowOf(Looper.getMainLooper()).idle();

        plugin.showAd(activity);
        long deadline = System.currentTimeMillis() + 5000;
        while (!events.contains("reward") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText((ViewGroup) dialog.getWindow().getDecorView(), "\u00d7").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready, show, video-start, video-completion, reward, close]", events.toString());
    }

    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
