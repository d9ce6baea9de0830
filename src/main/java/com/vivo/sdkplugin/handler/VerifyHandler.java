/*
 * A verification step that sends the session's appId, clientId, token and signature as a
 * ParamsRequest through SdkManager.sendCommandWithCallback, then acts on the status passed to a
 * VerifyListener. Status 0 continues the session, and -500 opens a client activity much as
 * ClientJumpHandler does. Any other status goes to the session callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.SdkSession;
import com.vivo.sdkplugin.callback.VerifyListener;
import com.vivo.sdkplugin.request.ParamsRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class VerifyHandler implements Step {
    @Override // com.vivo.sdkplugin.handler.Step
    public void execute(Step.Session session) {
        LOG.d(decrypt_string.decrypt(new int[]{31261, 92, 104, 105, 117, 120, 115, 105, 116, 126, 51, 90, 124, 112,
                120, 77, 124, 100, 84, 115, 105, 120, 111, 126, 120, 109, 105, 114, 111}),
                decrypt_string.decrypt(new int[]{56307, 180, 146, 158, 150, 163, 146, 138, 186, 157, 135, 150, 129,
                        144, 150, 131, 135, 156, 129, 211, 128, 135, 146, 129, 135, 211, 210}));
        SdkSession sdkSession = (SdkSession) session;
        // getActivity must be non-null here or this throws NullPointerException; ParamCheckHandler
        // rejects a null activity. This package name is also passed along with the request.
        String reqPkg = sdkSession.getActivity().getPackageName();
        ParamsRequest request = new ParamsRequest();
        HashMap<String, String> params = new HashMap<>();
        String appId = sdkSession.getAppId();
        // Each value goes in unchecked under its own decoded key, so a null field becomes a null
        // map value.
        params.put(decrypt_string.decrypt(new int[]{3343, 100, 106, 118}), appId);
        String openId = sdkSession.getClientId();
        params.put(decrypt_string.decrypt(new int[]{3332, 101, 116, 116, 77, 96}), openId);
        String authToken = sdkSession.getToken();
        params.put(decrypt_string.decrypt(new int[]{25009, 222, 193, 212, 223, 248, 213}), authToken);
        String sign = sdkSession.getSignature();
        params.put(decrypt_string.decrypt(new int[]{14353, 101, 126, 122, 116, 127}), sign);
        request.setParams(params);
        SdkManager.getInstance().sendCommandWithCallback(request, new VerifyListener() {
            @Override // com.vivo.sdkplugin.callback.VerifyListener
            public void onVerifyResult(int status) {
                // The listener captures sdkSession, so the result acts on the same session that
                // issued the request.
                if (status == 0) {
                    sdkSession.onVerifyOk();
                } else if (status == -500) {
                    // Mirrors ClientJumpHandler.openClientActivity: a two-entry map with one value
                    // of 1002 is appended to a decoded base URL, then passed again to
                    // jumpToClientActivity with the activity's package name.
                    final Activity activity = sdkSession.getActivity();
                    HashMap<String, String> jumpParams = new HashMap<>();
                    jumpParams.put(decrypt_string.decrypt(new int[]{49775, 5, 48, 27, 22, 31, 10}),
                            String.valueOf(1002));
                    jumpParams.put(decrypt_string.decrypt(new int[]{38501, 17, 28, 21, 0}),
                            decrypt_string.decrypt(new int[]{63594, 88}));
                    String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{10523, 109, 114, 109, 116,
                            110, 117, 114, 116, 117, 33, 52, 52, 110, 117, 114, 116, 117, 53, 109, 114, 109, 116, 53,
                            120, 116, 118, 52, 116, 107, 126, 117, 113, 110, 118, 107}), jumpParams);
                    JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), jumpParams);
                } else {
                    sdkSession.getCallback().verifyFailed(status);
                }
            }
        }, reqPkg);
    }
}
