/*
 * Answers a dynamic-shortcuts query. For an SdkApiDelegate client, it reads one flag from the call
 * parameters, asks SdkManager to run the query and logs the flag. The anonymous callback later
 * turns each reported integer status into a one-entry string map for the call's callback. Any
 * other client gets an immediate one-entry map holding -3, so the caller hears back on either
 * path.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class DynamicShortcutsHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        // The callback is built before the branch but is used only on the delegate path. Each
        // status report builds a fresh map, so repeated reports reach the caller as separate
        // results.
        DynamicShortcutsCallback callback = new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {
                Map<String, String> callbackData = new HashMap<String, String>();
                String statusStr = String.valueOf(status);
                callbackData.put(decrypt_string.decrypt(new int[]{2372, 55, 48, 37, 48, 49, 55}), statusStr);
                call.getCallback().onSdkResult(callbackData);
            }
        };
        if (sdkClient instanceof SdkApiDelegate) {
            // The flag is parsed with true passed as the fallback argument to
            // Helpers.stringToBoolean.
            boolean isFirstRequest = Helpers.stringToBoolean(call.getCallParams().get(decrypt_string.decrypt(new int[]{35404, 58, 37, 63, 37, 46, 37, 32, 37, 56, 53})), true);
            SdkManager.getInstance().queryDynamicShortcuts(call.getContext(), isFirstRequest, callback);
            String msg = decrypt_string.decrypt(new int[]{12191, 236, 250, 235, 219, 230, 241, 254, 242, 246, 252, 204, 247, 240, 237, 235, 252, 234, 235, 236, 191, 233, 246, 236, 246, 253, 246, 243, 246, 235, 230, 191}) + isFirstRequest;
            LOG.d(decrypt_string.decrypt(new int[]{60834, 230, 219, 204, 195, 207, 203, 193, 241, 202, 205, 208, 214, 193, 215, 214, 209, 225, 195, 206, 206, 234, 195, 204, 198, 206, 199, 208}), msg);
        } else {
            Map<String, String> callbackData = new HashMap<String, String>();
            // This is the same -3 that GameTaskHandler sends to a client that is not an
            // SdkApiDelegate.
            String errorCode = String.valueOf(-3);
            callbackData.put(decrypt_string.decrypt(new int[]{29985, 82, 85, 64, 85, 84, 82}), errorCode);
            call.getCallback().onSdkResult(callbackData);
        }
    }
}
