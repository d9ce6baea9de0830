package com.bytedance.sdk.openadsdk.core.expressclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.factory.DynamicWidget;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.dynamic.layout.RenderResultHandler;
import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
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

/** Clicks on an express ad's views reach, through its template view, the express view's listener. */
@RunWith(RobolectricTestRunner.class)
public class ExpressClickHandlerTest {
    /**
     * The express ad's template view as the express view renders it (a dynamic widget whose
     * interactions go to the NativeExpressView); the listener records each click's type.
     */
    static class Template {
        final List<String> clicks = new ArrayList<>();
        final DynamicWidget widget;

        Template(Context context) {
            NativeExpressView view = new NativeExpressView(false, context, new AdModel(), null, "slot", false);
            view.setExpressInteractionListener(new ExpressInteractionListener() {
                @Override public void onAdClick(View clicked, int type) { clicks.add(String.valueOf(type)); }
                @Override public void onRenderError(View v, String msg, int code) { }
                @Override public void onRenderSuccess(View v, float width, float height) { }
            });
            widget = new DynamicWidget(context, null, false, new RenderResultHandler(), new AdContext(), new DynamicRenderConfig());
            widget.setInteractionListener(view);
        }
    }

    @After
    public void resetAutoClick() {
        RewardClickState.autoClicked = false;
    }

    @Test
    public void taggedClickReachesTheExpressViewThroughItsTemplate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ExpressClickHandler handler = new ExpressClickHandler(new AdModel(), new WeakReference<android.view.ViewGroup>(container));
        Template template = new Template(activity);
        handler.setExpressView(template.widget);

        View button = new View(activity);
        button.setTag(3);
        handler.registerClickView(button);
        handler.onClick(button, null);
        assertEquals("[3]", template.clicks.toString());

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
        Template template = new Template(activity);
        handler.setExpressView(template.widget);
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
