package com.bytedance.sdk.openadsdk.core.ugeno.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameWidget;
import com.common.decrypt_string;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A template's shake: once the widget shows, a shake past the template's value fires the widget's trigger actions, a weaker one doesn't. */
@RunWith(RobolectricTestRunner.class)
public class ShakeRendererTest {
    /** The template data key DurationRenderer reads the shake value from. */
    private static final String SHAKE_VALUE = decrypt_string.decrypt(new int[]{13457, 226, 249, 240, 250, 244, 206, 231, 240, 253, 228, 244});

    private Activity activity;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.init(activity.getApplication());
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    private void shake(float extra) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, SensorManager.GRAVITY_EARTH + extra})
                .build();
        sensors.sendSensorEventToListeners(event);
    }

    @Test
    public void shakePastTheTemplateValueFiresTheTriggerActions() {
        final FrameWidget widget = new FrameWidget(activity);
        RenderRequest request = new RenderRequest();
        Map<String, Object> data = new HashMap<>();
        data.put(SHAKE_VALUE, 8);
        request.setExtras(data);
        widget.setDataSource(request);
        activity.setContentView(widget.getView());

        final List<String> fired = new ArrayList<>();
        DurationRenderer renderer = new DurationRenderer(activity) {
            {
                view = widget;
                parentView = "shake";
                attributes = new ListenerConfig();
                actionHandler = (view, eventName, items) -> fired.add(eventName);
            }
        };
        renderer.execute();
        widget.onStartShow();

        shake(3f);
        assertTrue(fired.isEmpty());
        shake(9f);
        assertEquals(1, fired.size());
        assertEquals("shake", fired.get(0));
    }

    @Test
    public void aWidgetShownOnlyAfterItsResumeStillFiresOnAShake() {
        final FrameWidget widget = new FrameWidget(activity);
        RenderRequest request = new RenderRequest();
        Map<String, Object> data = new HashMap<>();
        data.put(SHAKE_VALUE, 8);
        request.setExtras(data);
        widget.setDataSource(request);
        activity.setContentView(widget.getView());
        widget.getView().setVisibility(View.INVISIBLE);

        final List<String> fired = new ArrayList<>();
        DurationRenderer renderer = new DurationRenderer(activity) {
            {
                view = widget;
                parentView = "shake";
                attributes = new ListenerConfig();
                actionHandler = (view, eventName, items) -> fired.add(eventName);
            }
        };
        renderer.execute();
        // resumed while hidden, then shown
        widget.onStartShow();
        widget.getView().setVisibility(View.VISIBLE);

        shake(9f);
        assertEquals(1, fired.size());
    }
}
