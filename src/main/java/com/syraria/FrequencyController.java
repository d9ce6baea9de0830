/*
 * Decides whether a named periodic task is due by comparing a stored interval, in seconds, with
 * the time since a stored last-run timestamp. Values are kept as strings in shared preferences
 * through the inner PrefStore under prefixed keys. Reads and writes only reach storage in the main
 * process; elsewhere writes are dropped and reads return the caller's default.
 */
package com.syraria;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 频率控制器：使用 PrefStore 记录间隔与最近一次时间，判断任务是否已到执行间隔
 */
public class FrequencyController {
    public static volatile FrequencyController instance;
    public final PrefStore store;
    public final Context context;

    public FrequencyController(Context context) {
        this.store = new PrefStore(decrypt_string.decrypt(new int[]{8748, 109, 118, 116}));
        this.context = context.getApplicationContext();
    }

    /**
     * Stores the interval and the current wall-clock time in milliseconds under two keys built
     * from decoded fragments.
     */
    public void recordCheckTime(long interval) {
        this.store.putLong(decrypt_string.decrypt(new int[]{54235, 168, 182, 186, 169, 175, 132}) + decrypt_string.decrypt(new int[]{17106, 187, 188, 166, 183, 160, 164, 179, 190}), interval);
        this.store.putLong(decrypt_string.decrypt(new int[]{54235, 168, 182, 186, 169, 175, 132}) + decrypt_string.decrypt(new int[]{11959, 195, 196}), System.currentTimeMillis());
    }

    /**
     * A stored interval of 0 or less means the task always runs. Otherwise the elapsed time is
     * taken as an absolute value, so a clock moved backwards still counts. Example: interval 3600
     * and last time 7,200,000 ms ago gives 7200 s, which is at least 3600, so the task runs.
     */
    public final boolean shouldRun(String name) {
        long millis = this.store.getLong(name + decrypt_string.decrypt(new int[]{10331, 50, 53, 47, 62, 41, 45, 58, 55}), 0);
        if (millis <= 0) {
            return true;
        }
        return Math.abs(System.currentTimeMillis() - this.store.getLong(name + decrypt_string.decrypt(new int[]{52465, 133, 130}), 0)) / 1000 >= millis;
    }

    public long getInterval() {
        return this.store.getLong(decrypt_string.decrypt(new int[]{35738, 233, 247, 251, 232, 238, 197, 246, 249}), 0);
    }

    /**
     * Prefixes every key with the store name plus a decoded separator; an empty name is used
     * unchanged as the prefix.
     */
    public class PrefStore {
        public final String prefix;

        public PrefStore(String name) {
            this.prefix = !TextUtils.isEmpty(name) ? name + decrypt_string.decrypt(new int[]{50153, 182}) : name;
        }

        public final void putString(String key, String value) {
            try {
                // Writes happen only in the main process, and only when the key is non-empty.
                // apply() commits asynchronously, and any exception is printed rather than thrown.
                if (DeviceUtils.isMainProcess(DeviceSignalCollector.appContext)) {
                    SharedPrefsHolder holder = SharedPrefsHolder.getInstance();
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    holder.preferences.edit().putString(key, value).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void putLong(String key, long value) {
            putString(this.prefix + key, String.valueOf(value));
        }

        /**
         * In a non-main process, or when the stored text does not parse, the caller's default is
         * returned.
         */
        public long getLong(String key, long defaultValue) {
            String fullKey = this.prefix + key;
            String defValue = String.valueOf(defaultValue);
            try {
                if (DeviceUtils.isMainProcess(DeviceSignalCollector.appContext)) {
                    defValue = SharedPrefsHolder.getInstance().preferences.getString(fullKey, defValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                return Long.parseLong(defValue);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }
}
