package com.bytedance.sdk.component.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.JsonEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    static class FakePage implements JsonEngine {
        final WebView webView = new WebView(RuntimeEnvironment.getApplication());
        final List<String> scripts = new ArrayList<>();
        Object bridge;

        @Override public View getView() { return webView; }
        @Override public WebView getWebView() { return webView; }
        @Override public String getUrl() { return "https://page.example/ad.html"; }
        @Override public void loadUrl(String url) { scripts.add(url); }
        @Override public void evaluateJavascript(String script, ValueCallback<String> callback) { scripts.add(script); }
        @Override public void addJavascriptInterface(Object object, String name) { bridge = object; }
        @Override public void removeJavascriptInterface(String name) { bridge = null; }
    }

    static class NoAdapter implements JsonAdapter {
        @Override public <T> T fromJson(String json, Type type) { throw new UnsupportedOperationException(); }
        @Override public <T> String toJson(T object) { return String.valueOf(object); }
    }

    @Test
    public void bindsToThePageSendsEventsAndReportsBadCalls() throws Exception {
        FakePage page = new FakePage();
        final List<String> failures = new ArrayList<>();
        BridgeBuilder builder = RequestManager.newConfig(page).setConverter(new NoAdapter());
        builder.logger = new Reporter() {
            @Override public void reportSuccess(String url, String method) { }
            @Override public void reportFailure(String url, String method, int code) { failures.add(url + "#" + code); }
        };
        RequestManager manager = builder.build();
        assertTrue(page.bridge instanceof WebViewBridge);

        manager.put("onShow", new JSONObject().put("visible", true));
        assertEquals(1, page.scripts.size());
        assertTrue(page.scripts.get(0).contains("{\"visible\":true}"));

        ((WebViewBridge) page.bridge).invokeMethod("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://page.example/ad.html#1", failures.get(0));

        manager.release();
        assertEquals(null, page.bridge);
    }
}
