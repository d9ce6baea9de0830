package com.qq.e.comm.plugin.gdtnativead.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.VideoAd;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;

/** A native ad's landing page: loaded into its web view, which stays hidden until the loaded page is shown. */
@RunWith(RobolectricTestRunner.class)
public class WebPageViewTest {
    /** The ad entry's page URL key, as the ad parser reads it. */
    private static final String PAGE = decrypt_string.decrypt(new int[]{19393, 173, 174, 162, 160, 173, 158, 181, 179, 160,
            162, 164, 158, 168, 165});

    @Test
    public void pageLoadsIntoItsViewAndShowsOnceLoaded() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData ad = new VideoAd("posNative", null, null, null, AdType.NATIVE_UNIFIED, AdLoadMode.DEFAULT,
                new JSONObject().put(PAGE, "http://127.0.0.1:1/landing"), 0, 0, null);
        AdWebView web = new WebViewBuilder(activity, ad).build();
        PageLoader loader = new PageLoader(new AdPageBridge(ad));
        WebPageView page = new WebPageView(loader, web);
        loader.setView(page);

        assertEquals(View.INVISIBLE, page.getView().getVisibility());
        loader.reload();
        WebView view = (WebView) page.getView();
        assertEquals("http://127.0.0.1:1/landing", Shadows.shadowOf(view).getLastLoadedUrl());
        // the page has not finished loading: showing it is refused
        assertFalse(page.show());

        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, "http://127.0.0.1:1/landing");
        assertTrue(page.show());
        assertEquals(View.VISIBLE, page.getView().getVisibility());
        page.destroy();
    }

    @Test
    public void missingIconDoesNotStopTheLoadedPageFromShowing() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData ad = new VideoAd("posNative", null, null, null, AdType.NATIVE_UNIFIED, AdLoadMode.DEFAULT,
                new JSONObject().put(PAGE, "http://127.0.0.1:1/landing"), 0, 0, null);
        PageLoader loader = new PageLoader(new AdPageBridge(ad));
        WebPageView page = new WebPageView(loader, new WebViewBuilder(activity, ad).build());
        loader.setView(page);
        loader.reload();
        WebView view = (WebView) page.getView();

        // the page's icon answers 404
        WebResourceRequest icon = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? Boolean.FALSE
                                : method.getName().equals("getUrl") ? Uri.parse("http://127.0.0.1:1/favicon.ico") : null);
        Shadows.shadowOf(view).getWebViewClient().onReceivedHttpError(view, icon,
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, "http://127.0.0.1:1/landing");
        assertEquals("http://127.0.0.1:1/landing", Shadows.shadowOf(view).getLastLoadedUrl());
        assertTrue(page.show());
        page.destroy();
    }
}
