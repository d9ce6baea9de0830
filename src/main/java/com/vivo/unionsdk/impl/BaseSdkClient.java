/*
 * Implements the SDK client calls that are shared by all clients: it forwards authentication and
 * channel requests, dispatches call objects, and reports role info. The main flow is initSdk. It
 * stores the context and the parsed config. It then runs checkProcess, which throws off the main
 * thread or on an empty client id and flags a mismatched process. Only in the expected process
 * does it initialize the channel, config and authentication managers and install a hook whose task
 * loads modules and fires the init callback. The activity monitor state goes to 1 and 2 during
 * init, and to 3 and 4 on login. Payment, reset, vibration and command methods have empty bodies
 * here.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.AppContextHolder;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.calls.ClientFactory;
import com.vivo.unionsdk.module.registry.ModuleLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {


    /**
     * Set by initSdk before the process check, so it is non-null even when init stops early;
     * reportRoleInfo returns without reporting while it is still null.
     */
    protected Context context;
    /**
     * Filled from the init parameter map in initSdk; checkProcess may also replace its app type.
     */
    protected VivoConfigInfo configInfo = new VivoConfigInfo();
    /**
     * Only ever set to true, never cleared, so once a mismatch is seen every later initSdk on this
     * instance also returns early.
     */
    protected boolean processMismatch;

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String clientId) {
        // The client id passed here goes straight to the manager and is independent of the one
        // stored during initSdk.
        AuthenticManager.getInstance().startAuthentication(callback, activity, clientId);
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler from the call, and the handler receives this client so it
        // can use the client's other methods.
        ClientFactory.createForCall(call).handle(this, call);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // The callback is only registered here; when it fires is decided by ChannelManager.
        ChannelManager.getInstance().addCallback(callback);
    }

    /**
     * 初始化方法
     */
    @Override
    public void initSdk(Context context, String clientId, final Map<String, String> initParams, final SdkInitCallback callback, InitCallback innerCallback) {
        this.context = context;
        configInfo.fromMap(initParams);
        configInfo.setInitCallback(innerCallback);
        // Runs before checkProcess, so SdkInitializer gets the app type as parsed, even if it is
        // -1 and later replaced by 1, and even in a mismatched process.
        SdkInitializer.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());

        // Throws IllegalArgumentException off the main thread or for an empty client id; the
        // mismatch outcome is read back through processMismatch rather than the returned boolean.
        checkProcess(context, clientId, configInfo);
        // In a mismatched process no manager is initialized, no hook is installed and
        // callback.onInitFinished is never invoked.
        if (processMismatch) {
            return;
        }
        // 初始化Wave
        Wave.init();

        SdkBootstrap.init(context);

        // 初始化渠道信息
        ChannelManager.getInstance().init(context);

        // 初始化ConfigManager
        ConfigManager.getInstance().init(context);

        // 刷新设备标识状态
        refreshDeviceIdentifier(context);

        AuthenticManager.getInstance().setClientId(clientId);

        // State 1 marks init as started; the hook task below raises it to 2, and registerLoginInfo
        // later moves it to 3 and 4.
        ActivityMonitor.getInstance().setState(1);

        // initParams is dereferenced here, so a null map fails at this point if configInfo.fromMap
        // did not already fail on it.
        String hookParam = initParams.get(decrypt_string.decrypt(new int[]{24006, 167, 182, 173, 150, 167, 178, 174
        }));

        // When the task runs is decided by HookInstaller, and completion is only signalled from
        // inside the task, so callers learn of it only if the task runs.
        HookInstaller.install(context, hookParam, new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(decrypt_string.decrypt(new int[]{63071, 29, 62, 44, 58, 28, 51, 54, 58, 49, 43
                }),
                        decrypt_string.decrypt(new int[]{6808, 235, 252, 243, 184, 240, 247, 247, 243, 184, 254, 241, 246, 241, 235, 240, 253, 252
                        }));
                // Modules load with the context held by AppContextHolder rather than the context
                // passed to initSdk, and they receive the same parameter map.
                ModuleLoader.loadModules(AppContextHolder.getContext(), initParams);

                ActivityMonitor.getInstance().setState(2);

                // callback is not null-checked, so a null SdkInitCallback throws here, after the
                // modules are loaded and the state is already 2.
                callback.onInitFinished();
            }
        });

    }


    /**
     * 进入游戏中心
     */
    @Override
    public void jumpGameCenter(Activity callingActivity) {
        // The calling activity's package name is stored under two keys and is passed again as the
        // package argument of the jump.
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put(decrypt_string.decrypt(new int[]{39139, 137, 188, 151, 154, 147, 134
        }), decrypt_string.decrypt(new int[]{500, 197
        }));
        String packageName = callingActivity.getPackageName();
        extraParams.put(decrypt_string.decrypt(new int[]{65210, 206, 229, 220, 200, 213, 215
        }), packageName);
        String packageName1 = callingActivity.getPackageName();
        extraParams.put(decrypt_string.decrypt(new int[]{33966, 222, 197, 201, 224, 207, 195, 203
        }), packageName1);
        extraParams.put(decrypt_string.decrypt(new int[]{36740, 235, 246, 237, 227, 237, 234
        }), decrypt_string.decrypt(new int[]{994, 218, 214, 211
        }));
        extraParams.put(decrypt_string.decrypt(new int[]{61513, 60, 39, 32, 38, 39, 22, 38, 59, 32, 46, 32, 39
        }), decrypt_string.decrypt(new int[]{10413, 156, 156, 149
        }));

        String packageName2 = callingActivity.getPackageName();
        // JumpUtils receives the activity, a fixed target string, the package name and the extras
        // map built above.
        JumpUtils.jumpToGameCenter(callingActivity, decrypt_string.decrypt(new int[]{12446, 232, 247, 232, 241, 249, 255, 243, 251, 164, 177, 177, 249, 255, 243, 251, 176, 232, 247, 232, 241, 176, 253, 241, 243, 177, 241, 238, 251, 240, 244, 235, 243, 238
        }), packageName2, extraParams);
    }

    @Override
    public void onCrash(Throwable t) {
        // Every crash passed in goes straight to the stability reporter, and this path always
        // passes true as the flag.
        StabilityReporter.getInstance().report(t, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Reads a boolean stored under the app's package name; while it reads true the method
        // returns before setAgreed and start run.
        boolean calledOk = AppPrefs.getInstance(context)
                .getBoolean(context.getPackageName(), false);
        if (calledOk) {
            return;
        }

        AppPrefs.getInstance(context)
                .setAgreed(context.getPackageName());

        SdkInitializer.getInstance().start(context);

    }

    @Override
    public void registerLoginInfo(Activity activity, String useID, String nickName, String token, String otherParams) {
        // Only a state of 2 or less is advanced, and always to 4 by way of 3; higher states are
        // left alone, and the login arguments are never read.
        if (ActivityMonitor.getInstance().getState() <= 2) {
            ActivityMonitor.getInstance().setState(3);//补一次
            ActivityMonitor.getInstance().setState(4);
        }
    }

    /**
     * 上报角色信息
     */
    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        // Null role info, or a client on which initSdk never stored a context, produces no report.
        if(vivoRoleInfo == null) return;
        if(context == null) return;
        // One fixed entry plus the four role fields; role values are put even when a getter
        // returns null.
        Map<String, String> params = new HashMap<String, String>();
        params.put(decrypt_string.decrypt(new int[]{25815, 188, 178, 174
        }), decrypt_string.decrypt(new int[]{7498, 126, 126, 123
        }));
        String roleId = vivoRoleInfo.getRoleId();
        params.put(decrypt_string.decrypt(new int[]{15715, 17, 12, 15, 6, 60, 10, 7
        }), roleId);
        String roleName = vivoRoleInfo.getRoleName();
        params.put(decrypt_string.decrypt(new int[]{29333, 231, 250, 249, 240, 202, 251, 244, 248, 240
        }), roleName);
        String serviceAreaID = vivoRoleInfo.getServiceAreaID();
        params.put(decrypt_string.decrypt(new int[]{62327, 16, 22, 26, 18, 40, 22, 5, 18, 22, 40, 30, 19
        }), serviceAreaID);
        String serviceAreaName = vivoRoleInfo.getServiceAreaName();
        params.put(decrypt_string.decrypt(new int[]{16746, 13, 11, 7, 15, 53, 11, 24, 15, 11, 53, 4, 11, 7, 15
        }), serviceAreaName);

        // Sent with the context stored by initSdk.
        ReportSender.reportWithDefaults(params, context);
    }

    /**
     * 支付
     */
    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {

    }


    /**
     * 签名支付
     */
    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {

    }

    /**
     * 重置方法
     */
    @Override
    public void reset() {

    }

    @Override
    public String getVersion() {
        // Returns a constant version string that is rebuilt on each call.
        return decrypt_string.decrypt(new int[]{23972, 144, 138, 156, 138, 147, 138, 148
        });
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
    }

    /**
     * The expected process name is configInfo's process name, or the package name when that is
     * empty. For example, package "a.b" running in process "a.b:remote" sets processMismatch and
     * returns false. The checks run in order: thread, app key, app-type default, then the name
     * comparison.
     */
    private boolean checkProcess(Context context, String appKey, VivoConfigInfo configInfo) throws IllegalArgumentException {

        // Passes only on the main thread; a background thread without a looper gets null and also
        // throws.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{51223, 126, 121, 126, 99, 68, 115, 124, 55, 122, 98, 100, 99, 55, 126, 121, 55, 122, 118, 126, 121, 55, 99, 127, 101, 114, 118, 115, 54
            }));
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{16251, 26, 11, 11, 50, 31, 91, 22, 14, 8, 15, 91, 21, 20, 15, 91, 25, 30, 91, 21, 14, 23, 23, 90
            }));
        }

        String packageName = configInfo.getProcessName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        // An unset app type of -1 becomes 1; SdkInitializer already received -1 in initSdk.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        // If the helper returns null, equals is false and the process counts as a mismatch.
        String processName = Helpers.getCurrentProcessNameNew(context);
        String dumpMessage = decrypt_string.decrypt(new int[]{36485, 236, 235, 236, 241, 214, 225, 238, 169, 165, 245, 247, 234, 230, 224, 246, 246, 165, 184, 165
        }) + packageName
                + decrypt_string.decrypt(new int[]{29057, 173, 161, 226, 244, 243, 243, 228, 239, 245, 209, 243, 238, 226, 228, 242, 242, 207, 224, 236, 228, 161, 188, 161
                }) + processName;
        LOG.d(decrypt_string.decrypt(new int[]{20371, 209, 242, 224, 246, 208, 255, 250, 246, 253, 231
        }), dumpMessage);

        if (!packageName.equals(processName)) {
            processMismatch = true;
            return false;
        }
        return true;
    }

    @Override
    public void showCoolLight(int delayTime) {

    }

    @Override
    public void gameVibrate(int time) {

    }

    @Override
    public void cancelVibrate() {

    }

    /**
     * 刷新设备标识状态
     */
    private void refreshDeviceIdentifier(final Context context) {

        // Whether Helpers.isVivoMobile() is true picks the key, and the same key is used to read
        // the config and to store the result.
        final String key = Helpers.isVivoMobile()
                ? decrypt_string.decrypt(new int[]{59112, 160, 221, 165, 135, 140, 141, 132, 164, 129, 155, 156
                })
                : decrypt_string.decrypt(new int[]{62070, 55, 38, 61, 59, 25, 18, 19, 26, 58, 31, 5, 2
                });

        // refresh adds to the listener list that ConfigManager.init creates, which is why initSdk
        // calls init just before this. The listener is queued once, so it fires at most once, with
        // either cached or freshly fetched config.
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.ConfigLoadListener() {
            @Override
            public void onConfigLoaded() {
                String value = ConfigManager.getInstance().getConfig(key, decrypt_string.decrypt(new int[]{21014
                }));
                // True only when the value is non-empty and contains a fixed marker or this
                // device's product name. For example, a value that lists this device's product
                // name stores true, and an empty value stores false.
                boolean disabled = !TextUtils.isEmpty(value)
                        && (value.contains(decrypt_string.decrypt(new int[]{51725, 108, 97, 97
                }))
                        || value.contains(Device.getProductName()));
                AppPrefs.getInstance(context).putBoolean(key, disabled);
            }
        });
    }
}
