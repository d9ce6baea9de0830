package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * The SDK client that the facade's calls go to: the built-in one or one loaded from the plugin
 * archive.
 */
public interface ISdkClient {
    void initSdk(Context context, String clientId, Map<String, String> initParams, SdkInitCallback callback, InitCallback innerCallback);

    void onPrivacyAgreed(Context context);

    void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback);

    void login(Activity activity);

    void exit(Activity activity, VivoExitCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity callingActivity);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void queryOrderResult(String cpOrder);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler);

    void reportOrderComplete(List<String> orderIds, boolean isAutoComplete);

    void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler);

    void registerLoginInfo(Activity activity, String userId, String nickName, String token, String otherParams);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int time);

    void cancelVibrate();

    void showCoolLight(int delayTime);

    void sendCommand(Context context, String command, String params, VivoCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String clientId);

    void doCall(SdkCall call);

    void getChannelInfo(ChannelInfoCallback callback);

    void onCrash(Throwable t);

    void reset();

    String getVersion();
}
