/*
 * Runs a face-verification query and reports its outcome to the call's callback as a map holding a
 * status and a serial number, both as strings. For an SdkApiDelegate client, the report comes from
 * SdkManager through a FaceVerifyCallback. Any other client is logged as an error and answered at
 * once with status 2 and serial 0. Both handle and reportFaceVerifyResult catch every Throwable
 * and only log it at debug level, so a failure never propagates to whoever called handle.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class FaceVerifyHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        try {
            if (sdkClient instanceof SdkApiDelegate) {
                SdkManager.getInstance().queryFaceVerify(call.getContext(), new FaceVerifyCallback() {
                    @Override
                    public void onGetFaceVerifyResult(int status, long authSerialNo) {
                        reportFaceVerifyResult(status, authSerialNo, call);
                    }
                });
            } else {
                LOG.e(decrypt_string.decrypt(new int[]{22055, 118, 82, 66, 85, 94, 97, 70, 68, 66, 113, 66, 85, 78, 65, 94, 111, 70, 73, 67, 75, 66, 85}), decrypt_string.decrypt(new int[]{564, 92, 85, 90, 80, 88, 81, 119, 85, 88, 88, 14, 20, 90, 91, 90, 20, 66, 93, 66, 91, 20, 68, 92, 91, 90, 81, 20, 90, 91, 64, 20, 71, 65, 68, 68, 91, 70, 64}));
                // This report has the same shape as the delegate path, so the keys alone do not
                // tell the two apart; only the values 2 and 0 mark this case.
                reportFaceVerifyResult(2, 0, call);
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{63962, 139, 175, 191, 168, 163, 156, 187, 185, 191, 140, 191, 168, 179, 188, 163}), decrypt_string.decrypt(new int[]{49845, 214, 212, 217, 217}), e);
        }
    }

    /**
     * The serial is a long, so String.valueOf keeps every digit; for example, 123456789012 goes
     * out as the text 123456789012.
     */
    private void reportFaceVerifyResult(int status, long authSerialNo, SdkCall call) {
        try {
            Map<String, String> callbackData = new HashMap<String, String>();
            callbackData.put(decrypt_string.decrypt(new int[]{51829, 7, 16, 1, 54, 26, 17, 16}), String.valueOf(status));
            callbackData.put(decrypt_string.decrypt(new int[]{57335, 131, 158, 154, 146}), String.valueOf(authSerialNo));
            call.getCallback().onSdkResult(callbackData);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{9014, 103, 67, 83, 68, 79, 112, 87, 85, 83, 96, 83, 68, 95, 80, 79}), decrypt_string.decrypt(new int[]{12134, 2, 9, 37, 7, 10, 10, 4, 7, 5, 13}), e);
        }
    }
}
