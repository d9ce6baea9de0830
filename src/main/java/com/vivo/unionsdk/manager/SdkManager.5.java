package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.data.StringMasker;
import com.vivo.unionsdk.ConfigProvider;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SdkManager {
    private Activity pendingActivity;

    private VivoRechargeInfo rechargeInfo;
    private VivoPayCallback payCallback;
    private SignPayResultCallback signPayCallback;
    private SignPayInfo signPayInfo;

    private ConnectionManager accountHelper;

    private GameTaskCallback gameTaskCallback;

    private HashSet<VivoAccountCallback> accountCallbacks;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    private String packageName;
    Context context;
    private Handler handler;
    private PayLauncher gameHelper;

    /**
     * Holds two values, x then y, as saved by setAssistPosition or read from config.
     */
    private int[] codes;

    private FillRealNameCallback fillRealNameCallback;
    /**
     * Static, so trans numbers keep increasing across instances and are not reset when an instance
     * is discarded.
     */
    private static int retryCount;
    private boolean enableTrack = true;

    /**
     * -1 means no request is waiting for readiness. signPay sets 5 while its request is pending.
     */
    private int lastState = -1;

    public void signPay(final Activity activity, final SignPayInfo info,
                        final SignPayResultCallback callback) {
        // A null callback ends the call silently. Null info is reported as -3 right away, on the
        // caller's thread. A null activity ends the call without calling the callback.
        if (callback == null) {
            return;
        }
        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        // Everything below runs on the handler thread. If no handler is set, postToHandler drops
        // the request and the callback is never called.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // While the SDK is not ready, only one pending sign-pay is kept. A second request
                // made before readiness overwrites the activity, info and callback of the first.
                if (!isSdkReady()) {
                    lastState = 5;
                    pendingActivity = activity;
                    signPayInfo = info;
                    signPayCallback = callback;
                    showLoadingDialog(activity);
                } else { //SDK已准备就绪
                    lastState = -1;
                    if (!info.check()) {
                        LOG.d(decrypt_string.decrypt(new int[]{29811, 38, 29, 26, 28, 29, 62, 18, 29, 18, 20, 22, 1}),
                                info.toString());
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!gameHelper.checkSdkVersionForLegacy(activity)) {//判断版本
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // Callbacks are keyed by the agreement number, so a second request with the
                    // same number replaces the earlier callback.
                    signPayCallbacks.put(info.getCpAgreementNo(), callback);
                    if (TextUtils.isEmpty(info.getUid())) {
                        PluginInfo pluginInfo = PluginManager.getInstance().findPlugin(packageName);
                        if (pluginInfo != null) {
                            info.setUid(pluginInfo.getDisplayName());
                        }
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 49, info.toMapParams());

                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                }
            }
        });
    }

    public void recharge(final Activity activity, final VivoRechargeInfo info, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Unlike signPay, this pending path leaves lastState unchanged. The info is not
                // null-checked, so a null info fails once the SDK is ready.
                if (!isSdkReady()) {
                    pendingActivity = activity;
                    rechargeInfo = info;
                    payCallback = callback;
                    showLoadingDialog(activity);
                } else {
                    lastState = -1;
                    // The trans number comes from a static counter, so numbers are unique across
                    // all instances in the process. The first order gets "0", the next "1", and so
                    // on.
                    info.setTransNo(String.valueOf(retryCount++));
                    Map<String, String> params = info.toMapParams();

                    // The callback is registered before the version check so the failure path
                    // below can find it through the same lookup and then remove it.
                    payCallbacks.put(info.getTransNo(), callback);

                    String sdkRecharge = decrypt_string.decrypt(new int[]{49383, 142, 148, 181, 130, 132, 143, 134,
                            149, 128, 130});

                    params.put(sdkRecharge, String.valueOf(true));

                    int versionCode = Helpers.getAppVersionCode(activity,
                            decrypt_string.decrypt(new int[]{40189, 158, 146, 144, 211, 139, 148, 139, 146, 211, 142,
                            153, 150, 141, 145, 136, 154, 148, 147}));

                    // Host too old for recharge: fail the order right away
                    if (versionCode < 622) {
                        // The -1 result reaches the caller synchronously on the handler thread,
                        // and the order is never sent to the server.
                        String transNo = info.getTransNo();
                        OrderResultInfo result = new OrderResultInfo.Builder().transNo(transNo).build();
                        dispatchPayCallback(-1, result, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                    } else {
                        JumpCommand jumpCommand = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);

                    }
                }
            }
        });
    }

    private void showAssistView(String packageName, int x, int y, boolean fullScreen, String realNameExtra) {
        if (!checkHostState(false)) {
            return;
        }
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(x, y, fullScreen, realNameExtra);
        CommandClient.getInstance().sendCommandToServer(packageName, command);
    }

    private void hideAssistView(String packageName, long gameid, String extra) {
        if (!checkHostState(false)) {
            return;
        }
        HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
        hideAssitViewCommand.setCommandParams(gameid, extra);
        CommandClient.getInstance().sendCommandToServer(packageName, hideAssitViewCommand);
    }

    private void showAssistIfNeeded(String extra) {
        String tag = decrypt_string.decrypt(new int[]{57599, 170, 145, 150, 144, 145, 178, 158, 145, 158, 152, 154,
                141});
        LOG.d(tag, decrypt_string.decrypt(new int[]{47767, 246, 226, 227, 248, 196, 255, 248, 224, 214, 228, 228, 254,
                227, 193, 254, 242, 224}));

        boolean isHosted = PluginManager.getInstance().findPlugin(context.getPackageName()) != null;
        boolean isOldHost = Helpers.getAppVersionCode(context,
                decrypt_string.decrypt(new int[]{52287, 92, 80, 82, 17, 73, 86, 73, 80, 17, 76, 91, 84, 79, 83, 74,
                88, 86, 81})) < 1500;
        // A hosted package always gets the view. Otherwise the view is skipped when the host
        // version is below 1500 or tracking is off.
        if (!isHosted && (isOldHost || !enableTrack)) {
            String separator = decrypt_string.decrypt(new int[]{57892, 8});
            LOG.i(tag, decrypt_string.decrypt(new int[]{29734, 79, 72, 82, 67, 84, 69, 67, 86, 82, 6, 85, 78, 73, 81,
                    6, 71, 85, 85, 79, 85, 82, 6, 80, 79, 67, 81, 28, 6}) + isHosted + separator + isOldHost
                    + separator + enableTrack);
            return;
        }
        if (ActivityMonitor.getInstance().getState() == 4) {
            // The position is read from config only once. After that, the cached array or the
            // value from setAssistPosition is used.
            if (codes == null) {
                codes = ConfigProvider.getInstance(context).getAssistPosition();
            }
            Activity topActivity = getTopActivity();
            // With no top activity the view is assumed to be full screen.
            boolean isFullscreen = topActivity == null ? true : Helpers.isFullScreen(topActivity);
            showAssistView(context.getPackageName(), codes[0], codes[1], isFullscreen, extra);
        }
    }

    private void hideAssistIfNeeded(long gameid, String extra) {
        LOG.d(decrypt_string.decrypt(new int[]{64121, 44, 23, 16, 22, 23, 52, 24, 23, 24, 30, 28, 11}),
                decrypt_string.decrypt(new int[]{49234, 51, 39, 38, 61, 26, 59, 54, 55, 19, 33, 33, 59, 33, 38, 4,
                59, 55, 37, 114}) + extra);

        // This mirrors showAssistIfNeeded: the view is hidden only when the monitor is not in
        // state 4.
        if (ActivityMonitor.getInstance().getState() != 4) {
            hideAssistView(context.getPackageName(), gameid, extra);
        }
    }

    private boolean checkHostState(boolean showToast) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{25368, 110, 113, 110, 119, 56, 107,
                    124, 115, 56, 118, 119, 108, 56, 113, 118, 113, 108, 121, 113, 116, 125, 124, 56, 97, 125, 108,
                    57}));
        }
        int state = accountHelper.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(context, SdkSettings.getString(decrypt_string.decrypt(new int[]{25412, 50, 45, 50, 43,
                        97, 33, 114, 97, 125, 39, 97, 124, 32, 97, 33, 113, 97, 124, 37, 97, 37, 117, 97, 33, 113, 97,
                        37, 33, 97, 124, 125, 97, 33, 113, 97, 124, 113, 97, 37, 124, 97, 33, 114, 97, 124, 34, 97,
                        125, 118, 97, 33, 112, 97, 38, 38, 97, 38, 114, 97, 33, 113, 97, 124, 124, 97, 125, 32, 97, 33,
                        113, 97, 37, 115, 97, 124, 38, 97, 33, 113, 97, 124, 39, 97, 125, 114, 97, 33, 113, 97, 37,
                        112, 97, 38, 117, 97, 33, 124, 97, 38, 112, 97, 37, 113, 97, 33, 34, 97, 38, 39, 97, 124, 39,
                        97, 33, 124, 97, 37, 34, 97, 38, 115, 97, 33, 113, 97, 125, 118, 97, 37, 124, 97, 33, 124, 97,
                        37, 34, 97, 37, 118, 50, 45, 50, 43, 97, 33, 114, 97, 38, 124, 97, 38, 124, 97, 33, 114, 97,
                        124, 124, 97, 124, 34, 97, 33, 112, 97, 38, 124, 97, 37, 32, 97, 33, 113, 97, 38, 34, 97, 124,
                        119, 97, 33, 113, 97, 37, 33, 97, 37, 118, 97, 33, 114, 97, 125, 39, 97, 124, 32})),
                        Toast.LENGTH_SHORT).show();
            }
            LOG.w(decrypt_string.decrypt(new int[]{41260, 121, 66, 69, 67, 66, 97, 77, 66, 77, 75, 73, 94}),
                    decrypt_string.decrypt(new int[]{40558, 24, 7, 24, 1, 78, 29, 10, 5, 78, 0, 1, 26, 78, 7, 0, 7,
                    26, 15, 7, 2, 11, 10, 78, 23, 11, 26, 66, 78, 13, 1, 10, 11, 78, 83, 78}) + state,
                    new Throwable());
        }

        // This check runs after the toast and warning above, so a caller that is not the host app
        // may see the toast before the exception.
        if (!isHostApp(context)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33690, 217, 251, 244, 186, 244, 245,
                    238, 186, 243, 244, 236, 245, 241, 255, 232, 186, 243, 244, 186, 201, 255, 232, 236, 255, 232, 186,
                    202, 232, 245, 249, 255, 233, 233, 187}));
        }
        // Reconnect when the connection is in none of the states 0, 1 or 2
        if (state != 0 && state != 2 && state != 1) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    String msg = decrypt_string.decrypt(new int[]{61439, 156, 151, 154, 156, 148, 172, 155, 148, 182,
                            145, 150, 139, 211, 223, 141, 154, 150, 145, 150, 139, 211, 223, 150, 145, 150, 139, 188,
                            144, 155, 154, 223, 194, 223}) + state;
                    LOG.i(decrypt_string.decrypt(new int[]{58058, 159, 164, 163, 165, 164, 135, 171, 164, 171, 173,
                            175, 184}), msg);
                    accountHelper.connect();
                }
            });
        }

        // Only state 0 counts as ready. State 2 and every state other than 0 return false, and all
        // of them except 2 get the toast and warning when requested.
        return state == 0;
    }

    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void accountLogin(PluginInfo appInfo) {
        accountLogin(appInfo, false, decrypt_string.decrypt(new int[]{48746, 90}));
    }

    public void accountLogin(final PluginInfo appInfo,
                             boolean isRealLogout,
                             final String realNameExtra) {
        LOG.i(decrypt_string.decrypt(new int[]{53119, 42, 17, 22, 16, 17, 50, 30, 17, 30, 24, 26, 13}),
                decrypt_string.decrypt(new int[]{58232, 23, 22, 45, 11, 29, 10, 52, 23, 31, 17, 22, 85, 85, 84, 88,
                10, 29, 11, 12, 23, 10, 29, 58, 1, 27, 20, 17, 29, 22, 12, 88, 69, 88}) + isRealLogout);
        // A null context stops the call before the login command is sent and before any account
        // callback fires.
        if (context == null) {
            return;
        }
        showAssistIfNeeded(decrypt_string.decrypt(new int[]{28504, 3, 25, 59, 59, 55, 45, 54, 44, 120, 20, 55, 63, 49,
                54, 5})); // 显示浮标

        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(ConfigProvider.getInstance(context).getOpenId(), isRealLogout);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLoginCommand);

        // A real logout still sends the login command but skips the login event and the report.
        if (!isRealLogout) {
            dispatchAccountEvent(0, appInfo, -1);

            String[] params = {decrypt_string.decrypt(new int[]{29729, 17}), realNameExtra};
            ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{31100, 77, 69, 75}), params);
        }
    }

    public void notifyOrderResult(OrderResultInfo info, boolean useCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{25215, 42, 17, 22, 16, 17, 50, 30, 17, 30, 24, 26, 13}),
                decrypt_string.decrypt(new int[]{57571, 140, 141, 179, 130, 154, 176, 150, 128, 128, 134, 144, 144,
                207, 195}) + info.toString());

        String number = null;
        // The key must match the one the callback was stored under. Otherwise the lookup returns
        // null and dispatch does nothing.
        if (useCpOrder) {
            number = info.getCpOrderNumber();
        } else {
            number = info.getTransNo();
        }
        dispatchPayCallback(0, info, payCallbacks.get(number));
        // Each callback is removed after one dispatch, so a repeated notification for the same
        // order finds no callback and is ignored.
        removePayCallback(number);
    }

    public void notifyOrderResultCode(OrderResultInfo info, String orderResultCodeStr, boolean useCpOrder) {
        String tag = decrypt_string.decrypt(new int[]{60315, 206, 245, 242, 244, 245, 214, 250, 245, 250, 252, 254,
                233});
        LOG.d(tag, decrypt_string.decrypt(new int[]{64396, 227, 226, 220, 237, 245, 202, 237, 229, 224, 233, 232, 160,
                172}) + info.toString()
                + decrypt_string.decrypt(new int[]{25699, 79, 67, 17, 6, 16, 22, 15, 23, 32, 12, 7, 6, 67, 94, 67})
                + orderResultCodeStr);
        String number = null;
        if (useCpOrder) {
            number = info.getCpOrderNumber();
        } else {
            number = info.getTransNo();
        }
        VivoPayCallback callback = payCallbacks.get(number);
        if (callback != null) {
            // A missing or non-numeric code string is reported as -100. For example, "abc" gives
            // -100 and "3" gives 3.
            int code = -100;
            try {
                if (!TextUtils.isEmpty(orderResultCodeStr)) {
                    code = Integer.valueOf(orderResultCodeStr);
                }
            } catch (NumberFormatException e) {
                LOG.i(tag, e.toString());
            }
            dispatchPayCallback(code, info, callback);
        }
        // The entry is removed even when no callback was found.
        removePayCallback(number);
    }

    public void notifyOrderError(OrderResultInfo info, boolean showFaildMsg, boolean useCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{41697, 180, 143, 136, 142, 143, 172, 128, 143, 128, 134, 132, 147}),
                decrypt_string.decrypt(new int[]{28744, 39, 38, 24, 41, 49, 11, 41, 38, 43, 45, 36, 100, 104})
                + info.toString()
                + decrypt_string.decrypt(new int[]{62209, 45, 33, 104, 114, 82, 96, 108, 100, 33, 60, 33})
                + showFaildMsg);

        String number = null;
        if (useCpOrder) {
            number = info.getCpOrderNumber();
        } else {
            number = info.getTransNo();
        }
        // Errors are always reported as -1, whatever showFaildMsg says.
        dispatchPayCallback(-1, info, payCallbacks.get(number));
        removePayCallback(number);
    }

    public void setAssistPosition(int x, int y) {
        // The array is created lazily. The in-memory position is set before saving, so
        // showAssistIfNeeded uses the new value even if saving fails.
        if (codes == null) {
            codes = new int[2];
        }
        codes[0] = x;
        codes[1] = y;
        ConfigProvider.getInstance(context).saveAssistPosition(x, y);
    }

    public void handlePayError(int errCode, boolean onStart) {
        gameHelper.handleError(errCode, onStart);
    }

    public void handlePayState(boolean isForPay, boolean isPaying, int errCode) {
        gameHelper.handlePayState(isForPay, isPaying, errCode);
    }

    public void onRealNameCheck(String thirdSource, String verifyResult) {
        LOG.d(decrypt_string.decrypt(new int[]{52868, 209, 234, 237, 235, 234, 201, 229, 234, 229, 227, 225, 246}),
                decrypt_string.decrypt(new int[]{18949, 106, 107, 67, 108, 105, 105, 87, 96, 100, 105, 75, 100, 104,
                96, 76, 107, 99, 106, 41, 37, 117, 110, 98, 75, 100, 104, 96, 37, 56, 37}) + thirdSource
                + decrypt_string.decrypt(new int[]{31063, 122, 122, 37, 50, 36, 34, 59, 35, 109}) + verifyResult);

        if (fillRealNameCallback != null) {
            // Only a case-insensitive "true" gives 1. Any other value, including null, gives 2.
            // Nothing happens when no fill-real-name callback is set.
            if (verifyResult != null) {
                if (Boolean.parseBoolean(verifyResult)) {
                    onRealNameResult(1);
                } else {
                    onRealNameResult(2);
                }
            } else {
                onRealNameResult(2);
            }
        }
    }

    /**
     * 分发支付回调
     */
    public void dispatchPayCallback(int errCode, OrderResultInfo orderResultInfo, VivoPayCallback vivoPayCallback) {
        // With a null info or callback, nothing is called and nothing is reported.
        if (orderResultInfo == null || vivoPayCallback == null) {
            return;
        }
        vivoPayCallback.onVivoPayResult(errCode, orderResultInfo);

        // The report is sent after the callback, so a callback that throws skips the report.
        String[] params = {null, String.valueOf(errCode), orderResultInfo.getTransNo()};
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{32919, 166, 174, 174}), params);
    }

    /**
     * 分发账户事件
     */
    private void dispatchAccountEvent(int eventType, PluginInfo extra, int status) {
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The flag is true only for event 0 with non-null info. commit() writes synchronously
            // before the callbacks run.
            sp.edit().putBoolean(decrypt_string.decrypt(new int[]{13282, 129, 141, 143, 204, 148, 139, 148, 141, 204,
                    151, 140, 139, 141, 140, 145, 134, 137, 204, 171, 177, 189, 174, 173, 165, 171, 172}),
                    eventType == 0 && extra != null).commit();
            if (extra != null) {
                ConfigProvider.getInstance(context).saveAccountName(extra.getDisplayName());
            }
        }
        if (accountCallbacks != null) {
            for (VivoAccountCallback callback : accountCallbacks) {
                // Null entries in the set are skipped. Callbacks are called in HashSet order,
                // which is not guaranteed.
                if (callback == null) continue;
                String msg = decrypt_string.decrypt(new int[]{22319, 76, 78, 67, 67, 77, 78, 76, 68, 15, 18, 15})
                        + callback.toString();
                String tag = decrypt_string.decrypt(new int[]{3409, 4, 63, 56, 62, 63, 28, 48, 63, 48, 54, 52, 35});
                LOG.d(tag, msg);
                if (eventType == 0) {
                    String desc = extra.getExtra();

                    // When the extra text is empty, the plugin name is passed in its place.
                    if (TextUtils.isEmpty(desc)) {
                        LOG.i(tag, decrypt_string.decrypt(new int[]{24258, 173, 178, 167, 172, 182, 173, 169, 167,
                                172, 226, 171, 177, 226, 172, 183, 174, 174, 238, 226, 161, 163, 174, 174, 160, 163,
                                161, 169, 226, 163, 183, 182, 170, 182, 173, 169, 167, 172}));
                        desc = extra.getName();
                    }
                    // The description is masked before it is handed to the game.
                    callback.onVivoAccountLogin(StringMasker.mask(extra.getDescription()),
                            extra.getAppId(),
                            desc);
                    VivoPayManager.getInstance().loadPluginInfo(extra);
                } else if (eventType == 2) {
                    callback.onVivoAccountLogout(status);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }
}
