/*
 * A verification step that lets the session continue when AuthenticManager reports that the client
 * has a particular ability, and otherwise opens a client activity through JumpUtils. The session
 * must be an SdkSession, because openClientActivity casts it to reach the Activity.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.SdkSession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class ClientJumpHandler implements Step {
    /**
     * Builds a two-entry parameter map, one entry carrying 1002, and appends it to a decoded base
     * URL with UrlHelpers.appendParams. It then passes the URL and the same map to
     * jumpToClientActivity, along with the calling activity's package name.
     */
    private void openClientActivity(Step.Session session) {
        Activity activity = ((SdkSession) session).getActivity();
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{45990, 204, 249, 210, 223, 214, 195}), String.valueOf(1002));
        params.put(decrypt_string.decrypt(new int[]{2364, 72, 69, 76, 89}), decrypt_string.decrypt(new int[]{17762,
                83}));
        String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{21142, 224, 255, 224, 249, 227, 248, 255,
                249, 248, 172, 185, 185, 227, 248, 255, 249, 248, 184, 224, 255, 224, 249, 184, 245, 249, 251, 185, 249,
                230, 243, 248, 252, 227, 251, 230}), params);
        JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), params);
    }

    @Override // com.vivo.sdkplugin.handler.Step
    public void execute(Step.Session session) {
        String tag = decrypt_string.decrypt(new int[]{14056, 169, 157, 156, 128, 141, 134, 156, 129, 139, 198, 190,
                141, 154, 155, 129, 135, 134, 161, 134, 156, 141, 154, 139, 141, 152, 156, 135, 154});
        LOG.d(tag, decrypt_string.decrypt(new int[]{37234, 36, 23, 0, 1, 27, 29, 28, 59, 28, 6, 23, 0, 17, 23, 2, 6,
                29, 0, 82, 1, 6, 19, 0, 6, 82, 83}));
        // When the ability check passes, onVerifyOk is called and the jump is skipped; the return
        // keeps both from happening.
        if (AuthenticManager.getInstance().checkApkAbility2(decrypt_string.decrypt(new int[]{61385, 168, 188, 189, 161,
                172, 167, 189, 160, 170}))) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{57608, 94, 109, 122, 123, 97, 103, 102, 65, 102, 124, 109, 122,
                    107, 109, 120, 124, 103, 122, 40, 71, 67, 40, 41}));
            session.onVerifyOk();
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{5616, 166, 149, 130, 131, 153, 159, 158, 185, 158, 132, 149, 130,
                147, 149, 128, 132, 159, 130, 208, 150, 145, 153, 156, 149, 148, 208, 177, 158, 148, 208, 183, 159, 208,
                180, 153, 145, 156, 159, 151, 208, 209}));
        // No onVerifyOk call follows the jump in this method.
        openClientActivity(session);
    }
}
