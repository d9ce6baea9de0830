package com.qq.e.comm.plugin.identity.device;

import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device id is withheld while the app hasn't agreed to the privacy strategy. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    @After
    public void tearDown() {
        GlobalSetting.setAgreePrivacyStrategy(true);
    }

    @Test
    public void noDeviceIdWithoutConsent() {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        GlobalSetting.setAgreePrivacyStrategy(false);
        assertNull(DeviceIdUtil.getDeviceId());
        assertNull(new DeviceIdProvider().getIdJson());
    }
}
