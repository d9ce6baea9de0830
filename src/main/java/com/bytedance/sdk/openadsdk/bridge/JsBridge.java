/*
 * Exposes named operations to a web page and routes each call to a handler that reads from or acts
 * on a host object, answering with a JSONObject. The constructor fills a name-to-handler map once.
 * After that, dispatch looks up the requested name and runs the handler. The host is held only
 * weakly, so each handler looks it up again on every call. When the host or the control object it
 * supplies is gone, most handlers answer with -1 under their status key instead of acting. Four
 * sensor listeners turn device readings into JSON samples and push them to the host through
 * sendEvent. The sensor handlers add and remove these listeners through SensorHelper, and
 * unregisterSensors removes all four at once.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One bridge per host. The Context is captured strongly at construction, while the host itself is
 * only weakly reachable, so an instance can outlive its host and keep answering calls with failure
 * statuses.
 */
public class JsBridge {
    /**
     * Filled only by initHandlers. Because it is a HashMap, getHandlerNames and the name list
     * built by a handler come out in no fixed order. A later put under an equal key would replace
     * the earlier handler.
     */
    private Map<String, MethodHandler> handlers = new HashMap<>();
    /**
     * Taken from the host once in the constructor and reused for every SensorHelper call,
     * including after the host has been collected.
     */
    private Context context;
    /**
     * The bridge keeps no strong hold on the host. Once the referent is cleared, getHost yields
     * null and callers fall into their failure branches.
     */
    private WeakReference<BridgeHost> hostRef;
    /**
     * Forwards raw accelerometer readings. The three floats go out unchanged, so they stay in the
     * sensor's own units and axis order.
     */
    private SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // The type is checked even though this listener is meant for one sensor, so events
            // from any other sensor it may be attached to are ignored rather than sent
            // mislabelled.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                BridgeHost host = getHost();
                // With no host, the sample is dropped silently and the listener stays registered,
                // so events keep arriving until unregisterSensors or the matching unregister
                // handler removes it.
                if (host == null) {
                    return;
                }

                // Indexes 0, 1 and 2 are the device's x, y and z axes. Only these three are read,
                // even when the event carries more values.
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                // JSONObject.put rejects NaN and infinite numbers, and sendEvent may fail too. The
                // empty catch drops that one sample so nothing is thrown back into the sensor
                // callback.
                try {
                    JSONObject sample = new JSONObject();
                    sample.put(decrypt_string.decrypt(new int[]{47857, 137}), x);
                    sample.put(decrypt_string.decrypt(new int[]{51668, 173}), y);
                    sample.put(decrypt_string.decrypt(new int[]{29760, 58}), z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{13258, 171, 169, 169, 175, 166, 175, 184, 165, 167, 175, 190, 175, 184, 149, 169, 171, 166, 166, 168, 171, 169, 161}), sample);
                } catch (Throwable t) {
                }
            }
        }

        // Accuracy changes carry no data the page receives, so this listener and the three below
        // leave the callback empty.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Forwards gyroscope readings after converting each axis from radians per second to degrees
     * per second.
     */
    private SensorEventListener gyroListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                BridgeHost host = getHost();
                if (host == null) {
                    return;
                }

                // Math.toDegrees multiplies by 180/π. A reading of 1.0 rad/s becomes about
                // 57.2958, and 0.5 becomes about 28.6479.
                float x = (float) Math.toDegrees(sensorEvent.values[0]);
                float y = (float) Math.toDegrees(sensorEvent.values[1]);
                float z = (float) Math.toDegrees(sensorEvent.values[2]);
                // Any failure while building or sending the sample loses only this event, just as
                // it does in the accelerometer listener.
                try {
                    JSONObject sample = new JSONObject();
                    sample.put(decrypt_string.decrypt(new int[]{1497, 161}), x);
                    sample.put(decrypt_string.decrypt(new int[]{30699, 146}), y);
                    sample.put(decrypt_string.decrypt(new int[]{47830, 172}), z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{3939, 4, 26, 17, 12, 60, 0, 2, 15, 15, 1, 2, 0, 8}), sample);
                } catch (Throwable t) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Forwards linear-acceleration readings without conversion. Unlike the accelerometer listener,
     * it reports only this sensor type.
     */
    private SensorEventListener linearAccelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // The type guard keeps this listener from forwarding events of any other type under
            // its own event name.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                BridgeHost host = getHost();
                if (host == null) {
                    return;
                }

                // Values pass through as floats. A reading of exactly zero is a valid sample and
                // is sent like any other.
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                try {
                    JSONObject sample = new JSONObject();
                    sample.put(decrypt_string.decrypt(new int[]{61608, 208}), x);
                    sample.put(decrypt_string.decrypt(new int[]{27136, 121}), y);
                    sample.put(decrypt_string.decrypt(new int[]{43672, 226}), z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{29101, 204, 206, 206, 200, 193, 200, 223, 194, 192, 200, 217, 200, 223, 242, 202, 223, 204, 217, 196, 219, 196, 217, 212, 193, 200, 222, 222, 242, 206, 204, 193, 193, 207, 204, 206, 198}), sample);
                } catch (Throwable t) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * One listener serves two sensors. Accelerometer and magnetometer events each refresh their
     * own shared array, and every event then tries to compute orientation from both.
     */
    private SensorEventListener rotationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied out because the framework may reuse a SensorEvent's array
                // after the callback returns. The copy length comes from the destination buffer,
                // not from the event.
                System.arraycopy(sensorEvent.values, 0, SensorHelper.accelerometerValues, 0, SensorHelper.accelerometerValues.length);
            } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(sensorEvent.values, 0, SensorHelper.magneticValues, 0, SensorHelper.magneticValues.length);
            }

            // This runs on every event from either sensor. Until both shared arrays have had a
            // reading, or while the device is in free fall, the matrix cannot be built and the
            // event sends nothing. The arrays live on SensorHelper, so every bridge that registers
            // this listener reads and writes the same buffers.
            if (!SensorManager.getRotationMatrix(SensorHelper.rotationMatrix, null, SensorHelper.accelerometerValues, SensorHelper.magneticValues)) {
                return;
            }
            // getOrientation writes azimuth, pitch and roll, in radians, into indexes 0, 1 and 2.
            // It runs only after the matrix was built, so the output never reflects a failed
            // matrix.
            SensorManager.getOrientation(SensorHelper.rotationMatrix, SensorHelper.orientationValues);

            // The host is checked only after the shared matrix and orientation arrays are
            // refreshed, so those arrays stay current even while no host is attached.
            BridgeHost host = getHost();
            if (host == null) {
                return;
            }

            // Despite the names, these hold azimuth, pitch and roll in radians. They are not
            // converted to degrees the way the gyroscope values are.
            float x = SensorHelper.orientationValues[0];
            float y = SensorHelper.orientationValues[1];
            float z = SensorHelper.orientationValues[2];
            // As in the other listeners, a failure to build or send the sample is swallowed and
            // costs only this event.
            try {
                JSONObject sample = new JSONObject();
                sample.put(decrypt_string.decrypt(new int[]{23482, 219, 214, 202, 210, 219}), x);
                sample.put(decrypt_string.decrypt(new int[]{15563, 169, 174, 191, 170}), y);
                sample.put(decrypt_string.decrypt(new int[]{24327, 96, 102, 106, 106, 102}), z);
                host.sendEvent(decrypt_string.decrypt(new int[]{64618, 24, 5, 30, 11, 30, 3, 5, 4, 53, 28, 15, 9, 30, 5, 24, 53, 9, 11, 6, 6, 8, 11, 9, 1}), sample);
            } catch (Throwable t) {
            }
        }

        // Changes in sensor accuracy are ignored, so the page never learns that a reading may be
        // unreliable.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * The host must be non-null because getContext is called on it directly. The context is read
     * before the weak reference is made, and the map is filled last. Handlers look up the host
     * only when they run, never here.
     */
    public JsBridge(BridgeHost host) {
        this.context = host.getContext();
        hostRef = new WeakReference<>(host);
        initHandlers();
    }

    /**
     * Returns the map's live key view rather than a copy. Removing a name through it also removes
     * that handler from the bridge.
     */
    public Set<String> getHandlerNames() {
        return handlers.keySet();
    }

    /**
     * Called once from the constructor. Each entry pairs a name with an anonymous handler. Most
     * handlers build a status key at call time and set it to 1 when the work was done or -1 when
     * the host or its controller was missing.
     */
    private void initHandlers() {
        // Answers with the host's info object plus a status of 1. The status is written into the
        // object getInfo returned rather than into a new one.
        handlers.put(decrypt_string.decrypt(new int[]{24017, 176, 181, 152, 191, 183, 190}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                // The status key is built again on every call, so the result holds whatever
                // decrypt_string.decrypt returns at that moment.
                String RET = decrypt_string.decrypt(new int[]{23298, 97, 109, 102, 103});
                if (null != host) {
                    JSONObject data = host.getInfo();
                    // A null from getInfo is treated like a missing host: a fresh object carrying
                    // only -1 is returned.
                    if (data != null) {
                        data.put(RET, 1);
                    } else {
                        data = new JSONObject();
                        data.put(RET, -1);
                    }
                    return data;
                } else {
                    JSONObject data = new JSONObject();
                    data.put(RET, -1);
                    return data;
                }
            }
        });
        // Builds a description of the environment. Fixed fields come first, then every registered
        // handler name, then host-supplied app fields when a host is present.
        handlers.put(decrypt_string.decrypt(new int[]{18057, 232, 249, 249, 192, 231, 239, 230}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject data = new JSONObject();
                // The status here is always 1, even when no host is attached. The host-dependent
                // fields are then simply left out.
                data.put(decrypt_string.decrypt(new int[]{1332, 87, 91, 80, 81}), 1);
                // this key is first filled with a fixed value and later overwritten by the host's value
                String infoKey = decrypt_string.decrypt(new int[]{44830, 127, 110, 110, 80, 127, 115, 123});
                data.put(infoKey, decrypt_string.decrypt(new int[]{39752, 56, 36, 41, 49, 41, 42, 36, 45, 23, 59, 44, 35}));
                data.put(decrypt_string.decrypt(new int[]{58665, 89, 69, 72, 80, 72, 75, 69, 76, 122, 77, 66, 108, 77, 64, 93, 64, 70, 71}), decrypt_string.decrypt(new int[]{45564, 202, 210, 201, 210, 205}));
                // The name list is collected at call time, so it includes this handler's own name
                // and any handler registered before the call.
                JSONArray names = new JSONArray();
                for (String name : getHandlerNames()) {
                    names.put(name);
                }
                data.put(decrypt_string.decrypt(new int[]{12074, 89, 95, 90, 90, 69, 88, 94, 102, 67, 89, 94}), names);
                // Without a host, the answer still has the fixed fields and the name list, just no
                // app fields.
                BridgeHost host = getHost();
                if (null != host) {
                    data.put(decrypt_string.decrypt(new int[]{23898, 62, 63, 44, 51, 57, 63, 19, 62}), host.getAppName());
                    data.put(decrypt_string.decrypt(new int[]{54382, 0, 11, 26, 58, 23, 30, 11}), host.getAppType());
                    data.put(decrypt_string.decrypt(new int[]{8942, 135, 128, 128, 139, 156, 175, 158, 158, 160, 143, 131, 139}), host.getAppVersion());
                    data.put(infoKey, host.getAppCode());
                    data.put(decrypt_string.decrypt(new int[]{35177, 8, 25, 25, 63, 12, 27, 26, 0, 6, 7}), host.getAppChannel());
                    // Extra parameters are written last, so a key that matches an earlier field
                    // replaces it. If getExtraParams returns null, iterating it throws, and
                    // dispatch then logs the failure and returns null.
                    Map<String, String> extra = host.getExtraParams();
                    for (String key : extra.keySet()) {
                        data.put(key, extra.get(key));
                    }
                }
                return data;
            }
        });
        // Needs no host and always reports status 1 with four constant fields. Two of the fixed
        // keys are built from the same input values the previous handler uses, in a different
        // array.
        handlers.put(decrypt_string.decrypt(new int[]{15415, 71, 91, 86, 78, 86, 85, 91, 82, 100, 115, 124, 126, 89, 81, 88}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject data = new JSONObject();
                data.put(decrypt_string.decrypt(new int[]{6508, 15, 3, 8, 9}), 1);
                data.put(decrypt_string.decrypt(new int[]{33245, 188, 173, 173, 147, 188, 176, 184}), decrypt_string.decrypt(new int[]{49764, 20, 8, 5, 29, 5, 6, 8, 1, 59, 23, 0, 15}));
                data.put(decrypt_string.decrypt(new int[]{3140, 52, 40, 37, 61, 37, 38, 40, 33, 23, 32, 47, 1, 32, 45, 48, 45, 43, 42}), decrypt_string.decrypt(new int[]{11266, 52, 44, 55, 44, 51}));
                data.put(decrypt_string.decrypt(new int[]{4749, 226, 254}), decrypt_string.decrypt(new int[]{48271, 238, 225, 235, 253, 224, 230, 235}));
                return data;
            }
        });
        // Asks the host for its controller and passes the page's arguments, which may be null,
        // straight to start. A missing host and a missing controller both give -1.
        handlers.put(decrypt_string.decrypt(new int[]{37045, 198, 192, 215, 198, 214, 199, 220, 215, 208, 234, 212, 197, 197, 234, 212, 209}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                SensorBase sensor = getController();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{24240, 211, 223, 212, 213});
                if (null == sensor) {
                    data.put(RET, -1);
                } else {
                    // Any exception from start propagates out of handle, so dispatch logs it and
                    // returns null instead of a status object.
                    sensor.start(args);
                    data.put(RET, 1);
                }
                return data;
            }
        });
        // Mirrors the start handler: the same controller lookup and the same -1 when none exists,
        // but calls stop with the page's arguments.
        handlers.put(decrypt_string.decrypt(new int[]{38295, 243, 248, 224, 249, 251, 248, 246, 243, 200, 246, 231, 231, 200, 246, 243}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                SensorBase sensor = getController();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{44908, 15, 3, 8, 9});
                if (null == sensor) {
                    data.put(RET, -1);
                } else {
                    sensor.stop(args);
                    data.put(RET, 1);
                }
                return data;
            }
        });
        // Reports the host's willPause result as a boolean under its own key, next to status 1. A
        // missing host gives only -1 with no boolean.
        handlers.put(decrypt_string.decrypt(new int[]{50383, 166, 188, 153, 166, 170, 184, 174, 173, 163, 170}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                String RET = decrypt_string.decrypt(new int[]{9572, 7, 11, 0, 1});
                if (null == host) {
                    JSONObject data = new JSONObject();
                    data.put(RET, -1);
                    return data;
                }
                JSONObject data = new JSONObject();
                data.put(RET, 1);
                // The boolean is always written once a host exists, so a false here means the host
                // answered false, not that the lookup failed.
                boolean willPaused = host.willPause();
                data.put(decrypt_string.decrypt(new int[]{25104, 102, 121, 117, 103, 67, 100, 113, 100, 101, 99}), willPaused);
                return data;
            }
        });
        // Same shape as the previous handler, but reports isActive. The local is named willPaused
        // even though it holds the isActive result.
        handlers.put(decrypt_string.decrypt(new int[]{2811, 156, 158, 143, 173, 148, 151, 142, 150, 158}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                String RET = decrypt_string.decrypt(new int[]{41954, 129, 141, 134, 135});
                if (null == host) {
                    JSONObject data = new JSONObject();
                    data.put(RET, -1);
                    return data;
                }
                JSONObject data = new JSONObject();
                data.put(RET, 1);
                boolean willPaused = host.isActive();
                data.put(decrypt_string.decrypt(new int[]{8058, 31, 20, 30, 25, 27, 8, 30, 37, 23, 15, 14, 31}), willPaused);
                return data;
            }
        });
        // Returns the host's status object with status 1 added to it. If getStatus returns null,
        // the put throws and dispatch answers the whole call with null.
        handlers.put(decrypt_string.decrypt(new int[]{14191, 8, 10, 27, 60, 12, 29, 10, 10, 1, 60, 6, 21, 10}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                String RET = decrypt_string.decrypt(new int[]{15601, 146, 158, 149, 148});
                if (null == host) {
                    JSONObject data = new JSONObject();
                    data.put(RET, -1);
                    return data;
                }
                JSONObject data = host.getStatus();
                data.put(RET, 1);
                return data;
            }
        });

        // Starts accelerometer sampling for this bridge's accelListener. The delay comes from the
        // page's arguments and falls back to SENSOR_DELAY_UI when the arguments or the key are
        // missing.
        handlers.put(decrypt_string.decrypt(new int[]{94, 45, 42, 63, 44, 42, 1, 63, 61, 61, 59, 50, 59, 44, 49, 51, 59, 42, 59, 44, 1, 49, 60, 45, 59, 44, 40, 59, 44}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{21679, 204, 192, 203, 202});
                // This handler catches its own failures, so the page receives -1 plus an error
                // text rather than the bare null that dispatch gives for uncaught exceptions.
                try {

                    int type = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        // optInt also returns the default when the value is present but cannot be
                        // read as an int. The resulting number goes to SensorHelper unchanged,
                        // with no range check here.
                        type = args.optInt(decrypt_string.decrypt(new int[]{45414, 15, 8, 18, 3, 20, 16, 7, 10, 57, 7, 8, 2, 20, 9, 15, 2}), SensorManager.SENSOR_DELAY_UI);
                    }

                    // The same listener object is used on every call, so sampling started here can
                    // be stopped by the matching unregister handler or by unregisterSensors.
                    SensorHelper.registerAccelerometer(context, accelListener, type);
                    data.put(RET, 1);
                    return data;

                } catch (Throwable t) {
                    // The throwable is logged before the status is overwritten, so the stack trace
                    // survives even though the page receives only its text.
                    AdLog.log(decrypt_string.decrypt(new int[]{41539, 19, 47, 34, 58, 34, 33, 47, 38, 9, 48, 1, 49, 42, 39, 36, 38}), decrypt_string.decrypt(new int[]{48902, 111, 104, 112, 105, 109, 99, 38, 117, 114, 103, 116, 114, 89, 103, 101, 101, 99, 106, 99, 116, 105, 107, 99, 114, 99, 116, 89, 105, 100, 117, 99, 116, 112, 99, 116, 38, 99, 116, 116, 105, 116}), t);

                    data.put(RET, -1);
                    // toString gives the exception's class name followed by its message, if it has
                    // one. That text is what the page sees as the error.
                    data.put(decrypt_string.decrypt(new int[]{58442, 41, 37, 46, 47, 7, 57, 45}), t.toString());
                    return data;
                }
            }
        });
        // Stops accelerometer sampling by removing accelListener through SensorHelper. Gyroscope,
        // linear and rotation listeners stay untouched.
        handlers.put(decrypt_string.decrypt(new int[]{4419, 32, 47, 44, 48, 38, 28, 34, 32, 32, 38, 47, 38, 49, 44, 46, 38, 55, 38, 49, 28, 44, 33, 48, 38, 49, 53, 38, 49}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String RET = decrypt_string.decrypt(new int[]{34053, 102, 106, 97, 96});
                JSONObject data = new JSONObject();
                try {
                    // Status 1 means only that the call returned without throwing. The listener
                    // does not have to have been registered first.
                    SensorHelper.unregisterListener(context, accelListener);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable t) {
                    // Failures are logged and reported in the same shape as the register handler:
                    // -1 plus an error text.
                    AdLog.log(decrypt_string.decrypt(new int[]{30535, 23, 43, 38, 62, 38, 37, 43, 34, 13, 52, 5, 53, 46, 35, 32, 34}), decrypt_string.decrypt(new int[]{27841, 168, 175, 183, 174, 170, 164, 225, 162, 173, 174, 178, 164, 158, 160, 162, 162, 164, 173, 164, 179, 174, 172, 164, 181, 164, 179, 158, 174, 163, 178, 164, 179, 183, 164, 179, 225, 164, 179, 179, 174, 179}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{11181, 206, 194, 201, 200, 224, 222, 202}), t.toString());
                    return data;
                }
            }
        });
        // Starts gyroscope sampling, whose samples reach the host in degrees per second. The delay
        // is read and defaulted exactly as in the accelerometer handler.
        handlers.put(decrypt_string.decrypt(new int[]{11697, 194, 197, 208, 195, 197, 238, 214, 200, 195, 222, 238, 222, 211, 194, 212, 195, 199, 212, 195}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{44693, 246, 250, 241, 240});
                try {
                    int type = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        type = args.optInt(decrypt_string.decrypt(new int[]{45286, 143, 136, 146, 131, 148, 144, 135, 138, 185, 135, 136, 130, 148, 137, 143, 130}), SensorManager.SENSOR_DELAY_UI);
                    }

                    // Passes gyroListener, the listener that does the radians-to-degrees
                    // conversion, so the page never receives raw gyroscope values.
                    SensorHelper.registerGyroscope(context, gyroListener, type);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable ex) {
                    // On failure the page receives -1 and the exception text, and the throwable
                    // goes to AdLog.
                    AdLog.log(decrypt_string.decrypt(new int[]{35645, 109, 81, 92, 68, 92, 95, 81, 88, 119, 78, 127, 79, 84, 89, 90, 88}), decrypt_string.decrypt(new int[]{39168, 105, 110, 118, 111, 107, 101, 32, 115, 116, 97, 114, 116, 95, 103, 121, 114, 111, 95, 111, 98, 115, 101, 114, 118, 101, 114, 32, 101, 114, 114, 111, 114}), ex);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{35024, 179, 191, 180, 181, 157, 163, 183}), ex.toString());
                    return data;
                }
            }
        });
        // Removes only gyroListener, leaving any other active sensor stream running.
        handlers.put(decrypt_string.decrypt(new int[]{18687, 156, 147, 144, 140, 154, 160, 152, 134, 141, 144, 160, 144, 157, 140, 154, 141, 137, 154, 141}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String RET = decrypt_string.decrypt(new int[]{29507, 32, 44, 39, 38});
                JSONObject data = new JSONObject();
                try {
                    // Succeeds with status 1 whether or not the gyroscope listener was active,
                    // unless SensorHelper throws.
                    SensorHelper.unregisterListener(context, gyroListener);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable t) {
                    AdLog.log(decrypt_string.decrypt(new int[]{3172, 52, 8, 5, 29, 5, 6, 8, 1, 46, 23, 38, 22, 13, 0, 3, 1}), decrypt_string.decrypt(new int[]{17493, 60, 59, 35, 58, 62, 48, 117, 54, 57, 58, 38, 48, 10, 50, 44, 39, 58, 10, 58, 55, 38, 48, 39, 35, 48, 39, 117, 48, 39, 39, 58, 39}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{64254, 157, 145, 154, 155, 179, 141, 153}), t.toString());
                    return data;
                }
            }
        });
        // Starts linear-acceleration sampling with the same delay parsing and default as the other
        // register handlers.
        handlers.put(decrypt_string.decrypt(new int[]{46344, 123, 124, 105, 122, 124, 87, 105, 107, 107, 109, 100, 109, 122, 103, 101, 109, 124, 109, 122, 87, 111, 122, 105, 124, 97, 126, 97, 124, 113, 100, 109, 123, 123, 87, 103, 106, 123, 109, 122, 126, 109, 122}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{12215, 212, 216, 211, 210});
                try {
                    int type = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        type = args.optInt(decrypt_string.decrypt(new int[]{7847, 206, 201, 211, 194, 213, 209, 198, 203, 248, 198, 201, 195, 213, 200, 206, 195}), SensorManager.SENSOR_DELAY_UI);
                    }

                    // Registration goes through its own SensorHelper entry point, which is given
                    // linearAccelListener.
                    SensorHelper.registerLinearAcceleration(context, linearAccelListener, type);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable ex) {
                    // Any failure turns into -1 plus error text under the same error key shape the
                    // other sensor handlers use.
                    AdLog.log(decrypt_string.decrypt(new int[]{19463, 87, 107, 102, 126, 102, 101, 107, 98, 77, 116, 69, 117, 110, 99, 96, 98}), decrypt_string.decrypt(new int[]{41667, 170, 173, 181, 172, 168, 166, 227, 176, 183, 162, 177, 183, 156, 162, 160, 160, 166, 175, 166, 177, 172, 174, 166, 183, 166, 177, 156, 164, 177, 162, 183, 170, 181, 170, 183, 186, 175, 166, 176, 176, 156, 172, 161, 176, 166, 177, 181, 166, 177, 227, 166, 177, 177, 172, 177}), ex);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{53074, 49, 61, 54, 55, 31, 33, 53}), ex.toString());
                    return data;
                }
            }
        });
        // Removes linearAccelListener only. Other sensor listeners are unaffected.
        handlers.put(decrypt_string.decrypt(new int[]{5734, 5, 10, 9, 21, 3, 57, 7, 5, 5, 3, 10, 3, 20, 9, 11, 3, 18, 3, 20, 57, 1, 20, 7, 18, 15, 16, 15, 18, 31, 10, 3, 21, 21, 57, 9, 4, 21, 3, 20, 16, 3, 20}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String RET = decrypt_string.decrypt(new int[]{24914, 49, 61, 54, 55});
                JSONObject data = new JSONObject();
                try {
                    // Errors from unregistering are caught here so the page always receives a
                    // status object from this handler.
                    SensorHelper.unregisterListener(context, linearAccelListener);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable t) {
                    AdLog.log(decrypt_string.decrypt(new int[]{46656, 16, 44, 33, 57, 33, 34, 44, 37, 10, 51, 2, 50, 41, 36, 39, 37}), decrypt_string.decrypt(new int[]{15142, 79, 72, 80, 73, 77, 67, 6, 69, 74, 73, 85, 67, 121, 71, 69, 69, 67, 74, 67, 84, 73, 75, 67, 82, 67, 84, 121, 65, 84, 71, 82, 79, 80, 79, 82, 95, 74, 67, 85, 85, 121, 73, 68, 85, 67, 84, 80, 67, 84, 6, 67, 84, 84, 73, 84}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{34125, 46, 34, 41, 40, 0, 62, 42}), t.toString());
                    return data;
                }
            }
        });
        // Starts orientation updates. The single rotationListener needs readings from both the
        // accelerometer and the magnetometer before it can emit anything.
        handlers.put(decrypt_string.decrypt(new int[]{29468, 111, 104, 125, 110, 104, 67, 110, 115, 104, 125, 104, 117, 115, 114, 67, 106, 121, 127, 104, 115, 110, 67, 115, 126, 111, 121, 110, 106, 121, 110}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{33471, 220, 208, 219, 218});
                try {
                    int type = SensorManager.SENSOR_DELAY_UI;
                    if (args != null) {
                        // The delay is parsed and defaulted exactly as in the other register
                        // handlers.
                        type = args.optInt(decrypt_string.decrypt(new int[]{56227, 202, 205, 215, 198, 209, 213, 194, 207, 252, 194, 205, 199, 209, 204, 202, 199}), SensorManager.SENSOR_DELAY_UI);
                    }

                    // One call registers the same listener for both sensors through SensorHelper,
                    // so one object receives both streams.
                    SensorHelper.registerAccelerometerAndMagnetic(
                            context, rotationListener, type);
                    data.put(RET, 1);
                    return data;

                } catch (Throwable t) {
                    // Failure reporting follows the shared pattern: log, then -1 plus the
                    // exception text.
                    AdLog.log(decrypt_string.decrypt(new int[]{19434, 186, 134, 139, 147, 139, 136, 134, 143, 160, 153, 168, 152, 131, 142, 141, 143}), decrypt_string.decrypt(new int[]{27890, 155, 156, 132, 157, 153, 151, 210, 129, 134, 147, 128, 134, 173, 128, 157, 134, 147, 134, 155, 157, 156, 173, 132, 151, 145, 134, 157, 128, 173, 157, 144, 129, 151, 128, 132, 151, 128, 210, 151, 128, 128, 157, 128}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{46452, 23, 27, 16, 17, 57, 7, 19}), t.toString());
                    return data;
                }
            }
        });
        // Stops orientation updates. Because one listener covers both sensors, a single unregister
        // call is made with it.
        handlers.put(decrypt_string.decrypt(new int[]{22640, 19, 28, 31, 3, 21, 47, 2, 31, 4, 17, 4, 25, 31, 30, 47, 6, 21, 19, 4, 31, 2, 47, 31, 18, 3, 21, 2, 6, 21, 2}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String RET = decrypt_string.decrypt(new int[]{18575, 236, 224, 235, 234});
                JSONObject data = new JSONObject();
                try {
                    // The shared orientation buffers in SensorHelper keep their last values after
                    // this call, since nothing here clears them.
                    SensorHelper.unregisterListener(context, rotationListener);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable t) {
                    AdLog.log(decrypt_string.decrypt(new int[]{46222, 222, 226, 239, 247, 239, 236, 226, 235, 196, 253, 204, 252, 231, 234, 233, 235}), decrypt_string.decrypt(new int[]{23923, 26, 29, 5, 28, 24, 22, 83, 16, 31, 28, 0, 22, 44, 1, 28, 7, 18, 7, 26, 28, 29, 44, 5, 22, 16, 7, 28, 1, 44, 28, 17, 0, 22, 1, 5, 22, 1, 83, 22, 1, 1, 28, 1}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{29671, 132, 136, 131, 130, 170, 148, 128}), t.toString());
                    return data;
                }

            }
        });
        // Asks SensorHelper to vibrate the device for a duration of 300, twice the 150 used by the
        // next handler. No host is needed.
        handlers.put(decrypt_string.decrypt(new int[]{62591, 27, 26, 9, 22, 28, 26, 32, 12, 23, 30, 20, 26}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String RET = decrypt_string.decrypt(new int[]{5476, 7, 11, 0, 1});
                JSONObject data = new JSONObject();
                try {
                    // The duration is fixed in code. The page's arguments are ignored.
                    SensorHelper.vibrate(context, 300L);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable t) {
                    AdLog.log(decrypt_string.decrypt(new int[]{59437, 125, 65, 76, 84, 76, 79, 65, 72, 103, 94, 111, 95, 68, 73, 74, 72}), decrypt_string.decrypt(new int[]{39806, 23, 16, 8, 17, 21, 27, 94, 26, 27, 8, 23, 29, 27, 33, 13, 22, 31, 21, 27, 94, 27, 12, 12, 17, 12}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{50604, 207, 195, 200, 201, 225, 223, 203}), t.toString());
                    return data;
                }
            }
        });
        // A shorter vibration of 150 through the same SensorHelper call, reported with the same
        // status shape.
        handlers.put(decrypt_string.decrypt(new int[]{48916, 112, 113, 98, 125, 119, 113, 75, 103, 124, 117, 127, 113, 75, 103, 124, 123, 102, 96}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String RET = decrypt_string.decrypt(new int[]{22713, 218, 214, 221, 220});
                JSONObject data = new JSONObject();
                try {
                    // Errors from vibrate are caught, logged and returned as -1 with their text,
                    // as in the other device handlers.
                    SensorHelper.vibrate(context, 150L);
                    data.put(RET, 1);
                    return data;
                } catch (Throwable t) {
                    AdLog.log(decrypt_string.decrypt(new int[]{14310, 182, 138, 135, 159, 135, 132, 138, 131, 172, 149, 164, 148, 143, 130, 129, 131}), decrypt_string.decrypt(new int[]{10633, 224, 231, 255, 230, 226, 236, 169, 237, 236, 255, 224, 234, 236, 214, 250, 225, 232, 226, 236, 169, 236, 251, 251, 230, 251}), t);

                    data.put(RET, -1);
                    data.put(decrypt_string.decrypt(new int[]{52714, 137, 133, 142, 143, 167, 153, 141}), t.toString());
                    return data;
                }
            }
        });
        // Replaces the empty result with the host's data object and adds status 1 to it. A null
        // from getData would make the put throw, and dispatch would then return null.
        handlers.put(decrypt_string.decrypt(new int[]{37579, 187, 167, 170, 178, 170, 169, 167, 174, 148, 184, 191, 178, 167, 174}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{63488, 99, 111, 100, 101});
                if (null != host) {
                    data = host.getData();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Tells the host to dismiss and reports 1. The call happens before the status is written,
        // so an exception from dismiss leaves the page with dispatch's null.
        handlers.put(decrypt_string.decrypt(new int[]{35421, 46, 56, 51, 57, 15, 56, 42, 60, 47, 57}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{64636, 31, 19, 24, 25});
                if (null != host) {
                    host.dismiss();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Ignores its arguments and returns an empty object. Unlike most handlers, it never writes
        // a status key.
        handlers.put(decrypt_string.decrypt(new int[]{337, 38, 52, 51, 39, 56, 52, 38, 14, 37, 56, 60, 52, 14, 37, 35, 48, 50, 58}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                return new JSONObject();
            }
        });
        // Needs both a host and non-null arguments. Without either, nothing is submitted and -1 is
        // returned.
        handlers.put(decrypt_string.decrypt(new int[]{33875, 35, 63, 50, 42, 50, 49, 63, 54, 12, 54, 37, 54, 61, 39}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{13012, 183, 187, 176, 177});
                if (null != host && args != null) {
                    // optString with a null fallback passes null when the key is absent, so the
                    // host must accept a null model.
                    String model = args.optString(decrypt_string.decrypt(new int[]{43872, 5, 22, 5, 14, 20}), null);
                    // optJSONObject yields null when the key is missing or holds something other
                    // than an object.
                    JSONObject position = args.optJSONObject(decrypt_string.decrypt(new int[]{33831, 87, 70, 85, 70, 74, 84}));
                    host.submit(model, position);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Hands the page's arguments, which may be null, to the host's update handling. Status 1
        // means only that the call returned.
        handlers.put(decrypt_string.decrypt(new int[]{14297, 171, 188, 169, 182, 171, 173, 152, 189}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{20600, 27, 23, 28, 29});
                if (null != host) {
                    host.handleUpdate(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards a click to the host with the raw arguments. This handler inspects none of the
        // fields itself.
        handlers.put(decrypt_string.decrypt(new int[]{59312, 211, 220, 223, 195, 213}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{42361, 26, 22, 29, 28});
                if (null != host) {
                    host.handleClick(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards the arguments to the host's open handling. Any exception from the host escapes
        // to dispatch.
        handlers.put(decrypt_string.decrypt(new int[]{44248, 183, 168, 189, 182, 153, 188, 148, 185, 182, 188, 136, 185, 191, 189, 148, 177, 182, 179, 171}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{10751, 156, 144, 155, 154});
                if (null != host) {
                    host.handleOpen(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Returns the host's details object, with status 1 added, in place of the empty result.
        handlers.put(decrypt_string.decrypt(new int[]{17641, 142, 140, 157, 182, 159, 128, 140, 158, 153, 134, 155, 157}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{43549, 126, 114, 121, 120});
                if (null != host) {
                    data = host.getDetails();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });

        // Triggers a reload on the host. The page's arguments are not used.
        handlers.put(decrypt_string.decrypt(new int[]{31964, 182, 175, 175, 184, 183, 131, 176, 179, 189, 184, 131, 186, 181, 178, 181, 175, 180}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{18530, 1, 13, 6, 7});
                if (null != host) {
                    host.reload();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Passes the page's arguments to the host's report handling unchanged.
        handlers.put(decrypt_string.decrypt(new int[]{35052, 156, 128, 141, 149, 141, 142, 128, 137, 179, 129, 141, 152, 137, 158, 133, 141, 128, 179, 158, 137, 130, 136, 137, 158, 179, 158, 137, 159, 153, 128, 152}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{19980, 111, 99, 104, 105});
                if (null != host) {
                    host.handleReport(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Returns the host's settings object with the status added. A missing host gives an object
        // holding only -1.
        handlers.put(decrypt_string.decrypt(new int[]{28460, 72, 73, 88, 73, 79, 88, 115, 79, 68, 77, 66, 75, 73, 115, 92, 64, 77, 85, 77, 78, 64, 73, 115, 79, 64, 69, 79, 71}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{45645, 46, 34, 41, 40});
                if (null != host) {
                    data = host.getSettings();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Returns the host's config object with status 1 merged into it.
        handlers.put(decrypt_string.decrypt(new int[]{62417, 178, 185, 180, 178, 186, 142, 178, 176, 188, 180, 163, 176, 142, 161, 180, 163, 188, 184, 162, 162, 184, 190, 191}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{3398, 37, 41, 34, 35});
                if (null != host) {
                    data = host.getConfig();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // The status here reflects content, not just reachability. With a host present, the result
        // is still -1 when one named field of getResult's object is absent or JSON null.
        handlers.put(decrypt_string.decrypt(new int[]{23847, 68, 79, 66, 68, 76, 120, 66, 95, 83, 66, 85, 73, 70, 75, 120, 84, 83, 72, 85, 70, 64, 66}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{37081, 186, 182, 189, 188});
                if (null != host) {
                    data = host.getResult();
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case yields -1.
                    if (data.isNull(decrypt_string.decrypt(new int[]{12535, 133, 146, 132, 130, 155, 131}))) {
                        data.put(RET, -1);
                    } else {
                        data.put(RET, 1);
                    }
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards the arguments to the host's state handling and reports 1 once it returns.
        handlers.put(decrypt_string.decrypt(new int[]{4243, 227, 255, 242, 234, 242, 241, 255, 246, 204, 252, 227, 246, 253, 204, 240, 242, 254, 246, 225, 242}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{41353, 234, 230, 237, 236});
                if (null != host) {
                    host.handleState(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Passes the page's arguments to the host's event handling. This is separate from the
        // events the sensor listeners push out through sendEvent.
        handlers.put(decrypt_string.decrypt(new int[]{48719, 63, 35, 46, 54, 46, 45, 35, 42, 16, 63, 38, 44, 36, 16, 63, 39, 32, 59, 32}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{18595, 192, 204, 199, 198});
                if (null != host) {
                    host.handleEvent(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards a change notice with the raw arguments to the host.
        handlers.put(decrypt_string.decrypt(new int[]{47755, 251, 231, 234, 242, 234, 233, 231, 238, 212, 239, 228, 252, 229, 231, 228, 234, 239, 212, 230, 238, 239, 226, 234, 212, 226, 229, 212, 251, 227, 228, 255, 228, 248}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{24109, 78, 66, 73, 72});
                if (null != host) {
                    host.handleChange(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards the arguments to the host's size handling. Values such as dimensions are not
        // checked here.
        handlers.put(decrypt_string.decrypt(new int[]{40121, 201, 213, 216, 192, 216, 219, 213, 220, 230, 201, 203, 220, 207, 220, 215, 205, 237, 214, 204, 218, 209, 252, 207, 220, 215, 205}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{2274, 129, 141, 134, 135});
                if (null != host) {
                    host.handleSize(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Returns the host's params object plus the status key.
        handlers.put(decrypt_string.decrypt(new int[]{60370, 162, 190, 179, 171, 179, 176, 190, 183, 141, 161, 183, 166, 166, 187, 188, 181, 161, 141, 187, 188, 180, 189}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{14154, 41, 37, 46, 47});
                if (null != host) {
                    data = host.getParams();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Pauses the host itself. This differs from the controller-pause handler further down,
        // which acts on the object getController returns.
        handlers.put(decrypt_string.decrypt(new int[]{2841, 105, 117, 120, 96, 120, 123, 117, 124, 70, 117, 118, 120, 125, 70, 116, 120, 112, 119, 70, 106, 122, 124, 119, 124}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{48666, 121, 117, 126, 127});
                if (null != host) {
                    host.pause();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards the page's arguments to the host's load handling.
        handlers.put(decrypt_string.decrypt(new int[]{37166, 94, 66, 79, 87, 79, 76, 66, 75, 113, 75, 64, 90, 75, 92, 113, 93, 75, 77, 90, 71, 65, 64}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{21357, 14, 2, 9, 8});
                if (null != host) {
                    host.handleLoad(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Resumes the host, with no arguments passed on.
        handlers.put(decrypt_string.decrypt(new int[]{23034, 138, 150, 155, 131, 155, 152, 150, 159, 165, 159, 148, 158}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{35641, 90, 86, 93, 92});
                if (null != host) {
                    host.resume();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Calls skip on the host and reports 1 if it returns normally.
        handlers.put(decrypt_string.decrypt(new int[]{65463, 199, 219, 214, 206, 214, 213, 219, 210, 232, 209, 222, 217, 222, 196, 223, 232, 199, 219, 214, 206, 232, 199, 219, 214, 206, 214, 213, 219, 210}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{38175, 124, 112, 123, 122});
                if (null != host) {
                    host.skip();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Mutes the host. The page's arguments are not used.
        handlers.put(decrypt_string.decrypt(new int[]{8324, 244, 232, 229, 253, 229, 230, 232, 225, 219, 240, 246, 229, 234, 247, 226, 246, 235, 233, 219, 233, 235, 224, 241, 232, 225, 219, 247, 236, 235, 243}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{36490, 233, 229, 238, 239});
                if (null != host) {
                    host.mute();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Reverses mute through the host's unmute, with the same status handling.
        handlers.put(decrypt_string.decrypt(new int[]{51983, 127, 99, 110, 118, 110, 109, 99, 106, 80, 123, 125, 110, 97, 124, 105, 125, 96, 98, 80, 98, 96, 107, 122, 99, 106, 80, 108, 103, 110, 97, 104, 106, 80, 108, 96, 99, 96, 125}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{5345, 130, 142, 133, 132});
                if (null != host) {
                    host.unmute();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Passes the arguments to the host's action handling unchanged.
        handlers.put(decrypt_string.decrypt(new int[]{2067, 99, 127, 114, 106, 114, 113, 127, 118, 76, 96, 118, 103, 76, 96, 112, 97, 124, 127, 127, 76, 97, 118, 112, 103}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{57784, 219, 215, 220, 221});
                if (null != host) {
                    host.handleAction(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Forwards the arguments to the host's show handling. This is a different host method from
        // the argument-free show used a few handlers later.
        handlers.put(decrypt_string.decrypt(new int[]{57468, 12, 16, 29, 5, 29, 30, 16, 25, 35, 31, 16, 21, 31, 23, 35, 29, 14, 25, 29}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{57201, 18, 30, 21, 20});
                if (null != host) {
                    host.handleShow(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Starts the host directly. Controller-level start goes through the earlier handler that
        // calls getController instead.
        handlers.put(decrypt_string.decrypt(new int[]{22301, 109, 113, 124, 100, 124, 127, 113, 120, 66, 111, 120, 124, 113, 66, 109, 113, 124, 100, 66, 110, 105, 124, 111, 105}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{52261, 70, 74, 65, 64});
                if (null != host) {
                    host.start();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Stops the host directly, with no arguments.
        handlers.put(decrypt_string.decrypt(new int[]{43523, 115, 111, 98, 122, 98, 97, 111, 102, 92, 110, 98, 119, 102, 113, 106, 98, 111, 92, 101, 106, 113, 112, 119, 92, 101, 113, 98, 110, 102, 92, 112, 107, 108, 116}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{6581, 214, 218, 209, 208});
                if (null != host) {
                    host.stop();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Calls the host's argument-free show method, unlike the handler above that passes
        // arguments to handleShow.
        handlers.put(decrypt_string.decrypt(new int[]{17173, 101, 121, 116, 108, 116, 119, 121, 112, 74, 102, 97, 96, 118, 126, 74, 118, 125, 112, 118, 126, 74, 101, 122, 123, 114}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{65464, 219, 215, 220, 221});
                if (null != host) {
                    host.show();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Passes the arguments to the host's download handling.
        handlers.put(decrypt_string.decrypt(new int[]{7275, 27, 7, 10, 18, 10, 9, 7, 14, 52, 6, 10, 31, 14, 25, 2, 10, 7, 52, 10, 15, 5, 4, 25, 6, 10, 7, 52, 6, 10, 24, 0}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{22807, 116, 120, 115, 114});
                if (null != host) {
                    host.handleDownload(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Hides the host and reports 1 once the call returns.
        handlers.put(decrypt_string.decrypt(new int[]{4725, 5, 25, 20, 12, 20, 23, 25, 16, 42, 25, 26, 27, 18, 42, 5, 7, 16, 6, 6, 42, 5, 20, 27, 16, 25}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{19667, 176, 188, 183, 182});
                if (null != host) {
                    host.hide();
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Uses an early return for the missing-host case, but the outcome is the same as the
        // if/else handlers: -1 without a host, 1 after handleRender returns.
        handlers.put(decrypt_string.decrypt(new int[]{64774, 118, 106, 103, 127, 103, 100, 106, 99, 89, 103, 106, 118, 110, 103, 89, 118, 106, 103, 127, 99, 116, 89, 118, 106, 103, 127}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{7630, 173, 161, 170, 171});
                if (null == host) {
                    data.put(RET, -1);
                    return data;
                }
                host.handleRender(args);
                data.put(RET, 1);
                return data;
            }
        });
        // Resets the host. Status 1 follows only if reset returns without throwing.
        handlers.put(decrypt_string.decrypt(new int[]{34270, 174, 178, 191, 167, 191, 188, 178, 187, 129, 170, 172, 191, 176, 173, 184, 172, 177, 179, 129, 179, 177, 186, 171, 178, 187, 129, 182, 183, 185, 182, 178, 183, 185, 182, 170}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{61805, 14, 2, 9, 8});
                if (null == host) {
                    data.put(RET, -1);
                    return data;
                }
                host.reset();
                data.put(RET, 1);
                return data;
            }
        });
        // Passes the page's error details to the host's error handling.
        handlers.put(decrypt_string.decrypt(new int[]{9544, 56, 36, 41, 49, 41, 42, 36, 45, 23, 59, 45, 38, 44, 23, 43, 36, 33, 43, 35, 23, 45, 62, 45, 38, 60}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{5324, 175, 163, 168, 169});
                if (null == host) {
                    data.put(RET, -1);
                    return data;
                }
                host.handleError(args);
                data.put(RET, 1);
                return data;
            }
        });
        // Unlike the plain getters, the page's arguments go to queryConfig, and the status is
        // added to whatever object it returns.
        handlers.put(decrypt_string.decrypt(new int[]{53226, 154, 134, 139, 147, 139, 136, 134, 143, 181, 155, 159, 143, 152, 147, 181, 135, 143, 142, 131, 139, 181, 154, 143, 152, 135, 131, 153, 153, 131, 133, 132, 181, 142, 143, 137, 134, 139, 152, 143}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{57614, 109, 97, 106, 107});
                if (null != host) {
                    data = host.queryConfig(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Same pattern as the config query: the arguments go to queryResult, and status 1 is added
        // to its answer.
        handlers.put(decrypt_string.decrypt(new int[]{4025, 201, 213, 216, 192, 216, 219, 213, 220, 230, 200, 204, 220, 203, 192, 230, 212, 220, 221, 208, 216, 230, 201, 220, 203, 212, 208, 202, 202, 208, 214, 215, 230, 220, 215, 216, 219, 213, 220}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = getHost();
                JSONObject data = new JSONObject();
                String RET = decrypt_string.decrypt(new int[]{33046, 117, 121, 114, 115});
                if (null != host) {
                    data = host.queryResult(args);
                    data.put(RET, 1);
                } else {
                    data.put(RET, -1);
                }
                return data;
            }
        });
        // Controller-level play. The arguments go straight to the object getController returned,
        // and -1 is returned when no host or controller is available.
        handlers.put(decrypt_string.decrypt(new int[]{14599, 119, 107, 102, 126, 102, 101, 107, 98, 88, 102, 119, 119, 107, 126, 88, 106, 98, 99, 110, 102, 88, 119, 98, 117, 106, 110, 116, 116, 110, 104, 105}), new MethodHandler() {

            @Override
            public JSONObject handle(JSONObject arg) throws Throwable {
                SensorBase controller=getController();
                JSONObject data=new JSONObject();
                String RET=decrypt_string.decrypt(new int[]{1770, 137, 133, 142, 143});
                if (null==controller) {
                    data.put(RET,-1);
                }else{
                    controller.play(arg);
                    data.put(RET,1);
                }
                return data;
            }
        });
        // Passes the arguments to the controller's seek. Any position value inside them is left to
        // the controller to interpret.
        handlers.put(decrypt_string.decrypt(new int[]{13307, 139, 151, 154, 130, 154, 153, 151, 158, 164, 136, 143, 154, 137, 143, 164, 144, 140, 136}), new MethodHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                SensorBase controller=getController();
                JSONObject data=new JSONObject();
                String RET=decrypt_string.decrypt(new int[]{12445, 254, 242, 249, 248});
                if (null==controller) {
                    data.put(RET,-1);
                }else{
                    controller.seek(args);
                    data.put(RET,1);
                }
                return data;
            }
        });
        // Pauses the controller and ignores the page's arguments, unlike the neighbouring
        // controller handlers.
        handlers.put(decrypt_string.decrypt(new int[]{31957, 165, 185, 180, 172, 180, 183, 185, 176, 138, 182, 185, 186, 166, 176, 138, 190, 162, 166}), new MethodHandler() {
            @Override
            public JSONObject handle(JSONObject arg) throws Throwable {
                SensorBase controller=getController();
                JSONObject data=new JSONObject();
                String RET=decrypt_string.decrypt(new int[]{61392, 179, 191, 180, 181});
                if (null==controller) {
                    data.put(RET,-1);
                }else{
                    controller.pause();
                    data.put(RET,1);
                }
                return data;
            }
        });
        // Forwards the arguments to the controller's setVolume without reading or range-checking
        // any value here.
        handlers.put(decrypt_string.decrypt(new int[]{5054, 206, 210, 223, 199, 223, 220, 210, 219, 225, 200, 215, 218, 219, 209, 225, 206, 204, 219, 210, 209, 223, 218, 225, 202, 223, 205, 213, 225, 223, 218, 218}), new MethodHandler() {
            @Override
            public JSONObject handle(JSONObject arg) throws Throwable {
                SensorBase controller=getController();
                JSONObject data=new JSONObject();
                String RET=decrypt_string.decrypt(new int[]{25890, 65, 77, 70, 71});
                if (null==controller) {
                    data.put(RET,-1);
                }else{
                    controller.setVolume(arg);
                    data.put(RET,1);
                }
                return data;
            }
        });
        // Passes the arguments to the controller's setMode. The status says only whether a
        // controller existed and the call returned.
        handlers.put(decrypt_string.decrypt(new int[]{10993, 129, 157, 144, 136, 144, 147, 157, 148, 174, 135, 152, 149, 148, 158, 174, 129, 131, 148, 157, 158, 144, 149, 174, 133, 144, 130, 154, 174, 146, 144, 159, 146, 148, 157}), new MethodHandler() {
            @Override
            public JSONObject handle(JSONObject arg) throws Throwable {
                SensorBase controller=getController();
                JSONObject data=new JSONObject();
                String RET=decrypt_string.decrypt(new int[]{42231, 148, 152, 147, 146});
                if (null==controller) {
                    data.put(RET,-1);
                }else{
                    controller.setMode(arg);
                    data.put(RET,1);
                }
                return data;
            }
        });
    }

    /**
     * The null check on the reference is defensive, since the constructor always sets it. The real
     * null case is a host that has already been collected.
     */
    private BridgeHost getHost() {
        return hostRef == null ? null : hostRef.get();
    }

    /**
     * Resolves the controller through the host on every call, so it always reflects the host's
     * current one. It yields null if either level is missing.
     */
    private SensorBase getController() {
        BridgeHost host = getHost();
        return host == null ? null : host.getController();
    }

    /**
     * There are three outcomes: the handler's object for a known name, an object with -1 under the
     * status key for an unknown name, or null when a handler throws. A null method name finds no
     * handler and takes the -1 path.
     */
    public JSONObject dispatch(String method, JSONObject args) {
        try {
            MethodHandler handler = handlers.get(method);
            if (handler != null) {
                return handler.handle(args);
            }
            // An unknown method is answered with a fresh failure object rather than null, so the
            // page can tell it apart from a handler that threw.
            JSONObject result = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{42378, 233, 229, 238, 239}), -1);
            return result;
        } catch (Throwable t) {
            // Exceptions from handlers, including those from host or controller calls, are logged
            // here. The method then falls through to return null.
            AdLog.log(decrypt_string.decrypt(new int[]{33655, 39, 27, 22, 14, 22, 21, 27, 18, 61, 4, 53, 5, 30, 19, 16, 18}), decrypt_string.decrypt(new int[]{54219, 162, 165, 189, 164, 160, 174, 235, 174, 185, 185, 164, 185}), t);
        }
        return null;
    }

    /**
     * Removes all four listeners whether or not each was registered. After this, no samples reach
     * the host until a register handler runs again.
     */
    public void unregisterSensors() {
        SensorHelper.unregisterListener(context, accelListener);
        SensorHelper.unregisterListener(context, gyroListener);
        SensorHelper.unregisterListener(context, linearAccelListener);
        SensorHelper.unregisterListener(context, rotationListener);
    }

    /**
     * The single operation each bridge entry implements. It may throw anything, and dispatch turns
     * a throw into a logged null result.
     */
    interface MethodHandler {
        JSONObject handle(JSONObject args) throws Throwable;
    }
}
