package com.valtevio.rhsdk;

/**
 * IUser that does nothing; a channel's user plugin overrides what it supports.
 */
public abstract class YDUserAdapter implements IUser {

    @Override
    public abstract boolean isSupportMethod(String methodName);

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exitGameOnExit() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void customInterface(String methodName, String params, CustomListener customListener) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void thirdAccountBind(String accessToken, String openId) {
    }
}
