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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void withoutAContainerNothingIsShownAndTheControllerStaysIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        PlayableFeedComponent component = new PlayableFeedComponent(new AdModel(new JSONObject()), null,
                new InteractEventReporter(new AdModel(new JSONObject())));

        component.showPlayable(null, new View(activity), true);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // play, mute, stop and pause act on no web view
        component.getPlayableController().onPlay();
        component.getPlayableController().onMuteChanged(true);
        component.getPlayableController().onStop();
        component.pausePlayable();
    }
}
