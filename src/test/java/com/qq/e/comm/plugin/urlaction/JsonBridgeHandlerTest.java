package com.qq.e.comm.plugin.urlaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.action.handler.ArrayMappingHandler;
import com.qq.e.comm.plugin.action.handler.UrlActionHandler;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A page's bridge request reaches the processor registered for its scope, or the page action named by
 * its method, through the web view's own bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonBridgeHandlerTest {
    // the request's keys and accepted status, as the bridge reads them
    private static final String STATUS = decrypt_string.decrypt(new int[]{0xF1, 0x0096, 0x0095, 0x0085, 0x00BB, 0x00B3});
    private static final String STATUS_OK = decrypt_string.decrypt(new int[]{0x7FCC, 0x008B, 0x0088, 0x0098, 0x0086,
            0x00BF, 0x008E, 0x00BE, 0x00A5, 0x00A8, 0x00AB, 0x00A9});
    private static final String SCOPE = decrypt_string.decrypt(new int[]{0xEF43, 0x0030, 0x0026, 0x0031, 0x0035, 0x002A,
            0x0020, 0x0026});
    private static final String METHOD = decrypt_string.decrypt(new int[]{0x2C48, 0x0029, 0x002B, 0x003C, 0x0021, 0x0027,
            0x0026});
    /** The request's callback id, which the answer names. */
    private static final String CALLBACK = decrypt_string.decrypt(new int[]{0xD674, 0x0017, 0x0015, 0x0018, 0x0018,
            0x0016, 0x0015, 0x0017, 0x001F, 0x003D, 0x0010});
    /** The scope of the page actions, and the open-URL action's URL and target keys and its in-page target. */
    private static final String ACTIONS = decrypt_string.decrypt(new int[]{0xD21, 0x55, 0x44, 0x4C, 0x51, 0x4D, 0x40,
            0x55, 0x44});
    private static final String URL = decrypt_string.decrypt(new int[]{48585, 188, 187, 165});
    private static final String TARGET = decrypt_string.decrypt(new int[]{26385, 115, 99, 126, 102, 98, 116, 99, 101,
            104, 97, 116});
    private static final String IN_PAGE = decrypt_string.decrypt(new int[]{9122, 206, 205, 195, 198, 215, 208, 206});
    /** The config-values request of a page and its list of keys. */
    private static final String VALUES = decrypt_string.decrypt(new int[]{62902, 209, 211, 194, 245, 217, 216, 194, 196,
            217, 218, 229, 211, 196, 192, 211, 196, 229, 211, 194, 194, 223, 216, 209, 197});
    private static final String KEYS = decrypt_string.decrypt(new int[]{513, 114, 100, 117, 117, 104, 111, 102, 114});
    /** The scope of an ad's app downloads, and its pause request. */
    private static final String DOWNLOADS = decrypt_string.decrypt(new int[]{37718, 56, 51, 34, 33, 57, 36, 61});
    private static final String PAUSE = decrypt_string.decrypt(new int[]{47998, 14, 31, 11, 13, 27, 58, 17, 9, 16, 18,
            17, 31, 26});
    private static final String PARAMS = decrypt_string.decrypt(new int[]{0xD638, 0x0048, 0x0059, 0x004A, 0x0059, 0x0055,
            0x004B});

    /** The download request of a page, its package, APK URL and callback info keys, and the callback info's brand key (AdFiller). */
    private static final String START = decrypt_string.decrypt(new int[]{26984, 27, 28, 9, 26, 28, 44, 7, 31, 6, 4, 7, 9, 12});
    private static final String PACKAGE = decrypt_string.decrypt(new int[]{18136, 168, 185, 187, 179, 185, 191, 189, 150, 185, 181, 189});
    private static final String APK_URL = decrypt_string.decrypt(new int[]{39813, 240, 247, 233});
    private static final String CALLBACK_INFO = decrypt_string.decrypt(new int[]{18401, 128, 133, 168, 143, 135, 142});
    private static final String BRAND = decrypt_string.decrypt(new int[]{16422, 71, 66, 111, 66});

    private AdWebView webView;
    private ActionRequest received;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        webView = new WebViewBuilder(application).build();
        webView.getBridge().addProcessor("shop", new ActionProcessor() {
            @Override
            public Result<String> handle(AdWebView host, ActionRequest request) {
                received = request;
                return new Result<String>("opened");
            }
        });
    }

    private String request(String status, String scope) throws Exception {
        return new JSONObject().put(STATUS, status).put(SCOPE, scope).put(METHOD, "open")
                .put(PARAMS, "{\"item\":7}").toString();
    }

    /** A page's accepted call of the scope's method, with the params' text. */
    private static JSONObject call(String scope, String method, String params) throws Exception {
        return new JSONObject().put(STATUS, STATUS_OK).put(SCOPE, scope).put(METHOD, method).put(PARAMS, params);
    }

    @Test
    public void unknownScopeFailedStatusAndBadTextAreRefused() throws Exception {
        assertEquals(1000, webView.getBridge().processResponse(request(STATUS_OK, "elsewhere")).getCode());
        assertEquals(-1, webView.getBridge().processResponse(request("failed", "shop")).getCode());
        assertEquals(-1, webView.getBridge().processResponse("not json").getCode());
        assertEquals(null, received);
    }

    @Test
    public void pageActionReachesItsHandler() throws Exception {
        String params = new JSONObject().put(URL, "http://127.0.0.1:1/next").put(TARGET, IN_PAGE).toString();
        webView.getBridge().processResponse(call(ACTIONS, UrlActionHandler.getInstance().getActionName(), params).toString());
        assertEquals("http://127.0.0.1:1/next", Shadows.shadowOf((WebView) webView.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void answerNamesTheRequestsCallback() throws Exception {
        // a request of a scope with no processor is answered with an error, to the request's callback
        webView.getBridge().processResponse(new JSONObject(request(STATUS_OK, "elsewhere")).put(CALLBACK, "cb7").toString());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String script = Shadows.shadowOf((WebView) webView.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"callbackId\":\"cb7\""));
    }

    @Test
    public void pageAsksThePlacementsConfigValues() throws Exception {
        webView.getBridge().processResponse(call(new ArrayMappingHandler(null).getActionName(), VALUES,
                "{\"" + KEYS + "\":[\"k\"]}").put(CALLBACK, "cb9").toString());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String script = Shadows.shadowOf((WebView) webView.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"callbackId\":\"cb9\",\"code\":0"));
    }

    @Test
    public void pageAsksTheAdsDownloads() throws Exception {
        // pausing a download the page names by no task URL is answered with its error code
        String value = webView.getBridge().processResponse(call(DOWNLOADS, PAUSE, "{}").toString()).getValue();
        assertTrue(value, value != null && value.startsWith("10"));
    }

    @Test
    public void pagesDownloadFillsItsAdFromTheCallbackInfo() throws Exception {
        AdData ad = new RewardVideoAdInfo("posPage", null, null, null, new JSONObject(), AdLoadMode.DEFAULT);
        AdWebView page = new WebViewBuilder(RuntimeEnvironment.getApplication(), ad).build();
        String params = new JSONObject().put(PACKAGE, "com.example.pagegame").put(APK_URL, "http://127.0.0.1:1/game.apk")
                .put(CALLBACK_INFO, new JSONObject().put(BRAND, "PageBrand").toString()).toString();
        page.getBridge().processResponse(call(DOWNLOADS, START, params).toString());
        assertEquals("PageBrand", ad.getBrandName());
    }
}
