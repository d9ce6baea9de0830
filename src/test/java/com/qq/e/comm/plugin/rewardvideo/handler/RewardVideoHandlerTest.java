package com.qq.e.comm.plugin.rewardvideo.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result2;
import com.qq.e.comm.plugin.webview.AdWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The page's reward-video actions through the JS bridge: checks first, then the action by its name. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoHandlerTest {
    /** The create action's name as the handler reads it. */
    private static final String CREATE = decrypt_string.decrypt(new int[]{53607, 21, 2, 0, 14, 20, 19, 2, 21, 53, 2, 16, 6, 21, 3, 49, 14, 3, 2, 8, 38, 35});

    private final List<ActionEvent> posted = new ArrayList<ActionEvent>();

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

    private Result2<String> handle(String method, JSONObject params, String callbackId) {
        return new RewardVideoHandler().handle(webView(),
                new ActionRequest("scope", method, null, params, callbackId, System.currentTimeMillis()));
    }

    @Test
    public void requestWithoutCallbackIdIsRefusedAsInvalid() {
        Result2<String> result = handle(CREATE, new JSONObject(), null);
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
    public void unknownActionGivesCode1000WithoutAnAnswerToThePage() {
        Result2<String> result = handle("noSuchAction", new JSONObject(), "cb1");
        assertEquals(1000, result.getCode());
        assertTrue(posted.isEmpty());
    }
}
