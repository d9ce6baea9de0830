package com.bytedance.sdk.component.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.rule.RuleConfig;
import com.bytedance.sdk.component.util.callback.RequestInterceptorNode;
import com.bytedance.sdk.component.util.callback.RequestListenerNode;
import com.bytedance.sdk.component.util.callback.ResponseHandler;
import com.bytedance.sdk.component.util.executor.RequestExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComponentRequestTest {

    private static ComponentRequest request(final String url, final List<String> events) {
        RuleConfig rule = new RuleConfig(null) {
            @Override
            public String getType() {
                return url;
            }
        };
        ComponentRequest request = new ComponentRequest(rule, new JSONObject(), new HashMap<String, Object>());
        request.setListener(new PrimaryListenerNode() {
            @Override
            public RequestInterceptorNode getInterceptor() {
                return null;
            }

            @Override
            public ResponseHandler getResponseHandler() {
                return new ResponseHandler() {
                    @Override
                    public void onPrepared(ComponentRequest r, Map<String, Object> extras) {
                    }

                    @Override
                    public void onFinished(ComponentRequest r, Map<String, Object> extras) {
                    }

                    @Override
                    public void onSuccess(ComponentRequest r) {
                        events.add("success");
                    }

                    @Override
                    public void onFailure(ComponentRequest r, String message) {
                        events.add("failure");
                    }
                };
            }
        });
        return request;
    }

    @Test
    public void routesToTheHandlerOfTheUrlHostAndReportsItsOutcome() {
        final List<ComponentRequest> handled = new ArrayList<>();
        RequestExecutor.getInstance().register("download", (r, listener) -> {
            handled.add(r);
            listener.onSuccess();
        });
        List<String> events = new ArrayList<>();
        ComponentRequest request = request("sdk://download/start?id=7", events);
        request.execute();
        RequestExecutor.getInstance().unregister("download");
        assertEquals(1, handled.size());
        assertSame(request, handled.get(0));
        assertEquals("success", events.get(0));
    }

    /** The primary listener hears the result extras a finished action hands on, not the request's own. */
    @Test
    public void primaryListenerGetsTheFinishExtras() {
        final List<Map<String, Object>> finished = new ArrayList<>();
        ComponentRequest request = new ComponentRequest((RuleConfig) null, new JSONObject(), new HashMap<String, Object>());
        request.setListener(new PrimaryListenerNode() {
            @Override
            public RequestInterceptorNode getInterceptor() {
                return null;
            }

            @Override
            public ResponseHandler getResponseHandler() {
                return new ResponseHandler() {
                    @Override
                    public void onPrepared(ComponentRequest r, Map<String, Object> extras) {
                    }

                    @Override
                    public void onFinished(ComponentRequest r, Map<String, Object> extras) {
                        finished.add(extras);
                    }

                    @Override
                    public void onSuccess(ComponentRequest r) {
                    }

                    @Override
                    public void onFailure(ComponentRequest r, String message) {
                    }
                };
            }
        });
        Map<String, Object> result = new HashMap<>();
        result.put("sdk_version", "1");
        request.notifyFinished(result);
        assertSame(result, finished.get(0));
    }

    @Test
    public void failsWhenNoHandlerServesTheHost() {
        List<String> events = new ArrayList<>();
        request("sdk://nobody/x", events).execute();
        assertEquals("failure", events.get(0));
    }
}
