package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes.children;
import static com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes.node;
import static com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes.register;
import static com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes.template;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text.TextFallbackView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text2.AffixTextView;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reward video's countdown template shows the seconds left, then its fallback once the countdown ends. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTemplateViewTest {

    @Test
    public void showsTheSecondsLeftThenTheFallback() throws Exception {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
        // the countdown's affix and fallback widget types (same hidden arrays as the code)
        String affixType = decrypt_string.decrypt(new int[]{41931, 141, 157, 136, 164, 190, 165, 191, 175, 164, 188, 165});
        String fallbackType = decrypt_string.decrypt(new int[]{48300, 234, 250, 255, 199, 197, 220});
        register("box", TemplateNodes.Box::new);
        register(affixType, AffixTextView::new);
        register(fallbackType, TextFallbackView::new);
        JSONObject template = template(children(node("box", "root"),
                children(node("box", "bar"), node(affixType, "seconds"), node(fallbackType, "skip"))));
        FileWatcher watcher = new FileWatcher(null, 320, 50, 4);
        // the countdown's template sits under its key in the ad's template JSON (same hidden array as the code)
        watcher.setJson(new JSONObject().put(decrypt_string.decrypt(new int[]{42051, 59, 23, 38, 46, 51, 47, 34, 55, 38}), template));
        CountdownTemplateView view = new CountdownTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));
        final MaterialInfo[] result = {null};
        view.render(new StatusCallback() {
            @Override
            public void onSuccess(View v, MaterialInfo info) {
                result[0] = info;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        assertTrue(result[0] != null && result[0].isSuccess());
        BaseView affix = view.rootView.findChildByName("seconds");
        BaseView fallback = view.rootView.findChildByName("skip");
        fallback.setVisibility(View.GONE);

        view.updateCountdownText("5", 5, 10, false);
        assertTrue(((TextView) affix.getView()).getText().toString().contains("5"));
        assertEquals(View.VISIBLE, affix.getView().getVisibility());
        assertEquals(View.GONE, fallback.getView().getVisibility());

        // the countdown ended: the seconds go away for good and the fallback shows
        view.updateCountdownText("0", 0, 0, true);
        assertEquals(View.GONE, affix.getView().getVisibility());
        assertNull(affix.getView().getParent());
        assertEquals(View.VISIBLE, fallback.getView().getVisibility());
    }
}
