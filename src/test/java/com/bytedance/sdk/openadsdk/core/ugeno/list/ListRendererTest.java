package com.bytedance.sdk.openadsdk.core.ugeno.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes.children;
import static com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes.node;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;
import com.bytedance.adsdk.ugeno.exposure.RecyclerComponent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A template ad's list renders its items into the template's list widget and routes their events. */
@RunWith(RobolectricTestRunner.class)
public class ListRendererTest {

    /** What the ad, the render and the list's listeners were told. */
    static class Outcome implements AdContext, RenderListener, ListListener, TouchHandler {
        final List<String> events = new ArrayList<>();
        BaseView<View> root;
        BaseView clicked;

        @Override
        public void onRenderStart() {
        }

        @Override
        public void onRenderSuccess(long time) {
            events.add("ad shown");
        }

        @Override
        public void onRenderFail(int code, String message) {
            events.add("ad failed " + code);
        }

        @Override
        public void onFail(int code, String message) {
            events.add("render failed " + code);
        }

        @Override
        public void onSuccess(BaseView<View> view) {
            root = view;
        }

        @Override
        public void onItemExposed(BaseView widget, int position, View view, ExposureItem item) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int state) {
        }

        @Override
        public void onItemShow(BaseView<View> widget) {
            events.add("item shown");
        }

        @Override
        public void onItemClick(BaseView item) {
            clicked = item;
        }
    }

    private Context context;
    private Outcome outcome;

    private static List<ExposureItem> items(int count) throws Exception {
        List<ExposureItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new ExposureItem(new JSONObject().put("n", i), "card".hashCode()));
        }
        return items;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        outcome = new Outcome();
        TemplateNodes.register("list", RecyclerComponent::new);
        TemplateNodes.register("cell", TemplateNodes.Box::new);
    }

    private ListRenderer renderer() {
        ListRenderer renderer = new ListRenderer(context, outcome, new AdModel(new JSONObject()), "feed", 0);
        renderer.setListener(outcome);
        renderer.setTouchHandler(outcome);
        return renderer;
    }

    private JSONObject template() throws Exception {
        // the list widget the renderer looks for (same hidden array as the code)
        String listName = decrypt_string.decrypt(new int[]{16359, 149, 130, 132, 158, 132, 139, 130, 149, 184, 139, 134, 158, 136, 146, 147});
        return TemplateNodes.template(children(node("cell", "root"),
                node("cell", "title"),
                children(node("list", listName), node("cell", "card"))));
    }

    @Test
    public void rendersTheItemsIntoTheTemplatesList() throws Exception {
        ListRenderer renderer = renderer();

        renderer.loadData(template(), items(3), outcome);

        assertTrue(outcome.root != null);
        RecyclerComponent list = (RecyclerComponent) (BaseView) renderer.getView();
        assertEquals(3, ((RecyclerView) list.getView()).getChildCount());
        assertTrue(outcome.events.contains("ad shown"));
        assertTrue(outcome.events.contains("item shown"));
    }

    @Test
    public void withoutItemsTheRenderFails() throws Exception {
        ListRenderer renderer = renderer();

        renderer.loadData(template(), new ArrayList<ExposureItem>(), outcome);

        assertNull(outcome.root);
        assertTrue(outcome.events.contains("ad failed -1"));
        assertTrue(outcome.events.contains("render failed -1"));
    }

    @Test
    public void aNodesEventHidesAChildOrGoesToTheTouchHandler() throws Exception {
        ListRenderer renderer = renderer();
        renderer.loadData(template(), items(1), outcome);
        BaseView<View> title = outcome.root.findChildByName("title");

        TreeNode node = new TreeNode();
        node.setIndex(1);
        node.setComponent(title);
        // the hide event and its target (same hidden arrays as the code)
        node.setJson(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{2194, 230, 235, 226, 247}), decrypt_string.decrypt(new int[]{20817, 62, 63, 21, 56, 34, 60, 56, 34, 34}))
                .put(decrypt_string.decrypt(new int[]{57256, 198, 199, 204, 205, 225, 204}), "title"));
        renderer.onAction(node, null, null);
        assertEquals(View.GONE, title.getView().getVisibility());

        node.setJson(new JSONObject().put(decrypt_string.decrypt(new int[]{2194, 230, 235, 226, 247}), "other"));
        renderer.onAction(node, null, null);
        assertSame(title, outcome.clicked);
    }

    @Test
    public void withoutAnAdContextTheRenderStillSucceeds() throws Exception {
        ListRenderer renderer = new ListRenderer(context, null, new AdModel(new JSONObject()), "feed", 0);

        renderer.loadData(template(), items(1), outcome);

        assertTrue(outcome.root != null);
    }
}
