/*
 * Forwards a query to SdkManager.queryPhoneNum and relays whatever result map it produces to the
 * call's callback through deliverResult. Only an SdkApiDelegate client can run the query. For any
 * other client, the handler logs an error and delivers a fixed two-entry map built on the spot.
 * Both handle and deliverResult catch every Throwable and log it at debug level, so errors in the
 * query or in the caller's callback are swallowed rather than thrown.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class SdkQueryHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        String tag = decrypt_string.decrypt(new int[]{65095, 22, 50, 34, 53, 62, 23, 47, 40, 41, 34, 9, 50, 42, 15, 38, 41, 35, 43, 34, 53});
        try {
            if (sdkClient instanceof SdkApiDelegate) {
                // The wrapper routes the manager's result through deliverResult. An exception
                // thrown by the caller's callback is therefore caught and logged there, instead of
                // escaping into SdkManager.
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> result) {
                        deliverResult(result, call);
                    }
                };
                // A single call parameter is passed to the query as a raw string, with no parsing
                // and no default.
                SdkManager.getInstance().queryPhoneNum(call.getContext(), (call.getCallParams()).get(decrypt_string.decrypt(new int[]{10318, 33, 62, 43, 32, 39, 42})), callback);
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{59228, 52, 61, 50, 56, 48, 57, 31, 61, 48, 48, 102, 124, 50, 51, 50, 124, 42, 53, 42, 51, 124, 44, 52, 51, 50, 57, 124, 50, 51, 40, 124, 47, 41, 44, 44, 51, 46, 40}));
                Map<String, String> callbackData = new HashMap<String, String>();
                callbackData.put(decrypt_string.decrypt(new int[]{24520, 173, 186, 186, 139, 167, 172, 173}), decrypt_string.decrypt(new int[]{47371, 58}));
                callbackData.put(decrypt_string.decrypt(new int[]{43404, 233, 254, 254, 197, 226, 234, 227}), decrypt_string.decrypt(new int[]{14422, 56, 57, 56, 118, 32, 63, 32, 57, 118, 38, 62, 57, 56, 51, 118, 56, 57, 34, 118, 37, 35, 38, 38, 57, 36, 34}));
                deliverResult(callbackData, call);
            }
        } catch (Throwable e) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{4784, 211, 209, 220, 220}), e);
        }
    }

    private void deliverResult(Map<String, String> result, SdkCall call) {
        try {
            call.getCallback().onSdkResult(result);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{15419, 106, 78, 94, 73, 66, 107, 83, 84, 85, 94, 117, 78, 86, 115, 90, 85, 95, 87, 94, 73}), decrypt_string.decrypt(new int[]{26791, 195, 200, 228, 198, 203, 203, 197, 198, 196, 204}), e);
        }
    }
}
