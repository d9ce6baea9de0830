/*
 * Passes each integration-layer call on to the SdkManager singleton, mostly with the same
 * arguments. A few entry points differ: initSdk first runs the BaseSdkClient setup and then stops
 * early when the inherited processMismatch flag is set. registerOrderResultEventHandler skips
 * registration in that same case, reportOrderComplete drops its isAutoComplete flag, and
 * fillRealNameInfo does nothing. The payment entry points each map to a different SdkManager
 * method, so a caller's choice of pay method picks the manager path.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * 转发集成层接口给实现者
 */
public class SdkApiDelegate extends BaseSdkClient {

    @Override
    public void cancelVibrate() {
        SdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void exit(Activity context, VivoExitCallback callback) {
        // Exit handling, including any confirmation, is left entirely to SdkManager.requestExit.
        SdkManager.getInstance().requestExit(context, callback);
    }

    @Override
    public void gameVibrate(int level) {
        SdkManager.getInstance().playVibrateEffect(level);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        SdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        //fillRealNameInfo已经废弃
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> playerinfo, SdkInitCallback initCallback, InitCallback initCallback2) {
        // The base setup runs before processMismatch and configInfo, both inherited from
        // BaseSdkClient, are read below.
        super.initSdk(context, appId, playerinfo, initCallback, initCallback2);
        // When processMismatch is true, only a debug line is logged and SdkManager is never
        // initialised for this process, so later forwarded calls reach an uninitialised manager.
        if (processMismatch) {
            LOG.d(decrypt_string.decrypt(new int[]{9534, 124, 95, 77, 91, 125, 82, 87, 91, 80, 74}), decrypt_string.decrypt(new int[]{31953, 184, 182, 191, 190, 163, 180, 241, 184, 191, 184, 165, 241, 183, 190, 163, 241, 190, 165, 185, 180, 163, 241, 161, 163, 190, 178, 180, 162, 162}));
            return;
        }
        // init3 receives false as its third argument together with the configInfo held by the base
        // class.
        SdkManager.getInstance().init3(context, appId, false, configInfo);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        SdkManager.getInstance().jumpTo(type);
    }

    @Override
    public void login(Activity activity) {
        // Login is routed to the user center screen rather than to a separate login call.
        SdkManager.getInstance().startUserCenter(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // payForGame goes to pay2, while payV2 goes to pay and payWithhold goes to payWithholding.
        // Changing one mapping does not affect the others.
        SdkManager.getInstance().pay2(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel) {
        // payNowV2 passes the channel on to payWithType. payV2 below uses the three-argument pay.
        SdkManager.getInstance().payWithType(activity, payInfo, callback, channel);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        SdkManager.getInstance().signPay(activity, signPayInfo, callback);
    }


    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithholding(activity, payInfo, callback);
    }

    @Override
    public void queryOrderResult(String cpOrder) {
        // The cp order id is handed to runPluginAction, not to an order-specific query.
        SdkManager.getInstance().runPluginAction(cpOrder);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        SdkManager.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        // The activity is passed along with the callback, so the manager can tie the account
        // callback to that activity.
        SdkManager.getInstance().addAccountCallback(activity, accountCallback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String platformId, String platformName, String platformUser, String version) {
        SdkManager.getInstance().registerLogin(activity, platformId, platformName, platformUser, version);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // Same process guard as initSdk but without a log line. The handler is silently dropped in
        // a mismatched process.
        if (processMismatch) {
            return;
        }
        SdkManager.getInstance().setMissOrderEventHandler(context, eventHandler);

    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // Registering the handler triggers a status query, and the handler receives the answer.
        SdkManager.getInstance().querySecretaryStatus(context, secretaryHandler);
    }

    @Override
    public void reportOrderComplete(List<String> orderIds, boolean isAutoComplete) {
        // Only the order ids reach reportPlugins; isAutoComplete is ignored.
        SdkManager.getInstance().reportPlugins(orderIds);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        SdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void reset() {
        // reset releases the context that SdkManager holds; later calls depend on the manager
        // being set up again.
        SdkManager.getInstance().releaseContext();
    }

    @Override
    public void sendCommand(Context context, String key, String value, VivoCallback callback) {
        // Key, value and callback are forwarded unchanged as a union command.
        SdkManager.getInstance().sendUnionCommand(context, key, value, callback);
    }

    @Override
    public void showCoolLight(int enableCoolLight) {
        SdkManager.getInstance().showCoolLight(enableCoolLight);
    }
}
