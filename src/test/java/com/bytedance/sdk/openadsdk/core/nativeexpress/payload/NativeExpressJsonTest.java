package com.bytedance.sdk.openadsdk.core.nativeexpress.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.cache2.ResourceResult;
import com.bytedance.sdk.component.adexpress.util.ResourceRequest;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The data an express template renders with, and the resources its page asks for. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressJsonTest {
    private static String key(int... data) {
        return decrypt_string.decrypt(data);
    }

    private static AdModel ad() throws Exception {
        JSONObject json = new JSONObject()
                .put("app_name", "Game")
                .put("image", new JSONArray()
                        .put(new JSONObject().put("name", "logo").put("value", "v1").put("url", "http://cdn.test/a.js"))
                        .put(new JSONObject().put("name", "logo").put("value", "v2")))
                .put("template_info", new JSONObject().put("id", "tpl").put("url", "tpl.html")
                        .put("remote_url", "http://cdn.test/tpl.zip").put("md5", "m5"));
        return new AdModel(json);
    }

    @Test
    public void templateDataCarriesSizeDetailAndTemplateFile() throws Exception {
        AdModel ad = ad();
        JSONObject data = NativeExpressJson.buildTemplateData(320f, 50f, true, ad);
        JSONObject size = data.getJSONObject(key(22, 87, 114, 69, 127, 108, 115));
        assertEquals(320.0, size.getDouble(key(34718, 233, 247, 250, 234, 246)), 0);
        assertTrue(size.getBoolean(key(32834, 43, 49, 14, 35, 44, 38, 49, 33, 35, 50, 39)));
        assertEquals("tpl.html", data.getString(key(2371, 55, 38, 46, 51, 47, 34, 55, 38, 28, 19, 47, 54, 36, 42, 45)));

        JSONObject detail = data.getJSONObject(key(38128, 147, 130, 149, 145, 132, 153, 134, 149));
        assertEquals("Game", detail.getString(key(16502, 20, 3, 2, 2, 25, 24, 41, 2, 19, 14, 2)));
        assertEquals(2, detail.getJSONArray(key(4493, 228, 224, 236, 234, 232)).length());
        // Not a live ad: the kind key says 1.
        assertEquals(1, detail.getInt(key(32790, 122, 127, 96, 115, 73, 127, 120, 98, 115, 100, 119, 117, 98, 127, 121, 120, 73, 98, 111, 102, 115)));

        // An uncached build leaves the cached flag out rather than writing false.
        JSONObject uncached = NativeExpressJson.buildTemplateData(320f, 50f, false, ad);
        assertFalse(uncached.getJSONObject(key(22, 87, 114, 69, 127, 108, 115)).has(key(32834, 43, 49, 14, 35, 44, 38, 49, 33, 35, 50, 39)));
        assertEquals("tpl", NativeExpressJson.getTemplateId(ad));
    }

    @Test
    public void materialValuesAreLookedUpByName() throws Exception {
        AdModel ad = ad();
        assertEquals("v1", NativeExpressJson.getMaterialValue(ad, "logo"));
        assertNull(NativeExpressJson.getMaterialValue(ad, "none"));
    }

    @Test
    public void filterWithoutTemplateOrFieldListKeepsTheSource() throws Exception {
        JSONObject source = new JSONObject().put("a", 1);
        assertSame(source, NativeExpressJson.filterByTemplateKeys(source, null));
        assertEquals(0, NativeExpressJson.filterByTemplateKeys(null, new JSONObject()).length());
    }

    @Test
    public void pageResourcesGoToTheLoaderUnlessTheAdNamesThem() throws Exception {
        final List<String> asked = new ArrayList<>();
        final ResourceResult fromLoader = new ResourceResult();
        WebResourceHelper.ResourceLoader loader = new WebResourceHelper.ResourceLoader() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public ResourceResult resolve(String url, ResourceRequest.ResourceType type, String extra) {
                asked.add(url + " " + type);
                return fromLoader;
            }
        };
        assertNull(WebResourceHelper.createResult(null, ad(), "", loader));
        assertSame(fromLoader, WebResourceHelper.createResult(null, ad(), "http://cdn.test/other.js", loader));
        assertEquals("http://cdn.test/other.js JS", asked.get(0));
        assertNull(WebResourceHelper.createResult(null, ad(), "http://cdn.test/other.js", null));

        // The ad's own material is served from the SDK's cache (type 5), not through the loader.
        ResourceResult own = WebResourceHelper.createResult(null, ad(), "http://cdn.test/a.js", loader);
        assertEquals(5, own.getType());
        assertEquals(1, asked.size());
    }
}
