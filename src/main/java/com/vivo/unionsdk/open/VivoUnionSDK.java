package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/**
 * The SDK's API for the game. Each call goes to the client that client.SdkManager gives; calls
 * made before the client is loaded wait in its queue and run once it is.
 */
public class VivoUnionSDK {
    private static ISdkClient client() {
        return SdkManager.getInstance().getClient();
    }

    /**
     * Starts the SDK once, on the main thread; the privacy agreement is not yet given. A start
     * that fails (the SDK's environment check throws) is logged: the game goes on without it.
     */
    public static void initSdk(Context context, String appId, boolean isDebug) {
        if (isDebug) {
            LOG.DEBUG = true;
        }
        try {
            SdkManager.getInstance().initSdk(context, appId, new VivoConfigInfo());
        } catch (RuntimeException e) {
            LOG.e("VivoUnionSDK", "initSdk failed", e);
        }
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        client().jumpTo(type);
    }

    public static void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryOrderResult(String orderNumber) {
        client().queryOrderResult(orderNumber);
    }

    public static void reportOrderComplete(List<String> orderIds, boolean isAutoComplete) {
        client().reportOrderComplete(orderIds, isAutoComplete);
    }
}
