package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The device's kind from its screen: a phone-sized screen (normal layout, under 600 dp, small
 * diagonal) is no pad; a tablet-sized one (xlarge layout, 720 dp) is.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTypeUtilTest {

    /** The device is classified once per process (its static start): classify it again on this screen. */
    private static void classify() throws Exception {
        Method classify = DeviceTypeUtil.class.getDeclaredMethod("initDeviceType");
        classify.setAccessible(true);
        classify.invoke(null);
    }

    @Test
    public void phoneScreenIsNoPadAndTabletScreenIsOne() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());

        assertFalse(DeviceTypeUtil.isPad());
        // one digit per check (layout, smallest width, diagonal, system property): 1 yes, 2 no
        assertEquals(2222, DeviceTypeUtil.getDeviceTypeCode());

        String phone = RuntimeEnvironment.getQualifiers();
        RuntimeEnvironment.setQualifiers("+sw720dp-xlarge");
        try {
            classify();
            assertTrue(DeviceTypeUtil.isPad());
            assertEquals(11, DeviceTypeUtil.getDeviceTypeCode() / 100);
        } finally {
            RuntimeEnvironment.setQualifiers(phone);
            classify();
        }
        assertFalse(DeviceTypeUtil.isPad());
    }
}
