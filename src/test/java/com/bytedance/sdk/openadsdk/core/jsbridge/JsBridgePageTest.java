package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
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
import java.util.List;

/** The ad page's JS-bridge jobs on the web view: timed answers and page refresh. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgePageTest {
    private static final String DELAY_KEY = decrypt_string.decrypt(new int[]{57783, 211, 210, 219, 214, 206});

    /** Starts an asynchronous handler as the bridge does; its answers (results, or "null") land in the list. */
    private static List<Object> start(ResponseTask<JSONObject, JSONObject> task, JSONObject params) throws Exception {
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
    public void timerAnswersAfterTheDelayOnceThePlayerIsReady() throws Exception {
        final boolean[] ready = {false};
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setPlayer(() -> ready[0]);

        List<Object> answers = start(new TimerHandler(controller, null), new JSONObject().put(DELAY_KEY, 500));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("waits for the player", answers.isEmpty());

        ready[0] = true;
        controller.onPlayerReady();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(answers.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, answers.size());
        assertEquals(0, ((JSONObject) answers.get(0)).length());

        List<Object> now = start(new TimerHandler(controller, null), new JSONObject().put(DELAY_KEY, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, now.size());
        assertTrue("no delay given: no answer", start(new TimerHandler(controller, null), new JSONObject()).isEmpty());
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
}
