package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.callback.RequestInterceptorNode;
import com.bytedance.sdk.component.util.callback.RequestListenerNode;
import com.bytedance.sdk.component.util.callback.ResponseHandler;
import com.bytedance.sdk.component.util.callback.RequestStateListener;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.LocationHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The page's location request answers what the SDK's location service gives: the app's own location when it allows no device location. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationHandlerTest {
    @Before
    @After
    public void forgetLocation() throws Exception {
        // LocationHelper keeps its fix and its request times for the process
        for (String name : new String[]{"cachedLocation", "lastFixTime", "lastRequestTime"}) {
            Field field = LocationHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "cachedLocation".equals(name) ? null : (Object) 0L);
        }
    }

    @Test
    public void appsOwnLocationAnswersWhenDeviceLocationIsNotAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("privacy", new JSONObject()
                .put("location", false)
                .put("location_value", new JSONObject().put("latitude", 30.5).put("longitude", 114.25))).toString());
        Map<String, Object> extras = new HashMap<>();
        extras.put("context", app);
        final List<String> outcome = new ArrayList<>();
        ComponentRequest request = new ComponentRequest((StringBuilder) null, new JSONObject(), extras);
        final Map<String, Object> answer = new HashMap<>();
        request.setListener(new RequestListenerNode() {
            public RequestInterceptorNode getInterceptor() {
                return null;
            }

            public ResponseHandler getResponseHandler() {
                return new ResponseHandler() {
                    public void onPrepared(ComponentRequest r, Map<String, Object> extras) {
                    }

                    public void onFinished(ComponentRequest r, Map<String, Object> extras) {
                        answer.putAll(extras);
                    }

                    public void onSuccess(ComponentRequest r) {
                    }

                    public void onFailure(ComponentRequest r, String message) {
                    }
                };
            }
        });
        new GeolocationHandler().handle(request, new RequestStateListener() {
            public void onSuccess() {
                outcome.add("answered");
            }

            public void onFailure() {
                outcome.add("failed");
            }
        });
        assertEquals("[answered]", outcome.toString());
        assertEquals(30.5f, ((Number) answer.get("latitude")).floatValue(), 0f);
        assertEquals(114.25f, ((Number) answer.get("longitude")).floatValue(), 0f);
    }
}
