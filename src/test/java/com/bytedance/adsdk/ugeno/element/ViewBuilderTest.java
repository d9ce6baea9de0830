package com.bytedance.adsdk.ugeno.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template's node tree becomes a tree of widgets from the registered factories. */
@RunWith(RobolectricTestRunner.class)
public class ViewBuilderTest {

    /** A host's frame widget. */
    static class Box extends GroupWidget<FrameLayout> {
        Box(Context context) {
            super(context);
        }

        @Override
        public FrameLayout createView() {
            return new FrameLayout(context);
        }
    }

    // the template keys the code reads (same hidden arrays as the code)
    private static JSONObject node(String id) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{29680, 132, 137, 128, 149}), "box")
                .put(decrypt_string.decrypt(new int[]{60424, 97, 108}), id);
    }

    @Test
    public void buildsTheWidgetTree() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        ViewFactoryRegistry.register(new ViewFactory() {
            @Override
            public String getType() {
                return "box";
            }

            @Override
            public BaseView<View> create(Context c) {
                return (BaseView) new Box(c);
            }
        });
        JSONObject root = node("root").put(decrypt_string.decrypt(new int[]{9923, 160, 171, 170, 175, 167, 177, 166, 173}),
                new JSONArray().put(node("first")).put(node("second")));
        JSONObject template = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{57710, 3, 15, 7, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11}), root);

        BaseView<View> view = new ViewBuilder(context).createView(template, new JSONObject(), new JSONObject());

        assertTrue((BaseView) view instanceof Box);
        FrameLayout frame = (FrameLayout) view.getView();
        assertEquals(2, frame.getChildCount());
        BaseView second = view.findChildByName("second");
        assertNotNull(second);
        assertSame(second.getView(), frame.getChildAt(1));
        assertSame(view, second.getParentView());
    }
}
