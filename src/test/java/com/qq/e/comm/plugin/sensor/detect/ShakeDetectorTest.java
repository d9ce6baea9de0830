package com.qq.e.comm.plugin.sensor.detect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Shake detection: readings at or above the threshold count as shakes; enough of them complete it. */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private float[] peak;
    private int detected;

    private final ShakeCallback callback = new ShakeCallback() {
        @Override
        public void onSensorEvent() {
        }

        @Override
        public void onProgress(float ratio) {
        }

        @Override
        public void onShakeDetected(float[] peakValues) {
            detected++;
            peak = peakValues;
        }
    };

    private ShakeDetector detector(int thresholdPercent, int requiredCount) {
        ShakeDetector detector = new ShakeDetector(thresholdPercent, requiredCount);
        detector.setCallback(callback);
        return detector;
    }

    /**
     * An accelerometer reading handed to the detector as the sensor service hands it (the service's
     * name is a hidden string, so the detector can't register here); readings closer than 16 ms
     * are dropped by the detector.
     */
    private void feed(ShakeDetector detector, float x, float y, float z) throws InterruptedException {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build();
        detector.onSensorChanged(event);
        Thread.sleep(20);
    }

    @Test
    public void strongReadingsCompleteTheShakeOnce() throws Exception {
        // 1.5 g threshold, two shakes needed; z counts half (accelerometer)
        ShakeDetector detector = detector(150, 2);
        feed(detector, 0, 0, 9.8f);   // 0.5 g: no shake
        feed(detector, 20f, 0, 0);    // about 2 g
        assertEquals(0, detected);
        feed(detector, 0, 25f, 0);    // about 2.6 g: the second shake
        feed(detector, 30f, 0, 0);    // after completion: not seen
        assertEquals(1, detected);
        assertArrayEquals(new float[]{0, 25f, 0}, peak, 0f);
    }

    @Test
    public void weakReadingsNeverComplete() throws Exception {
        ShakeDetector detector = detector(150, 1);
        feed(detector, 10f, 0, 0);    // about 1 g
        feed(detector, 0, 0, 20f);    // z halved: about 1 g
        assertEquals(0, detected);
        assertNull(peak);
    }
}
