package com.bytedance.sdk.openadsdk.core.preload;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TemplatePreloaderTest {

    /** Nothing to preload (no ads, or no ad with a template) is one failure for the caller. */
    @Test
    public void noTemplateToPreloadIsOneFailure() throws Exception {
        final List<String> seen = new ArrayList<>();
        TemplateManager.LoadCallback callback = new TemplateManager.LoadCallback() {
            @Override
            public void onSuccess() {
                seen.add("success");
            }

            @Override
            public void onFailure() {
                seen.add("failure");
            }
        };
        TemplatePreloader.preloadAdMaterials(Collections.<AdModel>emptyList(), callback);
        assertEquals(Collections.singletonList("failure"), seen);

        seen.clear();
        AdModel withoutTemplate = new AdModel(new JSONObject().put("signature", "s1"));
        TemplatePreloader.preloadAdMaterials(Arrays.asList(withoutTemplate, null), callback);
        assertEquals(Collections.singletonList("failure"), seen);
    }
}
