/*
 * Asks the SDK client for the user's real-name info and relays the answer to the call's callback
 * as a string map. Unlike its neighbouring handlers, it does not check for SdkApiDelegate, so any
 * ISdkClient is used. call.getContext() must be an Activity, or the cast throws ClassCastException
 * before the request is made.
 */
package com.vivo.unionsdk.calls;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameInfoHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        sdkClient.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> callbackData = new HashMap<String, String>();
                // Failure sends only the success flag as the text false. The verified-flag and age
                // entries are left out rather than given default values.
                String success = String.valueOf(false);
                callbackData.put(decrypt_string.decrypt(new int[]{29236, 71, 65, 87, 87, 81, 71, 71}), success);
                call.getCallback().onSdkResult(callbackData);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isVerified, int verifyAge) {
                Map<String, String> callbackData = new HashMap<String, String>();
                // Success always adds the flag as true, followed by the verified flag and the age
                // as decimal text; for example, age 18 goes out as 18.
                String success = String.valueOf(true);
                callbackData.put(decrypt_string.decrypt(new int[]{57211, 8, 14, 24, 24, 30, 8, 8}), success);
                String isVerifiedStr = String.valueOf(isVerified);
                callbackData.put(decrypt_string.decrypt(new int[]{64668, 245, 239, 206, 249, 253, 240, 210, 253, 241, 249}), isVerifiedStr);
                String verifyAgeStr = String.valueOf(verifyAge);
                callbackData.put(decrypt_string.decrypt(new int[]{41937, 176, 182, 180}), verifyAgeStr);
                call.getCallback().onSdkResult(callbackData);
            }
        });
    }
}
