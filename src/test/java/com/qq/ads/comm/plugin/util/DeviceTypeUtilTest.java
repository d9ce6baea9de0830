package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's kind from its screen: a phone-sized screen (normal layout, under 600 dp, small diagonal) is no pad. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTypeUtilTest {

    @Test
    public void phoneScreenIsNoPadAndEveryCheckSaysNo() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());

        assertFalse(DeviceTypeUtil.isPad());
        // one digit per check (layout, smallest width, diagonal, system property): 1 yes, 2 no
        assertEquals(2222, DeviceTypeUtil.getDeviceTypeCode());
    }
}
