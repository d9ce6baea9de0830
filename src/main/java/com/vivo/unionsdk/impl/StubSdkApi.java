/*
 * Serves the BaseSdkClient calls locally instead of through SdkManager. initSdk stores the
 * context, app id and start time that exit, jumpTo, login and the order methods later read. login
 * runs LoginTask on a worker thread: it reads an account token, starts a login activity, and waits
 * for a broadcast that posts LoginSafetyTask. queryOrderResult and reportOrderComplete need
 * registerOrderResultEventHandler to have built a MissOrderManager, and that in turn needs initSdk
 * to have set sdkContext. Several other methods answer at once with fixed values.
 */
package com.vivo.unionsdk.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StubSdkApi extends BaseSdkClient {
    /**
     * Set only by initSdk. exit, jumpTo and login call methods on it, and
     * registerOrderResultEventHandler throws while it is still null.
     */
    private Context sdkContext;
    /**
     * Milliseconds at initSdk. On exit confirm the report carries now minus this value, e.g. init
     * at 1000 and confirm at 61000 reports 60000.
     */
    private long startTime;
    /**
     * Null until registerOrderResultEventHandler succeeds. While null, queryOrderResult throws and
     * reportOrderComplete does nothing.
     */
    private MissOrderManager orderResultHandler;
    /**
     * The playerip argument of initSdk. It is sent with order reports and as the df extra of the
     * login intent.
     */
    private String appId;

    /**
     * Parsed real-name reply. isSuccess needs code 200 and an age other than -1, e.g. code 200
     * with age 18 succeeds, while code 200 with age -1 or code 500 with age 18 fails.
     */
    private static class RealNameInfoResult extends ParsedData {
        int age;
        int resultCode;

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return this.age;
        }

        public boolean isSuccess() {
            return this.resultCode == 200 && this.age != -1;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    @Override
    public void exit(Activity context, final VivoExitCallback callback) {
        // With a null activity or callback, no dialog is shown and neither callback runs.
        if (context != null && callback != null) {
            AlertDialog.Builder alertExitSdk = new AlertDialog.Builder(context).setTitle(decrypt_string.decrypt(new int[]{33698, 129996, 120888, 68131, 70562, 119384, 126362, 123309, 120757, 97469}));
            // Negative button: closes the dialog and tells the game that exit was cancelled.
            DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {

                @Override 
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    callback.onExitCancel();
                }
            };
            AlertDialog dialog = alertExitSdk.setNegativeButton(decrypt_string.decrypt(new int[]{24605, 78795, 69013}), onclick).setPositiveButton(decrypt_string.decrypt(new int[]{9395, 89309, 110359, 111795, 95561}), new DialogInterface.OnClickListener() {

                @Override 
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    callback.onExitConfirm();
                    // Confirm path: the pay manager is released before the session report is
                    // built.
                    VivoPayManager.getInstance().release();
                    // endTime and currTimeStr come from separate clock reads, so they can differ
                    // by a few milliseconds.
                    long endTime = System.currentTimeMillis();
                    HashMap hashMap = new HashMap();
                    String currTimeStr = String.valueOf(System.currentTimeMillis());
                    hashMap.put(decrypt_string.decrypt(new int[]{56447, 12, 11, 30, 13, 11, 43, 22, 18, 26}), currTimeStr);
                    hashMap.put(decrypt_string.decrypt(new int[]{12461, 198, 200, 212}), decrypt_string.decrypt(new int[]{5250, 179, 178, 187}));
                    hashMap.put(decrypt_string.decrypt(new int[]{2533, 147, 132, 137, 144, 128}), String.valueOf(endTime - StubSdkApi.this.startTime));
                    // Reads sdkContext, so this step needs initSdk to have run first.
                    ReportSender.reportData(hashMap, StubSdkApi.this.sdkContext, 1, StubSdkApi.this.sdkContext.getPackageName(), null);
                }
            }).setCancelable(false).create();
            // Together with setCancelable(false), this means the dialog only closes through its
            // two buttons, so exactly one of the two callbacks runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers with status 3 without querying any device state.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        Map<String, String> data = new HashMap<>();
        // User data comes from the cookie stored for ORDER_INFO_URL. An empty display name fails
        // at once and no request is sent.
        PluginInfo userCookieInfo = CookieHelper.parseOrderInfo(SdkSettings.ORDER_INFO_URL);
        if (TextUtils.isEmpty(userCookieInfo.getDisplayName())) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        data.put(decrypt_string.decrypt(new int[]{28960, 79, 80, 69, 78, 73, 68}), userCookieInfo.getDisplayName());
        data.put(decrypt_string.decrypt(new int[]{29096, 222, 193, 222, 199, 220, 199, 195, 205, 198}), userCookieInfo.getUid());
        // Adds the general account parameters to the display name and uid before the request.
        UrlHelpers.appendAccountGeneralParams(activity, data);
        DataLoadListener listener = new DataLoadListener() {

            @Override
            public void onDataLoadFailed(ResultStatus status) {
                callback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // The cast holds because the parser passed to the request below only ever returns
                // RealNameInfoResult.
                RealNameInfoResult ret = (RealNameInfoResult) parsedData;
                int age = ret.getAge();
                if (ret.isSuccess()) {
                    // Reports success as true together with the parsed age.
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The request pairs the listener above with an inline parser that reads the status code
        // and age from the JSON reply.
        DataRequester.request(decrypt_string.decrypt(new int[]{10454, 190, 162, 162, 166, 165, 236, 249, 249, 163, 165, 164, 165, 175, 165, 188, 185, 191, 184, 162, 248, 160, 191, 160, 185, 248, 181, 185, 187, 248, 181, 184, 249, 164, 179, 183, 186, 152, 183, 187, 179, 151, 163, 162, 190, 249, 191, 165, 151, 163, 162, 190, 179, 178}), data, listener, new BaseDataParser() {

            @Override
            protected ParsedData parseData(JSONObject jsonObject) {
                RealNameInfoResult result = new RealNameInfoResult();
                result.setResultCode(JsonParser.getInt(jsonObject, decrypt_string.decrypt(new int[]{47118, 125, 122, 111, 122})));
                result.setAge(JsonParser.getInt(jsonObject, decrypt_string.decrypt(new int[]{62767, 78, 72, 74})));
                return result;
            }

            // Returns true for the base parser's hook. The code and age are judged in
            // onDataLoadSucceeded through isSuccess.
            @Override
            protected boolean ignorResultCodeCheck() {
                return true;
            }
        });
    }

    @Override
    public void initSdk(Context context, String playerip, Map<String, String> playerinfo, SdkInitCallback initCallback, InitCallback initCallback2) {
        super.initSdk(context, playerip, playerinfo, initCallback, initCallback2);
        // A mismatched process logs and returns before any field is set. sdkContext then stays
        // null, so registerOrderResultEventHandler throws and exit, jumpTo and login have no
        // context.
        if (processMismatch) {
            LOG.d(decrypt_string.decrypt(new int[]{59231, 29, 62, 44, 58, 28, 51, 54, 58, 49, 43}), decrypt_string.decrypt(new int[]{29497, 80, 94, 87, 86, 75, 92, 25, 80, 87, 80, 77, 25, 95, 86, 75, 25, 86, 77, 81, 92, 75, 25, 73, 75, 86, 90, 92, 74, 74}));
            return;
        }
        // LoginManager is set up with the configInfo from the base class before this object's own
        // fields are stored.
        LoginManager.getInstance().init(context, this.configInfo);
        this.sdkContext = context;
        this.appId = playerip;
        // The plugin manager is initialised with the same context that later cookie and order
        // calls rely on.
        PluginManager.getInstance().init(this.sdkContext);
        // startTime is recorded here so that exit can report the session length.
        this.startTime = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        String startTimeStr = String.valueOf(this.startTime);
        hashMap.put(decrypt_string.decrypt(new int[]{25685, 38, 33, 52, 39, 33, 1, 60, 56, 48}), startTimeStr);
        hashMap.put(decrypt_string.decrypt(new int[]{17111, 188, 178, 174}), decrypt_string.decrypt(new int[]{16844, 253, 252, 244}));
        hashMap.put(decrypt_string.decrypt(new int[]{765, 139, 156, 145, 136, 152}), decrypt_string.decrypt(new int[]{13654, 123, 123}));
        // Reports the start time with a fixed key and values, using the package name of
        // sdkContext.
        ReportSender.reportData(hashMap, this.sdkContext, 1, this.sdkContext.getPackageName(), null);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // The jump type is ignored; every call only shows the same short toast on sdkContext.
        Toast.makeText(this.sdkContext, decrypt_string.decrypt(new int[]{12613, 108059, 51, 44, 51, 42, 86798, 87679, 88007, 98120, 87146, 86596, 88609, 91098, 111032}), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runnable that login queues on a worker thread. It gathers account data, starts the login
     * activity, and waits for one broadcast to continue.
     */
    public class LoginTask implements Runnable {
        Activity activity;
        private LoginStep loginStep = null;

        /**
         * Links back to its LoginTask so LoginSafetyTask can reach the activity after the
         * broadcast.
         */
        public class LoginStep {
            LoginTask loginTask;

            LoginStep() {
            }
        }

        LoginTask(Activity context) {
            this.activity = context;
        }

        @Override
        public void run() {
            // These empty defaults are sent as-is when no account exists or no token bundle is
            // returned.
            String accountId = "";
            String encodeId = "";
            String cookie = "";
            Account[] accounts = AccountManager.get(this.activity).getAccountsByType(decrypt_string.decrypt(new int[]{23136, 112, 87, 103, 111, 117, 49, 46, 49, 109, 117, 98, 117, 120, 117, 107, 112, 46, 104, 109, 98, 62, 40, 59, 51, 48, 59, 45, 40, 34, 46, 48, 42}));
            if (accounts.length > 0) {
                // Only the first account of the type is used.
                Account account = accounts[0];
                Bundle data = null;
                try {
                    // getResult blocks until the token request finishes, which is why login runs
                    // this task off the UI thread.
                    data = AccountManager.get(this.activity).getAuthToken(account, decrypt_string.decrypt(new int[]{26179, 96, 112, 115, 97, 116, 101}), (Bundle) null, this.activity, (AccountManagerCallback<Bundle>) null, (Handler) null).getResult();
                } catch (Exception e) {
                    // Any failure is only logged; data stays null and the empty defaults are used.
                    LOG.e("StubSdkApi", "get account information falile!", e);
                }
                if (data != null) {
                    cookie = data.getString("cookie");
                    encodeId = data.getString(decrypt_string.decrypt(new int[]{22425, 113, 106}));
                    accountId = data.getString(decrypt_string.decrypt(new int[]{26049, 23, 34, 34, 46}));
                }
            }
            // Builds the user cookie from the token's cookie and encodeId, with true and an empty
            // string as the remaining arguments.
            String cookie2 = UrlHelpers.makeUserCookie(this.activity, cookie, encodeId, true, "");
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{7713, 159, 146, 155, 166, 158, 134, 62, 35, 141, 145, 210, 25, 233, 61, 235, 174, 189, 214, 178, 94, 139, 45, 2, 162, 65, 29, 71, 244, 176, 129, 164, 209}));
            intent.addCategory(decrypt_string.decrypt(new int[]{6980, 34, 55, 28, 58, 62, 55, 9, 48, 41, 36, 13, 38, 34, 59, 48}));
            intent.putExtra(decrypt_string.decrypt(new int[]{44757, 153, 141, 137, 129}), cookie2);
            intent.putExtra(decrypt_string.decrypt(new int[]{48822, 88, 81, 71}), encodeId);
            intent.putExtra(decrypt_string.decrypt(new int[]{17104, 161, 192}), "");
            intent.putExtra(decrypt_string.decrypt(new int[]{7576, 61, 62, 64 }), accountId);
            intent.putExtra(decrypt_string.decrypt(new int[]{26194, 6, 0, 0}), decrypt_string.decrypt(new int[]{5932, 15, 4}));
            intent.putExtra("src", StubSdkApi.this.sdkContext.getPackageName());
            intent.putExtra(decrypt_string.decrypt(new int[]{49286, 219, 209, 217, 224, 216}), "");
            // Each run creates a fresh step pointing back at this task, so a later login does not
            // share the earlier step.
            this.loginStep = new LoginStep();
            this.loginStep.loginTask = this;
            // Tells the login activity whether registerOrderResultEventHandler has already created
            // an order handler.
            intent.putExtra(decrypt_string.decrypt(new int[]{10404, 178, 183, 175, 170, 183, 189, 172}), StubSdkApi.this.orderResultHandler != null);
            intent.putExtra("df", StubSdkApi.this.appId);
            // Request code 1; the result is not handled in this class, and the broadcast below
            // carries the flow on.
            this.activity.startActivityForResult(intent, 1);
            // A final copy, so the receiver keeps the step of this run even if loginStep is
            // replaced later.
            final LoginStep lastLoginStep = this.loginStep;
            // The receiver handles the first matching broadcast: it posts LoginSafetyTask to the
            // UI thread and then unregisters itself, so each login run reacts once.
            StubSdkApi.this.sdkContext.registerReceiver(new BroadcastReceiver() {

                public void onReceive(Context context, Intent intent) {
                    ThreadUtils.runOnUiThread(new LoginSafetyTask(lastLoginStep));
                    context.unregisterReceiver(this);
                }
            }, new IntentFilter(decrypt_string.decrypt(new int[]{19455, 91, 121, 120, 90, 99, 79, 77, 93, 101, 94, 98, 84, 68, 77, 80, 77})));
        }
    }

    @Override
    public void login(Activity activity) {
        // The worker thread is needed because LoginTask blocks on the account token.
        ThreadUtils.runOnWorkerThread(new LoginTask(activity));
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        // The pay mode is passed through unchanged to VivoPayManager.payWithMode.
        VivoPayManager.getInstance().payWithMode(activity, payInfo, callback, payMode);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoPayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void queryOrderResult(final String orderNumber) {
        // The status report runs on the UI thread, while the event report below is sent straight
        // from the caller's thread.
        if (this.orderResultHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {

                @Override
                public void doTask() {
                    StubSdkApi.this.orderResultHandler.reportOrderStatus(orderNumber, StubSdkApi.this.appId);
                }
            });
            ReportSender.reportEvent(this.sdkContext, decrypt_string.decrypt(new int[]{51439, 214, 223, 221, 215}), new String[]{decrypt_string.decrypt(new int[]{52265, 24})});
            return;
        }
        // Without a registered order handler, the call fails with a runtime exception instead of
        // being ignored.
        throw new RuntimeException(decrypt_string.decrypt(new int[]{32899, 206, 246, 240, 247, 163, 224, 226, 239, 239, 163, 241, 230, 228, 234, 240, 247, 230, 241, 204, 241, 231, 230, 241, 209, 230, 240, 246, 239, 247, 198, 245, 230, 237, 247, 203, 226, 237, 231, 239, 230, 241, 163, 229, 234, 241, 240, 247}));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Answers at once with result code -11 and no data; no recharge is attempted.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerAccountCallback(Activity activity, final VivoAccountCallback accountCallback) {
        // Account callbacks are kept by LoginManager, which initSdk set up.
        LoginManager.getInstance().registerCallback(activity, accountCallback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // Requires initSdk to have stored sdkContext; otherwise the call throws.
        Context currentContext = this.sdkContext;
        if (currentContext != null) {
            // In a mismatched process, the call returns without a handler, so later order queries
            // throw.
            if (!processMismatch) {
                this.orderResultHandler = new MissOrderManager(currentContext, eventHandler);
                // Sandbox mode is switched on every time a handler is created.
                VivoPayManager.getInstance().setSandboxMode(true);
                return;
            }
            return;
        }
        throw new RuntimeException(decrypt_string.decrypt(new int[]{21765, 72, 112, 118, 113, 37, 102, 100, 105, 105, 37, 108, 107, 108, 113, 86, 97, 110, 37, 99, 108, 119, 118, 113}));
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler != null) {
            // Always reports the secretary as disabled with code 4.
            secretaryHandler.onSecretaryEnable(false, 4);
            return;
        }
        // A null handler throws instead of being ignored.
        throw new RuntimeException(decrypt_string.decrypt(new int[]{28165, 86, 96, 102, 119, 96, 113, 100, 119, 124, 80, 107, 119, 96, 100, 97, 77, 100, 107, 97, 105, 96, 119, 37, 107, 106, 113, 37, 107, 112, 105, 105}));
    }

    @Override
    public void reportOrderComplete(final List<String> orderIds, boolean isAutoComplete) {
        // With no handler registered, the whole call does nothing, including the event report.
        if (this.orderResultHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {

                @Override
                public void doTask() {
                    StubSdkApi.this.orderResultHandler.reportMissedOrders(orderIds, StubSdkApi.this.appId);
                }
            });
            // Joins the ids with a separator between neighbours, e.g. three ids give id, sep, id,
            // sep, id with two separators.
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < orderIds.size(); i++) {
                ids.append(orderIds.get(i));
                if (i < orderIds.size() - 1) {
                    ids.append(decrypt_string.decrypt(new int[]{35746, 142}));
                }
            }
            // Whether the ids overlap the handler's orders picks which of the two status codes is
            // reported.
            boolean isSuccess = this.orderResultHandler.overlapsOrderIds(orderIds);
            // An empty list, or ids that are all empty, produce no event.
            if (!TextUtils.isEmpty(ids.toString())) {
                ReportSender.reportEvent(this.sdkContext, decrypt_string.decrypt(new int[]{60929, 56, 49, 50, 49}), new String[]{isSuccess ? decrypt_string.decrypt(new int[]{28947, 34}) : decrypt_string.decrypt(new int[]{39181, 61}), ids.toString()});
            }
        }
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // The same string is passed as both values, with false as the result flag.
        String result = decrypt_string.decrypt(new int[]{61974});
        callback.onCommunityResult(false, result, result);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }
}
