/*
 * Adapts the user interface to VIVOSDK: its constructor initialises VIVOSDK once, and login, exit
 * and custom calls are forwarded there, with login using the activity stored at construction.
 */
package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

public class VIVOUser extends YDUserAdapter{

    private Activity context;
    /**
     * Three decrypted names checked by isSupportMethod; anything outside this list is reported as
     * unsupported.
     */
    private String[] supportedMethods = {
            decrypt_string.decrypt(new int[]{31629,225,226,234,228,227}),
            decrypt_string.decrypt(new int[]{50611,208,198,192,199,220,222,250,221,199,214,193,213,210,208,214}),
            decrypt_string.decrypt(new int[]{35943,2,31,14,19})
    };

    public VIVOUser(Activity context) {
        this.context = context;
        // VIVO用户只需要在最开始初始化SDK即可
        VIVOSDK.getInstance().initSDK();
    }

    @Override
    public void login() {
        VIVOSDK.getInstance().login(context);
    }

    @Override
    public void exit() {
        VIVOSDK.getInstance().exitSDK();
    }

    @Override
    public void customInterface(String func, String jsonParams, CustomListener customListener) {
        VIVOSDK.getInstance().customInterface(func, jsonParams, customListener);
    }

    @Override
    public boolean isSupportMethod(String funcName) {
        // Answers with a membership test of funcName against supportedMethods.
        return Arrays.contain(supportedMethods, funcName);
    }
}
