package com.bytedance.sdk.openadsdk.core.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TemplatePreloaderTest {
    /** An ad's template (id, address, version) goes to the template manager's store, whose success the caller hears. */
    @Test
    public void anAdsTemplateIsStored() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        JSONObject template = new JSONObject().put("id", "tpl-7").put("url", "http://127.0.0.1/t.json")
                .put("remote_url", "http://127.0.0.1/t.zip").put("version", "3").put("md5", "m");
        TemplatePreloader.preloadAdMaterials(Collections.singletonList(new AdModel(new JSONObject().put("template_info", template))),
                new TemplateManager.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        done.countDown();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }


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
