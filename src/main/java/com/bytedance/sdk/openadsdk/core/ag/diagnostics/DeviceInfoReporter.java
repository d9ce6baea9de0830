/*
 * Reports device information once per process in the background, and caches its own string values.
 * A lazily created singleton is started through start, which queues runOnce on the task executor;
 * an atomic flag lets only the first run record lastRunTime and call report with the SDK context.
 * isWithinWindow compares the current time with that shared static timestamp. readCache and
 * writeCache send one special key to the SDK's app preferences and every other key to a named
 * store. onStateChange logs a result's fields only in debug mode.
 */
package com.bytedance.sdk.openadsdk.core.ag.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.mediation.ResultHolder;
import com.bytedance.sdk.openadsdk.core.monitor.BaseManager;
import com.bytedance.sdk.openadsdk.core.monitor.FrequencyCapping;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeviceInfoReporter extends BaseManager implements FrequencyCapping {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to an object that is not fully built.
     */
    private static volatile DeviceInfoReporter sInstance;
    /**
     * Gate for runOnce. It is only ever set to true in this code, so report runs at most once for
     * the singleton.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Static timestamp of the last run. It stays 0 until runOnce first wins the flag, so
     * isWithinWindow returns false until then.
     */
    private static long lastRunTime = 0;

    private DeviceInfoReporter() {}

    public static DeviceInfoReporter getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfoReporter.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoReporter();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onStateChange(int code, ResultHolder resultBean) {
        String separator = decrypt_string.decrypt(new int[]{58534, 155, 155, 155, 155, 155, 155, 155, 155, 155, 155,
                155, 155, 155, 155, 155});
        String tag = decrypt_string.decrypt(new int[]{36055, 187, 166, 186, 163});

        // Outside debug mode this method does nothing.
        if (SdkManager.getInstance().isDebugMode()) {
            try {
                Logger.info(tag, decrypt_string.decrypt(new int[]{49449, 70, 71, 121, 91, 76, 77, 64, 74, 93, 123, 76,
                        90, 92, 69, 93, 9, 19, 9, 93, 80, 89, 76, 19, 9}) + code);
                Logger.info(tag, decrypt_string.decrypt(new int[]{19874, 205, 204, 242, 208, 199, 198, 203, 193, 214,
                        240, 199, 209, 215, 206, 214, 130, 152, 130, 208, 199, 209, 215, 206, 214, 239, 205, 198, 199,
                        206, 130, 130, 203, 209, 241, 215, 193, 193, 199, 209, 209, 152, 130})
                        + resultBean.getResult().isSuccess());
                Logger.info(tag, separator);
                // Log every declared field of the result object via reflection
                Field[] fields = resultBean.getResult().getClass().getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    // Needed to read private fields. If any field read throws, the catch ends the
                    // dump and the remaining fields and closing separator are skipped.
                    fields[i].setAccessible(true);
                    Logger.log(tag, fields[i] + decrypt_string.decrypt(new int[]{376, 66})
                            + fields[i].get(resultBean.getResult()));
                }
                Logger.info(tag, separator);
            } catch (Exception e) {
                // ignored: the dump is diagnostic output only
            }
        }
    }

    @Override
    public JSONObject getExtraInfo(Context context) {
        // Builds a JSON object with a string entry, an integer entry of 2 and an empty nested
        // object. If a put fails, the object is returned with only the entries added before the
        // failure.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{37665, 67, 84, 82, 72, 79, 68, 82, 82, 126, 79, 64, 76, 68}),
                    decrypt_string.decrypt(new int[]{41311, 60, 48, 50, 50, 48, 49}));
            json.put(decrypt_string.decrypt(new int[]{39051, 233, 254, 248, 226, 229, 238, 248, 248, 212, 255, 242,
                    251, 238}), 2);
            JSONObject dataJson = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{35080, 111, 109, 102, 109, 122, 105, 100, 87, 120, 105, 122,
                    105, 101, 123}), dataJson);
        } catch (Exception e) {
            String errorMsg = decrypt_string.decrypt(new int[]{32173, 200, 213, 206, 200, 221, 217, 196, 194, 195,
                    151}) + e.getMessage();
            Logger.log(decrypt_string.decrypt(new int[]{52114, 254, 227, 255, 230}), errorMsg);
        }
        return json;
    }

    @Override
    public boolean isEnabled() {
        // Whether reporting is enabled comes entirely from the SDK settings.
        return SdkContext.getSettings().isReportDeviceEnabled();
    }

    public void startReporting() {
        Logger.log(decrypt_string.decrypt(new int[]{21411, 207, 210, 206, 215}),
                decrypt_string.decrypt(new int[]{3943, 52, 23, 11, 6, 20, 15, 43, 8, 6, 3, 52, 19, 21, 6, 19, 2, 0,
                        30, 71, 2, 31, 2, 4, 18, 19, 2, 73, 73}));
        // The work runs on the shared executor rather than the caller's thread, so start returns
        // without waiting for report.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{45771, 187, 162, 191, 178, 148, 184,
                187, 167, 164, 187, 191})) {
            @Override
            public void run() {
                runOnce();
            }
        });
    }

    private void runOnce() {
        try {
            // getAndSet is atomic, so when several queued runs race, exactly one sees false and
            // reports. Every later run does nothing.
            if (started != null && !started.getAndSet(true)) {
                // The timestamp is set before report, so the window opens even if report throws.
                lastRunTime = System.currentTimeMillis();
                report(SdkContext.getContext());
            }
        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{53164, 222, 200, 216, 243, 201, 212, 207, 201, 220, 216,
                    197, 195, 194, 150}) + e.getMessage();
            Logger.log(decrypt_string.decrypt(new int[]{36837, 137, 148, 136, 145}), errorMsg);
        }
    }

    public static void start() {
        getInstance().startReporting();
    }

    @Override
    public String readCache(String key) {
        // This default is returned both for an empty key and for a key that has no stored entry.
        String defaultValue = decrypt_string.decrypt(new int[]{57899});
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // This key is matched ignoring case and read from the SDK's preferences instead of the
        // store named by getCacheName().
        if (decrypt_string.decrypt(new int[]{53668, 215, 212, 200, 251, 200, 203, 197, 192, 251, 215, 208, 214, 197,
                208, 193, 195, 221}).equalsIgnoreCase(key)) {
            return AppContext.getInstance().getString("device_report_value", defaultValue);
        }
        return StoreFactory.getStore(getCacheName(), SdkContext.getContext()).getString(key, defaultValue);
    }

    @Override
    public void writeCache(String key, String value) {
        // Empty or null keys are ignored, so nothing is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // This key is matched case-insensitively and stored in the SDK's preferences, not the
        // store. Keep this check in step with readCache so a written value is read back from the
        // same store.
        if (decrypt_string.decrypt(new int[]{21177, 202, 201, 213, 230, 213, 214, 216, 221, 230, 202, 205, 203, 216,
                205, 220, 222, 192}).equalsIgnoreCase(key)) {
            AppContext.getInstance().putString("device_report_value", value);
            return;
        }
        StoreFactory.getStore(getCacheName(), SdkContext.getContext()).putString(key, value);
    }

    /**
     * The window is elapsed time in the range greater than 0 and at most 120000 ms. For example,
     * with lastRunTime=1000: at now=61000, elapsed is 60000 and the result is true. At now=1000,
     * elapsed is 0 and the result is false. At now=200000, elapsed is 199000 and the result is
     * false.
     */
    public static boolean isWithinWindow() {
        long elapsed = System.currentTimeMillis() - lastRunTime;
        return elapsed <= 120000 && elapsed > 0;
    }

    @Override
    public String getCacheName() {
        // Store name used by readCache and writeCache for every key except the special one.
        return decrypt_string.decrypt(new int[]{21523, 96, 99, 127, 114, 96, 123});
    }


}
