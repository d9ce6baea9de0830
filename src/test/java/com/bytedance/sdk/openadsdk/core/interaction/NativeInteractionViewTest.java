package com.bytedance.sdk.openadsdk.core.interaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeInteractionViewTest {

    @Test
    public void aClickOnTheBoundContainerRunsTheViewsStepsWithItsAdOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel(new JSONObject().put("id", "ad-1"));
        NativeInteractionView view = new NativeInteractionView(context, ad, "slot", 2);
        final List<Integer> clicks = new ArrayList<>();
        view.getComponent(BaseHandler.class).setClickCallback(new BaseHandler.ClickCallback() {
            @Override
            public void onAction(View clicked, int type) {
                clicks.add(type);
            }
        });
        FrameLayout container = new FrameLayout(context);
        view.renderAd(container, null);

        container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback step saw the view's ad (without one it ends the click before its callback).
        assertEquals(1, clicks.size());

        // An ad's view is bound once: a second container of the same ad stays unbound.
        FrameLayout other = new FrameLayout(context);
        view.renderAd(other, null);
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
    }
}
