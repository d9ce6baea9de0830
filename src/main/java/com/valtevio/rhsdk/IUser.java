package com.valtevio.rhsdk;

/**
 * User plugin (type 1): the channel's login, account and exit.
 */
public interface IUser extends IPlugin {

    void login();

    void loginCustom(String customData);

    void switchLogin();

    void showAccountCenter();

    void logout();

    void exitGameOnExit();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void customInterface(String methodName, String params, CustomListener customListener);

    void realNameRegister();

    void queryAntiAddiction();

    void thirdAccountBind(String accessToken, String openId);
}
