package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.openadsdk.core.AdController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ad page's JS-bridge handlers answer the page through the ad's controller. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlersTest {
    @Test
    public void handlersAnswerThroughTheController() throws Exception {
        final List<String> calls = new ArrayList<>();
        final JSONObject answer = new JSONObject().put("ok", 1);
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public JSONObject onRequest(AdController.AdRequest request, int source) {
                calls.add(request.name + ":" + source + ":" + request.data);
                return answer;
            }
        });

        JSONObject count = new GetCountHandler(controller).execute(new JSONObject(), null);
        assertEquals(3, count.getInt(count.keys().next()));

        assertEquals(0, new DismissHandler(controller).execute(new JSONObject(), null).length());
        JSONObject params = new JSONObject().put("a", 2);
        assertSame(answer, new NamedApiHandler("getTime", controller).execute(params, null));
        assertEquals("dismiss", calls.get(0));
        assertEquals("getTime:3:" + params, calls.get(1));
    }
}
