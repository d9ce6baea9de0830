/*
 * Collects one accelerometer and one magnetic-field reading, turns them into an orientation triple
 * on a background task, stores that triple as a record, and hands a JSON summary to the registered
 * DataCallback. A caller takes the singleton, sets the callback and calls startListening.
 * onSensorChanged fills the sample lists and calls processSamples when a sensor delivers again
 * after its list is full. processSamples then either starts the upload task, which also gathers
 * histograms from RecordStore and network fields from NetworkMonitor, or stops sampling once more
 * than three events arrived without both sensors contributing. The flags listening and uploading,
 * the six sample lists and eventCount are shared between the sensor thread and that task.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.panglearmor.ArmorContext;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传感器方向数据采集与上报
 */
public class MotionSampler implements SensorEventListener {
    /** 单次评估窗口采样条数 */
    private static final int EVAL_SIZE = 1;


    /**
     * Counts events since the last unregisterSensors, which swaps in a fresh counter rather than
     * resetting this one; processSamples gives up when it exceeds 3.
     */
    private volatile AtomicInteger eventCount = new AtomicInteger(0);

    /**
     * Created lazily by getInstance; volatile so a thread that skips the lock still sees a fully
     * built sampler.
     */
    private static volatile MotionSampler instance;
    /** 是否正在上传（上传中忽略事件） */
    private volatile boolean uploading;
    /**
     * Read by the upload task after it builds its JSON, so it may be set at any time before that;
     * it can receive null when building fails.
     */
    private volatile DataCallback callback;
    /**
     * Bit set of the err* masks below, reset to errNone by each startListening; with neither
     * sensor present it becomes 2 | 16 = 18.
     */
    private volatile int errorFlags = 0;
    private final int errNone = 0;           // 无错误
    private final int errNoSensorManager = 1 << 0; // 设备无SensorManager
    private final int errNoAccelerometer = 1 << 1; // 设备无加速度计
    private final int errNoGyroscope = 1 << 4;     // 设备无磁场传感器
    private final int errRegisterFailed = 1 << 5;  // 监听注册失败
    /** 加速度采样窗口 */
    private final List<Float> accelX;
    /** 加速度采样窗口 */
    private final List<Float> accelY;
    /** 加速度采样窗口 */
    private final List<Float> accelZ;

    // 磁场传感器采样窗口
    private final List<Float> gyroX;
    private final List<Float> gyroY;
    private final List<Float> gyroZ;

    /** 传感器 */
    private Sensor accelerometer = null;
    // 磁场传感器
    private Sensor gyroscope = null;
    /**
     * Set by uploadData just before the record is built, so getLastUploadTime returns the same
     * time the stored record carries.
     */
    private long lastUploadTime = 0;
    /**
     * True only from a successful registration in startListening until the upload task finishes or
     * processSamples gives up; startListening refuses to run while it is true.
     */
    private volatile boolean listening = false;
    public interface DataCallback {
        /** 数据就绪回调 */
        void onDataReady(JSONObject histogram);
    }


    private MotionSampler() {
        this.uploading = false;

        // onSensorChanged caps each list at EVAL_SIZE entries, so with EVAL_SIZE = 1 each holds a
        // single reading per axis.
        this.accelX = new ArrayList<Float>(EVAL_SIZE);
        this.accelY = new ArrayList<Float>(EVAL_SIZE);
        this.accelZ = new ArrayList<Float>(EVAL_SIZE);

        this.gyroX = new ArrayList<Float>(EVAL_SIZE);
        this.gyroY = new ArrayList<Float>(EVAL_SIZE);
        this.gyroZ = new ArrayList<Float>(EVAL_SIZE);

        // Either sensor stays null when the service is missing, the device lacks that sensor or
        // the lookup throws; startListening then reports error bits instead of registering.
        SensorManager sensorManager = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{31628, 255, 233, 226, 255, 227, 254}));
        if (sensorManager != null) {
            try {
                this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                this.gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * samplers.
     */
    public static MotionSampler getInstance() {
        if (instance == null) {
            synchronized (MotionSampler.class) {
                if (instance == null) {
                    instance = new MotionSampler();
                }
            }
        }
        return instance;
    }

    public void setCallback(DataCallback cb) {
        this.callback = cb;
    }
    /** 注册加速度计与磁场传感器并开始采样 */
    public boolean startListening() {
        // processSamples locks the same object, so the listening check and the registration cannot
        // interleave with a running give-up or upload start.
        synchronized (this) {
            Logger.log(decrypt_string.decrypt(new int[]{43300, 108, 101, 118, 104, 107, 99}), decrypt_string.decrypt(new int[]{64304, 66, 85, 87, 89, 67, 68, 85, 66, 99, 85, 94, 67, 95, 66, 67, 16, 85, 94, 68, 85, 66, 30, 30, 30}));
            errorFlags = errNone; // 初始化错误码

            // An active session returns false, the same value as a failure; isActive tells the two
            // apart.
            if (listening) {
                Logger.log(decrypt_string.decrypt(new int[]{9191, 175, 166, 181, 171, 168, 160}), decrypt_string.decrypt(new int[]{46771, 192, 214, 221, 192, 220, 193, 192, 147, 210, 193, 214, 147, 193, 198, 221, 221, 218, 221, 212, 159, 147, 221, 220, 199, 147, 193, 214, 212, 218, 192, 199, 214, 193, 147, 210, 212, 210, 218, 221}));
                return false;
            }
            if (accelerometer == null || gyroscope == null) {
                // Both missing sensors are reported at once; with only the magnetic sensor absent
                // the result is 16.
                errorFlags = (accelerometer == null ? errNoAccelerometer : errNone)
                        | (gyroscope == null ? errNoGyroscope : errNone);
                return listening;
            }
            listening = false;
            Context context = ArmorContext.getContext().getApplicationContext();
            SensorManager sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[]{10656, 211, 197, 206, 211, 207, 210}));
            if (sensorManager == null) {
                errorFlags |= errNoSensorManager;
                return listening;
            }
            try {
                boolean accelRes = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                boolean gyroRes = sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
                // Both registrations must succeed; if one fails, both listeners are removed and
                // the samples cleared so the next start begins with empty lists.
                if (accelRes && gyroRes) {
                    listening = true;
                    // This is the only place uploading returns to false, so each finished upload
                    // needs a new startListening before another upload can begin.
                    uploading = false;
                } else {
                    errorFlags |= errRegisterFailed;
                    unregisterSensors();
                    clearSamples();
                }
            } catch (Exception e) {
                // A thrown registration leaves listening false, so the call returns false with the
                // register bit set.
                errorFlags |= errRegisterFailed;
            }
            return listening;
        }
    }

// 解注册
    private void unregisterSensors() {
        // Replacing the counter restarts the count at zero for the next session.
        eventCount = new AtomicInteger(0); // 重置事件计数
        SensorManager sm = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{2745, 202, 220, 215, 202, 214, 203}));
        if (sm != null) {
            if (accelerometer != null) {
                sm.unregisterListener(this, accelerometer);
            }
            if (gyroscope != null) {
                sm.unregisterListener(this, gyroscope);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counted before the type check, so events from either sensor move processSamples toward
        // its give-up threshold.
        eventCount.incrementAndGet();
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The first event of a type is stored; processing runs only on a later event of
                // that same type, so the event that completes the pair does not trigger it.
                if (accelX.size() < EVAL_SIZE) {
                    accelX.add(event.values[0]);
                    accelY.add(event.values[1]);
                    accelZ.add(event.values[2]);
                } else {
                    processSamples();
                }
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                if (gyroX.size() < EVAL_SIZE) {
                    gyroX.add(event.values[0]);
                    gyroY.add(event.values[1]);
                    gyroZ.add(event.values[2]);
                } else {
                    processSamples();
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void uploadData(float[] values) {
        lastUploadTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{45848, 108}), getLastUploadTime());
            // Building a JSONArray from a primitive array needs API 19, so on older devices the
            // record carries only its time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                data.put(decrypt_string.decrypt(new int[]{14237, 235, 252, 241}), new JSONArray(values));
            }
            RecordStore.getInstance().addRecord(data, decrypt_string.decrypt(new int[]{11793, 98, 97, 78, 112, 127, 118, 125, 116}));
            RecordStore.getInstance().getRecords(AppUtils.getStoreKey(ArmorContext.getContext()));
        } catch (JSONException e) {
            // Thrown from inside the upload task, this ends the task before the callback,
            // clearSamples and the listening reset run.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the sensor callback thread; the uploading flag keeps later triggering events from
     * starting a second task while one is pending.
     */
    private void processSamples() {
        synchronized (this) {
            // 两类传感器均已采到样本
            if (!uploading && accelX.size() >= EVAL_SIZE && gyroX.size() >= EVAL_SIZE) {
                uploading = true;
                // Unregistering first stops new readings into the lists the task is about to read,
                // and resets eventCount.
                unregisterSensors();
                // 新线程处理
                TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{9022, 86, 95, 76})) {
                    @Override
                    public void run() {
                        // With EVAL_SIZE = 1 the average is just the orientation of the single
                        // accelerometer and magnetic pair.
                        final float[] values = MotionUtils.averageOrientation(
                                accelX, accelY, accelZ,
                                gyroX, gyroY, gyroZ
                        );
                        uploadData(values);
                        long timestamp = System.currentTimeMillis();
                        JSONObject data = new JSONObject();

                        try {
                            long maxRecords = RemoteConfig.getInstance().getMaxRecords();
                            long retryLimit = RemoteConfig.getInstance().getRetryLimit();
                            long sampleIntervalMs = RemoteConfig.getInstance().getIntervalMs();
                            // The interval is truncated to whole hours: 7,200,000 ms gives 2, and
                            // anything under 3,600,000 ms gives 0, which is raised to 1 below.
                            long sampleIntervalSec = sampleIntervalMs / 1000L;
                            int windowHours = (int) (sampleIntervalSec / 60 / 60);
                            if (windowHours <= 0) {
                                windowHours = 1;
                            }
                            data.put(decrypt_string.decrypt(new int[]{23750, 167, 188, 175, 171, 179, 178, 174, 153, 179, 168, 175, 178}), maxRecords);
                            data.put(decrypt_string.decrypt(new int[]{26921, 72, 71, 78, 69, 76, 118, 92, 71, 64, 93}), retryLimit);

                            // This list feeds both the hourly histogram and the first set of angle
                            // histograms; the other two sets come from getRecentRecords with other
                            // arguments.
                            LinkedList<JSONObject> jsonObjects = RecordStore.getInstance().getRecentRecords(0L);

                            data.put(decrypt_string.decrypt(new int[]{49492, 53, 55, 32, 61, 34, 49}), Arrays.toString(MotionUtils.buildHourlyHistogram(jsonObjects, windowHours)));
                            // Set before the two NetworkMonitor stats calls, which size their
                            // arrays from it after clamping to 1..168; buildHourlyHistogram above
                            // received the unclamped value.
                            com.bytedance.sdk.component.panglearmor.cache.NetworkMonitor.getInstance().setWindowHours(windowHours);
                            data.put(decrypt_string.decrypt(new int[]{19413, 166, 182, 167, 176, 176, 187}), Arrays.toString(com.bytedance.sdk.component.panglearmor.cache.NetworkMonitor.getInstance().getHourlyStatsNow()));
                            data.put(decrypt_string.decrypt(new int[]{41584, 30, 21, 4, 7, 31, 2, 27}), Arrays.toString(com.bytedance.sdk.component.panglearmor.cache.NetworkMonitor.getInstance().getHourlyStats()));
                            data.put(decrypt_string.decrypt(new int[]{41201, 130, 132, 129, 129, 158, 131, 133, 174, 159, 148, 133}), com.bytedance.sdk.component.panglearmor.cache.NetworkMonitor.getInstance().refreshNetworkType());
                            data.put(decrypt_string.decrypt(new int[]{38686, 109, 119, 115, 65, 109, 106, 127, 106, 107, 109}), com.bytedance.sdk.component.panglearmor.cache.NetworkMonitor.getInstance().getSimState());

                            // Each call returns azimuth, pitch and roll histograms in that order,
                            // with maxRecords as the azimuth bin width and retryLimit as the pitch
                            // and roll width.
                            final int[][] histograms = MotionUtils.buildHistograms(jsonObjects, maxRecords, retryLimit);
                            data.put(decrypt_string.decrypt(new int[]{48793, 248, 225}), Arrays.toString(histograms[0]));
                            data.put(decrypt_string.decrypt(new int[]{4761, 248, 224}), Arrays.toString(histograms[1]));
                            data.put(decrypt_string.decrypt(new int[]{4542, 223, 196}), Arrays.toString(histograms[2]));

                            final int[][] gyros = MotionUtils.buildHistograms(RecordStore.getInstance().getRecentRecords(10800000L), maxRecords, retryLimit);
                            data.put(decrypt_string.decrypt(new int[]{53647, 238, 247, 188}), Arrays.toString(gyros[0]));
                            data.put(decrypt_string.decrypt(new int[]{27720, 41, 49, 123}), Arrays.toString(gyros[1]));
                            data.put(decrypt_string.decrypt(new int[]{23195, 250, 225, 168}), Arrays.toString(gyros[2]));

                            final int[][] mags = MotionUtils.buildHistograms(RecordStore.getInstance().getRecentRecords(21600000L), maxRecords, retryLimit);
                            data.put(decrypt_string.decrypt(new int[]{33123, 2, 27, 85}), Arrays.toString(mags[0]));
                            data.put(decrypt_string.decrypt(new int[]{16853, 180, 172, 227}), Arrays.toString(mags[1]));
                            data.put(decrypt_string.decrypt(new int[]{22828, 77, 86, 26}), Arrays.toString(mags[2]));

                            // 方向角数组：azimuth、pitch、roll
                            data.put(decrypt_string.decrypt(new int[]{30695, 134, 137, 128, 139, 130, 166, 145, 128}), Arrays.toString(values));
                            //毫秒
                            data.put(decrypt_string.decrypt(new int[]{42743, 131, 158, 154, 146, 132, 131, 150, 154, 135}), timestamp);
                        } catch (Exception e) {
                            // Any failure while building drops the whole summary, so the callback
                            // receives null rather than a partial object.
                            data = null;
                        }
                        if (callback != null) {
                            callback.onDataReady(data);
                        }
                        // Samples are cleared only after averageOrientation has read them;
                        // uploading stays true until startListening runs again.
                        clearSamples();
                        listening = false;
                    }
                });
            } else if (eventCount.get() > 3) {
                // Reached when a list is full but the pair is incomplete: accelerometer event 1 is
                // stored, events 2 and 3 do nothing, and on event 4 the count exceeds 3 and
                // sampling stops with nothing uploaded.
                unregisterSensors();
                clearSamples();
                listening = false;
            }
        }
    }

    /**
     * Emptying all six lists sends the next session's first event of each type back to the storing
     * branch of onSensorChanged.
     */
    private void clearSamples() {
        accelX.clear();
        accelY.clear();
        accelZ.clear();

        gyroX.clear();
        gyroY.clear();
        gyroZ.clear();
    }

    //是否正在采样
    public boolean isActive() {
        return listening;
    }

    public long getLastUploadTime() {
        // Stays 0 until the first uploadData call.
        return lastUploadTime;
    }
}
