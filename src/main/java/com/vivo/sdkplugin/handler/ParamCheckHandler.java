/*
 * A verification step that checks the SdkSession fields needed by later steps, then either lets
 * the session continue or reports failure. Fields are checked in a fixed order, and the first
 * missing one picks the logged message. The outcome goes to session.onVerifyOk on success or to
 * AuthenticManager.onVerifyFailed on failure.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.SdkSession;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;

public class ParamCheckHandler implements Step {
    @Override // com.vivo.sdkplugin.handler.Step
    public void execute(Step.Session session) {
        String errMsg;
        String tag = decrypt_string.decrypt(new int[]{37021, 220, 232, 233, 245, 248, 243, 233, 244, 254, 179, 205,
                252, 239, 252, 240, 238, 212, 243, 233, 248, 239, 254, 248, 237, 233, 242, 239});
        LOG.d(tag, decrypt_string.decrypt(new int[]{24767, 207, 222, 205, 222, 210, 204, 159, 214, 209, 203, 218, 205,
                220, 218, 207, 203, 208, 205, 159, 204, 203, 222, 205, 203, 159, 158}));
        SdkSession sdkSession = (SdkSession) session;
        // Order matters: appId, activity, callback, clientId, token, signature. Example: a session
        // with an appId but a null activity logs the activity message and never looks at the
        // callback or later fields. TextUtils.isEmpty counts both null and "" as missing.
        if (TextUtils.isEmpty(sdkSession.getAppId())) {
            errMsg = decrypt_string.decrypt(new int[]{27967, 84, 90, 70, 31, 86, 76, 31, 81, 74, 83, 83});
        } else if (sdkSession.getActivity() == null) {
            errMsg = decrypt_string.decrypt(new int[]{30562, 1, 13, 12, 22, 7, 26, 22, 66, 11, 17, 66, 12, 23, 14,
                    14});
        } else if (sdkSession.getCallback() == null) {
            errMsg = decrypt_string.decrypt(new int[]{63171, 160, 162, 175, 175, 161, 162, 160, 168, 227, 170, 176,
                    227, 173, 182, 175, 175});
        } else if (TextUtils.isEmpty(sdkSession.getClientId())) {
            errMsg = decrypt_string.decrypt(new int[]{8894, 223, 206, 206, 247, 218, 158, 215, 205, 158, 208, 203, 210,
                    210});
        } else if (TextUtils.isEmpty(sdkSession.getToken())) {
            errMsg = decrypt_string.decrypt(new int[]{35923, 60, 35, 54, 61, 26, 55, 115, 58, 32, 115, 61, 38, 63,
                    63});
        } else if (TextUtils.isEmpty(sdkSession.getSignature())) {
            errMsg = decrypt_string.decrypt(new int[]{28066, 214, 205, 201, 199, 204, 130, 203, 209, 130, 204, 215,
                    206, 206});
        } else {
            errMsg = decrypt_string.decrypt(new int[]{62058});
        }
        // Only a non-empty errMsg counts as failure. The failure path reports code 100 to
        // AuthenticManager rather than to the session, and the return keeps onVerifyOk from also
        // firing.
        if (!TextUtils.isEmpty(errMsg)) {
            LOG.i(tag, decrypt_string.decrypt(new int[]{34365, 77, 92, 79, 92, 80, 78, 29, 75, 88, 79, 84, 91, 68, 29,
                    84, 78, 29, 91, 92, 84, 81, 29, 28}) + errMsg);
            AuthenticManager.getInstance().onVerifyFailed(100);
            return;
        }
        LOG.i(tag, decrypt_string.decrypt(new int[]{55940, 244, 229, 246, 229, 233, 247, 164, 242, 225, 246, 237, 226,
                253, 164, 237, 247, 164, 235, 239, 164, 165}));
        session.onVerifyOk();
    }
}
