/*
 * Registers a game-task listener with SdkManager and forwards each task event to the call's
 * callback as a string map. The anonymous GameTaskCallback has three events: start, fail and end.
 * Each event builds a new map holding a fixed entry for that event kind and the task id. Fail and
 * end also add an integer rendered as decimal text. A client that is not an SdkApiDelegate never
 * registers anything and instead receives one map shaped like a failure event with code -3.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class GameTaskHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        // One callback object may report many times, once per event, and each report is a separate
        // onSdkResult call with its own map.
        GameTaskCallback callback = new GameTaskCallback() {
            @Override
            public void onGameTaskStart(String taskId) {
                Map<String, String> callbackData = new HashMap<String, String>();
                callbackData.put(decrypt_string.decrypt(new int[]{61286, 1, 7, 11, 3, 50, 7, 21, 13, 53, 18, 7, 18, 19, 21}), decrypt_string.decrypt(new int[]{36037, 170, 171, 130, 164, 168, 160, 145, 164, 182, 174, 150, 177, 164, 183, 177}));
                callbackData.put(decrypt_string.decrypt(new int[]{5383, 115, 102, 116, 108, 78, 99}), taskId);
                call.getCallback().onSdkResult(callbackData);
            }

            @Override
            public void onGameTaskFail(String taskId, int errorCode) {
                Map<String, String> callbackData = new HashMap<String, String>();
                callbackData.put(decrypt_string.decrypt(new int[]{12699, 252, 250, 246, 254, 207, 250, 232, 240, 200, 239, 250, 239, 238, 232}), decrypt_string.decrypt(new int[]{39730, 93, 92, 117, 83, 95, 87, 102, 83, 65, 89, 116, 83, 91, 94}));
                callbackData.put(decrypt_string.decrypt(new int[]{17678, 122, 111, 125, 101, 71, 106}), taskId);
                // The code goes out as decimal text; for example, -3 becomes the string -3.
                String errorCodeStr = String.valueOf(errorCode);
                callbackData.put(decrypt_string.decrypt(new int[]{37304, 202, 221, 217, 203, 215, 214}), errorCodeStr);
                call.getCallback().onSdkResult(callbackData);
            }

            @Override
            public void onGameTaskEnd(String taskId, int taskStatus) {
                Map<String, String> callbackData = new HashMap<String, String>();
                callbackData.put(decrypt_string.decrypt(new int[]{2318, 105, 111, 99, 107, 90, 111, 125, 101, 93, 122, 111, 122, 123, 125}), decrypt_string.decrypt(new int[]{61996, 67, 66, 107, 77, 65, 73, 120, 77, 95, 71, 105, 66, 72}));
                callbackData.put(decrypt_string.decrypt(new int[]{8106, 222, 203, 217, 193, 227, 206}), taskId);
                // The end event carries its status under a different key from the fail event's
                // error code, so the two integers never share an entry.
                String taskStatusStr = String.valueOf(taskStatus);
                callbackData.put(decrypt_string.decrypt(new int[]{62843, 9, 30, 26, 8, 20, 21}), taskStatusStr);
                call.getCallback().onSdkResult(callbackData);
            }
        };
        if (sdkClient instanceof SdkApiDelegate) {
            // Only this path registers the callback; all later events come from SdkManager, not
            // from this method.
            SdkManager.getInstance().initGameTask(call.getContext(),callback);
        } else {
            Map<String, String> callbackData = new HashMap<String, String>();
            callbackData.put(decrypt_string.decrypt(new int[]{34744, 223, 217, 213, 221, 236, 217, 203, 211, 235, 204, 217, 204, 205, 203}), decrypt_string.decrypt(new int[]{26791, 200, 201, 224, 198, 202, 194, 243, 198, 212, 204, 225, 198, 206, 203}));
            // This is the same -3 that DynamicShortcutsHandler sends to a client that is not an
            // SdkApiDelegate. Unlike every event map above, this map has no task id entry.
            String errorCode = String.valueOf(-3);
            callbackData.put(decrypt_string.decrypt(new int[]{57758, 236, 251, 255, 237, 241, 240}), errorCode);
            call.getCallback().onSdkResult(callbackData);
        }
    }
}
