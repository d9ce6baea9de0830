package com.qq.e.dl.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.qq.e.dl.TemplateTestSupport.BOX;
import static com.qq.e.dl.TemplateTestSupport.CHILDREN;
import static com.qq.e.dl.TemplateTestSupport.KEY;
import static com.qq.e.dl.TemplateTestSupport.STACK;
import static com.qq.e.dl.TemplateTestSupport.TYPE;
import static com.qq.e.dl.TemplateTestSupport.context;

import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.template.Template;
import com.qq.e.dl.template.TemplateRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template's text becomes a tree of views; data set on the loader is bound into the tree. */
@RunWith(RobolectricTestRunner.class)
public class ComponentFactoryTest {
    // The components' own keys, as they read them.
    private static final String VISIBILITY = decrypt_string.decrypt(new int[]{23505, 224, 228});
    private static final String ALPHA = decrypt_string.decrypt(new int[]{52978, 195, 197});

    private static String template() throws Exception {
        JSONObject first = new JSONObject().put(TYPE, BOX).put(VISIBILITY, "${" + KEY + "}");
        JSONObject second = new JSONObject().put(TYPE, BOX).put(ALPHA, 0.5);
        JSONObject unknown = new JSONObject().put(TYPE, "no such component");
        return new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(first).put(second).put(unknown)).toString();
    }

    @Test
    public void templateRendersAndBindsData() throws Exception {
        // The ad runtime is started as the SDK's init starts it: the render reads its settings.
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        TemplateRegistry registry = new TemplateRegistry();
        Template template = registry.load("ad/template", template());
        assertNotNull(template);
        assertEquals(107, registry.lastErrorCode());
        assertTrue(template == registry.find("ad/template"));

        RenderContext context = new RenderContext(context());
        BaseLoader loader = new ComponentFactory().renderAd(context, template);
        assertNotNull(loader);
        View root = loader.getRootView();
        assertTrue(root instanceof ViewGroup);
        // The component without a factory is left out; its siblings stay.
        assertEquals(2, ((ViewGroup) root).getChildCount());
        View first = ((ViewGroup) root).getChildAt(0);
        View second = ((ViewGroup) root).getChildAt(1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(0.5f, second.getAlpha(), 0.001f);

        loader.setData(new JSONObject().put(KEY, 2));
        assertEquals(View.GONE, first.getVisibility());
        loader.setData(new JSONObject().put(KEY, 1));
        assertEquals(View.INVISIBLE, first.getVisibility());
    }

    @Test
    public void badTemplateTextGivesNoTemplateAndItsCode() throws Exception {
        TemplateRegistry registry = new TemplateRegistry();
        assertNull(registry.load("bad", "{not json at all"));
        assertEquals(100, registry.lastErrorCode());
        assertNull(registry.load("bad", new JSONObject().put(CHILDREN, new JSONArray()).put(ALPHA, 1).toString()));
        assertEquals(102, registry.lastErrorCode());
        assertNull(registry.find("bad"));
        assertNull(new ComponentFactory().renderAd(new RenderContext(context()), null));
    }
}
