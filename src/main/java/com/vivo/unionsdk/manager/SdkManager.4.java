package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.VerifyListener;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.connection.BasePluginClient;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SdkManager {

    Context context;

    private ConnectionManager accountHelper;
    private MissOrderManager accountManager;
    private MissOrderEventHandler missOrderEventHandler;
    private PayLauncher gameHelper;

    private Thread shutdownHookThread = null;
    private Handler handler;

    /**
     * 账号管理。
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private PayInfoCallback cachedEntry;
    private VerifyListener commandCallback;

    /**
     * Records which request was parked while the SDK was not ready: -1 none, 1 pay, 2 payWithType,
     * 6 miss-order handler. Only one request is kept, so a later parked call replaces the stored
     * one.
     */
    private int lastState = -1;
    private Activity pendingActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    private int payFlag;
    private boolean initialized;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameCallback;
    private FillRealNameCallback fillRealNameCallback;

    private int appType;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();


    public void setMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
        // A failed version check returns quietly and clears initialized, which also makes
        // reportPlugins return early; the null checks below only run once this check passes.
        boolean hasVersion = gameHelper.isHighVersionAvailable(ctx);
        String fTag = decrypt_string.decrypt(new int[]{7324, 201, 242, 245, 243, 242, 209, 253, 242, 253, 251, 249, 238});
        if (!hasVersion) {
            ReportSender.reportEvent(this.context,
                    decrypt_string.decrypt(new int[]{63462, 223, 214, 213, 212}), new String[0]);
            this.initialized = false;
            LOG.e(fTag, decrypt_string.decrypt(new int[]{46591, 141, 154, 152, 150, 140, 139, 154, 141, 176, 141, 155, 154, 141, 173, 154, 140, 138, 147, 139, 186, 137, 154, 145, 139, 183, 158, 145, 155, 147, 154, 141, 223, 156, 151, 154, 156, 148, 185, 144, 141, 190, 156, 156, 154, 140, 140, 178, 150, 140, 140, 176, 141, 155, 154, 141, 223, 150, 140, 223, 153, 158, 147, 140, 154}));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{31002, 87, 111, 105, 110, 58, 121, 123, 118, 118, 58, 115, 116, 115, 110, 73, 126, 113, 58, 124, 115, 104, 105, 110}));
        }
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{34959, 194, 230, 252, 252, 192, 253, 235, 234, 253, 202, 249, 234, 225, 251, 199, 238, 225, 235, 227, 234, 253, 175, 225, 224, 251, 175, 225, 250, 227, 227}));
        }
        // When ready, a handler that was already stored is kept and the new one is ignored; when
        // not ready, the new one always replaces it.
        if (isSdkReady()) {  //sdk初始化成功
            lastState = -1;
            if (missOrderEventHandler == null) {
                missOrderEventHandler = handler;
            }
            registerMissOrderHandler();
        } else {
            lastState = 6;
            missOrderEventHandler = handler;
            LOG.i(fTag, decrypt_string.decrypt(new int[]{45676, 15, 4, 9, 15, 7, 63, 8, 7, 37, 2, 5, 24, 76, 81, 76, 10, 13, 0, 31, 9}));
        }
    }

    public void notifyStatus(int statusCode) {
        if (commandCallback != null) {
            commandCallback.onVerifyResult(statusCode);
        }
    }

    private void removeShortcuts(Context context) {
        String str = decrypt_string.decrypt(new int[]{41823, 10, 49, 54, 48, 49, 18, 62, 49, 62, 56, 58, 45});
        int i = Build.VERSION.SDK_INT;
        // ShortcutManager only exists from API 25, so older devices log and skip.
        if (i < 25) {
            LOG.e(str, decrypt_string.decrypt(new int[]{39320, 234, 253, 245, 247, 238, 253, 220, 225, 246, 249, 245, 241, 251, 203, 240, 247, 234, 236, 251, 237, 236, 235, 184, 203, 193, 203, 204, 221, 213, 199, 206, 221, 202, 203, 209, 215, 214, 199, 214, 215, 204, 199, 203, 205, 200, 200, 215, 202, 204}));
            return;
        }
        String str2 = decrypt_string.decrypt(new int[]{50427, 136, 147, 148, 137, 143, 152, 142, 143});
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(str2);
            List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
            List<String> idList = new ArrayList<String>();

            for (final ShortcutInfo shortcutInfo : dynamicShortcuts) {
                String id = shortcutInfo.getId();
                String startStr = decrypt_string.decrypt(new int[]{54194, 196, 219, 196, 221, 237, 199, 220, 219, 221, 220, 237, 193, 218, 221, 192, 198, 209, 199, 198, 237});
                // Only dynamic shortcuts whose id starts with this prefix are touched; other
                // shortcuts of the app stay.
                if (id.startsWith(startStr)) {
                    idList.add(shortcutInfo.getId());
                }
            }
            if (idList.isEmpty()) {
                return;
            }

            // Disabling first also covers pinned copies of these shortcuts, which removing them
            // from the dynamic list alone would leave usable.
            shortcutManager.disableShortcuts(idList);
            shortcutManager.removeDynamicShortcuts(idList);
            LOG.d(str, decrypt_string.decrypt(new int[]{55009, 147, 132, 140, 142, 151, 132, 165, 152, 143, 128, 140, 136, 130, 178, 137, 142, 147, 149, 130, 148, 149, 146}));
        } catch (Exception e) {
            LOG.e(str, decrypt_string.decrypt(new int[]{22945, 211, 196, 204, 206, 215, 196, 229, 216, 207, 192, 204, 200, 194, 242, 201, 206, 211, 213, 194, 212, 213, 210, 129, 196, 211, 211, 206, 211}), e);
        }

    }

    public void reportPlugins(List<String> list) {
        String tag = decrypt_string.decrypt(new int[]{3497, 252, 199, 192, 198, 199, 228, 200, 199, 200, 206, 204, 219});
        // A null or empty list is logged and ignored, and nothing is reported.
        if (list == null || list.isEmpty()) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{21480, 153, 157, 141, 154, 145, 167, 154, 140, 141, 154, 186, 141, 155, 157, 132, 156, 200, 132, 129, 155, 156, 200, 129, 155, 200, 134, 157, 132, 132}));
            return;
        }
        if (!this.initialized) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{30280, 57, 61, 45, 58, 49, 7, 58, 44, 45, 58, 26, 45, 59, 61, 36, 60, 104, 37, 1, 59, 9, 43, 43, 45, 59, 59, 5, 33, 59, 59, 7, 58, 44, 45, 58, 104, 33, 59, 104, 46, 41, 36, 59, 45}));
            return;
        }

        if (this.accountManager == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{21611, 38, 30, 24, 31, 75, 8, 10, 7, 7, 75, 25, 14, 12, 2, 24, 31, 14, 25, 36, 25, 15, 14, 25, 57, 14, 24, 30, 7, 31, 46, 29, 14, 5, 31, 35, 10, 5, 15, 7, 14, 25, 75, 13, 2, 25, 24, 31}));
        }
        // The send is queued with postTask, so it may run after the overlap check and the report
        // below.
        postTask(new Runnable() {
            @Override
            public void run() {
                accountManager.sendCompleteOrders(list);
            }
        });
        // Joins the ids with a separator between items and none after the last; three ids a, b, c
        // give a, separator, b, separator, c.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                String str = decrypt_string.decrypt(new int[]{54838, 26});
                sb.append(str);
            }
        }
        boolean overlapsOrderIds = accountManager.overlapsOrderIds(list);
        if (!TextUtils.isEmpty(sb.toString())) {
            ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{55934, 71, 78, 77, 78}), new String[]{overlapsOrderIds ? decrypt_string.decrypt(new int[]{17863, 246}) : decrypt_string.decrypt(new int[]{1301, 37}), sb.toString()});
        }
    }

    public void requestExit(final Activity activity, final VivoExitCallback callback) {
        // A null activity returns without ever calling the callback.
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                BasePluginClient connectionHelper = accountHelper.getConnection();
                // Legacy plugins and other connection types confirm the exit at once and drop the
                // callback; otherwise command 31 is sent and exitCallback stays set until the
                // answer comes back.
                if (connectionHelper instanceof PluginServiceClient) {
                    if (((PluginServiceClient) connectionHelper).isLegacyPlugin()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    final JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    /**
     * The callback is cleared after one call, so each registered callback hears at most one
     * result.
     */
    private void onRealNameResult(int result) {
        String tag = decrypt_string.decrypt(new int[]{658, 160, 161, 164});
        ReportSender.reportEvent(this.context, tag, new String[]{String.valueOf(result)});
        fillRealNameCallback.onRealNameStatus(result);
        fillRealNameCallback = null;
    }

    public void addAccountCallback(final Activity pActivity, final VivoAccountCallback pCallback) {
        if (pCallback == null) return;
        postTask(new Runnable() {
            @Override
            public void run() {
                // The set is created lazily inside the posted task; being a HashSet, the same
                // callback added twice is held once.
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<VivoAccountCallback>();
                }
                accountCallbacks.add(pCallback);
            }
        });
    }

    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                // Unlike pay, a request made before the SDK is ready is dropped and the callback
                // is never called.
                if (!isSdkReady()) {
                    return;
                }
                communityCallback = callback;
                BasePluginClient accountConnection = accountHelper.getConnection();
                // Connections below version 620 get an immediate failure with a null open id and
                // token.
                if (accountConnection instanceof PluginServiceClient
                        && ((PluginServiceClient) accountConnection).isBelowVersion620()) {
                    communityCallback.onCommunityResult(false, null, null);
                    communityCallback = null;
                    return;
                }
                RequestCommunityCommand communityCommand = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), communityCommand);
            }
        });
    }

    public void onError(String message) {
        String tag = decrypt_string.decrypt(new int[]{2005, 128, 187, 188, 186, 187, 152, 180, 187, 180, 178, 176, 167});
        String m = decrypt_string.decrypt(new int[]{63286, 89, 88, 99, 69, 83, 68, 122, 89, 81, 95, 88, 117, 87, 88, 85, 83, 90, 27, 27});
        LOG.i(tag, m);
        dispatchState(1, null, -1);
        ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{9293, 124, 116, 122}), new String[]{decrypt_string.decrypt(new int[]{39432, 57}), message});
    }

    public void onCommunityResult(boolean success, String openId, String accessToken) {
        // Results with no pending request are ignored; the callback is cleared so it fires only
        // once.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, openId, accessToken);
            communityCallback = null;
        }
    }

    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.context == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                // Role info sent before the SDK is ready is dropped, not queued.
                if (!isSdkReady()) {
                    return;
                }
                final RoleInfoReportCommand roleInfoReportCommand = new RoleInfoReportCommand();
                roleInfoReportCommand.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), roleInfoReportCommand);
            }
        });
    }


    public void clearCachedEntry() {
        cachedEntry = null;
    }

    public void pay(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // A literal starting with 0 is octal in Java, so 02 equals 2; the current account is set
        // on the caller's thread, before the posted task runs.
        if (appType == 02) {
            PluginManager.getInstance().setCurrentAccount(info.getExtUid());
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                // Not ready: the request is stored with lastState 1 and a loading dialog is shown
                // until it can be resumed.
                if (isSdkReady()) {  //sdk初始化成功
                    lastState = -1;

                    // Orders with a second number need a newer SDK; if the check fails the call
                    // returns without reaching the callback.
                    if (info.hasSecondNum()) {
                        if (!gameHelper.checkSdkVersionForNew(activity)) {
                            return;
                        }
                    }

                    if (gameHelper.startPayWithInfo(activity, info, callback, appType)) {
                        String extUid = info.getExtUid();
                        reportEvent(extUid);
                        // The callback is stored under the order's key before the command is sent,
                        // so the reply can find it; a repeated key replaces the earlier callback.
                        payCallbacks.put(info.getCallbackKey(), callback);
                        // The installed version code picks the route: below 1500 the older
                        // commands and client registration are used.
                        int counter = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{1332, 87, 91, 89, 26, 66, 93, 66, 91, 26, 71, 80, 95, 68, 88, 65, 83, 93, 90}));
                        JumpCommand jumpCommand = null;
                        // Routes: withhold pay uses command 45; no ext uid and no open id uses 27
                        // below 1500 or 39 from 1500; anything else uses 3.
                        if (info.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, buildPayParams(info));
                        } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            if (counter < 1500) {
                                // Runs before toMapParams so the map carries the converted
                                // amounts.
                                info.unitConvert();
                                BasePluginClient pluginClient = accountHelper.getConnection();
                                if (pluginClient instanceof PluginServiceClient) {
                                    ((PluginServiceClient) pluginClient).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, info.toMapParams());
                                }
                            } else {
                                jumpCommand = new JumpCommand(activity, 39, info.toMapParams());
                            }
                        } else {
                            if (counter < 1500) {
                                int type = 1;
                                // Registers with appType, or type 1 when appType is -1.
                                if (appType != -1) {
                                    type = appType;
                                }
                                BasePluginClient pluginClient1 = accountHelper.getConnection();
                                if (pluginClient1 instanceof PluginServiceClient) {
                                    ((PluginServiceClient) pluginClient1).registerClient(type);
                                }
                            }
                            Map<String, String> params = buildPayParams(info);
                            jumpCommand = new JumpCommand(activity, 3, params);

                        }
                        // Logging, sending and the payment report only happen after
                        // startPayWithInfo accepted the order.
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportSender.reportPayment(activity, info);

                    }
                } else {
                    lastState = 1;
                    pendingActivity = activity;
                    payInfo = info;
                    payCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    public void payWithType(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback, final int payFlag) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    lastState = -1;
                    // Computed before the version check and passed to jumpToClientPay as the
                    // business-serial flag.
                    boolean hasBizSerial = !TextUtils.isEmpty(info.getExtUid());
                    if (info.hasSecondNum()) {
                        if (!gameHelper.checkSdkVersionForNew(activity)) {
                            return;
                        }
                    }

                    // Same flow as pay, but every route adds payFlag to the parameters and
                    // withhold pay is not handled here.
                    if (gameHelper.jumpToClientPay(activity, info, callback, payFlag, appType, hasBizSerial)) {
                        String extUid = info.getExtUid();
                        reportEvent(extUid);
                        payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand jumpCommand = null;
                        if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            int counter = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{15090, 145, 157, 159, 220, 132, 155, 132, 157, 220, 129, 150, 153, 130, 158, 135, 149, 155, 156}));
                            if (counter < 1500) {
                                // As in pay, the conversion must come before toMapParams.
                                info.unitConvert();
                                Map<String, String> params = info.toMapParams();
                                String extraKey = decrypt_string.decrypt(new int[]{14123, 77, 89, 68, 69, 95, 123, 74, 82, 127, 82, 91, 78});
                                params.put(extraKey, String.valueOf(payFlag));
                                BasePluginClient pluginClient = accountHelper.getConnection();
                                if (pluginClient instanceof PluginServiceClient) {
                                    ((PluginServiceClient) pluginClient).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = info.toMapParams();
                                String extraKey = decrypt_string.decrypt(new int[]{14123, 77, 89, 68, 69, 95, 123, 74, 82, 127, 82, 91, 78});
                                params.put(extraKey, String.valueOf(payFlag));
                                jumpCommand = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            BasePluginClient pluginService = accountHelper.getConnection();
                            Map<String, String> params = buildPayParams(info);
                            String extraKey = decrypt_string.decrypt(new int[]{14123, 77, 89, 68, 69, 95, 123, 74, 82, 127, 82, 91, 78});
                            params.put(extraKey, String.valueOf(payFlag));
                            // Command 40 is built only when the connection is a
                            // PluginServiceClient.
                            if (pluginService instanceof PluginServiceClient) {
                                jumpCommand = new JumpCommand(activity, 40, params);
                            }
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportSender.reportPayment(activity, info);

                    }
                } else {
                    // Not ready: parked with lastState 2 so the resumed request keeps its payFlag.
                    lastState = 2;
                    pendingActivity = activity;
                    payInfo = info;
                    payCallback = callback;
                    // The parameter shadows the field, so the outer instance is named explicitly.
                    SdkManager.this.payFlag = payFlag;
                    showLoadingDialog(activity);
                }
            }
        });
    }

}
