package com.bytedance.adsdk.ugeno.yoga.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.container.BaseView;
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

/** A template's flex container lays its children out top to bottom by their grow factors and alignments. */
@RunWith(RobolectricTestRunner.class)
public class YogaLayoutWidgetTest {
    // the keys the code reads (same hidden arrays as the code)
    private static final String HEIGHT = decrypt_string.decrypt(new int[]{45670, 14, 3, 15, 1, 14, 18});
    private static final String WIDTH = decrypt_string.decrypt(new int[]{49791, 8, 22, 27, 11, 23});
    private static final String GROW = decrypt_string.decrypt(new int[]{0x1a1e, 0x71, 0x6c, 0x7a, 0x7b, 0x6c});
    private static final String ALIGN_SELF = decrypt_string.decrypt(new int[]{0x28d0, 0xb1, 0xbc, 0xb9, 0xb7, 0xbe, 0x83, 0xb5, 0xbc, 0xb6});
    private static final String MAIN_AXIS = decrypt_string.decrypt(new int[]{0xd9c5, 0xa3, 0xa9, 0xa0, 0xbd, 0x81, 0xac, 0xb7, 0xa0, 0xa6, 0xb1, 0xac, 0xaa, 0xab});

    static class Box extends BaseView<View> {
        Box(Context context) {
            super(context);
        }

        @Override
        public View createView() {
            return new View(context);
        }
    }

    private static void register(final String type) {
        ViewFactoryRegistry.register(new ViewFactory() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public BaseView<View> create(Context c) {
                return (BaseView) ("flex".equals(type) ? new YogaLayoutWidget(c) : new Box(c));
            }
        });
    }

    private static JSONObject node(String type, String id) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{29680, 132, 137, 128, 149}), type)
                .put(decrypt_string.decrypt(new int[]{60424, 97, 108}), id);
    }

    /** Builds the container from the template, lays it out at 200 x 300 px and gives its view. */
    private static ViewGroup layOut(JSONObject root) throws Exception {
        register("flex");
        register("box");
        JSONObject template = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{57710, 3, 15, 7, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11}), root);
        BaseView<View> widget = new ViewBuilder(RuntimeEnvironment.getApplication()).createView(template, new JSONObject(), new JSONObject());
        ViewGroup view = (ViewGroup) widget.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
        return view;
    }

    @Test
    public void growsStretchesCentresAndPlacesAlongTheColumn() throws Exception {
        int px50 = (int) (50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        String children = decrypt_string.decrypt(new int[]{9923, 160, 171, 170, 175, 167, 177, 166, 173});

        // the first child grows into the free room (grow 1 by default) and stretches across; the
        // second keeps its size and is centred across on its own
        ViewGroup grown = layOut(node("flex", "root").put(children, new JSONArray()
                .put(node("box", "a").put(HEIGHT, "50"))
                .put(node("box", "b").put(HEIGHT, "50").put(WIDTH, "50").put(GROW, "0").put(ALIGN_SELF, "center"))));
        View a = grown.getChildAt(0);
        View b = grown.getChildAt(1);
        assertEquals(0, a.getTop());
        assertEquals(300 - px50, a.getHeight());
        assertEquals(200, a.getWidth());
        assertEquals(300 - px50, b.getTop());
        assertEquals((200 - px50) / 2, b.getLeft());
        assertEquals(px50, b.getWidth());

        // with no growing, the container's main-axis setting centres the column
        ViewGroup centred = layOut(node("flex", "root").put(MAIN_AXIS, "center").put(children, new JSONArray()
                .put(node("box", "a").put(HEIGHT, "50").put(GROW, "0"))
                .put(node("box", "b").put(HEIGHT, "50").put(GROW, "0"))));
        assertEquals((300 - 2 * px50) / 2, centred.getChildAt(0).getTop());
        assertEquals((300 - 2 * px50) / 2 + px50, centred.getChildAt(1).getTop());
    }
}
