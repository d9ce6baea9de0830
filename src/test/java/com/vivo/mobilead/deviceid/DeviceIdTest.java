package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.network.RequestUrlHelper;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Job: device identity. A request's device info carries the device's facts (model, density,
 * CPU).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void requestCarriesDeviceFacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
            public void suceess() { }
            public void failed(VivoAdError error) { }
        });
        Map<String, String> params = new HashMap<>();
        RequestUrlHelper.addDeviceInfo(params);
        // Under the fields' own keys, as the stand-in gives the code's hidden strings.
        assertEquals(Build.MODEL, params.get(decrypt_string.decrypt(new int[]{54063, 92, 86, 92, 121, 74, 93, 92, 70, 64, 65})));
        assertEquals(Build.HARDWARE, params.get(decrypt_string.decrypt(new int[]{57644, 78, 77, 88, 88, 73, 94, 85, 96, 73, 90, 73, 64})));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().density),
                params.get(decrypt_string.decrypt(new int[]{6657, 96, 113, 113, 114, 117, 110, 115, 100, 87, 100, 115, 114, 104, 110, 111})));
    }

    /**
     * The VAID the device's id helper found (the vendor's answer, set here as its reader would)
     * goes out with every request's device info, as the OAID it found does.
     */
    @Test
    public void requestCarriesTheVaidTheIdHelperFound() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        Field vaid = DeviceIdHelper.class.getDeclaredField("vaid");
        vaid.setAccessible(true);
        Object before = vaid.get(DeviceIdHelper.getInstance());
        vaid.set(DeviceIdHelper.getInstance(), "vaid-1");
        try {
            Map<String, String> params = new HashMap<>();
            RequestUrlHelper.addDeviceInfo(params);
            assertTrue(params.toString(), params.containsValue("vaid-1"));
        } finally {
            vaid.set(DeviceIdHelper.getInstance(), before);
        }
    }
}
