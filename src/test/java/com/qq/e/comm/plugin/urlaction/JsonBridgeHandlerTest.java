package com.qq.e.comm.plugin.urlaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's bridge request reaches the processor registered for its scope, through the web view's own bridge. */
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
    private static final String PARAMS = decrypt_string.decrypt(new int[]{0xD638, 0x0048, 0x0059, 0x004A, 0x0059, 0x0055,
            0x004B});

    private AdWebView webView;
    private ActionRequest received;
    private AdWebView receivedOn;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        webView = new WebViewBuilder(application).build();
        webView.getBridge().addProcessor("shop", new ActionProcessor() {
            @Override
            public Result2<String> handle(AdWebView host, ActionRequest request) {
                receivedOn = host;
                received = request;
                return new Result2<String>("opened");
            }
        });
    }

    private String request(String status, String scope) throws Exception {
        return new JSONObject().put(STATUS, status).put(SCOPE, scope).put(METHOD, "open")
                .put(PARAMS, "{\"item\":7}").toString();
    }

    @Test
    public void requestReachesItsScopesProcessor() throws Exception {
        Result2<String> result = webView.getBridge().processResponse(request(STATUS_OK, "shop"));
        assertEquals("opened", result.getValue());
        assertSame(webView, receivedOn);
        assertEquals("open", received.getMethod());
        assertEquals(7, received.getParams().getInt("item"));
    }

    @Test
    public void unknownScopeFailedStatusAndBadTextAreRefused() throws Exception {
        assertEquals(1000, webView.getBridge().processResponse(request(STATUS_OK, "elsewhere")).getCode());
        assertEquals(-1, webView.getBridge().processResponse(request("failed", "shop")).getCode());
        assertEquals(-1, webView.getBridge().processResponse("not json").getCode());
        assertEquals(null, received);
    }
}
