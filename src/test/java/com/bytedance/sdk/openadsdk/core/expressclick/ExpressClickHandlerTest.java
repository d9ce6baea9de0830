package com.bytedance.sdk.openadsdk.core.expressclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.Renderable;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.component.adexpress.render.Visible;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.reward.state.RewardClickState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Clicks on an express ad's views reach the template view that renders them, as click events. */
@RunWith(RobolectricTestRunner.class)
public class ExpressClickHandlerTest {
    /** The template view the clicks are reported to: it records each click's type and event. */
    static class TemplateView implements Renderable, Visible {
        final List<String> clicks = new ArrayList<>();
        AdEvent last;

        @Override public View getView() { return null; }
        @Override public void render(StatusCallback callback) { }
        @Override public int getType() { return 2; }
        @Override public void onRenderFinish(MaterialInfo info) { }
        @Override public void onClick(View view, int eventType, ClickInfo clickInfo, int viewType) { }

        @Override
        public void onClick(View view, int eventType, ClickInfo clickInfo) {
            clicks.add(String.valueOf(eventType));
            last = (AdEvent) clickInfo;
        }
    }

    @After
    public void resetAutoClick() {
        RewardClickState.autoClicked = false;
    }

    @Test
    public void taggedClickReachesTheTemplateView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ExpressClickHandler handler = new ExpressClickHandler(new AdModel(), new WeakReference<android.view.ViewGroup>(container));
        TemplateView template = new TemplateView();
        handler.setExpressView(template);

        View button = new View(activity);
        button.setTag(3);
        handler.registerClickView(button);
        handler.onClick(button, null);
        assertEquals("[3]", template.clicks.toString());
        assertEquals("3", template.last.clickTag);

        // A view without an integer tag is not reported.
        handler.onClick(new View(activity), null);
        assertEquals(1, template.clicks.size());
        assertFalse(RewardClickState.autoClicked);
    }

    @Test
    public void interactionHoldsTheClickUntilTheContainerShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ExpressClickHandler handler = new ExpressClickHandler(new AdModel(), new WeakReference<android.view.ViewGroup>(container));
        TemplateView template = new TemplateView();
        handler.setExpressView(template);
        final boolean[] finished = {false};

        handler.startInteract(true, new InteractListener() {
            @Override
            public void onInteractFinish() {
                finished[0] = true;
            }
        });
        View slide = new View(activity);
        slide.setTag(7);
        handler.onClick(slide, null);
        assertTrue(template.clicks.isEmpty());

        // The visibility check replays the held click once the container is seen showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7]", template.clicks.toString());
        assertTrue(finished[0]);
        assertTrue(RewardClickState.autoClicked);
    }
}
