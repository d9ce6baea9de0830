/*
 * Runs on the UI thread when the broadcast that StubSdkApi.LoginTask registers for arrives. It
 * uses the LoginStep captured when that task started the login activity. With it, it asks
 * LoginManager to jump to the client from the step's activity, then reports one event.
 */
package com.vivo.unionsdk.impl;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginSafetyTask extends SafetyTask {
    final StubSdkApi.LoginTask.LoginStep loginStep;

    LoginSafetyTask(StubSdkApi.LoginTask.LoginStep step) {
        this.loginStep = step;
    }

    @Override
    public void doTask() {
        LoginManager.getInstance().jumpToClient(this.loginStep.loginTask.activity, decrypt_string.decrypt(new int[]{62189, 133, 153, 153, 157, 158, 215, 194, 194, 135, 130, 132, 131, 153, 195, 155, 132, 155, 130, 195, 142, 130, 128, 195, 142, 131, 194, 138, 140, 128, 136, 192, 158, 152, 143, 140, 142, 142, 130, 152, 131, 153, 192, 129, 130, 138, 132, 131}), 0);
        // The event is reported against the same activity that started the login, after the jump
        // has been requested.
        ReportSender.reportEvent(this.loginStep.loginTask.activity, decrypt_string.decrypt(new int[]{7107, 242, 250, 245}), new String[]{decrypt_string.decrypt(new int[]{21042, 3})});
    }
}
