/*
 * Static helpers that each start one SDK request through the SdkCall builder: newCall with a name
 * from decrypt_string, then withContext, optional addParam pairs and setCallback, with call()
 * last. Most of them attach an anonymous SdkCallback that reads string values from the result map,
 * converts them with Helpers or parseInt/parseLong using fixed fallbacks, and passes typed values
 * to the caller's callback. reportGameTask is the exception: it checks its GameTaskInfo first,
 * logs and returns on bad input, and registers no callback. The class keeps no state, and its
 * methods do not depend on each other.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkCalls {

    /**
     * The callback is used without a null check, so a null callback throws once a result reaches
     * onSdkResult.
     */
    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // false is the fallback given to Helpers.stringToBoolean, so a result without this
                // entry goes to the failure branch.
                boolean isSucc = Helpers.stringToBoolean(result.get(decrypt_string.decrypt(new int[]{58958, 61, 59, 45, 45, 43, 61, 61})), false);
                if (isSucc) {
                    boolean isReal = Helpers.stringToBoolean(result.get(decrypt_string.decrypt(new int[]{18059, 226, 248, 217, 238, 234, 231, 197, 234, 230, 238})), false);
                    // Age falls back to 0 when Helpers.stringToInt gets no usable value.
                    int age = Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{33174, 247, 241, 243})), 0);
                    callback.onGetRealNameInfoSucc(isReal, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // call() is last in the chain, so the context and callback are attached before the request
        // goes out.
        SdkCall.newCall(decrypt_string.decrypt(new int[]{25672, 47, 45, 60, 26, 45, 41, 36, 6, 41, 37, 45, 1, 38, 46, 39}))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }

    /**
     * The enable flag is sent as the text "true" or "false" from String.valueOf.
     */
    public static void setDynamicShortcuts(Context context, boolean enable, final DynamicShortcutsCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // Status falls back to 0. Because the callback is null-checked, passing null just
                // drops the result.
                int status = Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{12201, 218, 221, 200, 221, 220, 218})), 0);
                if (callback != null) {
                    callback.onDynamicShortcutsStatus(status);
                }
            }
        };
        SdkCall.newCall(decrypt_string.decrypt(new int[]{38896, 131, 149, 132, 180, 137, 158, 145, 157, 153, 147, 163, 152, 159, 130, 132, 147, 133, 132, 131}))
                .withContext(context)
                .setCallback(sdkCallback)
                .addParam(decrypt_string.decrypt(new int[]{6158, 120, 103, 125, 103, 108, 103, 98, 103, 122, 119}), String.valueOf(enable))
                .call();
    }

    public static void listenGameTask(Context context, final GameTaskCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // The action, id and error code are read before the callback check, so every
                // result is parsed even when no callback will receive it.
                String action = result.get(decrypt_string.decrypt(new int[]{7818, 237, 235, 231, 239, 222, 235, 249, 225, 217, 254, 235, 254, 255, 249}));
                String id = result.get(decrypt_string.decrypt(new int[]{12221, 201, 220, 206, 214, 244, 217}));
                // The error code falls back to 0 and is passed only to the fail and end handlers.
                int errorCode = Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{65314, 80, 71, 67, 81, 77, 76})), 0);
                if (callback != null) {
                    // TextUtils.equals accepts a null action. A missing or unrecognised action
                    // matches none of the three branches, so no callback method runs.
                    if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{4350, 145, 144, 185, 159, 147, 155, 170, 159, 141, 149, 173, 138, 159, 140, 138}))) {
                        callback.onGameTaskStart(id);
                    } else if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{9360, 255, 254, 215, 241, 253, 245, 196, 241, 227, 251, 214, 241, 249, 252}))) {
                        callback.onGameTaskFail(id, errorCode);
                    } else if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{35503, 192, 193, 232, 206, 194, 202, 251, 206, 220, 196, 234, 193, 203}))) {
                        callback.onGameTaskEnd(id, errorCode);
                    }
                }
            }
        };
        SdkCall.newCall(decrypt_string.decrypt(new int[]{9676, 190, 169, 171, 165, 191, 184, 169, 190, 139, 173, 161, 169, 152, 173, 191, 167, 143, 173, 160, 160, 174, 173, 175, 167}))
                .withContext(context)
                .setCallback(sdkCallback)
                .call();
    }

    /**
     * Nothing goes back to the caller. Each invalid case writes an error log under the same tag
     * and returns before any request is built.
     */
    public static void reportGameTask(final Context context, GameTaskInfo info) {
        // callApi serves as both the request name and the log message in the catch below.
        final String callApi = decrypt_string.decrypt(new int[]{17727, 80, 81, 120, 94, 82, 90, 107, 94, 76, 84, 113, 80, 75, 86, 89, 70});
        final String tag = decrypt_string.decrypt(new int[]{49680, 67, 116, 123, 83, 113, 124, 124, 81, 116, 113, 96, 100, 117, 98});
        // The checks run in a fixed order (null info, id, type, status), so only the first problem
        // found is logged.
        if (info == null) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{57150, 81, 80, 121, 95, 83, 91, 106, 95, 77, 85, 112, 81, 74, 87, 88, 71, 30, 91, 76, 76, 81, 76, 4, 30, 87, 80, 88, 81, 30, 87, 77, 30, 80, 75, 82, 82}));
            return;
        }
        if (TextUtils.isEmpty(info.getId())) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{2072, 119, 118, 95, 121, 117, 125, 76, 121, 107, 115, 86, 119, 108, 113, 126, 97, 56, 125, 106, 106, 119, 106, 34, 56, 113, 124, 56, 113, 107, 56, 125, 117, 104, 108, 97}));
            return;
        }
        if (TextUtils.isEmpty(info.getType())) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{50792, 7, 6, 47, 9, 5, 13, 60, 9, 27, 3, 38, 7, 28, 1, 14, 17, 72, 13, 26, 26, 7, 26, 82, 72, 28, 17, 24, 13, 72, 1, 27, 72, 13, 5, 24, 28, 17}));
            return;
        }
        if (TextUtils.isEmpty(info.getStatus())) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{65202, 221, 220, 245, 211, 223, 215, 230, 211, 193, 217, 252, 221, 198, 219, 212, 203, 146, 215, 192, 192, 221, 192, 136, 146, 193, 198, 211, 198, 199, 193, 146, 219, 193, 146, 215, 223, 194, 198, 203}));
            return;
        }
        // Only when the type equals this decoded constant must the remind-time array be present
        // and hold at most 20 entries. For example, 20 entries pass, while 21 log an error and
        // send nothing.
        if (decrypt_string.decrypt(new int[]{42191, 252}).equals(info.getType())) {
            if (info.getRemindTimes() == null) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{23512, 183, 182, 159, 185, 181, 189, 140, 185, 171, 179, 150, 183, 172, 177, 190, 161, 248, 183, 190, 190, 180, 177, 182, 189, 248, 182, 183, 172, 177, 190, 161, 248, 189, 170, 170, 183, 170, 226, 248, 170, 189, 181, 177, 182, 188, 140, 177, 181, 189, 171, 248, 177, 171, 248, 182, 173, 180, 180}));
                return;
            }

            if (info.getRemindTimes().length > 20) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{18843, 244, 245, 220, 250, 246, 254, 207, 250, 232, 240, 213, 244, 239, 242, 253, 226, 187, 244, 253, 253, 247, 242, 245, 254, 187, 245, 244, 239, 242, 253, 226, 187, 254, 233, 233, 244, 233, 161, 187, 233, 254, 246, 242, 245, 255, 207, 242, 246, 254, 232, 187, 242, 232, 187, 246, 244, 233, 254, 187, 239, 243, 250, 245, 187, 169, 171}));
                return;
            }
        }

        // Building the JSON values and making the call both sit inside the try, so any exception
        // is logged with callApi instead of reaching the caller.
        try {
            // Progress, the part counts and the remaining time are sent as decimal text through
            // String.valueOf.
            SdkCall.newCall(callApi)
                    .withContext(context)
                    .addParam(decrypt_string.decrypt(new int[]{6173, 116, 121}), info.getId())
                    .addParam(decrypt_string.decrypt(new int[]{26157, 89, 84, 93, 72}), info.getType())
                    .addParam(decrypt_string.decrypt(new int[]{10042, 73, 78, 91, 78, 79, 73}), info.getStatus())
                    .addParam(decrypt_string.decrypt(new int[]{31648, 208, 210, 207, 199, 210, 197, 211, 211}), String.valueOf(info.getProgress()))
                    .addParam(decrypt_string.decrypt(new int[]{50428, 159, 137, 142, 142, 153, 146, 136, 172, 157, 142, 136}), String.valueOf(info.getCurrentPart()))
                    .addParam(decrypt_string.decrypt(new int[]{10567, 51, 40, 51, 38, 43, 23, 38, 53, 51}), String.valueOf(info.getTotalPart()))
                    .addParam(decrypt_string.decrypt(new int[]{3216, 252, 245, 246, 228, 196, 249, 253, 245}), String.valueOf(info.getLeftTime()))
                    .addParam(decrypt_string.decrypt(new int[]{59476, 38, 49, 57, 61, 58, 48, 0, 61, 57, 49, 39}), info.getRemindTimes() != null && info.getRemindTimes().length > 0 ? new JSONArray(info.getRemindTimes()).toString() : decrypt_string.decrypt(new int[]{37917}))
                    .addParam(decrypt_string.decrypt(new int[]{63981, 136, 149, 153, 159, 140, 189, 140, 159, 140, 128, 158}), info.getExtraParams() != null && !info.getExtraParams().isEmpty() ? new JSONObject(info.getExtraParams()).toString() : decrypt_string.decrypt(new int[]{37917}))
                    .call();
        } catch (Exception e) {
            LOG.e(tag, callApi, e);
        }
    }

    /**
     * The callback is null-checked, so null is allowed and the result is then dropped.
     */
    public static void verifyFace(Context context, final FaceVerifyCallback callback) {
        final String callApi = decrypt_string.decrypt(new int[]{38329, 200, 204, 220, 203, 192, 255, 216, 218, 220, 239, 220, 203, 208, 223, 192, 235, 220, 202, 204, 213, 205});
        try {
            SdkCallback sdkCallback = new SdkCallback() {
                @Override
                public void onSdkResult(Map<String, String> result) {
                    // Both values arrive as strings and are parsed below, each with its own
                    // fallback.
                    String type = result.get(decrypt_string.decrypt(new int[]{10541, 95, 72, 89, 110, 66, 73, 72}));
                    String timeStr = result.get(decrypt_string.decrypt(new int[]{59243, 31, 2, 6, 14}));
                    String error = decrypt_string.decrypt(new int[]{56696, 23, 22, 43, 28, 19, 42, 29, 11, 13, 20, 12});
                    String tag = decrypt_string.decrypt(new int[]{49924, 87, 96, 111, 71, 101, 104, 104, 69, 96, 101, 116, 112, 97, 118});
                    // Time stays 0 if it is missing or Long.parseLong fails; the failure is logged
                    // and then ignored.
                    long time = 0;
                    if (timeStr != null) {
                        try {
                            time = Long.parseLong(timeStr);
                        } catch (Exception e) {
                            LOG.e(tag, error, e);
                        }
                    }
                    // 2 is reported when no valid type could be read
                    int verifyType = 2;
                    // For example, a type of "abc" makes Integer.parseInt throw. The exception is
                    // logged, verifyType stays 2, and the callback still runs.
                    if (type != null) {
                        try {
                            verifyType = Integer.parseInt(type);
                        } catch (Exception e) {
                            LOG.e(tag, error, e);
                        }
                    }
                    // Even when both parses fail, the callback is called once with the fallback
                    // values.
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(verifyType, time);
                    }
                }
            };
            // Exceptions from creating the callback or making the call are caught below and logged
            // under a tag, with callApi as the message.
            SdkCall.newCall(callApi)
                    .withContext(context)
                    .setCallback(sdkCallback)
                    .call();
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{37211, 8, 63, 48, 24, 58, 55, 55, 26, 63, 58, 43, 47, 62, 41}), callApi, e);
        }
    }

    /**
     * 直接调用 api, 同时设置回调
     */
    public static void callWithCallback(Context context, final SdkCallback callback) {
        try {
            // The wrapper passes the raw result map on unchanged. Its null check means a null
            // callback simply ignores the result.
            SdkCallback sdkCallback = new SdkCallback() {
                @Override
                public void onSdkResult(Map<String, String> result) {
                    if (callback != null) {
                        callback.onSdkResult(result);
                    }
                }
            };
            // No parameters are added, so the request sends only its name, the context and the
            // callback.
            SdkCall.newCall(decrypt_string.decrypt(new int[]{58042, 203, 207, 223, 200, 195, 247, 201, 249, 210, 219, 212, 212, 223, 214, 232, 223, 201, 207, 214, 206}))
                    .withContext(context)
                    .setCallback(sdkCallback)
                    .call();
        } catch (Exception e) {
            // Any exception thrown while building or making the call is logged here and not
            // rethrown.
            LOG.e(decrypt_string.decrypt(new int[]{48217, 10, 61, 50, 26, 56, 53, 53, 24, 61, 56, 41, 45, 60, 43}), decrypt_string.decrypt(new int[]{44965, 212, 208, 192, 215, 220, 232, 214, 230, 205, 196, 203, 203, 192, 201, 236, 203, 195, 202, 247, 192, 214, 208, 201, 209}), e);
        }
    }
}
