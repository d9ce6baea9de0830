package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.info.DeviceInfoUtils;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device id a request carries while the app's config gives none: the SDK's own, made once and kept (the config's id: DeviceInfoUtilsTest). */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ownIdIsMadeOnceAndKeptWhileTheAppGivesNone() {
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        DeviceInfoUtils.putDeviceIdentifiers(RuntimeEnvironment.getApplication(), first);
        DeviceInfoUtils.putDeviceIdentifiers(RuntimeEnvironment.getApplication(), second);

        String kept = AppContext.getInstance().getString(AppInfo.UUID_KEY, null);
        assertFalse(TextUtils.isEmpty(kept));
        assertTrue(first.toString(), first.toString().contains(kept));
        assertEquals(first.toString(), second.toString());
    }

    /** The SDK's user agent is the system's, read as AppUtils.getSystemUserAgent reads it. */
    @Test
    public void sdkUserAgentIsTheSystemsAgent() {
        // the system property under the name AppUtils.getSystemUserAgent reads (its hidden name, copied)
        String property = decrypt_string.decrypt(new int[]{55770, 178, 174, 174, 170, 244, 187, 189, 191, 180, 174});
        System.setProperty(property, "Agent/2.1 (Linux; U)");
        try {
            assertEquals("Agent/2.1 (Linux; U)", AppInfoUtils.getSdkUserAgent());
        } finally {
            System.clearProperty(property);
        }
    }
}
