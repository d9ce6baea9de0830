/*
 * Turns SDK events into report payloads and hands each one to ReportManager under a submission
 * key. Most public methods wrap their arguments in an anonymous ReportRequest whose build()
 * creates a BasePayload, sets an event type and optional fields (position, placement, channel,
 * count, creative, slot, timestamp), and stores a JSON string as the extra. The static z is the
 * one builder that creates an ExtraPayload directly. Some methods build their JSON on the caller's
 * thread and others inside build(), so anything read inside build() reflects the moment
 * ReportManager invokes it. Two helpers dedupe reports through the key-value store from
 * StoreFactory: one keeps an appended history of items, the other keeps a two-bit flag per
 * creative id. The only field is the lazily created shared instance returned by getInstance.
 */
package com.bytedance.sdk.openadsdk.core.t;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.ExtraPayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报管理类，单例模式
 */
public class StatsReportManager {

    /**
     * 单例对象
     */
    private static volatile StatsReportManager instance = null;

    /**
     * Private so that instances come only from getInstance; the class keeps no per-instance
     * fields, so every caller shares the same behaviour.
     */
    private StatsReportManager() {

    }

    /**
     * 对外方法，返回一个单例对象
     */
    public static StatsReportManager getInstance() {
        // Double-checked locking: the first test skips the lock once the instance exists, and the
        // second test inside the lock stops two threads that both passed the first test from each
        // creating an instance. The field is volatile so another thread never sees a reference to
        // a half-built object.
        if (instance == null) {
            synchronized (StatsReportManager.class) {
                if (instance == null) {
                    instance = new StatsReportManager();
                }
            }
        }
        return instance;
    }

    public void u(ReportRequest request, String name) {
        // Forwards the request unchanged, with no event type or timestamp added, unlike the
        // private wrappers further down.
        ReportManager.getInstance().submitWithKey(request, name);
    }

    public void u(JSONObject json) {
        // A null object is dropped before anything is queued.
        if (json == null) {
            return;
        }
        // json.toString() runs inside build(), not here, so any change the caller makes to json
        // before ReportManager calls build() is part of the report.
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{4337, 131, 148, 159, 149, 148, 131, 174, 147, 144, 146, 154, 132, 129})).setExtra(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{40064, 242, 229, 238, 228, 229, 242, 223, 226, 225, 227, 235, 245, 240}));
    }

    /**
     * 上报接口请求结果
     */
    public static void reportRequestResult(Result response, JSONObject result) {
        // Without a response there is nothing to report, so the call is a no-op.
        if (response == null) {
            return;
        }
        ValueSet values = response.values();
        boolean isSuccess = response.isSuccess();
        int code = response.code();
        String msg = response.message();

        // Success flag, code and message are grouped into one object, which the seven-argument u
        // later nests as a string.
        JSONObject status = new JSONObject();
        try {
            status.put(decrypt_string.decrypt(new int[]{13984, 211, 213, 195, 195, 197, 211, 211}), isSuccess);
            status.put(decrypt_string.decrypt(new int[]{22258, 145, 157, 150, 151}), code);
            status.put(decrypt_string.decrypt(new int[]{18591, 242, 250, 236, 236, 254, 248, 250}), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These defaults survive when the value set is null: url and both objects stay null and
        // startTime stays -1.
        String url = null;
        long startTime = -1;
        JSONObject param = null;
        JSONObject header = null;
        if (values != null) {
            // Numbered slots of the response's value set are read by index; any slot that is
            // absent comes back as null here.
            JSONObject obj = values.objectValue(10, JSONObject.class);
            url = values.stringValue(5);
            if (obj != null) {
                long start = obj.optLong(decrypt_string.decrypt(new int[]{58325, 167, 160, 187, 138, 165, 180, 182, 190, 180, 178, 176, 138, 166, 161, 180, 167, 161}), 0L);
                // The stored start is subtracted from the current clock, so the field holds
                // milliseconds elapsed rather than a start time. Example: stored start 4000, now
                // 4750, gives 750. With no object in slot 10 the value stays -1.
                startTime = System.currentTimeMillis() - start;
            }
            param = values.objectValue(3, JSONObject.class);
            header = values.objectValue(4, JSONObject.class);
        }

        // When no result object is given, a fixed fallback string is sent in place of the path
        // read from it.
        String path = result != null ? result.optString(decrypt_string.decrypt(new int[]{31992, 154, 141, 139, 145, 150, 157, 139, 139, 167, 140, 129, 136, 157}))
                : decrypt_string.decrypt(new int[]{57722});
        // Static entry point; it delegates to the shared instance so the report goes through the
        // same submission path as the instance methods.
        getInstance().u(url, path, isSuccess, startTime, param, header, status);
    }

    /**
     * 上报时长
     */
    public void u(long start, long end, int interval) {
        // Durations are computed once on the caller's thread and captured as a final value for
        // build().
        final long diff = end - start;
        // Only durations strictly between 0 and 30000000 ms are sent. Example: start 400, end 1000
        // gives 600 and is reported; start 1000, end 400 gives -600 and returns without queuing
        // anything.
        if (diff <= 0 || diff >= 30000000) {
            return;
        }
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(decrypt_string.decrypt(new int[]{62482, 97, 102, 115, 96, 102, 102, 123, 127, 119}), start);
                    obj.put(decrypt_string.decrypt(new int[]{64742, 131, 136, 130, 146, 143, 139, 131}), end);
                    obj.put(decrypt_string.decrypt(new int[]{57732, 247, 240, 229, 246, 240, 219, 240, 253, 244, 225}), interval);
                } catch (Throwable ignore) {

                }
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{2753, 166, 164, 175, 164, 179, 160, 173, 158, 173, 160, 163, 164, 173}))
                        .setChannel(diff + decrypt_string.decrypt(new int[]{48060}))
                        .setExtra(obj.toString());
            }
        }, decrypt_string.decrypt(new int[]{45700, 227, 225, 234, 225, 246, 229, 232, 219, 232, 229, 230, 225, 232}));
    }

    /**
     * The value goes into the extra JSON under a fixed field while the key becomes the channel;
     * both are read only when build() runs.
     */
    public void u(final String key, final String value) {
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject object = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the field, so a null value leaves
                    // the extra as an empty object.
                    object.put(decrypt_string.decrypt(new int[]{13726, 253, 242, 241, 237, 251, 193, 234, 247, 243, 251, 193, 175}), value);
                } catch (Throwable ignore) {

                }
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{15095, 132, 147, 156, 168, 133, 146, 131, 146, 153, 131, 158, 152, 153}))
                        .setChannel(key)
                        .setExtra(object.toString());
            }
        }, decrypt_string.decrypt(new int[]{44966, 213, 194, 205, 249, 212, 195, 210, 195, 200, 210, 207, 201, 200}));
    }

    /**
     * Both dynamic flags are typed as Object; each is written only when it is actually a Boolean,
     * so null or any other type leaves its field out.
     */
    public void u(final Object dynamicOpenSDK, final Object dynamicSDK, final String clientSSAI, final String serverSSAI, final String REASON) {
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject object = new JSONObject();
                try {
                    if (dynamicOpenSDK instanceof Boolean)
                        object.put(decrypt_string.decrypt(new int[]{62956, 133, 159, 179, 142, 153, 152, 152, 131, 130}), dynamicOpenSDK);
                    if (dynamicSDK instanceof Boolean)
                        object.put(decrypt_string.decrypt(new int[]{19687, 132, 136, 137, 145, 130, 149, 147, 184, 149, 130, 148, 146, 139, 147}), dynamicSDK);
                    // The three strings go in unconditionally, but org.json drops a field whose
                    // value is null, so only non-null strings appear.
                    object.put(decrypt_string.decrypt(new int[]{17100, 169, 190, 190, 163, 190, 147, 161, 191, 171}), clientSSAI);
                    object.put(decrypt_string.decrypt(new int[]{26308, 182, 161, 181, 155, 173, 160}), serverSSAI);
                    object.put(decrypt_string.decrypt(new int[]{6170, 123, 126, 69, 115, 126}), REASON);
                } catch (Throwable ignore) {

                }
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{8380, 211, 222, 209, 227, 206, 217, 207, 201, 208, 200}))
                        .setExtra(object.toString());
            }
        }, decrypt_string.decrypt(new int[]{49420, 99, 110, 97, 83, 126, 105, 127, 121, 96, 120}));
    }

    /**
     * Unlike most builders here, the extra JSON is assembled immediately on the caller's thread
     * and only its serialized form is produced in build().
     */
    public void u(String url, int pl1, int pl2, String type, final int code, String message, long howLong) {
        final JSONObject pl = new JSONObject();
        try {
            // A null message or url or type is omitted from pl because org.json removes a field
            // put with null.
            pl.put(decrypt_string.decrypt(new int[]{42461, 190, 178, 185, 184}), code);
            pl.put(decrypt_string.decrypt(new int[]{32274, 127, 119, 97, 97, 115, 117, 119}), message);
            pl.put(decrypt_string.decrypt(new int[]{26834, 164, 183, 160, 161, 187, 189, 188}), pl2);
            pl.put(decrypt_string.decrypt(new int[]{27149, 110, 120, 127, 127, 104, 99, 121, 82, 123, 104, 127, 126, 100, 98, 99}), pl1);
            pl.put(decrypt_string.decrypt(new int[]{46130, 66, 83, 81, 89, 83, 85, 87, 109, 92, 83, 95, 87}), url);
            pl.put(decrypt_string.decrypt(new int[]{25698, 23, 16, 14}), type);
            pl.put(decrypt_string.decrypt(new int[]{63827, 55, 38, 33, 50, 39, 58, 60, 61}), howLong);
        } catch (Throwable ignore) {
        }
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // The same code and message also go into the payload's position and placement
                // fields, so they can be read without parsing the extra.
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{38770, 2, 30, 7, 21, 27, 28, 45, 22, 29, 5, 28, 30, 29, 19, 22}))
                        .setPosition(code)
                        .setPlacement(message)
                        .setChannel(howLong + decrypt_string.decrypt(new int[]{37500}))
                        .setExtra(pl.toString());
            }
        }, decrypt_string.decrypt(new int[]{21118, 14, 18, 11, 25, 23, 16, 33, 26, 17, 9, 16, 18, 17, 31, 26}));
    }

    /**
     * Runs the work on the TaskExecutor, so JSON parsing and the store read in ci happen off the
     * calling thread.
     */
    public void f(final String key, final String value) {
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{53201, 161, 189, 164, 182, 184, 191, 142, 163, 180, 161, 190, 163, 165})) {
            @Override
            public void run() {
                StatsReportManager.ci(key, value);
            }
        });
    }

    /**
     * Normalizes the key, parses value into JSON, adds device fields, then queues a report whose
     * type is the normalized key. Everything is inside one catch, so a value that is not valid
     * JSON drops the report without an error.
     */
    private static void ci(String key, String value) {
        String posKey = decrypt_string.decrypt(new int[]{46952, 27, 28, 9, 28, 29, 27, 55, 11, 7, 12, 13});
        try {
            // The key gets a fixed prefix unless it is empty, already starts with another fixed
            // prefix, or equals one reserved key; those three cases keep the key as given.
            if (!TextUtils.isEmpty(key) && !key.startsWith(decrypt_string.decrypt(new int[]{11112, 18, 13, 29, 27}))
                    && !TextUtils.equals(decrypt_string.decrypt(new int[]{9312, 16, 12, 21, 7, 9, 14, 63, 12, 15, 1, 4, 63, 6, 1, 9, 12, 5, 4}), key)) {
                key = decrypt_string.decrypt(new int[]{53157, 223, 192, 208, 214, 250}) + key;
            }
            JSONObject content = null;
            // Parsing happens only for a non-empty value; a malformed string throws here and lands
            // in the outer catch.
            if (!TextUtils.isEmpty(value)) {
                content = new JSONObject(value);
            }
            if (value != null) {
                content.put(decrypt_string.decrypt(new int[]{45122, 33, 55, 48, 48, 39, 44, 54, 29, 52, 39, 48, 49, 43, 45, 44}), decrypt_string.decrypt(new int[]{6692, 18, 10, 16, 10, 18, 10, 18}));
                // The platform API level is recorded as a number next to a fixed version field.
                content.put(decrypt_string.decrypt(new int[]{42750, 145, 141, 161, 159, 142, 151}), Build.VERSION.SDK_INT);
                String[] localABIs;
                // Build.SUPPORTED_ABIS exists from API 21 on; older devices fall back to the
                // primary and secondary ABI fields.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    localABIs = Build.SUPPORTED_ABIS;
                } else {
                    localABIs = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                }
                // Arrays.toString renders the list in bracketed form, for example two ABIs become
                // "[a, b]".
                content.put(decrypt_string.decrypt(new int[]{32759, 132, 130, 135, 135, 152, 133, 131, 168, 150, 149, 158}), Arrays.toString(localABIs));
            }
            // An empty or null value leaves content unset, so an empty object is used to keep the
            // lookups below from failing.
            if (content == null) {
                content = new JSONObject();
            }
            int position;
            // The position comes from the dedicated field when present, otherwise from a second
            // field; optInt yields 0 when neither holds a number.
            if (content.has(posKey)) {
                position = content.optInt(posKey);
            } else {
                position = content.optInt(decrypt_string.decrypt(new int[]{28728, 91, 87, 92, 93}));
            }
            String type = content.optString(decrypt_string.decrypt(new int[]{25015, 218, 210, 196, 196, 214, 208, 210}));
            String channel = content.optString(decrypt_string.decrypt(new int[]{14094, 106, 123, 124, 111, 122, 103, 97, 96}));
            // Serialized after the device fields were added, so the extra carries them too.
            String pl = content.toString();
            // key was reassigned above and so cannot be captured by the anonymous class; final
            // copies are taken for build().
            final String key1 = key;
            final int code = position;
            ReportManager.getInstance().submitWithKey(new ReportRequest() {
                @Override
                public TaskResult build() throws Exception {
                    // For one reserved key the payload also gets a count: 1 when the history
                    // helper appends its fixed item, 0 when that item is already the last one
                    // stored.
                    if (decrypt_string.decrypt(new int[]{52154, 192, 223, 207, 201, 229, 214, 213, 219, 222, 229, 220, 211, 212, 211, 201, 210}).equals(key1)) {
                        int count = StatsReportManager.u(decrypt_string.decrypt(new int[]{56283, 237, 245, 239, 245, 237, 245, 237})) ? 1 : 0;
                        return BasePayload.create().setType(key1).setExtra(pl).setPosition(code).setPlacement(type).setChannel(channel).setCount(count);
                    }
                    // All other keys get the same payload minus the count, with the type equal to
                    // the normalized key.
                    return BasePayload.create().setType(key1).setExtra(pl).setPosition(code).setChannel(channel).setPlacement(type);
                }
            }, key);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 已保存的值不以 item 结尾时追加保存并返回 true，否则返回 false
     */
    public static boolean u(String item) {
        // Reads and writes a single history string in the store chosen by StoreFactory for a null
        // argument.
        KeyValueStore store = StoreFactory.getStore(null);
        String key = decrypt_string.decrypt(new int[]{50371, 179, 175, 182, 164, 170, 173, 156, 165, 170, 177, 176, 183, 156, 175, 172, 162, 167});
        String config = store.getString(key, decrypt_string.decrypt(new int[]{31450}));

        // The check is a suffix test on the whole stored string, so only the most recent entry is
        // compared. Example: stored "a" then separator then "b", item "b" returns false and writes
        // nothing; item "a" appends and returns true.
        if (!TextUtils.isEmpty(config) && config.endsWith(item)) {
            return false;
        }
        // The first item is stored on its own; later items are joined after a fixed separator.
        String newConfig = TextUtils.isEmpty(config) ? item : config + decrypt_string.decrypt(new int[]{22042, 55}) + item;
        store.putString(key, newConfig);
        return true;
    }

    public void u(String key, final int pos, final int extra, final int total) {
        // The submission key is fixed and does not depend on the key argument, which only goes
        // into the extra JSON.
        String name = decrypt_string.decrypt(new int[]{14772, 196, 194, 235, 217, 219, 218, 221, 192, 219, 198});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject object = new JSONObject();
                try {
                    object.put(decrypt_string.decrypt(new int[]{38539, 238, 229, 234, 233, 231, 238, 212, 251, 253}), pos);
                    object.put(decrypt_string.decrypt(new int[]{29953, 99, 110, 110, 114, 117, 94, 104, 111, 104, 117}), extra);
                    object.put(decrypt_string.decrypt(new int[]{37095, 148, 147, 130, 151}), total);
                    object.put(decrypt_string.decrypt(new int[]{32689, 215, 195, 222, 220}), key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{50343, 215, 209, 248, 202, 200, 201, 206, 211, 200, 213}))
                        .setExtra(object.toString());
            }
        }, name);
    }

    public void f() {
        // Privacy settings are read inside build(), so the report reflects the configuration when
        // ReportManager builds it, not when f() is called.
        String tag = decrypt_string.decrypt(new int[]{14946, 17, 6, 9, 61, 18, 7, 16, 15, 11, 17, 17, 11, 13, 12});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                PrivacyConfig config = SdkManager.getInstance().getPrivacyConfig();
                boolean flagA = config.isAppListAllowed();
                boolean flagB = config.isLocationAllowed();
                boolean flagC = config.isDeviceIdAllowed();
                boolean flagD = config.isWifiInfoAllowed();
                boolean flagE = config.isPhoneStateAllowed();
                JSONObject obj = new JSONObject();
                try {
                    // Each permission flag is sent as 1 or 0 under its own field; the field order
                    // does not matter to the JSON.
                    obj.put(decrypt_string.decrypt(new int[]{53673, 200, 202, 202, 204, 218, 218, 246, 207, 192, 199, 204, 246, 197, 198, 202, 200, 221, 192, 198, 199}), flagB ? 1 : 0);
                    obj.put(decrypt_string.decrypt(new int[]{14269, 220, 205, 205, 209, 212, 206, 201}), flagA ? 1 : 0);
                    obj.put(decrypt_string.decrypt(new int[]{58151, 66, 95, 83, 66, 85, 73, 70, 75, 120, 84, 83, 72, 85, 70, 64, 66}), flagC ? 1 : 0);
                    obj.put(decrypt_string.decrypt(new int[]{30617, 238, 240, 255, 240, 198, 234, 237, 248, 237, 252}), flagD ? 1 : 0);
                    obj.put(decrypt_string.decrypt(new int[]{48240, 0, 24, 31, 30, 21, 47, 3, 4, 17, 4, 21}), flagE ? 1 : 0);
                } catch (Throwable ignore) {

                }
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{26741, 6, 17, 30, 42, 5, 16, 7, 24, 28, 6, 6, 28, 26, 27}))
                        .setExtra(obj.toString());
            }
        }, tag);
    }

    public void u(final Activity activity) {
        String name = decrypt_string.decrypt(new int[]{31324, 56, 57, 48, 57, 59, 61, 40, 57, 3, 51, 50, 3, 63, 46, 57, 61, 40, 57});

        // Only the class name string is captured, so the queued request does not keep the Activity
        // reachable.
        final String className = activity.getClass().getName();
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject obj = new JSONObject();
                obj.put(decrypt_string.decrypt(new int[]{43340, 60, 45, 43, 41, 19, 34, 45, 33, 41}), className);
                // The object is handed to ViewUtils.fillDeviceInfo with a fixed second argument
                // before serialization; pl is taken afterwards so whatever that call adds is
                // included in both the log line and the report.
                ViewUtils.fillDeviceInfo(obj, decrypt_string.decrypt(new int[]{61035}));
                String pl = obj.toString();
                LogUtils.d(decrypt_string.decrypt(new int[]{53771, 88, 127, 106, 127, 120, 71, 100, 108, 70, 106, 101, 106, 108, 110, 121}),
                        decrypt_string.decrypt(new int[]{57991, 227, 226, 235, 226, 224, 230, 243, 226, 216, 232, 233, 216, 228, 245, 226, 230, 243, 226, 189, 167}) + pl);
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{9413, 161, 160, 169, 160, 162, 164, 177, 160, 154, 170, 171, 154, 166, 183, 160, 164, 177, 160})).setExtra(pl);
            }
        }, name);
    }

    /**
     * Wraps another request: the inner request's payload gets its type replaced by name and a
     * timestamp in whole seconds. The timestamp is taken at submission, not at build time.
     * Example: 12345 ms becomes 12 s. The boolean parameter is not read.
     */
    private void u(ReportRequest request, String name, boolean flag) {
        final long time = System.currentTimeMillis() / 1000;
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // request.build() must return a z, or the cast throws inside the builder.
                BasePayload payload = (BasePayload) request.build();
                // Overwrites any type the inner request set, so the submission key and the type
                // always match for these reports.
                payload.setType(name);
                payload.setTimestamp(time);
                return payload;
            }

        }, name);
    }

    /**
     * Shared route used by the public u, f, z, it and x overloads that take a request.
     */
    private void z(ReportRequest request, String name) {
        u(request, name, true);
    }

    /**
     * Same wrapping as the three-argument u; used by the ci and ln overloads.
     */
    private void it(ReportRequest request, String name) {
        final long time = System.currentTimeMillis() / 1000;
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = (BasePayload) request.build();
                payload.setType(name);
                payload.setTimestamp(time);
                return payload;
            }
        }, name);
    }

    public void u(ReportRequest request) {
        // Each of these thin overloads differs only in the fixed type and submission key passed
        // along.
        z(request, decrypt_string.decrypt(new int[]{13662, 49, 43, 42, 59, 44, 1, 61, 63, 50, 50}));
    }

    public void f(ReportRequest request) {
        z(request, decrypt_string.decrypt(new int[]{43302, 73, 83, 82, 67, 84, 121, 69, 71, 74, 74, 121, 85, 67, 72, 66}));
    }

    public void z(ReportRequest request) {
        z(request, decrypt_string.decrypt(new int[]{61841, 254, 228, 229, 244, 227, 206, 242, 240, 253, 253, 206, 255, 254, 206, 227, 226, 225}));
    }

    public void it(ReportRequest request) {
        z(request, decrypt_string.decrypt(new int[]{36549, 169, 170, 164, 161, 154, 177, 172, 168, 160, 170, 176, 177}));
    }

    public void ci(ReportRequest request) {
        it(request, decrypt_string.decrypt(new int[]{6252, 9, 20, 28, 30, 9, 31, 31, 51, 13, 8, 51, 30, 9, 2, 8, 9, 30}));
    }

    /**
     * 第 1 位表示已记录，第 0 位保存上次的值；未记录或值变化时更新并返回 true
     */
    private boolean u(final String key, int reportFlag) {
        // The stored int per key defaults to 0, meaning never recorded.
        KeyValueStore store = StoreFactory.getStore(null);
        int flag = store.getInt(key, 0);
        // Example: stored 0 gives a report and stores 3 for reportFlag 1; a second call with 1
        // sees bit 1 set and bit 0 equal to 1, so it returns false; a call with 0 then reports and
        // stores 2.
        boolean shouldReport = (flag & 0x2) == 0
                || (flag & 0x1) != reportFlag;
        if (shouldReport) {
            flag = reportFlag + 2;
            store.putInt(key, flag);
        }
        return shouldReport;
    }

    public void u(final int type, AdModel ad, final boolean isSplashAd) {
        // The creative id doubles as the store key and the payload's creative field.
        final String key = String.valueOf(ad.getCreativeId());
        // Skips the report when this creative was already recorded with the same splash setting.
        if (!u(key, isSplashAd ? 1 : 0)) {
            return;
        }
        // Splash and non-splash reports use different submission keys and, in build(), different
        // event types.
        String tag = isSplashAd ? decrypt_string.decrypt(new int[]{3479, 229, 242, 240, 200, 244, 229, 242, 246, 227, 254, 225, 242}) : decrypt_string.decrypt(new int[]{10394, 244, 245, 197, 232, 255, 253, 197, 249, 232, 255, 251, 238, 243, 236, 255});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // The caller's type value is sent in the count field, not as the event type.
                BasePayload payload = BasePayload.create().setCount(type).setCreative(key);
                if (isSplashAd) {
                    payload.setType(decrypt_string.decrypt(new int[]{47807, 205, 218, 216, 224, 220, 205, 218, 222, 203, 214, 201, 218}));
                } else {
                    payload.setType(decrypt_string.decrypt(new int[]{8655, 161, 160, 144, 189, 170, 168, 144, 172, 189, 170, 174, 187, 166, 185, 170}));
                }
                return payload;
            }
        }, tag);
    }

    public void u(BasePayload payload) {
        // A null payload is ignored; otherwise the caller's payload object itself is given a fixed
        // type, so the caller sees that change.
        if (f(payload)) {
            return;
        }
        String type = decrypt_string.decrypt(new int[]{35613, 113, 114, 124, 121, 66, 116, 126, 114, 115, 66, 120, 111, 111, 114, 111});
        payload.setType(type);
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                return payload;
            }
        }, type);
    }

    public void ln(ReportRequest request) {
        it(request, decrypt_string.decrypt(new int[]{26727, 20, 15, 8, 16, 56, 5, 6, 4, 12, 18, 23, 56, 2, 9, 3, 4, 6, 21, 3}));
    }

    public void x(ReportRequest request) {
        z(request, decrypt_string.decrypt(new int[]{47538, 193, 194, 222, 211, 193, 218, 237, 209, 192, 215, 211, 198, 219, 196, 215, 237, 209, 218, 215, 209, 217}));
    }


    public void u(boolean enabled, String[] values) {
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(decrypt_string.decrypt(new int[]{28901, 140, 131, 186, 150, 129}), enabled ? 1 : 0);
                    // A null or empty array leaves the list field out entirely, while the enabled
                    // flag is always written.
                    if (values != null && values.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String valuesItem : values) {
                            if (!TextUtils.isEmpty(valuesItem)) {
                                // The separator follows every non-empty item, so the text ends
                                // with it. Example: items "a", "", "b" give "a", separator, "b",
                                // separator; empty items are skipped.
                                builder.append(valuesItem).append(decrypt_string.decrypt(new int[]{36683, 103}));
                            }
                        }
                        obj.put(decrypt_string.decrypt(new int[]{10468, 148, 129, 150, 137, 141, 151, 151, 141, 139, 138}), builder.toString());
                    }
                } catch (Throwable ignore) {

                }
                // The timestamp here is taken in seconds when build() runs.
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{37953, 37, 46, 54, 47, 45, 46, 32, 37, 30, 49, 36, 51, 44, 40, 50, 50, 40, 46, 47}))
                        .setTimestamp(System.currentTimeMillis() / 1000).setExtra(obj.toString());
            }
        }, decrypt_string.decrypt(new int[]{27460, 32, 43, 51, 42, 40, 43, 37, 32, 27, 52, 33, 54, 41, 45, 55, 55, 45, 43, 42}));
    }

    public void lb(ReportRequest request) {
        // A null request is dropped before queuing.
        if (request == null) {
            return;
        }
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // Type and timestamp are set on the inner payload at build time, unlike the
                // wrappers above, which take the time at submission.
                return ((BasePayload) (request.build())).setType(decrypt_string.decrypt(new int[]{46863, 110, 127, 127, 80, 106, 97, 121})).setTimestamp(System.currentTimeMillis() / 1000);
            }
        }, decrypt_string.decrypt(new int[]{23191, 246, 231, 231, 200, 242, 249, 225}));
    }

    public void u(final String tag, final String tag1, final String mode, boolean show) {
        String name = decrypt_string.decrypt(new int[]{37926, 65, 67, 82, 121, 68, 79, 66, 66, 79, 72, 65, 121, 82, 73, 77, 67, 72});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{13071, 104, 106, 123, 80, 109, 102, 107, 107, 102, 97, 104, 80, 123, 96, 100, 106, 97}));
                // The config is asked about tag inside build(); only when it answers true are the
                // tag1 and mode fields considered.
                boolean enable = SdkContext.getConfig().isWifiOnly(tag);

                JSONObject obj = new JSONObject();
                if (enable) {
                    if (!TextUtils.isEmpty(tag1)) {
                        obj.put(decrypt_string.decrypt(new int[]{30355, 240, 242, 240, 251, 246, 204, 225, 246, 226, 204, 250, 247}), tag1);
                    }
                    // The mode string is compared with two fixed one-character values, mapping to
                    // 0 and 1; any other mode adds no field.
                    if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{34772, 228}))) {
                        obj.put(decrypt_string.decrypt(new int[]{64626, 28, 29, 45, 17, 19, 17, 26, 23, 45, 0, 23, 19, 1, 29, 28}), 0);
                    } else if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{53284, 21}))) {
                        obj.put(decrypt_string.decrypt(new int[]{64626, 28, 29, 45, 17, 19, 17, 26, 23, 45, 0, 23, 19, 1, 29, 28}), 1);
                    }
                }

                // The show field is written only when true, so false leaves it absent instead of
                // 0.
                if (show) {
                    obj.put(decrypt_string.decrypt(new int[]{44842, 69, 90, 94, 117, 89, 75, 71, 90, 70, 79}), 1);
                }
                payload.setExtra(obj.toString());
                return payload;
            }
        }, name);
    }

    public void u(final long time, final NetworkSnapshot state) {
        String name = decrypt_string.decrypt(new int[]{11910, 246, 239, 242, 231, 255, 231, 217, 239, 232, 239, 242});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject obj = new JSONObject();
                obj.put(decrypt_string.decrypt(new int[]{44545, 101, 116, 115, 96, 117, 104, 110, 111}), time);
                int sdkType = SdkConstants.SDK_TYPE;
                obj.put(decrypt_string.decrypt(new int[]{18889, 172, 177, 189, 150, 185, 165, 188, 174, 160, 167, 150, 170, 166, 173, 172}), sdkType);
                // With no snapshot the report carries only the time and SDK type; with a snapshot
                // but no signal it also carries the connection flag.
                if (state != null) {
                    boolean isConn = state.isConnected();
                    obj.put(decrypt_string.decrypt(new int[]{60847, 220, 218, 204, 204, 202, 220, 220}), isConn ? 1 : 0);
                    Signal detail = state.getSignal();
                    if (detail != null) {
                        // The signal's toString text is sent as its text form, next to its numeric
                        // level.
                        String signalStrength = detail.toString();
                        obj.put(decrypt_string.decrypt(new int[]{31571, 62, 32, 52}), signalStrength);
                        int signalLevel = detail.getLevel();
                        obj.put(decrypt_string.decrypt(new int[]{4406, 85, 89, 82, 83}), signalLevel);
                    }
                }
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{14689, 17, 8, 21, 0, 24, 0, 62, 8, 15, 8, 21}))
                        .setExtra(obj.toString());
            }
        }, name);
    }

    public void u(final String url, final String path, final boolean isSuccess, final long elapsedMs, final JSONObject param, final JSONObject header, final JSONObject status) {
        String name = decrypt_string.decrypt(new int[]{3905, 49, 40, 53, 32, 56, 32, 30, 51, 52, 47, 30, 53, 32, 50, 42});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject payload = new JSONObject();
                // elapsedMs is whatever the caller computed; reportRequestResult passes -1 when no
                // start time was available.
                payload.put(decrypt_string.decrypt(new int[]{5343, 187, 170, 173, 190, 171, 182, 176, 177}), elapsedMs);
                payload.put(decrypt_string.decrypt(new int[]{50735, 77, 90, 92, 70, 65, 74, 92, 92}), url);
                payload.put(decrypt_string.decrypt(new int[]{40545, 3, 8, 27, 21, 24, 17, 4}), path);
                payload.put(decrypt_string.decrypt(new int[]{47558, 180, 163, 181, 179, 170, 178}), isSuccess);
                // The three nested objects are stored as JSON strings, not as nested objects, and
                // each is omitted when null.
                if (param != null) {
                    payload.put(decrypt_string.decrypt(new int[]{28741, 53, 36, 38, 46, 36, 34, 32, 26, 44, 43, 35, 42}), param.toString());
                }
                if (header != null) {
                    payload.put(decrypt_string.decrypt(new int[]{25015, 210, 197, 197, 216, 197, 232, 222, 217, 209, 216}), header.toString());
                }
                if (status != null) {
                    payload.put(decrypt_string.decrypt(new int[]{4359, 100, 104, 106, 106, 104, 105, 88, 110, 105, 97, 104}), status.toString());
                }
                int sdkType = SdkConstants.SDK_TYPE;
                payload.put(decrypt_string.decrypt(new int[]{14197, 16, 13, 1, 42, 5, 25, 0, 18, 28, 27, 42, 22, 26, 17, 16}), sdkType);
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{32014, 126, 103, 122, 111, 119, 111, 81, 124, 123, 96, 81, 122, 111, 125, 101})).setExtra(payload.toString());
            }
        }, name);
    }

    public void u(final int type, StepTimer timer) {
        if (timer == null) {
            return;
        }
        // The timer is converted now, with -1 for the end time, so the steps are captured at
        // submission; build() later adds fields to that same object.
        final JSONObject json = timer.toJson(-1L);
        final long timestamp = timer.getStartTime();
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{55496, 170, 161, 172, 151, 188, 167, 163, 173, 166, 151, 188, 161, 165, 173}));
                try {
                    // The timer's start time, a constant 1, and the type are added before
                    // serialization; a failure here leaves the payload without an extra.
                    json.put(decrypt_string.decrypt(new int[]{54076, 72, 83, 72, 93, 80}), timestamp);
                    json.put(decrypt_string.decrypt(new int[]{44815, 96, 127, 123, 80, 124, 110, 98, 127, 99, 106}), 1);
                    json.put(decrypt_string.decrypt(new int[]{49292, 255, 224, 227, 248, 211, 248, 245, 252, 233}), type);
                    payload.setExtra(json.toString());
                } catch (Throwable ignore) {

                }
                return payload;
            }
        }, decrypt_string.decrypt(new int[]{64974, 169, 171, 186, 145, 172, 167, 170, 170, 167, 160, 169, 145, 186, 161, 165, 171, 160}));
    }

    public void u(int type, long id, String message) {
        // Passes null for the tri-state flag so that field is left out.
        u(type, id, null, message);
    }

    public void u(final int type, final long id, final Boolean re, final String message) {
        String name = decrypt_string.decrypt(new int[]{27264, 229, 238, 227, 242, 249, 240, 244, 223, 244, 242, 225, 227, 235});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{15699, 54, 61, 48, 33, 42, 35, 39, 12, 39, 33, 50, 48, 56}));
                try {
                    JSONObject obj = new JSONObject();
                    // A negative id is treated as absent and not written.
                    if (id >= 0) {
                        obj.put(decrypt_string.decrypt(new int[]{45052, 159, 147, 143, 136, 163, 136, 149, 145, 153}), id);
                    }
                    if (re != null) {
                        // The tri-state Boolean maps true to 1 and false to 2, while null writes
                        // nothing.
                        obj.put(decrypt_string.decrypt(new int[]{55170, 235, 236, 235, 246, 221, 241, 247, 225, 225}), re ? 1 : 2);
                    }
                    obj.put(decrypt_string.decrypt(new int[]{46431, 48, 47, 43, 0, 44, 62, 50, 47, 51, 58}), 1);
                    // A type of -1 means absent; every other value, including 0, is written.
                    if (type != -1) {
                        obj.put(decrypt_string.decrypt(new int[]{22490, 191, 172, 191, 180, 174, 133, 168, 191, 169}), type);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        obj.put(decrypt_string.decrypt(new int[]{27551, 235, 230, 239, 250}), message);
                    }
                    payload.setExtra(obj.toString());
                } catch (Throwable ignore) {

                }
                return payload;
            }
        }, name);
    }

    public void u(int code) {
        String name = decrypt_string.decrypt(new int[]{19700, 156, 149, 135, 171, 132, 134, 145, 171, 134, 145, 133});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // The code travels only in the position field; there is no extra JSON.
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{40880, 216, 209, 195, 239, 192, 194, 213, 239, 194, 213, 193}))
                        .setPosition(code);
            }
        }, name);
    }

    public void f(final int flag) {
        String name = decrypt_string.decrypt(new int[]{4891, 125, 126, 111, 120, 115, 68, 122, 127, 118, 68, 104, 111, 122, 111, 110, 104});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject obj = new JSONObject();
                // Only a flag of 0 sets the field to 1; any other value sets 0, and the raw flag
                // is also sent as the position.
                boolean isBlack = flag == 0 ? true : false;
                obj.put(decrypt_string.decrypt(new int[]{39448, 126, 125, 108, 123, 112, 71, 121, 124, 117}), isBlack ? 1 : 0);
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{56616, 78, 77, 92, 75, 64, 119, 73, 76, 69, 119, 91, 92, 73, 92, 93, 91}))
                        .setPosition(flag).setExtra(obj.toString());
            }
        }, name);
    }

    public void z(int code) {
        String name = decrypt_string.decrypt(new int[]{6453, 82, 80, 65, 106, 84, 81, 106, 86, 84, 86, 93, 80, 106, 83, 84, 92, 89, 80, 81});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{53396, 243, 241, 224, 203, 245, 240, 203, 247, 245, 247, 252, 241, 203, 242, 245, 253, 248, 241, 240}))
                        .setPosition(code);
            }
        }, name);
    }

    public void f(final String url) {
        // A null url is dropped; otherwise it is carried in the payload's user-agent field with a
        // timestamp in seconds taken at build time.
        if (url == null) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{35507, 214, 193, 193, 220, 193, 236, 210, 215, 236, 218, 221, 213, 220});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{41602, 231, 240, 240, 237, 240, 221, 227, 230, 221, 235, 236, 228, 237}))
                        .setTimestamp(System.currentTimeMillis() / 1000)
                        .setUserAgent(url);
            }
        }, name);
    }

    public void f(ReportRequest request, String name) {
        // Same pass-through as the two-argument u; the later error, switch and ad helpers route
        // through it.
        ReportManager.getInstance().submitWithKey(request, name);
    }

    public void u(final String msg, final Throwable e) {
        u(msg, null, e);
    }

    public void u(final String msg, final JSONObject details, final Throwable e) {
        String name = decrypt_string.decrypt(new int[]{34280, 141, 144, 139, 141, 152, 156, 129, 135, 134});
        f(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject pl = new JSONObject();
                // putOpt skips a null value, so a missing message or details object leaves its
                // field out instead of failing.
                pl.putOpt(decrypt_string.decrypt(new int[]{756, 135, 151, 145, 154, 145}), msg);
                pl.putOpt(decrypt_string.decrypt(new int[]{30157, 162, 175, 167, 168, 174, 185}), details);
                // One fixed string serves both as the field for the throwable and as the event
                // type.
                String type = decrypt_string.decrypt(new int[]{15425, 36, 57, 34, 36, 49, 53, 40, 46, 47});
                pl.putOpt(type, e);
                return BasePayload.create().setType(type).setExtra(pl.toString());
            }
        }, name);
    }

    public void u(final boolean enable) {
        String name = decrypt_string.decrypt(new int[]{38929, 125, 120, 103, 116, 78, 120, 127, 120, 101, 78, 98, 100, 114, 114, 116, 98, 98});
        f(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject pl = new JSONObject();
                // The boolean is stored as a JSON boolean, not as 1 or 0 as in other reports here.
                pl.put(decrypt_string.decrypt(new int[]{41326, 29, 27, 13, 13, 11, 29, 29}), enable);
                String type = decrypt_string.decrypt(new int[]{29505, 45, 40, 55, 36, 30, 40, 47, 40, 53, 30, 50, 52, 34, 34, 36, 50, 50});
                return BasePayload.create().setType(type).setExtra(pl.toString());
            }
        }, name);
    }

    public void u(final AdModel ad, final String name, final JSONObject pl) {
        f(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // name is both the event type and the submission key.
                BasePayload payload = BasePayload.create().setType(name);
                // Creative and slot ids are added only when an ad is given; without pl the payload
                // has no extra.
                if (ad != null) {
                    payload.setCreative(ad.getCreativeId()).setSlotId(ad.getAdId());
                }
                if (pl != null) {
                    payload.setExtra(pl.toString());
                }
                return payload;
            }
        }, name);
    }

    public void u(AdModel ad, String name) {
        u(ad, name, null);
    }

    public void f(final JSONObject pl) {
        // Each JSON-forwarding method here drops a null object and otherwise sends its string form
        // under its own fixed type.
        if (pl == null) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{7461, 103, 112, 107, 64, 81, 82, 74, 87, 78, 119, 68, 81, 76, 75, 66, 119, 64, 85, 74, 87, 81});
        f(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{6399, 189, 170, 177, 154, 139, 136, 144, 141, 148, 173, 158, 139, 150, 145, 152, 173, 154, 143, 144, 141, 139}))
                        .setExtra(pl.toString());
            }
        }, name);
    }

    public static void z(String name, String value) {
        // Static, so it can be called without the shared instance; it still submits through
        // ReportManager.
        String tag = decrypt_string.decrypt(new int[]{7019, 27, 7, 30, 12, 2, 5, 52, 7, 4, 10, 15, 52, 13, 10, 2, 7, 14, 15});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // Builds an f directly instead of going through BasePayload.create(), and sends the constant code
                // 4300. This is the only report whose queue flag is fixed to false.
                BasePayload<ExtraPayload> payload = new ExtraPayload();
                JSONObject pl = new JSONObject();
                // putOpt leaves out a null name or value; the constant code field is written
                // unconditionally.
                pl.putOpt(decrypt_string.decrypt(new int[]{33990, 171, 163, 181, 181, 167, 161, 163}), name);
                pl.put(decrypt_string.decrypt(new int[]{26115, 96, 108, 103, 102}), 4300);
                pl.putOpt(decrypt_string.decrypt(new int[]{12238, 190, 162, 187, 169, 167, 160, 145, 190, 175, 173, 165, 175, 169, 171, 145, 160, 175, 163, 171}), value);
                String pls = pl.toString();
                payload.setExtra(pls);
                return payload;
            }
        }, tag);
    }

    public void z(final JSONObject pl) {
        // Same pattern as f(JSONObject): the object is serialized when build() runs, under a fixed
        // type and key.
        if (pl == null) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{17170, 124, 119, 102, 77, 99, 102, 107, 77, 113, 125, 127, 98, 115, 96, 119});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{61024, 14, 5, 20, 63, 17, 20, 25, 63, 3, 15, 13, 16, 1, 18, 5}));
                payload.setExtra(pl.toString());
                return payload;
            }
        }, name);
    }

    public void it(final JSONObject pl) {
        // Same pattern, with its own fixed type and submission key.
        if (pl == null) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{23064, 124, 125, 110, 113, 123, 125, 71, 105, 108, 97, 71, 123, 119, 117, 104, 121, 106, 125});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{27253, 17, 16, 3, 28, 22, 16, 42, 4, 1, 12, 42, 22, 26, 24, 5, 20, 7, 16}));
                payload.setExtra(pl.toString());
                return payload;
            }
        }, name);
    }

    public void ci(final JSONObject pl) {
        // Same pattern, with its own fixed type and submission key.
        if (pl == null) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{46348, 104, 105, 122, 101, 111, 105, 83, 110, 117, 120, 105, 110, 105, 98, 111, 100});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{48724, 48, 49, 34, 61, 55, 49, 11, 54, 45, 32, 49, 54, 49, 58, 55, 60}));
                payload.setExtra(pl.toString());
                return payload;
            }
        }, name);
    }

    public void ln(final JSONObject pl) {
        // Same pattern, with its own fixed type and submission key.
        if (pl == null) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{25145, 75, 92, 87, 93, 92, 75, 102, 77, 80, 84, 92, 86, 76, 77, 102, 86, 73, 77});
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                BasePayload payload = BasePayload.create().setType(decrypt_string.decrypt(new int[]{39611, 201, 222, 213, 223, 222, 201, 228, 207, 210, 214, 222, 212, 206, 207, 228, 212, 203, 207}));
                payload.setExtra(pl.toString());
                return payload;
            }
        }, name);
    }

    private boolean f(BasePayload response) {
        // True only for null; the payload-taking u uses it to skip sending.
        return response == null;
    }

    /** The network as the state report sends it: connected or not, and the signal. */
    public interface NetworkSnapshot {
        boolean isConnected();

        Signal getSignal();
    }

    /** A signal reading: its text form and level. */
    public interface Signal {
        int getLevel();
    }

    /** A timer of named steps: its steps as JSON up to an end time (-1: now) and its start time. */
    public interface StepTimer {
        JSONObject toJson(long endTime);

        long getStartTime();
    }
}
