package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A feed ad's playable is shown over its anchor, centred in the ad's container. */
@RunWith(RobolectricTestRunner.class)
public class PlayableFeedComponentTest {

    @Test
    public void showsThePlayableInTheContainerAfterTheAnchorIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        FrameLayout container = new FrameLayout(activity);
        View anchor = new View(activity);
        container.addView(anchor, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(container);
        PlayableFeedComponent component = new PlayableFeedComponent(new AdModel(new JSONObject()), null,
                new InteractEventReporter(new AdModel(new JSONObject())));

        component.showPlayable(container, anchor, false);
        assertEquals(1, container.getChildCount());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals(2, container.getChildCount());
        View shown = container.getChildAt(1);
        assertTrue(shown instanceof EasyPlayableContainer);
        assertTrue(((ViewGroup) shown).getChildAt(0) instanceof PlayableFeedWebView);
        assertFalse(container.getClipChildren());
        // without a pair config the ad has no playable to offer
        assertFalse(component.hasPlayable());
    }

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void withoutAContainerNothingIsShownAndTheMissingContainerIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        // the failure report's label, placement and error keys (same hidden arrays as the code)
        final String label = decrypt_string.decrypt(new int[]{36377, 106, 109, 120, 109, 106, 70, 124, 120, 106, 96, 70, 105, 117, 120, 96, 120, 123, 117, 124, 70, 127, 120, 112, 117, 124, 125});
        String placementKey = decrypt_string.decrypt(new int[]{20098, 231, 244, 231, 236, 246, 221, 231, 250, 246, 240, 227});
        String errorKey = decrypt_string.decrypt(new int[]{52467, 150, 129, 129, 156, 129, 172, 144, 156, 151, 150});
        final JSONObject[] report = {null};
        final CountDownLatch reported = new CountDownLatch(1);
        AdEventReporter.setSink(event -> {
            if (label.equals(event.optString("label"))) {
                report[0] = event;
                reported.countDown();
            }
        });
        PlayableFeedComponent component = new PlayableFeedComponent(new AdModel(new JSONObject()), null,
                new InteractEventReporter(new AdModel(new JSONObject())));

        component.showPlayable(null, new View(activity), true);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertTrue(reported.await(5, TimeUnit.SECONDS));
        JSONObject placement = new JSONObject(report[0].getJSONObject("extra").getString(placementKey));
        assertEquals(100, placement.getInt(errorKey));
        // play, mute, stop and pause act on no web view
        component.getPlayableController().onPlay();
        component.getPlayableController().onMuteChanged(true);
        component.getPlayableController().onStop();
        component.pausePlayable();
    }
}
