package com.qq.e.dl.container.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.qq.e.dl.TemplateTestSupport.BOX;
import static com.qq.e.dl.TemplateTestSupport.CHILDREN;
import static com.qq.e.dl.TemplateTestSupport.KEY;
import static com.qq.e.dl.TemplateTestSupport.TYPE;

import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.dl.TemplateTestSupport;
import com.qq.e.dl.layout.loader.BaseLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A list container shows one item per element of its bound list, each built from the item node. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerContainerTest {
    private static final String LIST = decrypt_string.decrypt(new int[]{2604, 25});
    private static final String ARRAY_MODE = decrypt_string.decrypt(new int[]{46935, 98, 103});
    private static final String DATA = decrypt_string.decrypt(new int[]{26097, 196, 193});
    private static final String ALPHA = decrypt_string.decrypt(new int[]{52978, 195, 197});

    @Test
    public void listShowsOneItemPerElementAndBindsEach() throws Exception {
        JSONObject item = new JSONObject().put(TYPE, BOX).put(ALPHA, "${" + KEY + "}");
        JSONObject list = new JSONObject().put(TYPE, LIST).put(ARRAY_MODE, 1).put(DATA, "${" + KEY + "}")
                .put(CHILDREN, new JSONArray().put(item));
        BaseLoader loader = TemplateTestSupport.render(list);
        ViewGroup host = (ViewGroup) loader.getRootView();
        assertTrue(host instanceof RecyclerHost);
        assertEquals(0, host.getChildCount());

        JSONArray elements = new JSONArray();
        for (float alpha : new float[]{0.25f, 0.5f, 0.75f}) {
            elements.put(new JSONObject().put(KEY, alpha));
        }
        loader.setData(new JSONObject().put(KEY, elements));
        assertEquals(3, host.getChildCount());
        View second = host.getChildAt(1);
        assertEquals(0.5f, second.getAlpha(), 0.001f);
    }
}
