package com.bytedance.sdk.component.adexpress.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.cache.BaseWebViewWidget;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A web template whose page never reports back fails with the render time-out, status 107. */
@RunWith(RobolectricTestRunner.class)
public class TimedLoaderTest {

    /** A host's web template view. */
    static class Page extends BaseWebViewWidget {
        Page(Context context, AdContext adContext) throws Exception {
            super(context, adContext, new ThemeStatusBroadcastReceiver());
            // the template's id key (same hidden array as the code)
            templateJson = new JSONObject().put(decrypt_string.decrypt(
                    new int[]{35166, 42, 59, 51, 46, 50, 63, 42, 59, 1, 14, 50, 43, 57, 55, 48}), "t1");
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void applyVisibility(int visibility) {
        }

        @Override
        public void onThemeChanged(boolean dark) {
        }
    }

    @Test
    public void pageThatNeverAnswersTimesOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdConfig.setContext(context);
        AdContext adContext = new AdContext();
        adContext.setTimeout(100);
        Page page = new Page(context, adContext);
        page.setUrl("http://127.0.0.1:9/template.html");
        final AtomicReference<Integer> failure = new AtomicReference<>();
        final AtomicReference<BaseWebViewWidget> success = new AtomicReference<>();
        TimedLoader loader = new TimedLoader(context, adContext, page, null);
        new Request(Collections.<Loader>singletonList(loader), new RenderResultListener() {
            @Override
            public void onSuccess(Renderable widget, MaterialInfo info) {
                success.set((BaseWebViewWidget) widget);
            }

            @Override
            public void onFailure(int status) {
                failure.set(status);
            }
        }).start();

        for (int i = 0; i < 40 && failure.get() == null; i++) {
            Thread.sleep(50);
        }

        assertEquals(Integer.valueOf(107), failure.get());
        assertNull(success.get());
    }
}
