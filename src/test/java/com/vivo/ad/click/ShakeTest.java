package com.vivo.ad.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.template.callback.ComponentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: shake interaction. While the ad's shake view is on screen its manager reads the
 * accelerometer: a strong shake is handed to the ad's callback as its click, a light one is not,
 * a locked ad takes none, and off screen the sensor is let go. Joined here as
 * AdTouchController joins them, which nothing in the tree calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @Test
    public void strongShakeOnScreenIsTheAdsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        final List<String> events = new ArrayList<>();
        ShakeManager manager = new ShakeManager(activity);
        ShakeableNativeView view = new ShakeableNativeView(activity);
        ShakeAction action = new ShakeAction(activity, null, manager, view, new ComponentCallback() {
            public void onSlide(View v, AdModel model) { events.add("slide"); }
            public void onShake(AdModel model) { events.add("shake"); }
        }, null, false);
        manager.setShakeAction(action);
        view.setShakeManager(manager);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertEquals("[]", events.toString());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 20, 9.8f}).build());
        assertEquals("[shake]", events.toString());
        assertEquals(3.0, manager.getIntensity(), 0.1);

        action.setTouchLocked(true);
        action.onShake(new AdModel());
        assertEquals("[shake]", events.toString());

        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(view);
        assertFalse(shadowOf(sensors).hasListener(manager));
    }
}
