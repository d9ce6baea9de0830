package com.bytedance.sdk.openadsdk.core.ugeno;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.element.ViewFactoryRegistry;
import com.bytedance.adsdk.ugeno.element.ViewFactory;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.Function;

/** The ugeno tests' templates: a plain frame widget, widgets registered under a node type, and template nodes (keys as the engine reads them: same hidden arrays as the code). */
public final class TemplateNodes {
    private TemplateNodes() {
    }

    /** A plain widget: a frame holding its children. */
    public static class Box extends GroupWidget<FrameLayout> {
        public Box(Context context) {
            super(context);
        }

        @Override
        public FrameLayout createView() {
            return new FrameLayout(context);
        }
    }

    /** Makes the engine build nodes of the type with the given widget. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void register(final String type, final Function<Context, ? extends BaseView> widget) {
        ViewFactoryRegistry.register(new ViewFactory() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public BaseView<View> create(Context c) {
                return (BaseView<View>) widget.apply(c);
            }
        });
    }

    public static JSONObject node(String type, String id) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{29680, 132, 137, 128, 149}), type)
                .put(decrypt_string.decrypt(new int[]{60424, 97, 108}), id);
    }

    public static JSONObject children(JSONObject node, JSONObject... kids) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject kid : kids) {
            array.put(kid);
        }
        return node.put(decrypt_string.decrypt(new int[]{9923, 160, 171, 170, 175, 167, 177, 166, 173}), array);
    }

    /** The template whose root node is given. */
    public static JSONObject template(JSONObject root) throws Exception {
        return new JSONObject().put(decrypt_string.decrypt(new int[]{57710, 3, 15, 7, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11}), root);
    }
}
