package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** An ad whose size rule names an interactive page shows that page over its media, with its hint. */
@RunWith(RobolectricTestRunner.class)
public class InteractViewControllerTest {

    private final List<ViewGroup> hints = new ArrayList<>();

    private InteractAdData adData() {
        return new InteractAdData() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void onClickEvent(View sourceView, int clickType, ClickInfo info) {
            }

            @Override
            public void addHintView(ViewGroup container) {
                hints.add(container);
            }

            @Override
            public VideoPlayer getVideoPlayer() {
                return null;
            }
        };
    }

    /** An ad of the given type; with a page, its native view's size rule names it (same hidden keys as NativeViewConfig). */
    private static AdModel ad(int adType, String page) throws Exception {
        JSONObject json = new JSONObject().put(decrypt_string.decrypt(new int[]{27951, 78, 75, 112, 92, 67, 64, 91, 112, 91, 86, 95, 74}), adType);
        if (page != null) {
            JSONObject rule = new JSONObject().put(decrypt_string.decrypt(new int[]{47413, 64, 82, 80, 91, 106, 64, 71, 89}), page);
            json.put("native_view", new JSONObject().put(
                    decrypt_string.decrypt(new int[]{36811, 174, 170, 184, 178, 148, 187, 167, 170, 178, 170, 169, 167, 174, 148, 168, 167, 162, 174, 165, 191}),
                    new JSONObject().put(decrypt_string.decrypt(new int[]{14132, 87, 91, 89, 68, 91, 90, 81, 90, 64, 71}), rule)));
        }
        return new AdModel(json);
    }

    @Test
    public void showsTheSizeRulesPageOverTheAdsMedia() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        FrameLayout container = new FrameLayout(activity);
        FrameLayout media = new FrameLayout(activity);
        container.addView(media, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(container);
        InteractViewController controller = new InteractViewController(ad(5, "https://example.invalid/play"), adData());

        controller.updateLayout(container, media);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        InteractComponent page = controller.getActiveComponent();
        assertTrue(page != null && page.getView() instanceof InteractWebView);
        View shown = container.getChildAt(container.getChildCount() - 1);
        assertTrue(shown instanceof EasyPlayableContainer);
        assertSame(page.getView(), ((ViewGroup) shown).getChildAt(0));
        assertEquals(1, hints.size());
    }

    @Test
    public void anAdOfAnotherTypeOrWithoutConfigGetsNoPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // native types 3 and 4 take the size rule's page too
        InteractViewController native3 = new InteractViewController(ad(3, "https://example.invalid/play"), adData());
        native3.updateLayout(container, container);
        assertTrue(native3.getActiveComponent() != null);
        // another type never does
        InteractViewController other = new InteractViewController(ad(1, "https://example.invalid/play"), adData());
        other.updateLayout(container, container);
        assertNull(other.getActiveComponent());
        // nor does an ad without a size rule or pair
        InteractViewController none = new InteractViewController(ad(5, null), adData());
        none.updateLayout(container, container);
        assertNull(none.getActiveComponent());
    }

    @Test
    public void everyTaggedViewOfAnEarlierLayoutGoes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // two adjacent views with the interact tag (same hidden array as the code)
        String tag = decrypt_string.decrypt(new int[]{51994, 127, 123, 105, 99, 69, 106, 124, 109, 108});
        for (int i = 0; i < 2; i++) {
            View stale = new View(activity);
            stale.setTag(tag);
            container.addView(stale);
        }

        new InteractViewController(ad(1, null), adData()).updateLayout(container, null);

        assertEquals(0, container.getChildCount());
    }
}
