package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device id the SDK reports: the app's own id when its config gives one, else the SDK's kept id. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ownIdIsMadeOnceAndKeptWhileTheAppGivesNone() {
        String first = AppInfo.getDeviceId();

        assertFalse(first.isEmpty());
        assertEquals(first, AppInfo.getDeviceId());
        assertEquals(first, AppContext.getInstance().getString(AppInfo.UUID_KEY, null));
    }

    @Test
    public void appConfigIdWinsOverTheOwnId() throws Exception {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("device_id", "app-device-7").toString());

        assertEquals("app-device-7", AppInfo.getDeviceId());
        assertFalse(AppInfo.getFallbackDeviceId().equals("app-device-7"));
    }
}
