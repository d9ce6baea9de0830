package com.valtevio.rhsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtevio.rhsdk.SdkResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SDK's web page and its JavaScript bridge back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void bridgeGoesBackToTheGame() {
        SdkResults.startGame();
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class);
        WebViewActivity page = controller.get();

        // The close button's colours are hidden strings that the stand-in leaves undecoded, so the
        // page stops at its first colour.
        String error = null;
        try {
            controller.create();
        } catch (IllegalArgumentException e) {
            error = e.getMessage();
        }
        assertEquals("Unknown color", error);

        page.new JavascriptInterface(page).back2Game();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
