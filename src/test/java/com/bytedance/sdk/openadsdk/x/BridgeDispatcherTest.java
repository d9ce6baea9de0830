package com.bytedance.sdk.openadsdk.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.common.decrypt_string;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeDispatcherTest {
    /**
     * The bridge name that routes a host object to the method registry: the hidden string
     * {2433, 239, 228, 245} as this build's string runtime gives it (an annotation needs a constant).
     */
    static final String MSG = "\u00ef\u00e4\u00f5";

    @TTC(MSG)
    public static class HostMethods {
        @TTM(7)
        private String echo(String value) {
            return "host:" + value;
        }
    }

    @After
    public void clear() {
        BridgeDispatcher.unregister(decrypt_string.decrypt(new int[]{32305, 95, 84, 69}));
        LogUtils.setDebug(false);
    }

    @Test
    public void annotatedHostMethodsAreCalledByIdInDebugOnly() {
        String name = decrypt_string.decrypt(new int[]{52280, 86, 93, 76});
        BridgeDispatcher.dispatchSafely(new HostMethods());
        assertNull("outside debug nothing is registered", BridgeDispatcher.getRegistry(name));

        LogUtils.setDebug(true);
        BridgeDispatcher.dispatchSafely(new HostMethods());
        BridgeInvoker registry = BridgeDispatcher.getRegistry(name);
        assertEquals("host:x", registry.<String>call(7, "x"));
        assertNull("an unregistered id gives null", registry.<String>call(8, "x"));
    }
}
