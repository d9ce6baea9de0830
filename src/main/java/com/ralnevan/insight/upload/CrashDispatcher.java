package com.ralnevan.insight.upload;

import com.ralnevan.insight.CrashType;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashDispatcher {

    private static ConcurrentLinkedQueue<CrashDispatcher> pending = new ConcurrentLinkedQueue<>();

    /**
     * This runs at most once with a non-empty queue. The queue is drained and then set to null, so
     * every later call returns at the null check.
     */
    static void dispatch(CrashType crashType, JSONObject data) {
        if (pending != null && !pending.isEmpty()) {
            new CrashPayload(data, crashType);
            while (!pending.isEmpty()) {
                pending.poll();
            }
            pending = null;

        }
    }


    public final static class CrashPayload {

        private JSONObject data;
        private JSONObject header;
        private CrashType crashType;

        CrashPayload(JSONObject jsonObject, CrashType type) {
            crashType = type;
            if (type == CrashType.LAUNCH) {
                // For LAUNCH, data is the first object of an array. A missing key throws
                // NullPointerException, and a non-array value throws ClassCastException.
                this.data = ((JSONArray) jsonObject.opt(decrypt_string.decrypt(new int[]{ 1865, 45, 40, 61, 40 }))).optJSONObject(0);
            } else {
                this.data = jsonObject;
            }
            // The header is always read from the outer object, even for LAUNCH.
            header = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{ 62072, 16, 29, 25, 28, 29, 10 }));
        }

        public final JSONObject getHeader() {
            return header;
        }

        public final JSONObject getBody() {
            return data;
        }

        public final String getErrorMessage() {
            // Returns null when the key is absent.
            return data.optString(decrypt_string.decrypt(new int[]{ 4192, 3, 18, 1, 19, 8, 63, 20, 8, 18, 5, 1, 4, 63, 14, 1, 13, 5 }), null);
        }

        public final long getDurationMs() {
            // optInt truncates to int before widening to long. Returns -1 when the value is absent
            // or not numeric.
            return data.optInt(decrypt_string.decrypt(new int[]{ 15861, 148, 133, 133, 170, 134, 129, 148, 135, 129, 170, 129, 156, 152, 144 }), -1);
        }

        public final String getStack() {
            JSONObject stackObject;
            String key = decrypt_string.decrypt(new int[]{ 18374, 162, 167, 178, 167 });
            // JAVA reads a different key than LAUNCH and NATIVE. Any other type yields null.
            switch (crashType) {
                case LAUNCH:
                    stackObject = data;
                    break;
                case JAVA:
                    stackObject = data;
                    key = decrypt_string.decrypt(new int[]{ 62550, 37, 34, 55, 53, 61 });
                    break;
                case NATIVE:
                    stackObject = data;
                    break;
                default:
                    return null;
            }
            return stackObject.optString(key, null);
        }

    }

}
