/*
 * Packs three small signed integers into one int, four bits each at shifts 0, 4 and 8, and decodes
 * them through getType, getLevel and getPriority; a field whose value bits are zero reads as
 * getDefault. getByName chooses one of the three by matching a string. checkSettings walks three
 * JSON settings entries and, based on each entry's status, on comparisons against StateStore
 * counters and on the matching packed field, may call StateStore.apply for that entry's key. The
 * two-argument constructor also queues a background task that calls LiveInitializer.initialize
 * when the level decodes to 5.
 */
package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.component.task.NamedTask;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.InternalAccess;
import com.bytedance.sdk.openadsdk.core.live.init.LiveInitializer;
import com.bytedance.sdk.openadsdk.support.StateStore;
import com.bytedance.sdk.openadsdk.support.TaskRunner;
import com.common.decrypt_string;

import org.json.JSONObject;

public class BitStatus {
    /**
     * Bits 0-3 hold type, bits 4-7 level and bits 8-11 priority; higher bits are never read.
     */
    private final int packed;

    public BitStatus(int packed) {
        this.packed = packed;
    }

    public BitStatus(int packed, boolean langRelative) {
        this.packed = packed;
        // Only this constructor queues the task; the one-argument constructor does no work besides
        // storing the value.
        runDeferredCheck();
    }

    private void runDeferredCheck() {
        TaskRunner.execute(new NamedTask(decrypt_string.decrypt(new int[]{9121, 194, 210, 203, 140, 209, 205, 212, 198, 200, 207, 140, 194, 201, 196, 194, 202})) {
            @Override
            public void run() {
                // This runs later on TaskRunner's thread, and packed is final, so the level it
                // sees matches what the constructor stored.
                if (getLevel() == 5) {
                    LiveInitializer.initialize();
                }
            }
        });
    }

    // Each field holds three value bits followed by a sign bit.
    public int extractField(int shift) {
        // Example at shift 4: packed 208 (0xD0) shifted gives 13, value bits 5 and sign bit 1, so
        // the result is -5; packed 80 (0x50) gives 5.
        int field = (packed >> shift) & 7;
        // A zero field returns the default even if the sign bit is set, so 8 in a field also reads
        // as 2 and negative zero cannot be stored.
        if (field == 0) {
            return getDefault();
        }
        int sign = ((packed >> shift) & 8) >> 3;
        return sign == 1 ? -field : field;
    }

    public int getType() {
        return extractField(0);
    }

    public int getLevel() {
        return extractField(4);
    }

    public int getPriority() {
        return extractField(8);
    }

    public int getByName(String name) {
        if (decrypt_string.decrypt(new int[]{21415, 196, 200, 202, 137, 197, 222, 211, 194, 195, 137, 203, 206, 209, 194, 137, 203, 206, 211, 194}).equals(name)) {
            return getLevel();
        } else if (decrypt_string.decrypt(new int[]{25808, 179, 191, 189, 254, 178, 169, 164, 181, 180, 254, 179, 163, 186, 254, 181, 168, 164}).equals(name)) {
            return getPriority();
        } else if (decrypt_string.decrypt(new int[]{13389, 46, 34, 32, 99, 47, 52, 57, 40, 41, 99, 61, 44, 35, 42, 33, 40}).equals(name)) {
            return getType();
        } else {
            // A name matching none of the three strings falls back to getDefault, not to zero.
            return getDefault();
        }
    }

    public void checkSettings() {
        JSONObject settings = InternalAccess.getSettings().getSettingsJson();
        if (settings == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{49758, 61, 49, 51, 112, 60, 39, 42, 59, 58, 112, 50, 55, 40, 59, 112, 50, 55, 42, 59});
        // All three entries share one try block, so an exception in an earlier entry skips the
        // later ones and is only logged.
        try {
            applyEntry(settings, key, 4, true);
            String key2 = decrypt_string.decrypt(new int[]{35728, 243, 255, 253, 190, 242, 233, 228, 245, 244, 190, 243, 227, 250, 190, 245, 232, 228});
            applyEntry(settings, key2, 8, true);
            String key3 = decrypt_string.decrypt(new int[]{41588, 23, 27, 25, 90, 22, 13, 0, 17, 16, 90, 4, 21, 26, 19, 24, 17});
            // The third entry passes false, so its status-5 path applies only when the stored
            // previous count exceeds the scheduled count.
            applyEntry(settings, key3, 0, false);
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{39928, 151, 150, 170, 157, 155, 157, 145, 142, 157, 171, 157, 138, 142, 157, 138, 171, 140, 153, 140, 141, 139}), new Object[]{e});
        }
    }

    private void applyEntry(JSONObject settings, String key, int shift, boolean highness) {
        JSONObject entry = settings.optJSONObject(key);
        if (entry == null) {
            return;
        }
        // A missing status reads as 2, which matches neither branch, so the entry is ignored.
        int status = entry.optInt(decrypt_string.decrypt(new int[]{33450, 217, 222, 203, 222, 207}), 2);
        if (status == 5) {
            int level = StateStore.getLevel(key);
            int previous = StateStore.getPrevious(key);
            int scheduled = StateStore.getScheduled(key);
            if (!highness && previous <= scheduled) {
                return;
            }
            String revert = decrypt_string.decrypt(new int[]{4190, 63, 46, 55, 1, 44, 43, 50, 59});
            String deflt = decrypt_string.decrypt(new int[]{3018, 247});
            String flag = entry.optString(revert, deflt);
            String flasch = entry.optString(decrypt_string.decrypt(new int[]{45957, 245, 233, 240, 226, 236, 235, 218, 247, 240, 233, 224}), deflt);
            int default_help = entry.optInt(decrypt_string.decrypt(new int[]{20917, 212, 197, 220, 234, 195}), 0);
            int previousTarget = entry.optInt(decrypt_string.decrypt(new int[]{54717, 205, 209, 200, 218, 212, 211, 226, 203}), 0);
            // Both comparisons must pass; the StateStore values are the left operands and the
            // entry's numbers, default 0, the right.
            if (compareValue(level, default_help, flag) && compareValue(previous, previousTarget, flasch)) {
                StateStore.apply(key);
            }
        } else if (status == -1 && extractField(shift) == 5) {
            int previous2 = StateStore.getPrevious(key);
            int scheduled2 = StateStore.getScheduled(key);
            if (previous2 > scheduled2) {
                StateStore.apply(key);
            }
        }
    }

    // Compares two values using the operator named by the settings entry.
    private boolean compareValue(int now, int value, String operator) {
        // Two different operator strings both mean equality; any unrecognised operator makes the
        // comparison fail, which blocks apply.
        if (operator.equals(decrypt_string.decrypt(new int[]{65207, 139}))) {
            return now < value;
        } else if (operator.equals(decrypt_string.decrypt(new int[]{23949, 176}))
                || operator.equals(decrypt_string.decrypt(new int[]{61887, 130, 130}))) {
            return now == value;
        } else if (operator.equals(decrypt_string.decrypt(new int[]{38967, 9}))) {
            return now > value;
        } else if (operator.equals(decrypt_string.decrypt(new int[]{45668, 88, 89}))) {
            return now <= value;
        } else if (operator.equals(decrypt_string.decrypt(new int[]{2301, 195, 192}))) {
            return now >= value;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Returns the raw packed int in decimal, not the decoded fields.
        return String.valueOf(packed);
    }

    /**
     * extractField calls this for every empty field, so changing it changes every zero-field
     * result and the getByName fallback.
     */
    public int getDefault(){return 2;}
}
