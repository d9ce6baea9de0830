package com.bytedance.sdk.openadsdk.info;

import static org.junit.Assert.assertEquals;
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

/** The ad request's device parameters: the device id (the app's own when its config gives one) and the Android id. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {
    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestGetsTheConfiguredDeviceIdAndTheAndroidId() throws Exception {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("device_id", "dev-9").toString());
        JSONObject request = new JSONObject();

        DeviceInfoUtils.putDeviceIdentifiers(RuntimeEnvironment.getApplication(), request);

        assertEquals(2, request.length());
        boolean hasId = false;
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            hasId |= "dev-9".equals(request.get(keys.next()));
        }
        assertTrue(hasId);
    }
}
