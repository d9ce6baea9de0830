package com.bytedance.adsdk.ugeno.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.element.ViewFactoryRegistry;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.element.ViewFactory;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A list widget shows one view per item, built from the list child its item type names, and reports the items on screen as exposed. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerComponentTest {

    static class Cell extends GroupWidget<FrameLayout> {
        Cell(Context context) {
            super(context);
        }

        @Override
        public FrameLayout createView() {
            FrameLayout cell = new FrameLayout(context);
            cell.setMinimumHeight(100);
            return cell;
        }
    }

    private static void register(final String type, final boolean list) {
        ViewFactoryRegistry.register(new ViewFactory() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public BaseView<View> create(Context c) {
                return (BaseView) (list ? new RecyclerComponent(c) : new Cell(c));
            }
        });
    }

    // the template keys the code reads (same hidden arrays as the code)
    private static JSONObject node(String type, String id) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{29680, 132, 137, 128, 149}), type)
                .put(decrypt_string.decrypt(new int[]{60424, 97, 108}), id);
    }

    @Test
    public void showsOneViewPerItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        register("list", true);
        register("cell", false);
        // a list laid out by a linear layout manager (its layout key, as the code reads it)
        JSONObject root = node("list", "feed").put(decrypt_string.decrypt(new int[]{9923, 160, 171, 170, 175, 167, 177, 166, 173}),
                new JSONArray().put(node("cell", "card")))
                .put(decrypt_string.decrypt(new int[]{43217, 189, 176, 168, 190, 164, 165, 133, 168, 161, 180}), "linear");
        JSONObject template = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{57710, 3, 15, 7, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11}), root);
        RecyclerComponent list = (RecyclerComponent) (BaseView) new ViewBuilder(context)
                .createView(template, new JSONObject(), new JSONObject());

        List<ExposureItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ExposureItem item = new ExposureItem();
            item.setType("card".hashCode());
            item.setData(new JSONObject().put("n", i));
            items.add(item);
        }
        final List<BaseView<View>> bound = new ArrayList<>();
        list.setBinder(new ExposureBinder() {
            @Override
            public void onBind(BaseView<View> view) {
                bound.add(view);
            }
        });
        final List<Integer> exposed = new ArrayList<>();
        list.setListener(new RecyclerComponent.ExposureListener() {
            @Override public void onScrolled(int dx, int dy) { }
            @Override public void onItemExposed(int index, View itemView, ExposureItem element) { exposed.add(index); }
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }
            @Override public void onReachBottom() { }
        });
        list.setItems(items);
        list.render();

        RecyclerView recyclerView = (RecyclerView) list.getView();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 900);
        assertEquals(3, recyclerView.getChildCount());
        assertTrue(recyclerView.getChildAt(2) instanceof FrameLayout);
        // each item is bound with its own data, in order
        BaseView<View> last = bound.get(bound.size() - 1);
        assertEquals(2, last.getDynamicData().getInt("n"));
        assertTrue(last.getView() == recyclerView.getChildAt(2));
        // the items on screen after the layout are reported as exposed (once by each render's listener)
        assertEquals("[0, 1, 2]", new java.util.TreeSet<>(exposed).toString());
    }
}
