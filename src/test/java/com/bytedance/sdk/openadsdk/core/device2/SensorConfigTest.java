package com.bytedance.sdk.openadsdk.core.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.sdk.openadsdk.bridge.SensorHelper;
import com.bytedance.sdk.openadsdk.bridge.SensorMode;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** The SDK's sensor settings: the pages may use sensors except in restricted mode. */
@RunWith(RobolectricTestRunner.class)
public class SensorConfigTest {
    private Context context;
    private SensorManager manager;
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SdkContext.init(context);
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SensorHelper.setSensorProxy(new SensorConfig());
    }

    @After
    public void tearDown() {
        manager.unregisterListener(listener);
        SensorHelper.setSensorProxy(null);
    }

    @Test
    public void sensorsAreOnOutsideRestrictedModeAndRegisterWithTheSystem() {
        SensorConfig config = new SensorConfig();
        config.registerListener(context, listener, Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);

        assertTrue(config.isEnabled());
        assertTrue(shadowOf(manager).hasListener(listener));
        assertEquals(SensorMode.DEFAULT, config.getSensorMode());
    }

    @Test
    public void restrictedModeKeepsSensorsOff() throws Exception {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, new JSONObject().put("restricted_mode", true).toString());

        SensorHelper.registerAccelerometer(context, listener, SensorManager.SENSOR_DELAY_GAME);

        assertFalse(new SensorConfig().isEnabled());
        assertFalse(shadowOf(manager).hasListener(listener));
    }
}
