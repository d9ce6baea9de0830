package com.qq.e.comm.plugin.rewardvideo.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.webview.AdWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The page's reward-video actions through the JS bridge: checks first, then the action by its name. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoHandlerTest {
    /** The create action's name as the handler reads it. */
    private static final String CREATE = decrypt_string.decrypt(new int[]{53607, 21, 2, 0, 14, 20, 19, 2, 21, 53, 2, 16, 6, 21, 3, 49, 14, 3, 2, 8, 38, 35});
    private static final String LOAD = decrypt_string.decrypt(new int[]{53381, 233, 234, 228, 225, 215, 224, 242, 228, 247, 225, 211, 236, 225, 224, 234, 196, 193});
    private static final String SHOW = decrypt_string.decrypt(new int[]{53008, 99, 120, 127, 103, 66, 117, 103, 113, 98, 116, 70, 121, 116, 117, 127, 81, 84});
    /** The argument keys: the page's key for the ad, its position id and its placement id. */
    private static final String AD_KEY = decrypt_string.decrypt(new int[]{34278, 143, 136, 149, 146, 135, 136, 133, 131, 185, 143, 130});
    private static final String POS_ID = decrypt_string.decrypt(new int[]{19246, 94, 66, 79, 77, 75, 67, 75, 64, 90, 113, 71, 74});
    private static final String PLACEMENT_ID = decrypt_string.decrypt(new int[]{760, 157, 128, 140, 167, 141, 138, 148});

    private final List<ActionEvent> posted = new ArrayList<ActionEvent>();

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
    }

    private AdWebView webView() {
        final ActionHandler bridge = (ActionHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActionHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("postEvent")) {
                        posted.add((ActionEvent) args[0]);
                    }
                    return null;
                });
        return (AdWebView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdWebView.class},
                (proxy, method, args) -> method.getName().equals("getBridge") ? bridge : null);
    }

    private Result<String> handle(String method, JSONObject params, String callbackId) {
        return new RewardVideoHandler().handle(webView(),
                new ActionRequest("scope", method, callbackId, params));
    }

    @Test
    public void requestWithoutCallbackIdIsRefusedAsInvalid() {
        Result<String> result = handle(CREATE, new JSONObject(), null);
        assertNull(result.getValue());
        assertEquals(1, posted.size());
        assertEquals(ActionEvent.EventType.ERROR, posted.get(0).getType());
    }

    @Test
    public void requestWithoutArgumentsIsAParamError() {
        handle(CREATE, null, "cb1");
        assertEquals(1, posted.size());
        assertEquals(ActionEvent.EventType.PARAM_ERROR, posted.get(0).getType());
    }

    @Test
    public void createWithoutItsIdsAnswers4001() {
        handle(CREATE, new JSONObject(), "cb1");
        assertEquals(1, posted.size());
        assertEquals(ActionEvent.EventType.SUCCESS, posted.get(0).getType());
        assertTrue(posted.get(0).toScript().contains("4001"));
    }

    @Test
    public void createdAdShownBeforeItLoadedAnswersThePageWithTheAdsError() throws Exception {
        RewardVideoHandler handler = new RewardVideoHandler();
        JSONObject args = new JSONObject().put(AD_KEY, "ad1").put(POS_ID, "pos1").put(PLACEMENT_ID, "place1");
        AdWebView page = webView();
        handler.handle(page, new ActionRequest("scope", CREATE, "cb1", args));
        // the ad's request goes out (its answer comes from the ad server, not here)
        handler.handle(page, new ActionRequest("scope", LOAD, "cb2", args));
        assertEquals(1, posted.size());
        handler.handle(page, new ActionRequest("scope", SHOW, "cb3", args));
        // the error reaches the page as an answer to the create action, with the SDK's code
        assertEquals(2, posted.size());
        assertTrue(posted.get(1).toScript().contains("\"callbackId\":\"cb1\""));
        assertTrue(posted.get(1).toScript().contains("4014"));
    }

    @Test
    public void adsReportedMessageReachesThePage() throws Exception {
        RewardVideoHandler handler = new RewardVideoHandler();
        JSONObject args = new JSONObject().put(AD_KEY, "ad1").put(POS_ID, "pos1").put(PLACEMENT_ID, "place1");
        handler.handle(webView(), new ActionRequest("scope", CREATE, "cb1", args));
        assertEquals(1, posted.size());
        // the created ad's listener, as the ad calls it
        Field cache = RewardVideoHandler.class.getDeclaredField("adCache");
        cache.setAccessible(true);
        ADListener listener = (ADListener) ((Map<?, ?>) cache.get(handler)).get("ad1");

        listener.onADEvent(new ADEvent(104, "rewardTx42"));

        assertEquals(2, posted.size());
        assertTrue(posted.get(1).toScript().contains("\"callbackId\":\"cb1\""));
        assertTrue(posted.get(1).toScript().contains("rewardTx42"));
    }

    @Test
    public void unknownActionGivesCode1000WithoutAnAnswerToThePage() {
        Result<String> result = handle("noSuchAction", new JSONObject(), "cb1");
        assertEquals(1000, result.getCode());
        assertTrue(posted.isEmpty());
    }
}
