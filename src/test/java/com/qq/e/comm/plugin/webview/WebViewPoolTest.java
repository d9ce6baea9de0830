package com.qq.e.comm.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.MutableContextWrapper;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Landing-page web views are pooled per position: a released view serves the next page of that position. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {

    @Test
    public void releasedViewIsReusedInTheNextPagesContextAndUnkeyedOnesAreNotPooled() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewPool pool = WebViewPool.getInstance();

        ExtendedWebView view = pool.acquire(first, "posPool");
        final int[] titles = {0};
        view.setChromeListener(new WebPageBase() {
            @Override
            public void onTitle(String title) {
                titles[0]++;
            }
        });
        pool.release(view, "posPool");
        ExtendedWebView again = pool.acquire(second, "posPool");
        assertSame(view, again);
        // the first page's listener stays with it: the next page's chrome client doesn't tell it
        JsWebChromeClient client = new JsWebChromeClient();
        again.setChromeClient(client);
        client.onReceivedTitle(again, "next page");
        assertEquals(0, titles[0]);
        assertSame(second, ((MutableContextWrapper) again.getContext()).getBaseContext());

        // without a key the view is not pooled, so the next unkeyed page gets a new one
        pool.release(again, "");
        assertNotSame(again, pool.acquire(first, ""));
    }
}
