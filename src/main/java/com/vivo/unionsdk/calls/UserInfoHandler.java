/*
 * Runs SdkManager.queryMsChannel and relays the resulting map to the call's callback via
 * deliverResult. For an SdkApiDelegate client, the manager supplies the map. Any other client is
 * logged as an error and answered with a fixed two-entry map. That path then sends an event
 * through ReportSender.reportWithDefaults with a small parameter map. Both handle and
 * deliverResult catch every Throwable and log it at debug level, so no exception leaves either
 * method.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        String tag = decrypt_string.decrypt(new int[]{26484, 37, 1, 17, 6, 13, 57, 7, 55, 28, 21, 26, 26, 17, 24, 60, 21, 26, 16, 24, 17, 6});
        try {
            if (sdkClient instanceof SdkApiDelegate) {
                // The wrapper sends the manager's map through deliverResult, so a throwing caller
                // callback is logged there rather than propagating into SdkManager.
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> result) {
                        deliverResult(result, call);
                    }
                };
                SdkManager.getInstance().queryMsChannel(call.getContext(), callback);
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{61042, 26, 19, 28, 22, 30, 23, 49, 19, 30, 30, 72, 82, 28, 29, 28, 82, 4, 27, 4, 29, 82, 2, 26, 29, 28, 23, 82, 28, 29, 6, 82, 1, 7, 2, 2, 29, 0, 6}));
                Map<String, String> callbackData = new HashMap<String, String>();
                callbackData.put(decrypt_string.decrypt(new int[]{11143, 226, 245, 245, 196, 232, 227, 226}), decrypt_string.decrypt(new int[]{17781, 68}));
                callbackData.put(decrypt_string.decrypt(new int[]{27953, 84, 67, 67, 120, 95, 87, 94}), decrypt_string.decrypt(new int[]{2595, 77, 76, 77, 3, 85, 74, 85, 76, 3, 83, 75, 76, 77, 70, 3, 77, 76, 87, 3, 80, 86, 83, 83, 76, 81, 87}));
                // The result is delivered before the report is built. A failure while building or
                // sending the report therefore cannot withhold the caller's result. Because
                // deliverResult catches its own errors, the report still runs if the callback
                // throws.
                deliverResult(callbackData, call);
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put(decrypt_string.decrypt(new int[]{20728, 147, 157, 129}), decrypt_string.decrypt(new int[]{6032, 164, 164, 162}));
                eventParams.put(decrypt_string.decrypt(new int[]{52867, 241, 230, 240, 246, 239, 247}), decrypt_string.decrypt(new int[]{29221, 8, 20}));
                // Unlike the matching fallback in SdkQueryHandler, this path also sends an event
                // report after answering the caller.
                ReportSender.reportWithDefaults(eventParams, call.getContext());
            }
        } catch (Throwable e) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{50136, 187, 185, 180, 180}), e);
        }
    }

    private void deliverResult(Map<String, String> result, SdkCall call) {
        try {
            call.getCallback().onSdkResult(result);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{13878, 103, 67, 83, 68, 79, 123, 69, 117, 94, 87, 88, 88, 83, 90, 126, 87, 88, 82, 90, 83, 68}), decrypt_string.decrypt(new int[]{51983, 107, 96, 76, 110, 99, 99, 109, 110, 108, 100}), e);
        }
    }
}
