package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /** Method names as the bridge registers them (hidden names, through the same runtime). */
    private static final String CLICK = decrypt_string.decrypt(new int[]{59312, 211, 220, 223, 195, 213});
    private static final String START_SENSOR = decrypt_string.decrypt(new int[]{37045, 198, 192, 215, 198, 214, 199, 220, 215, 208, 234, 212, 197, 197, 234, 212, 209});
    private static final String RET = decrypt_string.decrypt(new int[]{42361, 26, 22, 29, 28});

    private final List<String> calls = new ArrayList<>();

    private BridgeHost host() {
        final Context context = RuntimeEnvironment.getApplication();
        return (BridgeHost) Proxy.newProxyInstance(BridgeHost.class.getClassLoader(), new Class<?>[]{BridgeHost.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName());
                        if (method.getName().equals("getContext")) {
                            return context;
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    @Test
    public void pageClickReachesTheHostAndUnknownMethodsFail() throws Exception {
        BridgeHost host = host();
        JsBridge bridge = new JsBridge(host);

        JSONObject args = new JSONObject().put("x", 1);
        JSONObject reply = bridge.dispatch(CLICK, args);
        assertEquals(1, reply.getInt(RET));
        assertEquals("handleClick", calls.get(calls.size() - 1));

        assertEquals(-1, bridge.dispatch("no-such-method", null)
                .getInt(decrypt_string.decrypt(new int[]{42378, 233, 229, 238, 239})));
    }

    @Test
    public void sensorStartWithoutAControllerFails() throws Exception {
        JsBridge bridge = new JsBridge(host());
        JSONObject reply = bridge.dispatch(START_SENSOR, new JSONObject());
        assertEquals(-1, reply.getInt(decrypt_string.decrypt(new int[]{24240, 211, 223, 212, 213})));
    }
}
