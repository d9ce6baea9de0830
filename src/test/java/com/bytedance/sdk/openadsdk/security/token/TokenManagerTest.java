package com.bytedance.sdk.openadsdk.security.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.SdkStartReset;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.cache4.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;
import java.util.Map;

/**
 * The security token and signed headers. The security library never accepts its licence here, so
 * it issues no token and signs nothing: the request goes out with the token the SDK keeps (none
 * yet, then the one cached from an earlier run) and with no signed headers.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    @Test
    public void refusedLibraryGivesNoHeadersAndTheRequestCarriesTheCachedToken() throws Exception {
        // the SDK's start starts the security library with the app's id
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        TokenManager manager = TokenManager.getInstance();
        assertNotNull(manager);
        // Later calls keep the first instance and ignore their arguments.
        assertSame(manager, TokenManager.init("other", null));

        manager.setDeviceId("dev-1");
        Map<String, String> headers = manager.generateHeaders("5001", "body".getBytes("UTF-8"));
        assertTrue(headers.isEmpty());
        assertEquals("", TokenManager.getToken());

        // A token stored by an earlier run is read back and goes into the request's device info
        // (with the memory size the device info cache keeps, as DeviceStatus.cacheDeviceInfo sets it).
        AppUtils.deviceId = "2048";
        SettingsCache.getInstance().setQueryParams("tok-7");
        assertEquals("tok-7", TokenManager.getToken());
        assertTrue(hasValue(DeviceInfo.buildBaseInfo(RuntimeEnvironment.getApplication()), "tok-7"));
    }

    /** The cached token is taken off as it was found: the settings' stored copy and the manager's process-wide one. */
    @After
    public void reset() throws Exception {
        AppUtils.deviceId = null;
        SettingsCache.getInstance().setQueryParams(null);
        java.lang.reflect.Field token = TokenManager.class.getDeclaredField("token");
        token.setAccessible(true);
        token.set(null, "");
        SdkStartReset.reset();
    }

    private static boolean hasValue(JSONObject json, String value) throws Exception {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            if (value.equals(json.opt(keys.next()))) {
                return true;
            }
        }
        return false;
    }
}
