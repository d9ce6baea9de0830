package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ad page's JS-bridge jobs on the web view: timed answers and page refresh. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgePageTest {
    private static final String DELAY_KEY = decrypt_string.decrypt(new int[]{57783, 211, 210, 219, 214, 206});

    /** Starts an asynchronous handler as the bridge does; its answers (results, or "null") land in the list. */
    static List<Object> start(ResponseTask<JSONObject, JSONObject> task, JSONObject params) throws Exception {
        final List<Object> answers = new ArrayList<>();
        Class<?> callbackType = Class.forName("com.bytedance.sdk.component.request2.ResponseTask$ResultCallback");
        Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType},
                (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        answers.add(args[0]);
                    } else if (method.getName().equals("onError")) {
                        answers.add(args[0] == null ? "null" : args[0]);
                    }
                    return null;
                });
        Method start = ResponseTask.class.getDeclaredMethod("start", Object.class,
                com.bytedance.sdk.component.request2.JsCallback.class, callbackType);
        start.setAccessible(true);
        start.invoke(task, params, null, callback);
        return answers;
    }

    @Test
    public void timerWaitsForThePlayerAndAnswersNullWithoutParams() throws Exception {
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        List<Object> answers = start(new TimerHandler(controller, null), new JSONObject().put(DELAY_KEY, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No view of the tree hands the page a player, so a timed answer keeps waiting for it.
        assertTrue(answers.isEmpty());
        assertEquals("[null]", start(new TimerHandler(controller, null), null).toString());
    }

    @Test
    public void refreshReloadsThePageOnlyWhenTheSdkRunsAndAPageIsThere() throws Exception {
        String codeKey = decrypt_string.decrypt(new int[]{56908, 47, 35, 40, 41});
        SdkContext.init(RuntimeEnvironment.getApplication());
        SSWebView webView = new SSWebView(RuntimeEnvironment.getApplication());
        webView.loadUrl("about:blank");
        int loadsBefore = Shadows.shadowOf(webView.getWebView()).getReloadInvocations();

        assertEquals(0, new WebViewRefreshJsHandler(webView, null).execute(new JSONObject(), null).getInt(codeKey));
        assertEquals(loadsBefore + 1, Shadows.shadowOf(webView.getWebView()).getReloadInvocations());
        assertEquals(-1, new WebViewRefreshJsHandler(null, null).execute(new JSONObject(), null).getInt(codeKey));
    }

    @Test
    public void playableResultComesFromARequestThroughTheAdsView() throws Exception {
        String playableKey = decrypt_string.decrypt(new int[]{10982, 143, 149, 185, 128, 143, 148, 149, 146, 185, 148, 131, 151, 147, 131, 149, 146});
        String adsKey = decrypt_string.decrypt(new int[]{41588, 23, 6, 17, 21, 0, 29, 2, 17, 7});
        String timeKey = decrypt_string.decrypt(new int[]{16670, 110, 108, 123, 120, 123, 106, 125, 118, 65, 113, 110, 106, 65, 106, 119, 115, 123});
        final AdModel requested = new AdModel(new JSONObject().put("ad_id", "requested"));
        final List<JSONObject> asked = new ArrayList<>();
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public void onLoadAds(JSONObject params, AdCallback callback) {
                asked.add(params);
                callback.onResult(true, Collections.singletonList(requested), false);
            }
        });
        AdModel playable = new AdModel(new JSONObject().put("ad_id", "playable"));

        // no ads are kept ahead for a playable page in the tree: its ask goes to the ad's view
        JSONObject params = new JSONObject().put(playableKey, true);
        JSONObject fromRequest = (JSONObject) start(new PlayableResultHandler(controller, playable), params).get(0);
        assertEquals("requested", fromRequest.getJSONArray(adsKey).getJSONObject(0).getString("ad_id"));
        assertFalse(fromRequest.has(timeKey));
        assertEquals(1, asked.size());

        controller.setStateListener(null);
        assertEquals("failed load: empty answer", 0, ((JSONObject) start(new PlayableResultHandler(controller, null), new JSONObject()).get(0)).length());
    }

    @Test
    public void adDataFromThePageReachesTheAdViewWithItsTemplatesDspInfo() throws Exception {
        String positionKey = decrypt_string.decrypt(new int[]{11262, 148, 161, 146, 151, 136, 155, 161, 141, 159, 159, 141, 161, 142, 159, 140, 159, 147, 161, 151, 144, 138, 155, 140, 159, 157, 138, 151, 145, 144, 161, 138, 135, 142, 155});
        String codeKey = decrypt_string.decrypt(new int[]{33837, 78, 66, 73, 72});
        JSONObject template = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{55775, 177, 190, 178, 186}), "card")
                .put(decrypt_string.decrypt(new int[]{53875, 5, 22, 1, 0, 26, 28, 29}), "ugeno");
        final List<AdModel> received = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public void onAdData(AdModel model, int position) {
                received.add(model);
                positions.add(position);
            }
        });

        JSONObject params = new JSONObject().put("ad_id", "7").put("native_template", template).put(positionKey, 2);
        JSONObject answer = (JSONObject) start(new AdDataJsHandler(controller), params).get(0);
        assertEquals(200, answer.getInt(codeKey));
        assertEquals("7", received.get(0).getAdId());
        assertEquals(Integer.valueOf(2), positions.get(0));
        assertTrue(received.get(0).getDspInfo() != null);

        assertTrue("no data: no answer", start(new AdDataJsHandler(controller), null).isEmpty());
        assertEquals(1, received.size());
    }

    @Test
    public void pageEventsReachTheAdViewWhileItLives() throws Exception {
        final List<JSONObject> events = new ArrayList<>();
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public void onJsEvent(JSONObject event) {
                events.add(event);
            }
        });
        JSONObject event = new JSONObject().put("name", "close");
        assertTrue("no answer of its own", start(new JsEventForwarder(controller), event).isEmpty());
        assertEquals(1, events.size());
        assertEquals("close", events.get(0).getString("name"));

        JsEventForwarder orphan = new JsEventForwarder(null);
        assertEquals("[null]", start(orphan, event).toString());
        assertEquals(1, events.size());
    }
}
