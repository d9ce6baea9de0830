package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

/** The device fingerprint the settings request carries: the app's id and package among the device values. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {
    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fingerprintCarriesTheAppIdAndPackage() throws Exception {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("app_id", "5001").toString());

        JSONObject info = DeviceInfo2.buildDeviceInfo(1);

        boolean hasAppId = false;
        boolean hasPackage = false;
        for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            Object value = info.get(keys.next());
            hasAppId |= "5001".equals(value);
            hasPackage |= RuntimeEnvironment.getApplication().getPackageName().equals(value);
        }
        assertTrue(info.toString(), hasAppId);
        assertTrue(info.toString(), hasPackage);
    }
}
