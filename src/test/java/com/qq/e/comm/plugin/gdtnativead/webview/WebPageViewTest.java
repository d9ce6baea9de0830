package com.qq.e.comm.plugin.gdtnativead.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdInfo2;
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

/** A native ad's landing page: loaded once into its web view, which stays hidden until the page is shown. */
@RunWith(RobolectricTestRunner.class)
public class WebPageViewTest {

    @Test
    public void pageLoadsOnceAndStaysHiddenUntilShown() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo2 ad = new AdInfo2("posNative", null, null, null, AdType.NATIVE_UNIFIED, new JSONObject(), AdLoadMode.DEFAULT);
        AdWebView web = new WebViewBuilder(activity, ad).build();
        PageLoader loader = new PageLoader(new AdPageBridge(ad));
        WebPageView page = new WebPageView(loader, web);
        loader.setView(page);

        assertEquals(View.INVISIBLE, page.getView().getVisibility());
        loader.loadUrl("http://127.0.0.1:1/landing");
        WebView view = (WebView) page.getView();
        assertEquals("http://127.0.0.1:1/landing", Shadows.shadowOf(view).getLastLoadedUrl());

        // a second request in the same cycle is not handed to the view
        loader.loadUrl("http://127.0.0.1:1/other");
        assertEquals("http://127.0.0.1:1/landing", Shadows.shadowOf(view).getLastLoadedUrl());
        // the page never finished loading: showing it is refused
        assertFalse(page.show());
    }
}
