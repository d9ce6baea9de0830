package com.valtevio.rhsdk;

import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

/**
 * The game's listener for the SDK's results.
 */
public interface IYDActivitySDKListener {

    void onResult(int code, String msg);

    void onLoginResult(String token);

    void onSwitchAccount();

    void onSwitchAccount(String bean);

    void onLogout();

    void onAuthResult(UToken token);

    void onSureQuitResult();

    void onCancelQuitResult();

    void onRealNameResult(URealNameInfo info);
}
