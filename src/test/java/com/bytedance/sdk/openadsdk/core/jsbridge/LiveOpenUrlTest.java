package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveEventListener;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/** The page asks to open a live room's link: the live plug-in's state decides the answer. */
@RunWith(RobolectricTestRunner.class)
public class LiveOpenUrlTest {
    private static final String URL_KEY = decrypt_string.decrypt(new int[]{62241, 82, 66, 73, 68, 76, 64});
    private static final String INIT_CODE_KEY = decrypt_string.decrypt(new int[]{15337, 138, 134, 141, 140});
    private static final String OPEN_CODE_KEY = decrypt_string.decrypt(new int[]{47118, 109, 97, 106, 107});

    @After
    public void tearDown() {
        LiveManager.getInstance().setHandler(null);
    }

    /** The plug-in side: its state, and what it answers to a link and to a start request. */
    private static final class Plugin implements LiveEventListener {
        int status;
        LiveAdEvent pending;

        @Override public void setBridge(Bridge bridge) { }
        @Override public boolean isSupportedType(String configJson, int appVersion) { return true; }
        @Override public int getStatus() { return status; }
        @Override public int openLiveLink(String schema) { return schema.startsWith("live://") ? 1 : 10; }
        @Override public int handleStateChange(LiveAdEvent event, boolean value) {
            pending = event;
            return 1;
        }
    }

    @Test
    public void theLinkOpensOnceThePluginRunsElseTheInitCodeComesBack() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        JSONObject params = new JSONObject().put(URL_KEY, "live://room/7");

        List<Object> noPlugin = JsBridgePageTest.start(new JsOpenUrlHandler(controller), params);
        assertEquals(12, ((JSONObject) noPlugin.get(0)).getInt(INIT_CODE_KEY));

        Plugin plugin = new Plugin();
        plugin.status = 2;
        LiveManager.getInstance().setHandler(plugin);
        List<Object> running = JsBridgePageTest.start(new JsOpenUrlHandler(controller), params);
        assertEquals(1, ((JSONObject) running.get(0)).getInt(OPEN_CODE_KEY));

        plugin.status = 1;
        List<Object> starting = JsBridgePageTest.start(new JsOpenUrlHandler(controller), params);
        assertEquals(0, starting.size());
        java.util.Map<String, Object> reply = new java.util.HashMap<>();
        reply.put(decrypt_string.decrypt(new int[]{57945, 58, 54, 61, 60}), "1");
        Method onResult = LiveAdEvent.class.getDeclaredMethod("onResult", Object.class);
        onResult.setAccessible(true);
        onResult.invoke(plugin.pending, reply);
        assertEquals(1, ((JSONObject) starting.get(0)).getInt(OPEN_CODE_KEY));
    }
}
