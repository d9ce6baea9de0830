/*
 * Logs an error that appends call.getCall() to a fixed message and does nothing else. It never
 * invokes the call's callback, so no result is delivered for the call.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnsupportedCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        String msg = decrypt_string.decrypt(new int[]{24488, 203, 201, 198, 143, 220, 136, 206, 193, 198, 204, 136, 192, 201, 198, 204, 196, 205, 218, 136, 206, 199, 218, 136, 203, 201, 196, 196, 146}) + call.getCall();
        LOG.e(decrypt_string.decrypt(new int[]{55500, 136, 169, 170, 173, 185, 160, 184, 132, 173, 162, 168, 160, 169, 190}), msg);
    }
}
