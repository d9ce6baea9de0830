/*
 * Builds one JSON log record by wrapping a single JSONObject that every method writes into under
 * its own fixed key, so a later write to the same key replaces the earlier one. create seeds a
 * record from a throwable, its thread and the app context, and the put methods then add device
 * info, time, text, config, maps and lists, each returning the builder for chaining. Nearly all
 * writes go through putValue, which logs and swallows failures, so a bad field drops that field
 * and the rest of the record still builds.
 */
package com.bytedance.crash.log;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.report.params.ReportConfig;
import com.bytedance.device.AppUtil;
import com.bytedance.device.DebugLog;
import com.bytedance.device.ThrowableUtils;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogBuilder {
    /**
     * The one object all put methods write into and getJson returns.
     */
    protected JSONObject json;

    public JsonLogBuilder() {
        json = new JSONObject();
    }

    public JsonLogBuilder(JSONObject json) {
        // Keeps the caller's object itself, so writes through this builder show up in it.
        this.json = json;
    }

    public static JsonLogBuilder create(long timeMillis, Context context, Thread thread, Throwable throwable) {
        // Zero means "no time given" and is replaced by the current time; the record then carries
        // two times, the one passed in and the build time written just below.
        if (timeMillis == 0) {
            timeMillis = System.currentTimeMillis();
        }
        final JsonLogBuilder builder = new JsonLogBuilder();
        builder.putValue(decrypt_string.decrypt(new int[]{39495,46,52,13,38,49,38}),1);
        builder.putValue(decrypt_string.decrypt(new int[]{25267,214,197,214,221,199,236,199,202,195,214}),decrypt_string.decrypt(new int[]{18203,113,122,109,122,68,120,105,122,104,115}));
        builder.putValue(decrypt_string.decrypt(new int[]{60983,67,94,90,82,68,67,86,90,71}),System.currentTimeMillis());
        builder.putValue(decrypt_string.decrypt(new int[]{58762,238,235,254,235}),ThrowableUtils.getStackTraceString(throwable));
        builder.putValue(decrypt_string.decrypt(new int[]{2495,214,204,240,240,242}),ThrowableUtils.isUnhandled(throwable));
        builder.putValue(decrypt_string.decrypt(new int[]{43480,187,170,185,171,176,135,172,177,181,189}),timeMillis);
        builder.putValue(decrypt_string.decrypt(new int[]{28044,252,254,227,239,233,255,255,211,226,237,225,233}),AppUtil.getProcessName(context));
        // The release flag is only written for apps that are not debuggable; for debug builds the
        // key is absent rather than set to zero.
        if (!AppUtil.isDebuggable(context)) {
            builder.putValue(decrypt_string.decrypt(new int[]{35857,99,116,124,126,101,116,78,97,99,126,114,116,98,98}),1);
        }
        // Handed the live object after the crash and process fields are in but before the thread
        // fields are added.
        AppUtil.writeJson(context, builder.getJson());
        String threadName;
        // A null thread gives a null name, which skips the name field below but is still passed to
        // getThreadInfo.
        if (thread == null) {
            threadName = null;
        } else {
            threadName = thread.getName();
        }
        if (threadName != null) {
            builder.putValue(decrypt_string.decrypt(new int[]{41222,101,116,103,117,110,89,114,110,116,99,103,98,89,104,103,107,99}), threadName);
        }
        JSONObject jo = ThrowableUtils.getThreadInfo(threadName);
        builder.putValue(decrypt_string.decrypt(new int[]{15894,119,122,122,73,98,126,100,115,119,114,73,101,98,119,117,125,101}), jo);
        return builder;
    }

    public JSONObject getJson() {
        return json;
    }

    public JsonLogBuilder putInfo(DeviceInfo deviceInfo) {
        // deviceInfo must be non-null, as it is dereferenced here.
        JSONObject json = deviceInfo.getParams();
        putValue(decrypt_string.decrypt(new int[]{39182,102,107,111,106,107,124}), json);
        return this;
    }

    public JsonLogBuilder putTime(long timestamp) {
        try {
            // The raw millisecond value is written first, so it is kept even when formatting below
            // fails.
            putValue(decrypt_string.decrypt(new int[]{62106,233,238,251,232,238,197,238,243,247,255}), timestamp);
            String time = null;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{26323,170,170,170,170,140,158,158,140,183,183,140,155,155,140,190,190,140,160,160}), Locale.getDefault());
                time = dateFormat.format(new Date(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
                // Leaves early on a format failure, so the record then has the raw time but no
                // formatted string.
                return this;
            }
            putValue(decrypt_string.decrypt(new int[]{5927,70,87,87,120,84,83,70,85,83,120,83,78,74,66,120,85,66,70,67,70,69,75,66}), time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonLogBuilder putText(String text) {
        // Null and empty text are both skipped, leaving no key at all.
        if (!TextUtils.isEmpty(text)) {
            putValue(decrypt_string.decrypt(new int[]{15619,112,102,112,112,106,108,109,92,106,103}), text);
        }
        return this;
    }

    public JsonLogBuilder putConfig(ReportConfig config) {
        // config must be non-null; its object and its array are stored under two separate keys.
        JSONObject jo = config.getJsonObject();
        putValue(decrypt_string.decrypt(new int[]{54804,117,119,96,125,98,125,96,109,75,96,102,117,119,113}), jo);
        JSONArray ja = config.getJsonArray();
        putValue(decrypt_string.decrypt(new int[]{38478,60,59,32,32,39,32,41,17,58,47,61,37,61}), ja);
        return this;
    }


    public JsonLogBuilder putMapList(Map<String, Integer> map) {
        JSONArray array = new JSONArray();

        try {
            // A null map still yields the key, holding an empty array.
            if (map == null) {
                json.put(decrypt_string.decrypt(new int[]{20179,163,191,166,180,186,189,140,186,189,181,188}), array);
                return this;
            }

            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Each map entry becomes one small object with a name field and a count field, so
                // {"a": 3} gives [{name: "a", count: 3}].
                JSONObject info = new JSONObject();
                info.put(decrypt_string.decrypt(new int[]{50970,106,123,121,113,123,125,127,69,116,123,119,127}), key);
                info.put(decrypt_string.decrypt(new int[]{35704,14,29,10,11,17,23,22,39,27,23,28,29}), map.get(key));

                array.put(info);
            }
            json.put(decrypt_string.decrypt(new int[]{20179,163,191,166,180,186,189,140,186,189,181,188}), array);

        } catch (Exception e) {
            // ignored, entries added so far are kept
        }

        return this;
    }

    public JsonLogBuilder putIntMap(Map<Integer, String> map) {
        // Unlike putMapList, a null or empty map writes nothing at all.
        if (map != null && map.size() > 0) {
            JSONObject jo = new JSONObject();
            for (Integer key : map.keySet()) {
                try {
                    // Integer keys become their decimal strings, so {7: "x"} gives {"7": "x"}; a
                    // failing entry is logged and skipped while the rest continue.
                    jo.put(String.valueOf(key), map.get(key));
                } catch (JSONException e) {
                    DebugLog.logWarning(e);
                }
            }

            try {
                json.put(decrypt_string.decrypt(new int[]{24824,139,156,147,167,145,150,158,151}), jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public JsonLogBuilder putCodeAndMessage(int code, String message) {
        try {
            // Both values are written straight to the object; a JSONException here is printed
            // rather than logged through DebugLog.
            json.put(decrypt_string.decrypt(new int[]{56856,117,113,118,113,121,104,104,71,113,124}), code);
            json.put(decrypt_string.decrypt(new int[]{12256,141,137,142,137,129,144,144,191,150,133,146,147,137,143,142}), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonLogBuilder putStringList(List<String> list) {
        JSONArray array = new JSONArray();
        String key = decrypt_string.decrypt(new int[]{25925,53,36,49,38,45,26,44,43,35,42});
        // Null and empty lists both still write the key, with an empty array.
        if (list == null || list.isEmpty()) {
            putValue(key, array);
        } else {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                array.put(it.next());
            }

            putValue(key, array);
        }

        return this;
    }

    public JsonLogBuilder putObject(JSONObject json) {
        // The parameter shadows the json field; the caller's object is nested under a fixed key,
        // not merged into the record.
        putValue(decrypt_string.decrypt(new int[]{27875,144,151,140,145,130,132,134}), json);
        return this;
    }

    public JsonLogBuilder putStringArray(List<String> list) {
        JSONArray array = new JSONArray();
        // Unlike putStringList, this needs a non-null list because its iterator is taken at once.
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            array.put(it.next());
        }
        putValue(decrypt_string.decrypt(new int[]{21569,45,46,38,34,32,53}), array);
        return this;
    }

    public JsonLogBuilder putStringMap(Map<? extends String, ? extends String> map) {
        // A null map writes nothing, while an empty map writes an empty object.
        if(map!=null){
            JSONObject jo = new JSONObject();
            for(String key:map.keySet()){
                try {
                    jo.put(key,map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            putValue(decrypt_string.decrypt(new int[]{31092,18,29,24,0,17,6,7}), jo);
        }

        return this;
    }

    public void putValue(String key, Object value) {
        try {
            // Any failure, such as a non-finite double that JSONObject rejects, is logged and
            // never reaches the caller.
            json.put(key, value);
        } catch (Exception e) {
            DebugLog.logWarning(e);
        }
    }
}
