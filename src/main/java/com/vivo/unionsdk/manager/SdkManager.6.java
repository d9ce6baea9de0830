package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.VerifyListener;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point for SDK calls from the game. Most calls run only when isSdkReady() is true. Pending
 * results are held in single callback fields or in per-name maps, so a newer request replaces an
 * older one that is still waiting.
 */
public class SdkManager {

    private FillRealNameCallback fillRealNameCallback;

    /**
     * context
     */
    Context context;

    private Handler handler;

    private ConnectionManager accountHelper;

    private String appId;

    private int appType;

    /**
     * 实名信息回调
     */
    private VivoRealNameInfoCallback realNameInfoCallback;

    private FaceVerifyCallback faceVerifyCallback;

    private SdkCallback sdkCallback;

    private PayLauncher gameHelper;

    private ProgressDialog progressDialog;

    /**
     * sdk未就绪时缓存的登录参数
     */
    private Activity pendingActivity;

    private SecretaryHandler secretaryHandler;

    private String pendingLoginName;

    private String cpOrderNo;

    private String openId;

    private String accessToken;

    private PayInfoCallback cachedEntry;

    private VibrateStatusCallback vibrateStatusCallback;

    private VerifyListener commandCallback;

    /**
     * 支付回调
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();

    /**
     * 远程调用回调
     */
    private Map<String, VivoCallback> callbacks = new HashMap<>();

    /**
     * sdk未就绪时记录的待处理操作
     */
    private int lastState = -1;

    /**
     * 登录状态
     */
    public Boolean loggedIn = null;

    /**
     * 获取应用类型
     *
     * @param context     context
     * @param packageName packageName
     * @return 应用类型
     */
    public static int getAppType(Context context, String packageName) {
        // In the host process the locally stored type is used. Any other process asks
        // CommandServer for the type of the given package.
        if (isHostProcess(context)) {
            return getInstance().getLocalAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * 查询实名信息
     *
     * @param activity activity
     * @param callback callback
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }

        runTask(new Runnable() {
            @Override
            public void run() {
                // When the SDK is not ready the callback is neither stored nor called, so the
                // caller never hears back.
                if (isSdkReady()) {
                    realNameInfoCallback = callback;
                    int appVersionCode = Helpers.getAppVersionCode(activity,
                            decrypt_string.decrypt(new int[]{50381, 174, 162, 160, 227, 187, 164, 187, 162, 227, 190,
                            169, 166, 189, 161, 184, 170, 164, 163}));
                    // Only a positive version below 640 fails at once. A non-positive version
                    // skips this check and sends the command. Version 640 passes here, while
                    // sendUnionCommand answers 640 locally.
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            // Cleared so that a later onRealNameInfoResult does not call this
                            // callback a second time.
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * 实名信息查询结果回调
     *
     * @param realName realName
     * @param age      age，-1表示查询失败
     */
    public void onRealNameInfoResult(boolean realName, int age) {
        // Only one real-name request is pending at a time. A result that arrives with no stored
        // callback is dropped.
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if (callback != null) {
            // An age of -1 signals failure, so any other value, including 0, is reported as
            // success.
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(realName, age);
            }
            // Cleared after one delivery, which makes the callback one-shot.
            realNameInfoCallback = null;
        }
    }

    /**
     * 调用远程方法，并通过callback回调结果
     *
     * @param context     context
     * @param commandName commandName
     * @param callback    callback
     */
    public void sendUnionCommand(final Context context, final String commandName,
                                 final String params, final VivoCallback callback) {
        String message = decrypt_string.decrypt(new int[]{27224, 43, 60, 51, 120, 43, 61, 54, 60, 120, 59, 55, 53, 57,
                54, 60, 116, 120, 59, 55, 60, 61, 120, 101, 120}) + commandName;
        LOG.d(decrypt_string.decrypt(new int[]{47247, 218, 225, 230, 224, 225, 194, 238, 225, 238, 232, 234, 253}),
                message);
        if (context == null) {
            return;
        }

        runTask(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    return;
                }

                int version = Helpers.getAppVersionCode(context,
                        decrypt_string.decrypt(new int[]{35979, 232, 228, 230, 165, 253, 226, 253, 228, 165, 248,
                        239, 224, 251, 231, 254, 236, 226, 229}));
                // Versions up to and including 640, and non-positive ones, get a local answer. The
                // callback is not stored in that case.
                if (version <= 640) {
                    callback.onCallbackResult(commandName, decrypt_string.decrypt(new int[]{46877, 48, 44}),
                            decrypt_string.decrypt(new int[]{47272}));
                } else {
                    // Keyed by command name, so a second call with the same name before the reply
                    // replaces the first callback. Only the latest one is answered.
                    callbacks.put(commandName, callback);

                    VivoUnionCommand cmd = new VivoUnionCommand();
                    cmd.setCommandParams(commandName, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * 远程调用结果回调
     *
     * @param commandName commandName
     * @param result      result
     * @param data        data
     */
    public void dispatchCallbackResult(String commandName, String result, String data) {
        VivoCallback callback = callbacks.get(commandName);
        if (callback != null) {
            callback.onCallbackResult(commandName, result, data);
        }

        // Removed even when no callback was found, so every entry is delivered at most once.
        callbacks.remove(commandName);
    }

    /**
     * 关闭加载对话框
     */
    private void dismissProgressDialog(Activity activity) {
        // A null or finishing activity leaves the dialog as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 注册登录，sdk未就绪时缓存登录参数
     *
     * @param activity activity
     * @param account  account
     * @param cpuserId cpuserId
     * @param role     role
     */
    public void registerLogin(final Activity activity, final String account,
                              final String cpuserId, final String role, final String payloadJwt) {
        // Without a context nothing happens, not even caching for later.
        if (context == null) {
            return;
        }

        if (isSdkReady()) {
            // -1 marks that no login is waiting for the SDK to become ready.
            lastState = -1;

            // The login values are carried in PluginInfo fields: account goes in appId, cpuserId
            // in name, role in description and payloadJwt in title.
            final PluginInfo info = new PluginInfo();
            info.setAppId(account);
            info.setName(cpuserId);
            info.setDescription(role);
            info.setTitle(payloadJwt);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the handler, where the plugin registration runs before the login
                    // command is sent.
                    PluginManager.getInstance().register(context.getPackageName(), info, null);

                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(account, cpuserId, role, payloadJwt);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            command);
                }
            });
        } else {
            // 4 marks a login waiting for readiness. The arguments are cached in fields named
            // after other data: account in cpOrderNo, role in openId, payloadJwt in accessToken.
            lastState = 4;

            showLoadingDialog(activity);
            this.cpOrderNo = account;
            pendingActivity = activity;
            pendingLoginName = cpuserId;
            this.openId = role;
            this.accessToken = payloadJwt;
        }
    }

    public void jumpTo(VivoConstants.JumpType type) {
        String jumpTypeTag = decrypt_string.decrypt(new int[]{37437, 104, 83, 84, 82, 83, 112, 92, 83, 92, 90, 88,
                79});
        // A null type or context is only logged. Nothing is launched.
        if (type == null) {
            LOG.e(jumpTypeTag,
                    decrypt_string.decrypt(new int[]{12837, 79, 80, 72, 85, 5, 85, 68, 87, 68, 72, 86, 5, 76, 86, 5, 75,
                    80, 73, 73}));
            return;
        }

        if (context == null) {
            LOG.e(jumpTypeTag,
                    decrypt_string.decrypt(new int[]{45231, 223, 195, 202, 206, 220, 202, 143, 204, 206, 195, 195, 143,
                    198, 193, 198, 219, 252, 203, 196, 143, 201, 198, 221, 220, 219}));
            return;
        }
        // Only FORUM and SECRETARY act. Every other type is ignored.
        switch (type) {
            case FORUM:
                launchPayPage();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * 查询vivo秘书状态
     */
    public void
    querySecretaryStatus(Context context, SecretaryHandler handle) {

        // A null handler throws instead of returning, because every path below reports through it.
        if (null == handle) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{3228, 207, 249, 255, 238, 249, 232, 253, 238,
                    229, 201, 242, 238, 249, 253, 248, 212, 253, 242, 248, 240, 249, 238, 188, 242, 243, 232, 188, 242,
                    233, 240, 240}));
        }

        secretaryHandler = handle;
        if (checkSecretaryReady(false)) {

            if (this.gameHelper.supportsSignAbility()) {
                registerSecretary();
            } else {
                // Status 2: ready, but sign ability is not supported.
                secretaryHandler.onSecretaryEnable(false, 2);
            }
        } else {
            // Status 1: checkSecretaryReady(false) failed.
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        runTask(new Runnable() {
            @Override
            public void run() {
                // Stored before the checks so that onVibrateStatus can reach this callback on the
                // early-failure paths as well.
                vibrateStatusCallback = callback;
                if (!isSdkReady()) {
                    // 1 means the SDK is not ready. 2 means the pay query ability is missing.
                    onVibrateStatus(1);
                    return;
                }

                if (!gameHelper.supportsPayQueryAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    public void sendCommandWithCallback(BaseCommand command, VerifyListener callback, String action) {
        // Single slot, so a later call replaces a callback that has not been answered yet.
        commandCallback = callback;
        AuthenticManager.getInstance().sendCommand(action, command);
    }

    public void sendCommandWithPayCallback(BaseCommand command, PayInfoCallback callback, String action) {
        cachedEntry = callback;
        AuthenticManager.getInstance().sendCommand(action, command);
    }

    public void notifyPayResult(VivoPayInfo payInfo) {
        // Not cleared after use, so every later pay result also goes to the same callback until it
        // is replaced.
        PayInfoCallback callback = cachedEntry;
        if (callback != null) {
            callback.onPayResult(payInfo);
        }
    }

    public void queryDynamicShortcuts(final Context context, final boolean loginState, final DynamicShortcutsCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Recorded before any check, so the state is kept even when the query then fails.
                loggedIn = loginState;

                String tag = decrypt_string.decrypt(new int[]{29172, 161, 154, 157, 155, 154, 185, 149, 154, 149, 147,
                        145, 134});

                // Status codes from this method: -1 no context, -9 MonitorListener not ready, -3
                // not a vivo device, -2 API below 25, -4 disabled by config, -5 no free slot, 1
                // logged out.
                if (context == null) {
                    LOG.e(tag,
                            decrypt_string.decrypt(new int[]{9058, 17, 7, 22, 38, 27, 12, 3, 15, 11, 1, 49, 10, 13, 16,
                            22, 1, 23, 22, 17, 88, 66, 49, 38, 41, 66, 11, 17, 66, 12, 13, 22, 66, 11, 12, 11, 22}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-1);
                    }

                    return;
                }

                if (!MonitorListener.getInstance().isReady()) {
                    LOG.e(tag,
                            decrypt_string.decrypt(new int[]{10314, 57, 47, 62, 14, 51, 36, 43, 39, 35, 41, 25, 34, 37,
                            56, 62, 41, 63, 62, 57, 112, 106, 4, 5, 30, 106, 43, 45, 56, 47, 47, 106, 45, 43, 39, 47,
                            106, 58, 37, 38, 35, 41, 51, 102, 106, 57, 34, 37, 63, 38, 46, 106, 41, 43, 38, 38, 106, 43,
                            44, 62, 47, 56, 106, 28, 35, 60, 37, 31, 36, 35, 37, 36, 25, 14, 1, 100, 37, 36, 26, 56, 35,
                            60, 43, 41, 51, 11, 45, 56, 47, 47, 46, 98, 99}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-9);
                    }

                    return;
                }

                if (!Helpers.isVivoMobile()) {
                    LOG.e(tag,
                            decrypt_string.decrypt(new int[]{13051, 136, 158, 143, 191, 130, 149, 154, 150, 146, 152,
                            168, 147, 148, 137, 143, 152, 142, 143, 136, 193, 219, 146, 136, 219, 149, 148, 143, 219,
                            141, 146, 141, 148, 219, 139, 147, 148, 149, 158}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-3);
                    }

                    return;
                }

                // ShortcutManager exists from API 25 (N_MR1) on. This check must stay before the
                // getSystemService call below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    LOG.e(tag,
                            decrypt_string.decrypt(new int[]{7544, 11, 29, 12, 60, 1, 22, 25, 21, 17, 27, 43, 16, 23,
                            10, 12, 27, 13, 12, 11, 66, 88, 43, 60, 51, 39, 49, 54, 44, 88, 68, 88, 74, 77}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-2);
                    }

                    return;
                }

                String configValue = ConfigManager.getInstance()
                        .getConfig(decrypt_string.decrypt(new int[]{8364, 207, 195, 194, 216, 201, 212, 216, 225, 201,
                        194, 217, 255, 219, 197, 216, 207, 196}), decrypt_string.decrypt(new int[]{47846, 215}));
                // When the config value matches, existing shortcuts are removed before the caller
                // is told -4.
                if (decrypt_string.decrypt(new int[]{35031, 231}).equals(configValue)) {
                    LOG.e(tag,
                            decrypt_string.decrypt(new int[]{11630, 29, 11, 26, 42, 23, 0, 15, 3, 7, 13, 61, 6, 1, 28,
                            26, 13, 27, 26, 29, 84, 78, 13, 2, 1, 29, 11, 78, 42, 23, 0, 15, 3, 7, 13, 61, 6, 1, 28, 26,
                            13, 27, 26, 29}));
                    removeDynamicShortcuts(context);
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-4);
                    }

                    return;
                }

                if (loginState) {
                    // Starts at 0, so any exception in the try falls into the no-room branch. The
                    // shortcuts are then removed and the caller gets -5.
                    int canAddNum = 0;
                    try {
                        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(
                                decrypt_string.decrypt(new int[]{56905, 58, 33, 38, 59, 61, 42, 60, 61}));
                        int manifestCount = shortcutManager.getManifestShortcuts().size();
                        List<ShortcutInfo> dynamicShortcutInfos = shortcutManager.getDynamicShortcuts();

                        // 只统计非sdk自身添加的动态快捷方式
                        List<ShortcutInfo> gameShortcutInfos = new ArrayList<>();
                        // Dynamic shortcuts whose id starts with the prefix are left out. Those
                        // slots can be filled again instead of counting as used.
                        for (ShortcutInfo dynamicInfo : dynamicShortcutInfos) {
                            String id = dynamicInfo.getId();
                            if (!id.startsWith(decrypt_string.decrypt(new int[]{40810, 28, 3, 28, 5, 53, 31, 4, 3, 5,
                                    4, 53, 25, 2, 5, 24, 30, 9, 31, 30, 53}))) {
                                gameShortcutInfos.add(dynamicInfo);
                            }
                        }

                        int dynamicCount = gameShortcutInfos.size();
                        LOG.d(tag, decrypt_string.decrypt(new int[]{9035, 44, 42, 38, 46, 107, 42, 39, 57, 46, 42, 47,
                                50, 107, 42, 47, 47, 107, 38, 42, 37, 34, 45, 46, 56, 63, 24, 35, 36, 57, 63, 40, 62,
                                63, 56, 5, 62, 38, 107}) + manifestCount
                                + decrypt_string.decrypt(new int[]{36297, 233, 173, 176, 167, 168, 164, 160, 170, 154,
                                161, 166, 187, 189, 170, 188, 189, 186, 135, 188, 164, 233}) + dynamicCount);

                        int maxCount = shortcutManager.getMaxShortcutCountPerActivity();
                        // The cap is 4 or the system limit, whichever is lower, minus the slots
                        // already taken. Example: a limit of 5, 1 manifest shortcut and 2 other
                        // dynamic ones give min(4,5)-1-2 = 1 free slot. A negative result is
                        // possible and is handled as no room.
                        canAddNum = Math.min(4, maxCount) - manifestCount - dynamicCount;
                        LOG.d(tag, decrypt_string.decrypt(new int[]{63237, 104, 100, 125, 68, 97, 97, 86, 109, 106,
                                119, 113, 102, 112, 113, 70, 106, 112, 107, 113, 37}) + maxCount
                                + decrypt_string.decrypt(new int[]{42320, 112, 34, 53, 61, 49, 57, 62, 3, 56, 63, 34,
                                36, 51, 37, 36, 19, 63, 37, 62, 36, 112}) + canAddNum);
                    } catch (Exception e) {
                        LOG.e(tag,
                                decrypt_string.decrypt(new int[]{51474, 117, 119, 102, 50, 96, 119, 127, 115, 123, 124,
                                65, 122, 125, 96, 102, 113, 103, 102, 81, 125, 103, 124, 102, 50, 119, 96, 96, 125, 96}),
                                e);
                    }

                    // Zero or negative room removes the shortcuts instead of adding any.
                    if (canAddNum <= 0) {
                        LOG.e(tag,
                                decrypt_string.decrypt(new int[]{38814, 236, 251, 243, 255, 247, 240, 205, 246, 241,
                                236, 234, 253, 235, 234, 221, 241, 235, 240, 234, 190, 162, 163, 190, 174}));
                        removeDynamicShortcuts(context);
                        if (callback != null) {
                            callback.onDynamicShortcutsStatus(-5);
                        }

                        return;
                    }

                    // Reached only with at least one free slot. Results reach the callback through
                    // uploadShortcutInfo.
                    uploadShortcutInfo(context, canAddNum, callback);
                } else {
                    // When logged out, the shortcuts are removed and status 1 is reported.
                    removeDynamicShortcuts(context);
                    LOG.d(tag,
                            decrypt_string.decrypt(new int[]{32150, 228, 243, 251, 249, 224, 243, 210, 239, 248, 247,
                            251, 255, 245, 197, 254, 249, 228, 226, 245, 227, 226, 229, 182, 210, 207, 216, 215, 219,
                            223, 213, 201, 197, 222, 217, 196, 194, 213, 195, 194, 197, 201, 217, 198, 211, 196, 215,
                            194, 223, 217, 216, 201, 197, 195, 213, 213, 211, 197, 197}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(1);
                    }
                }
            }
        });
    }
}
