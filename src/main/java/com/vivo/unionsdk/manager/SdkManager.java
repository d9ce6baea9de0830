/*
 * Coordinates one host-side SDK session as a process-wide singleton. init3 sets up the application
 * context, a main-looper Handler, the helper objects and a ConnectionManager. handleLoginResult
 * with result 0 prepares CommandClient, sends launch, reconnect and restore commands, and then
 * replays any single operation that was parked in lastState and the pending fields while the SDK
 * was not ready. Public entry points such as pay, payWithType, signPay, recharge, registerLogin
 * and startUserCenter either send a command through CommandClient or park their arguments and show
 * a loading dialog. Results come back through the notify, dispatch and on methods, which look up
 * callbacks stored in maps keyed by transaction number, agreement number or command name, or in
 * one-shot fields, and invoke them. Most state changes run on the handler thread; some methods run
 * on worker or UI threads.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ApkIntents;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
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
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UIUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.rules.ShortcutFilter;
import com.vivo.unionsdk.rules.RuleListParser;
import com.vivo.unionsdk.rules.Rule;
import com.vivo.unionsdk.prefs.ConfigStore;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import android.graphics.drawable.Icon;
import android.content.Intent;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.sdkplugin.data.StringMasker;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import java.util.List;
import java.util.ArrayList;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import android.os.Build;
import android.content.pm.ShortcutManager;
import android.content.pm.ShortcutInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cache.RemoteConfigCache;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.ChannelHelper;
import com.vivo.sdkplugin.callback.VerifyListener;
import android.widget.Toast;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.connection.BasePluginClient;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.MonitorListener;
import com.vivo.unionsdk.ConfigProvider;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.data.PluginInfo;

public class SdkManager {
    /**
     * Created lazily by the synchronized getInstance, so every caller in the process shares one
     * SdkManager and all of its pending state.
     */
    private static SdkManager instance;

    private static int sharedState;

    /**
     * Keyed by command name: sendUnionCommand stores a callback here and dispatchCallbackResult
     * removes it. A second command with the same name before the first answer replaces the earlier
     * callback, so only the newer one is called.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();


    /**
     * Set to true by registerSecretary; until then updateMessageCount logs and drops counts
     * instead of forwarding them to secretaryHandler.
     */
    private boolean secretaryReady = false;
    /**
     * Assigned by querySecretaryStatus before any readiness check, so notifySecretaryEnable and
     * updateMessageCount reach the most recent handler.
     */
    private SecretaryHandler secretaryHandler;

    /**
     * Its getState value decides readiness throughout: checkHostState returns true only for state
     * 0, refreshConfig skips reconnecting in state 0, and the loading dialog timeout shows a toast
     * for any other state.
     */
    private com.vivo.unionsdk.connection.ConnectionManager accountHelper;

    /**
     * Stays null until registerMissOrderHandler builds it; handleExitConfirm and reportPlugins
     * throw a RuntimeException if it is still null at that point.
     */
    private com.vivo.sdkplugin.missorder.MissOrderManager accountManager;
    /**
     * Created in init3; most methods that use it dereference it directly, so they depend on init3
     * having run.
     */
    private PayLauncher gameHelper;

    /**
     * Pending pay request saved while the SDK is not ready and replayed by handleLoginResult for
     * STATE_SHOW_PAY and STATE_SHOW_PAY_WITH_TYPE.
     */
    private VivoPayInfo payInfo;
    private VivoRechargeInfo rechargeInfo;
    /**
     * Besides holding a pending login value, registerLogin reuses this and accessToken to park its
     * role and payload arguments while the SDK is not ready.
     */
    private String openId;
    private String accessToken;

    /**
     * Bound to the main looper in init3; postToHandler silently drops work while this is still
     * null.
     */
    private Handler handler;
    /**
     * Copied from VivoConfigInfo in init3; branches test the values 0, 1, 2 and -1, and static
     * getAppType returns it for the host package.
     */
    private int appType;
    private com.vivo.unionsdk.ChannelHelper channelHelper;
    /**
     * Holds the application context from init3; releaseContext nulls it, after which
     * checkHostState throws and many public methods return early.
     */
    Context context;
    /**
     * A single dialog shared by every deferred request; showLoadingDialog dismisses and replaces
     * any dialog that is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Reset to true by init3 and read by showAssistIfNeeded; with no registered plugin, a false
     * value suppresses the assist view.
     */
    private boolean enableTrack = true;

    /**
     * Boxed so it stays null until queryDynamicShortcuts first records a login state.
     */
    public Boolean loggedIn = null;
    /**
     * Taken from mConfig.isSelfCheck() during init3 and exposed through isCoolLightEnabled.
     */
    private boolean coolLightEnabled = true;

    /**
     * Pending callback for a parked pay, payWithType or recharge, used together with payInfo or
     * rechargeInfo when handleLoginResult replays it.
     */
    private VivoPayCallback payCallback;
    /**
     * Maps an order key to its pay callback from the time a pay command is sent until a
     * notifyOrder method or handleUnfinishedOrders answers it.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

    private VivoRealNameInfoCallback realNameCallback;
    /**
     * Created lazily on the handler thread by addAccountCallback; being a HashSet, adding the same
     * callback twice keeps one entry, so it is notified once per event.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private String packageName;

    /**
     * Built once in handleLoginResult; later login results reuse the same Thread object when
     * registering the shutdown hook.
     */
    private Thread shutdownHookThread = null;

    /**
     * One-shot: confirmExit and onExitCancel invoke it and then null it, so a second exit answer
     * for the same request is ignored.
     */
    private VivoExitCallback exitCallback;
    /**
     * initGameTask keeps the first callback it sees and ignores later ones; dispatchGameTaskEvent
     * and notifyGameTask report through it.
     */
    private GameTaskCallback gameTaskCallback;
    /**
     * Cleared by onVibrateStatus after one delivery.
     */
    private VibrateStatusCallback vibrateStatusCallback;

    /**
     * Set by queryPhoneNum and consumed once by reportSdkResult, which nulls it after delivery.
     */
    private SdkCallback sdkCallback;
    /**
     * Set by queryMsChannel and consumed once by dispatchSdkResult.
     */
    private SdkCallback msChannelCallback;
    /**
     * Set by queryFaceVerify after its checks pass; notifyFaceVerifyResult does not clear it, so
     * later results reach the same callback.
     */
    private FaceVerifyCallback faceVerifyCallback;
    private SignPayResultCallback signPayCallback;
    /**
     * Keyed by the CP agreement number in signPay; dispatchSignPayResult removes the entry whose
     * key equals its sign argument.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    private SignPayInfo signPayInfo;

    /**
     * Invoked once by onRealNameResult, which then nulls it; onRealNameCheck does nothing while it
     * is null.
     */
    private FillRealNameCallback fillRealNameCallback;

    /**
     * One-shot community callback, cleared after onCommunityResult or after the below-620
     * short-cut in requestCommunity.
     */
    private VivoCommunityCallback communityCallback;

    /**
     * Passed into MissOrderManager when registerMissOrderHandler builds it;
     * setMissOrderEventHandler may store it early while the SDK is still not ready.
     */
    private MissOrderEventHandler missOrderEventHandler;

    /**
     * Stored by sendCommandWithCallback, read by notifyStatus and cleared by clearPluginCache;
     * each new command replaces the earlier listener.
     */
    private com.vivo.sdkplugin.callback.VerifyListener commandCallback;

    /**
     * Assist view position read as codes[0] for x and codes[1] for y; loaded lazily from
     * ConfigProvider or overwritten by setAssistPosition.
     */
    private int[] codes;

    /**
     * Listener for the pay info of the last sendCommandWithPayCallback; notifyPayResult forwards
     * to it without clearing it.
     */
    private com.vivo.sdkplugin.callback.PayInfoCallback cachedEntry;
    /**
     * The Activity captured by the most recent deferred request; handleLoginResult uses it both to
     * dismiss the loading dialog and to replay the request.
     */
    private Activity pendingActivity;
    /**
     * Pay type flag saved with a deferred payWithType and passed back to it on replay.
     */
    private int payFlag;
    /**
     * Despite its name, holds the account argument of a deferred registerLogin.
     */
    private String cpOrderNo;
    /**
     * Holds the cpuserId argument of a deferred registerLogin; handleLoginResult replays the login
     * only when this is non-null.
     */
    private String pendingLoginName;

    /**
     * Counts the retry toasts in handleUnfinishedOrders; nothing in this class resets it, so at
     * most five are shown in the life of the singleton.
     */
    private int retryTimes;
    private int pendingRequestCode = -1;

    /**
     * Set to true by registerMissOrderHandler and to false by setMissOrderEventHandler when the
     * version check fails; it gates handleExitConfirm and reportPlugins.
     */
    private boolean initialized = false;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private SdkManager() {
    }

    private void registerSecretary() {
        // Sends the registration command before setting secretaryReady, so message-count updates
        // are accepted only after the command has been handed to CommandClient.
        com.vivo.unionsdk.cmd.RegisterSecretaryCommand command = new com.vivo.unionsdk.cmd.RegisterSecretaryCommand();
        String pkg = context.getPackageName();
        com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(pkg, command);

        secretaryReady = true;
    }

    private void registerMissOrderHandler() {
        // Sends the command and then builds a fresh MissOrderManager with the current event
        // handler; each call replaces any earlier manager.
        com.vivo.unionsdk.cmd.MissOrderHandlerCommand command = new com.vivo.unionsdk.cmd.MissOrderHandlerCommand();
        String pkg = context.getPackageName();
        com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(pkg, command);

        accountManager = new com.vivo.sdkplugin.missorder.MissOrderManager(context, missOrderEventHandler);

        // Marks missed-order handling as ready; handleExitConfirm and reportPlugins refuse to work
        // until this is true.
        initialized = true;
    }

    private void registerCallbacks() {
        // Called once per init3 that gets past its early return; it attaches an activity-state
        // listener and ComponentCallbacks to the application context.
        com.vivo.unionsdk.activity.ActivityMonitor monitor = com.vivo.unionsdk.activity.ActivityMonitor.getInstance();
        monitor.addListener(new com.vivo.unionsdk.activity.ActivityListener() {
            @Override
            public void onStateChanged(int state) {
                // The numeric states come from ActivityMonitor; state 4 is also the state in which
                // showAssistIfNeeded shows the assist view, and hideAssistIfNeeded hides it in any
                // other state.
                switch (state) {
                case 4: {
                    // For app types 0 and 1 an active channel task is paused before the toast;
                    // only type 0 resumes it afterwards, so a type 1 task stays paused after this
                    // branch.
                    if (appType == 0 || appType == 1) {
                        if (channelHelper.isActive()) {
                            channelHelper.pauseTask();
                        }
                    }
                    showToast(decrypt_string.decrypt(new int[] { 64721, 138, 144, 178, 165, 184, 167, 184, 165, 168, 241, 131, 180, 162, 164, 188, 180, 140 }));

                    if (appType == 0) {
                        channelHelper.resumeTask();
                    }
                    break;
                }
                case 7: {
                    // A delay of 0 makes sendRequest report at once on the calling thread; app
                    // type 0 also stops the channel helper.
                    sendRequest(packageName, 0L, decrypt_string.decrypt(new int[] { 55104, 27, 1, 35, 52, 41, 54, 41, 52, 57, 96, 19, 52, 47, 48, 29 }));
                    if (appType == 0) {
                        channelHelper.stop();
                    }
                    break;
                }
                case 5: {
                    // Reported 200 ms later through the handler, or at once if the handler is
                    // null; app type 0 also stops the channel helper right away.
                    sendRequest(packageName, 200L, decrypt_string.decrypt(new int[] { 19944, 179, 169, 139, 156, 129, 158, 129, 156, 145, 200, 184, 137, 157, 155, 141, 181 }));

                    if (appType == 0) {
                        channelHelper.stop();
                    }

                    break;
                }
                case 6: {
                    // The 200 ms delay lets a short pass through state 6 go by without effect;
                    // when it persists, requestLogout is sent with 20001 and, for app types 0 and
                    // 1, an inactive channel helper is started again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // act only if the state is still 6 after the delay
                            if (com.vivo.unionsdk.activity.ActivityMonitor.getInstance().getState() == 6) {
                                requestLogout(20001);
                                if (appType == 0 || appType == 1) {
                                    if (!channelHelper.isActive()) {
                                        channelHelper.start();
                                    }
                                }
                            }
                        }
                    }, 200L);
                    break;
                }
                default:
                    break;
                }
            }
        });

        ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Configuration changes reach the server only when the client connection is ready
                // (checkHostState(false)).
                if (checkHostState(false)) {
                    com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new com.vivo.unionsdk.cmd.ConfigurationChangedCommand());
                }
            }

            // Low-memory events are accepted but produce no action.
            @Override
            public void onLowMemory() {
            }
        };

        // Registered on the application context stored by init3, so configuration changes are
        // received for as long as that context lives.
        context.registerComponentCallbacks(componentCallbacks);
    }

    public void notifyRechargeStart() {
        // The decoded text goes through showToast, which resolves it with SdkSettings.getString on
        // the handler thread.
        showToast(decrypt_string.decrypt(new int[] { 5046, 237, 247, 197, 197, 223, 194, 150, 228, 211, 218, 211, 215, 197, 211, 235 }));
    }

    public void handleUnfinishedOrders() {
        // Whether a foreground Activity exists decides below whether the retry toast may be shown;
        // the value is also logged.
        boolean hasActivity = com.vivo.unionsdk.activity.ActivityMonitor.getInstance().getCurrentActivity() != null;
        String message = decrypt_string
                .decrypt(new int[] { 36670, 81, 80, 108, 91, 83, 81, 74, 91, 109, 91, 76, 72, 87, 93, 91, 122, 87, 77, 93, 81, 80, 80, 91, 93, 74, 18, 30, 74, 81, 30, 93, 95, 82, 82, 92, 95, 93, 85, 30,
                        78, 95, 71, 30, 107, 112, 117, 112, 113, 105, 112, 18, 30, 87, 77, 108, 91, 77, 75, 83, 91, 30, 3, 30 })
                + hasActivity;
        String tag = decrypt_string.decrypt(new int[] { 50629, 144, 171, 172, 170, 171, 136, 164, 171, 164, 162, 160, 183 });
        LOG.i(tag, message);

        try {
            // Every parked pay callback is failed with code -100 and an OrderResultInfo that
            // carries only the transaction number; the map is cleared after the loop, so the
            // iteration never removes entries while it runs.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                dispatchPayCallback(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }

            payCallbacks.clear();
            // Both one-shot SDK callbacks receive fixed result strings; reportSdkResult and
            // dispatchSdkResult null their callback after delivering, so later results find
            // nothing.
            if (sdkCallback != null) {
                reportSdkResult(decrypt_string.decrypt(new int[] { 44734, 147, 143 }),
                        decrypt_string.decrypt(new int[] { 22629, 22, 0, 23, 19, 12, 6, 0, 69, 1, 12, 22, 6, 10, 11, 11, 0, 6, 17 }), null, null);
            }
            if (msChannelCallback != null) {
                dispatchSdkResult(decrypt_string.decrypt(new int[] { 44734, 147, 143 }), decrypt_string.decrypt(new int[] { 22629, 22, 0, 23, 19, 12, 6, 0, 69, 1, 12, 22, 6, 10, 11, 11, 0, 6, 17 }),
                        null);
            }

            com.vivo.unionsdk.connection.BasePluginClient client = accountHelper.getConnection();
            if (client instanceof com.vivo.unionsdk.connection.PluginServiceClient) {
                com.vivo.unionsdk.connection.PluginServiceClient plugin = (com.vivo.unionsdk.connection.PluginServiceClient) client;

                // Example: with a foreground Activity, a plugin at version 620 or above and
                // retryTimes at 4, the toast is shown and retryTimes becomes 5; from then on it is
                // never shown again.
                if (hasActivity && !plugin.isBelowVersion620() && retryTimes < 5) {
                    ++retryTimes;

                    message = decrypt_string
                            .decrypt(new int[] { 5920, 79, 78, 114, 69, 77, 79, 84, 69, 115, 69, 82, 86, 73, 67, 69, 100, 73, 83, 67, 79, 78, 78, 69, 67, 84, 12, 0, 73, 83, 114, 69, 83, 85, 77, 73, 78, 71, 0,
                                    73, 83, 0, 84, 82, 85, 69, 12, 0, 84, 79, 0, 83, 72, 79, 87, 0, 97, 83, 83, 73, 84, 118, 73, 69, 87 });
                    LOG.d(tag, message);

                    message = decrypt_string.decrypt(new int[] { 42122, 209, 201, 230, 227, 239, 228, 254, 170, 216, 239, 249, 255, 231, 239, 170, 222, 226, 239, 228, 170, 206, 227, 249, 233, 229, 228,
                            228, 239, 233, 254, 215 });
                    showToast(message);
                }
            }

            // Runs whether or not the toast was shown; any exception in this block, including from
            // launching, is logged instead of thrown.
            ApkIntents.getInstance().launch(packageName);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[] { 46027, 164, 165, 153, 174, 166, 164, 191, 174, 152, 174, 185, 189, 162, 168, 174, 143, 162, 184, 168, 164, 165, 165, 174, 168, 191, 235, 174,
                    185, 185, 164, 185, 235 }) + e);
        }
    }

    public void releaseContext() {
        // After this, checkHostState throws IllegalArgumentException and init3 can initialise
        // again, because its early return checks only for a non-null context.
        context = null;
    }

    public static synchronized SdkManager getInstance() {
        // Synchronized so that concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    private void removePayCallback(String transNo) {
        String message = decrypt_string.decrypt(new int[] { 3929, 54, 55, 15, 48, 47, 54, 9, 56, 32, 31, 48, 55, 48, 42, 49, 117, 121, 58, 56, 53, 53, 27, 56, 58, 50, 18, 60, 32, 121, 100, 121 })
                + transNo;
        LOG.d(decrypt_string.decrypt(new int[] { 55374, 27, 32, 39, 33, 32, 3, 47, 32, 47, 41, 43, 60 }), message);
        // Removing a key that is absent, or a null key, leaves the map unchanged.
        payCallbacks.remove(transNo);
    }

    private void reportEvent(String event) {
        // Builds a two-element array of a fixed first value and the event text; pay and
        // payWithType pass the order's extUid as the event.
        String[] params = new String[] { decrypt_string.decrypt(new int[] { 34746, 138 }), event };
        com.vivo.unionsdk.request.ReportSender.reportEvent(context, decrypt_string.decrypt(new int[] { 21727, 238, 230, 231 }), params);
    }

    private void launchPayPage() {
        // The route depends on the version code of a fixed package and on whether a plugin is
        // registered for the host package, which the code names isOffline.
        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[] { 4576, 131, 143, 141, 206, 150, 137, 150, 143, 206, 147, 132, 139, 144, 140, 149, 135, 137, 142 }));
        boolean isOffline = com.vivo.sdkplugin.data.PluginManager.getInstance().findPlugin(packageName) != null;

        // Examples: no plugin and version 1200 gives the client-activity jump; no plugin and 1600
        // gives jumpTo type 2; a plugin and version 500 also takes the client-activity jump; a
        // plugin and 1000 takes the URL route; a plugin and 1600 sends JumpIndirectCommand.
        if (!isOffline || versionCode < 600) {
            if (isOffline || versionCode < 1500) {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(decrypt_string.decrypt(new int[] { 22047, 117, 64, 107, 102, 111, 122 }), String.valueOf(26));
                String flagKey = decrypt_string.decrypt(new int[] { 3299, 133, 140, 145, 128, 134, 170, 141, 144, 151, 130, 143, 143 });
                extras.put(flagKey, String.valueOf(true));
                Activity activity = getTopActivity();
                String hostPackage = context.getPackageName();
                // The first extra is 26 and the second is "true"; the target is opened on the
                // current top Activity with the host package name.
                com.vivo.unionsdk.cmd.JumpUtils.jumpToClientActivity(activity, decrypt_string.decrypt(new int[] { 29425, 135, 152, 135, 158, 132, 159, 152, 158, 159, 203,
                        222, 222, 132, 159, 152, 158, 159, 223, 135, 152, 135, 158, 223, 146, 158, 156, 222, 158, 129, 148, 159, 155, 132, 156, 129 }), hostPackage, extras);
            } else {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(decrypt_string.decrypt(new int[] { 62890, 198, 197, 205, 195, 196, 236, 216, 197, 199, 235, 217, 217, 195, 217, 222 }), String.valueOf(true));
                // The single extra is "true"; jump type 2 is opened on the top Activity for the
                // stored package name.
                com.vivo.unionsdk.cmd.JumpUtils.jumpTo(getTopActivity(), 2, packageName, extras);
            }
        } else if (versionCode < 1540) {
            HashMap<String, String> extras = new HashMap<String, String>();
            String firstKey = decrypt_string.decrypt(new int[] { 10202, 170, 187, 189, 191, 137, 179, 160, 191 });
            // Both extras get the same fixed value before the URL template is completed.
            extras.put(firstKey, decrypt_string.decrypt(new int[] { 2272, 209 }));
            String secondKey = decrypt_string.decrypt(new int[] { 19651, 171, 170, 167, 166, 141, 162, 181, 129, 162, 177 });
            extras.put(secondKey, decrypt_string.decrypt(new int[] { 2272, 209 }));
            String pkg = packageName;
            String target = decrypt_string
                    .decrypt(new int[] { 15497, 255, 224, 255, 230, 252, 231, 224, 230, 231, 179, 166, 166, 252, 231, 224, 230, 231, 167, 255, 224, 255, 230, 167, 234, 230, 228, 166, 230, 249, 236, 231,
                            227, 252, 228, 249, 182, 227, 214, 253, 240, 249, 236, 180, 184, 175, 253, 224, 253, 229, 236, 180, 172, 204, 177, 172, 200, 204, 172, 203, 200, 172, 204, 188, 172, 176, 205,
                            172, 176, 203, 175, 225, 188, 214, 229, 224, 231, 226, 180, 225, 253, 253, 249, 250, 172, 186, 200, 172, 187, 207, 172, 187, 207, 238, 232, 228, 236, 228, 235, 235, 250, 167,
                            255, 224, 255, 230, 167, 234, 230, 228, 167, 234, 231, 172, 187, 207, 228, 255, 234, 172, 187, 207, 228, 230, 237, 252, 229, 236, 235, 235, 250, 172, 186, 207, 230, 251, 224,
                            238, 224, 231, 172, 186, 205, 188, 188, 188, 172, 187, 191, 249, 232, 234, 226, 199, 232, 228, 236, 172, 186, 205, 237, 236, 239, 232, 252, 229, 253, 217, 232, 234, 226, 232,
                            238, 236, 199, 232, 228, 236, 175, 239, 230, 251, 234, 236, 217, 230, 251, 253, 251, 232, 224, 253, 180, 253, 251, 252, 236 });
            String placeholder = decrypt_string.decrypt(new int[] { 61527, 51, 50, 49, 54, 34, 59, 35, 7, 54, 52, 60, 54, 48, 50, 25, 54, 58, 50 });
            // Every occurrence of the placeholder in the template is replaced with the stored
            // package name before the jump.
            target = target.replace(placeholder, pkg);
            com.vivo.unionsdk.cmd.JumpUtils.jumpTo(getTopActivity(), target, packageName, extras);
        } else {
            com.vivo.unionsdk.cmd.JumpIndirectCommand command = new com.vivo.unionsdk.cmd.JumpIndirectCommand();
            // For newer hosts with a registered plugin, the page is opened indirectly through the
            // command server instead of a direct jump.
            command.setParams(VivoConstants.JumpType.FORUM);
            com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    public void payWithholding(final Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // A withholding payment needs a CP agreement number; without payInfo or with an empty
        // number the caller gets -1 at once and nothing is sent.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            dispatchPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
        } else {
            // The withhold flag makes pay choose jump type 45 with buildPayParams.
            payInfo.setWithHoldPay(true);
            pay(activity, payInfo, payCallback);
        }
    }
	/**
	 * Set by getRealNameInfo and cleared after one answer, either from the version short-cut there
	 * or from onRealNameInfoResult.
	 */
	private VivoRealNameInfoCallback realNameInfoCallback;
	/**
	 * 已经初始化过
	 */
	private boolean defaultEnabled = true;
	/**
	 * Holds the single deferred operation as one of the STATE_ constants, or -1 for none. A later
	 * deferral overwrites an earlier one, so only the most recent is replayed by
	 * handleLoginResult.
	 */
	private int lastState = -1;
	
	/**
	 * These values match the literals written to lastState elsewhere: pay uses 1, payWithType 2,
	 * registerLogin 4, signPay 5 and setMissOrderEventHandler 6.
	 */
	private static final int STATE_SHOW_ACCOUNT = 0;
	private static final int STATE_SHOW_PAY = 1;
	private static final int STATE_SHOW_PAY_WITH_TYPE = 2;
	private static final int STATE_SHOW_RECHARGE = 3;
	private static final int STATE_SHOW_LOGIN = 4;
	private static final int STATE_SHOW_SIGN_PAY = 5;
	private static final int STATE_STARTUP_MISS_ORDER = 6;

	public void handleLoginResult(int loginResult)
	{
		// The log line combines the result, the connection object, the app type and the package
		// name; with no context it falls back to the stored appType.
		String resultLabel = decrypt_string.decrypt(new int[]{36994, 237, 236, 209, 230, 233, 203, 236, 235, 246, 227, 235, 238,
				231, 230, 174, 162, 241, 230, 233, 162, 235, 236, 228, 237, 184, 136, 139, 235, 236, 235, 246, 193, 237,
				230, 231, 162, 191, 162});
		String clientLabel = decrypt_string.decrypt(new int[]{65196, 166, 165, 197, 194, 218, 195, 199, 201, 222, 140, 145, 140});
		String client = String.valueOf(accountHelper.getConnection());
		String appTypeLabel = decrypt_string.decrypt(new int[]{41006, 36, 39, 79, 94, 94, 122, 87, 94, 75, 14, 19, 14});
		Context ctx = context;
		// With a context, the static getAppType is used, which returns the stored appType for the
		// host package and otherwise asks CommandServer.
		String message = resultLabel + loginResult + clientLabel + client + appTypeLabel + (ctx == null ? appType : getAppType(ctx, ctx.getPackageName()))
				+ decrypt_string.decrypt(new int[]{23066, 16, 19, 105, 126, 113, 76, 127, 104, 105, 115, 117, 116, 58,
				39, 58}) + "4870"
				+ decrypt_string.decrypt(new int[]{40575, 117, 118, 12, 27, 20, 41, 26, 13, 49, 30, 18, 26, 95, 66, 95})
				+ decrypt_string.decrypt(new int[]{58982, 82, 72, 94, 72, 81, 72, 86})
				+ decrypt_string.decrypt(new int[]{52372, 158, 157, 247, 248, 253, 241, 250, 224, 196, 255, 243, 180,
				169, 180}) + packageName;
		String tag = decrypt_string.decrypt(new int[]{30387, 230, 221, 218, 220, 221, 254, 210, 221, 210, 212, 214, 193});
		LOG.i(tag, message);
		// While SdkInitializer is not enabled, the result is only handed to it through setMode and
		// none of the start-up work below runs.
		if(!SdkInitializer.getInstance().getEnabled())
		{
			LOG.i(tag, decrypt_string.decrypt(new int[]{56279, 184, 185, 132, 179, 188, 158, 185, 190, 163, 145, 190, 185,
					190, 164, 191, 178, 179, 251, 247, 185, 184, 163, 247, 167, 182, 164, 164, 247, 167, 165, 190, 161,
					182, 180, 174, 247, 165, 178, 163, 162, 165, 185}));
			SdkInitializer.getInstance().setMode(loginResult);
			return;
		}
		switch (loginResult) {
		case 0:
			{
			// Without a context nothing can be sent, so the whole start-up path is skipped for
			// result 0.
			if(context == null)
			{
				break;
			}
			//初始化命令管道客户端
			PluginManager.getInstance().init(context);
			// CommandClient must be initialised and bound to the current connection before the
			// launch command below, or there is nothing to carry it.
			CommandClient.getInstance().init(context);
			//连接到服务端处理命令
			CommandClient.getInstance().onInvokerChanged(accountHelper.getConnection());
			//发送初始化命令
			ClientLaunchCommand launchCmd = new ClientLaunchCommand();
			// Sends the channel and the formatted package version as launch parameters, followed
			// by a reconnect command.
			launchCmd.setParams(ChannelManager.getInstance().getChannel(), Helpers.formatPackageVersion(context));
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCmd);
			
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

			//恢复登录状态
			PluginInfo info = PluginManager.getInstance().findPlugin(context.getPackageName());
			// A saved login is restored only when a plugin entry exists for the host package; a
			// parent entry is attached when the plugin has one and it can be found by id.
			if(info != null)
			{
				LOG.d(tag, decrypt_string.decrypt(new int[]{52235, 100, 101, 88, 111, 96, 66, 101, 98, 127, 77, 98, 101, 98,
						120, 99, 110, 111, 39, 43, 103, 100, 108, 98, 101, 43, 100, 123, 98, 111, 54}) + info.getAppId());
				RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
				restoreCmd.setCommandPrams(info);
				if(info.hasParent())
				{
					PluginInfo parentInfo = PluginManager.getInstance().getPluginById(info.getParentId());
					if(parentInfo != null)
					{
						LOG.d(tag, decrypt_string.decrypt(new int[]{31589, 10, 11, 54, 1, 14, 44, 11, 12, 17, 35, 12, 11, 12,
								22, 13, 0, 1, 73, 69, 21, 23, 17, 69, 10, 21, 12, 1, 88}) + parentInfo.getAppId());
						restoreCmd.addParentParam(parentInfo);
					}
				}
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCmd);
			}
			
			// Resumes the pay launcher only after the command channel is ready again.
			gameHelper.onResume();
			
			ReportSender.init(context);
						
			// App types 0 and 1 refresh the channel helper; type 2 does not use it here.
			if(appType == 0 || appType == 1)
				channelHelper.refresh();
				
			// The hook thread is created on the first successful login result and reused
			// afterwards; when it runs it logs and reports at once through sendRequest.
			if(shutdownHookThread == null)
			{
				shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
					
					@Override
					public void run() {
						LOG.i(decrypt_string.decrypt(new int[]{42328, 13, 54, 49, 55, 54, 21, 57, 54, 57, 63, 61, 42}),
								decrypt_string.decrypt(new int[]{34439, 207, 232, 232, 236, 211, 239, 245, 226, 230, 227,
								189, 167, 244, 254, 244, 243, 226, 234, 167, 226, 255, 238, 243, 166}));
						sendRequest(packageName, 0L, decrypt_string.decrypt(new int[]{53870, 53, 36, 56, 35, 78, 43, 22, 7, 26, 51}));
					}
				});
			}
			try {
				// Registering the same Thread a second time makes addShutdownHook throw
				// IllegalArgumentException; the catch logs it, so repeated login results do not
				// fail.
				Runtime.getRuntime().addShutdownHook(shutdownHookThread);
			}catch(Exception e)
			{
				LOG.e(tag, decrypt_string.decrypt(new int[]{26363, 148, 149, 168, 159, 144, 178, 149, 146, 143, 189, 146, 149,
						146, 136, 147, 158, 159, 215, 219, 154, 159, 159, 168, 147, 142, 143, 159, 148, 140, 149, 179, 148,
						148, 144, 219, 158, 131, 152, 158, 139, 143, 146, 148, 149, 193, 219}), e);
			}
			//上报Action
			runAction(decrypt_string.decrypt(new int[]{48624, 171, 163, 152, 159, 135, 208, 180, 149, 150, 145, 133, 156, 132,
					173}));
			
			//延时处理待执行的Action
			switch(lastState)
			{
				// lastState is not reset in this switch; each replayed method sets it to -1 itself
				// when it runs with the SDK ready.
				case STATE_SHOW_ACCOUNT:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null) {
						// Replays startUserCenter on a worker thread; if readiness has dropped
						// again it parks the request once more.
						startUserCenter(pendingActivity);
					}
					break;
				}
				case STATE_SHOW_PAY:{
					// 用户可能在初始化完成之前已经退出当前Activity
						dismissProgressDialog(pendingActivity);
						if(pendingActivity != null && payInfo != null && payCallback != null) {
							// pay posts to the handler and may defer again; the pending fields are
							// cleared here so the same request is not replayed twice.
							pay(pendingActivity, payInfo, payCallback);
							pendingActivity = null;
                            payInfo = null;
                            payCallback = null;
						}

					break;
				}
				case STATE_SHOW_PAY_WITH_TYPE:{
					// 用户可能在初始化完成之前已经退出当前Activity
						dismissProgressDialog(pendingActivity);
						if(pendingActivity != null && payInfo != null && payCallback != null) {
							// Unlike the pay case, the pending activity, info and callback are not
							// cleared after this replay.
							payWithType(pendingActivity, payInfo, payCallback, payFlag);
						}

					break;
				}
				case STATE_SHOW_RECHARGE:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null && rechargeInfo != null && payCallback != null) {
						// Replays the parked recharge with the saved info and the shared
						// payCallback field.
						recharge(pendingActivity, rechargeInfo, payCallback);
					}

					break;
				}
				case STATE_SHOW_LOGIN:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null && pendingLoginName != null) {
						// Arguments are replayed in the order registerLogin stored them: account,
						// cpuserId, role and payload.
						registerLogin(pendingActivity, cpOrderNo, pendingLoginName, openId, accessToken);
					}
					break;
				}
				case STATE_SHOW_SIGN_PAY:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null && signPayInfo != null && signPayCallback != null) {
						// The pending fields are cleared after the replay, as in the pay case.
						signPay(pendingActivity, signPayInfo, signPayCallback);
						pendingActivity = null;
                        signPayInfo = null;
                        signPayCallback = null;
					}

					break;
				}
				case STATE_STARTUP_MISS_ORDER: {
					// Creates the MissOrderManager that setMissOrderEventHandler could not create
					// earlier; this path does not change lastState.
					registerMissOrderHandler();
					break;
				}
			}
			}
			break;
		default:
			break;
		}
	}

	
	public void handleExitConfirm(String exitType)
	{
		// Exit confirmation needs missed-order handling to be ready; otherwise it only logs. A
		// null manager after initialisation throws instead.
		if(!initialized)
		{
			LOG.e(decrypt_string.decrypt(new int[]{29541, 48, 11, 12, 10, 11, 40, 4, 11, 4, 2, 0, 23}),
					decrypt_string.decrypt(new int[]{60770, 19, 23, 7, 16, 27, 45, 16, 6, 7, 16, 48, 7, 17, 23, 14, 22,
					66, 15, 43, 17, 35, 1, 1, 7, 17, 17, 47, 11, 17, 17, 45, 16, 6, 7, 16, 66, 11, 17, 66, 4, 3, 14, 17,
					7}));
			return ;
		}
		
		if(accountManager == null)
		{
			throw new RuntimeException(decrypt_string.decrypt(new int[]{41211, 182, 142, 136, 143, 219, 152, 154, 151,
					151, 219, 137, 158, 156, 146, 136, 143, 158, 137, 180, 137, 159, 158, 137, 169, 158, 136, 142, 151,
					143, 190, 141, 158, 149, 143, 179, 154, 149, 159, 151, 158, 137, 219, 157, 146, 137, 136, 143}));
		}
		// The missed-order query runs on a worker thread so the caller is not blocked; the event
		// report follows at once without waiting for it.
		ThreadUtils.runOnWorkerThread(new Runnable() {
			
			@Override
			public void run() {
				accountManager.queryMissedOrders();
			}
		});

		String[] eventParam = new String[] { decrypt_string.decrypt(new int[]{22710, 134}) };
		ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{48299, 146, 155, 153, 147}), eventParam);
	}
	
	public BasePluginClient getAccountInfo()
	{
		// Returns null before init3; otherwise it returns the ConnectionManager's current client,
		// which may itself be null.
		if(accountHelper == null)
		{
			return null;
		}
		return accountHelper.getConnection();
	}

	/**
	* @description 获取游戏在前台的Activity
	*/
	public Activity getTopActivity() {
		return ActivityMonitor.getInstance().getCurrentActivity();
	}
	
	void refreshConfig()
	{
		if(accountHelper != null)
		{
			// In state 0 the connection is already usable, so no reconnect is started; any other
			// state triggers connect.
			if (accountHelper.getState() == 0)
			{
				LOG.d(decrypt_string.decrypt(new int[]{3618, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}),
						decrypt_string.decrypt(new int[]{51819, 2, 5, 29, 4, 0, 14, 25, 34, 5, 2, 31, 71, 75, 3, 10, 24,
						75, 2, 5, 2, 31, 2, 10, 7, 2, 17, 14, 15, 71, 75, 25, 14, 31, 30, 25, 5}));
				return;
			}
			accountHelper.connect();
		}
	}

	public boolean isCoolLightEnabled() {
		return coolLightEnabled;
	}

	public void showSecretary()
	{
		// Runs on a worker thread; the command is sent only if the host is ready and the pay
		// launcher reports sign ability.
		ThreadUtils.runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				if(!checkHostState(false))
				{
					return ;
				}
				if(!gameHelper.supportsSignAbility())
				{
					return ;
				}
				ShowSecretaryCommand command = new ShowSecretaryCommand();
				CommandClient.getInstance().sendCommandToServer(packageName, command);
			}
		});
	}
	
	public void showSecretaryNotice()
	{
		// Forwards 20002 as the value ClientRequestLogoutCommand carries; confirmExit uses 20000
		// and state 6 uses 20001.
		requestLogout(20002);
	}
	
	public void startAccountCheck()
	{
		// Reports the action for the host package at once through runAction.
		runAction(decrypt_string.decrypt(new int[]{65062, 125, 117, 67, 82, 82, 79, 72, 65, 85, 6, 116, 67, 87, 83, 67,
				85, 82, 123}));
	}

	private String getPackageName()
	{
		return packageName;
	}

	private int getAppType()
	{
		return appType;
	}

	public void payBySdkPush(Activity activity, VivoPayInfo info, VivoPayCallback callback)
	{
		// Requires a CP order number; without one the callback gets -1 at once.
		if(info != null && !TextUtils.isEmpty(info.getCpOrderNo()))
		{
			info.setPushBySdk(true);
			pay(activity, info, callback);
		}
		else
		{
			dispatchPayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
		}
	}

	public void handleExitResult(int result)
	{
		String message = decrypt_string.decrypt(new int[]{45880, 87, 86, 109, 75, 93, 74, 116, 87, 95, 87, 77, 76, 21, 21,
				20, 24, 91, 87, 92, 93, 24, 5, 24}) + result;
		LOG.i(decrypt_string.decrypt(new int[]{26809, 236, 215, 208, 214, 215, 244, 216, 215, 216, 222, 220, 203}), message);
		// Results 0 and 1 are sent to the account callbacks as a logout with that status; any
		// other result only resets the pay launcher's running flags.
		if(result != 0 && result != 1)
		{
			if(gameHelper != null)
			{
				gameHelper.resetRunningFlags();
			}
		}
		else
		{
			dispatchAccountEvent(2, null, result);
		}
		// Sent for every result and needs a non-null context, because context.getPackageName() is
		// called directly.
		sendRequest(context.getPackageName(), 0L,
				decrypt_string.decrypt(new int[]{48113, 170, 176, 146, 146, 158, 132, 159, 133, 209, 189, 158, 150, 158,
				132, 133, 172}));
	}

	public void updateMessageCount(int count)
	{
		// Counts that arrive before registerSecretary has run are logged and dropped, not queued.
		if(!secretaryReady)
		{
			LOG.e(decrypt_string.decrypt(new int[]{60425, 92, 103, 96, 102, 103, 68, 104, 103, 104, 110, 108, 123}),
					decrypt_string.decrypt(new int[]{35924, 59, 58, 7, 49, 55, 38, 49, 32, 53, 38, 45, 1, 58, 38, 49,
					53, 48, 23, 60, 53, 58, 51, 49, 48, 116, 57, 29, 39, 21, 55, 55, 49, 39, 39, 7, 49, 55, 38, 49, 32,
					53, 38, 45, 116, 61, 39, 116, 50, 53, 56, 39, 49}));
			return;
		}
		secretaryHandler.onMessageCountChanged(count);
	}

	public void showCoolLight(final int level)
	{
		// Runs on a worker thread; the level is sent only when the host is ready and
		// supportsPayAbility is true, otherwise a warning is logged.
		ThreadUtils.runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				if(!checkHostState(false))
				{
					return;
				}
				if(!gameHelper.supportsPayAbility())
				{
					LOG.w(decrypt_string.decrypt(new int[]{62560, 53, 14, 9, 15, 14, 45, 1, 14, 1, 7, 5, 18}),
							decrypt_string.decrypt(new int[]{15199, 44, 55, 48, 40, 19, 54, 56, 55, 43, 30, 49, 54,
							50, 127, 54, 44, 127, 49, 48, 43, 127, 44, 42, 47, 47, 48, 45, 43, 115, 127, 47, 51, 58,
							62, 44, 58, 127, 42, 47, 59, 62, 43, 58, 127, 43, 55, 58, 127, 62, 47, 52, 127, 41, 58,
							45, 44, 54, 48, 49}));
					return;
				}
				ShowCoolLightCommand command = new ShowCoolLightCommand();
				command.setLevel(level);
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
			}
		});
	}

	public void confirmExit(String exitType)
	{
		String message = decrypt_string.decrypt(new int[]{28077, 194, 195, 248, 195, 196, 194, 195, 232, 213, 196, 217, 233,
				196, 204, 193, 194, 202, 232, 213, 196, 217, 238, 194, 195, 203, 196, 223, 192, 129, 141, 221, 198, 202,
				227, 204, 192, 200, 141, 144, 141}) + exitType;
		LOG.d(decrypt_string.decrypt(new int[]{25059, 182, 141, 138, 140, 141, 174, 130, 141, 130, 132, 134, 145}), message);
		// requestLogout is sent before the game is told, and the callback is nulled so a second
		// confirmation has no effect.
		if(exitCallback != null)
		{
			requestLogout(20000);
			exitCallback.onExitConfirm();
			exitCallback = null;
		}
		// The running flags are reset even when no exit request is waiting.
		if(gameHelper != null)
		{
			gameHelper.resetRunningFlags();
		}
	}

	public void startUserCenter(final Activity activity)
	{
		// A null Activity is ignored without deferring or showing a dialog.
		if(activity == null)
		{
			return;
		}
		ThreadUtils.runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				// checkHostState(false) may also post a reconnect; its result decides between
				// opening now and deferring.
				boolean ready = checkHostState(false);
				String tag = decrypt_string.decrypt(new int[]{41551, 26, 33, 38, 32, 33, 2, 46, 33, 46, 40, 42, 61});
				if(ready)
				{
					ChannelManager.getInstance().startChannelReader();
					// Opening now clears any other deferred operation, because lastState is shared
					// by all of them.
					lastState = -1;
					// startPayByType acts as a gate; when it returns false nothing is reported and
					// no jump command is sent.
					if(gameHelper.startPayByType(activity, appType))
					{
						HashMap<String, String> params = new HashMap<>();
						String flag = String.valueOf(false);
						params.put(decrypt_string.decrypt(new int[]{47031, 219, 216, 208, 222, 217, 241, 197, 216, 218,
								246, 196, 196, 222, 196, 195}), flag);
						String appKey = ConfigProvider.of(context).getAppKey();
						params.put(decrypt_string.decrypt(new int[]{44444, 240, 253, 239, 232, 208, 243, 251, 245, 242,
								211, 236, 249, 242, 213, 248}), appKey);
						// The extra flag is added only when AppPrefs holds true under the
						// Activity's package name; otherwise only the first two parameters are
						// sent.
						if(AppPrefs.of(activity).getBoolean(activity.getPackageName(), false))
						{
							LOG.i(tag, decrypt_string.decrypt(new int[]{46516, 216, 219, 211, 221, 218, 152, 148, 198, 209,
									196, 219, 198, 192, 245, 215, 192, 221, 194, 213, 192, 209, 148, 221, 199, 148, 192,
									198, 193, 209}));
							String enabled = String.valueOf(true);
							params.put(decrypt_string.decrypt(new int[]{26155, 66, 88, 106, 72, 95, 66, 93, 74, 95, 78}),
									enabled);
						}
						String[] eventParam = new String[] { decrypt_string.decrypt(new int[]{26510, 190}) };
						ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{34318, 63, 55, 56}), eventParam);
						JumpCommand command = new JumpCommand(activity, 2, params);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				}
				else
				{
					// 初始化完成后再打开
					lastState = STATE_SHOW_ACCOUNT;
					pendingActivity = activity;
					showLoadingDialog(activity);
					LOG.i(tag, decrypt_string.decrypt(new int[]{3318, 149, 158, 147, 149, 157, 165, 146, 157, 191, 152,
							159, 130, 214, 203, 214, 144, 151, 154, 133, 147}));
				}
			}
		});
	}
    private Map<String, VivoCallback> vivoCallbacks = new HashMap<>();

    /**
     * Changes payInfo in place before converting it, so the caller's VivoPayInfo keeps the
     * rewritten uid fields.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String openId = null, displayName = null;
        // Example: app type 1 with extUid "u1" and a registered plugin gives displayName "u1",
        // openId the plugin uid, and uid, extUid and token replaced by the plugin's values; with
        // no plugin openId stays null.
        if (appType == 1) {
            displayName = payInfo.getExtUid();
            PluginInfo pi = PluginManager.getInstance().findPlugin(packageName);
            if (null != pi) {
                openId = pi.getUid();
                payInfo.setUid(pi.getDisplayName());
                payInfo.setExtUid(pi.getUid());
                payInfo.setToken(pi.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{41289,28,39,32,38,39,4,40,39,40,46,44,59}), 
                    decrypt_string.decrypt(new int[]{26217,25,8,16,69,73,4,40,25,25,61,16,25,12,73,0,26,73,0,7,31,8,5,0,13,73,29,16,25,12}));
        }
        Map<String, String> payMap = payInfo.toMapParams();
        // The openId entry is put even when it is null, which a HashMap accepts.
        payMap.put(decrypt_string.decrypt(new int[]{37739,24,15,0,36,27,14,5,2,15}), openId);
        // The display name entry is added only when it is non-empty.
        if (displayName != null && !TextUtils.isEmpty(displayName)) {
            payMap.put(decrypt_string.decrypt(new int[]{40873,202,217,224,199,217,220,221,236,209,221,230,217,204,199,192,205}), displayName);
        }
        return payMap;
    }

    
    public void pay2(Activity mActivity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Same behaviour as pay with the same arguments.
        pay(mActivity, payInfo, callback);
    }

    
    public void startSdkPushPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        // Needs a CP order number; otherwise the callback gets -1 at once and no push flag is set.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        payWithType(activity, payInfo, callback, type);
    }

    
    public void notifyPlugin(String orderReq) {
        // Dropped while no MissOrderManager exists.
        if (null != accountManager) {
            accountManager.handleOrderResponse(orderReq);
        }
    }

    
    public void onVibrateStatus(int status) {
        // One-shot: the callback is nulled after the first status, so a later status is ignored.
        if (null != this.vibrateStatusCallback) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }
    
    private void logPayInfo(VivoPayInfo payInfo) {
        String info = decrypt_string.decrypt(new int[]{57608,103,102,94,97,126,103,88,105,113,91,124,105,122,124,36,40,120,105,113,65,102,110,103,40,53,40}) + payInfo;
        LOG.d(decrypt_string.decrypt(new int[]{22544,69,126,121,127,126,93,113,126,113,119,117,98}), info);
    }
    
    private static boolean isHostApp(Context context) {
        // Returns false before init3, because the stored package name is still empty or null.
        String packageName = SdkManager.getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    
    public void clearPluginCache() {
        // Only the verify listener is cleared; cachedEntry is cleared separately by
        // clearCachedEntry.
        commandCallback = null;
    }

    
    public void requestLogout(int delay) {
        // App types 0 and 2 never send a logout request; they only reset the pay launcher's flags.
        if (appType == 0 || appType == 2) {
            if (null != gameHelper) {
                gameHelper.resetRunningFlags();
            }
            return;
        }
        if (context == null) {
            return;
        }

        final PluginInfo pi = PluginManager.getInstance().findPlugin(context.getPackageName());
        final boolean isPluginLogin = null != pi;
        String info = decrypt_string.decrypt(new int[]{6655,141,154,142,138,154,140,139,179,144,152,144,138,139,211,223,141,154,142,138,154,140,139,188,144,155,154,223,194,223}) + delay +
                decrypt_string.decrypt(new int[]{51043,79,67,10,16,47,12,4,10,13,67,94,67}) + isPluginLogin;
        LOG.i(decrypt_string.decrypt(new int[]{10981,176,139,140,138,139,168,132,139,132,130,128,151}), info);
        // Example: version 1400 with no registered plugin returns without sending; version 1400
        // with a plugin, or version 1600, sends the command.
        if (1500 > Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{59000,27,23,21,86,14,17,14,23,86,11,28,19,8,20,13,31,17,22})) && !isPluginLogin) {
            return;
        }
        ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
        // The int passed in, 20000, 20001 or 20002 from the callers shown, is forwarded unchanged.
        cmd.setCommandParams(delay);
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), cmd);
    }

    
    public void notifySecretaryEnable(boolean enable, int gravity) {
        // Dropped when no secretary handler has been registered.
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, gravity);
        }
        
    }

    
    public void playVibrateEffect(int effectId) {
        // Posted to the handler; the effect is sent only when the SDK is ready and
        // supportsPayQueryAbility is true.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    return;
                }
                if (!gameHelper.supportsPayQueryAbility()) {
                    LOG.w(decrypt_string.decrypt(new int[]{9889,244,207,200,206,207,236,192,207,192,198,196,211}),
                            decrypt_string.decrypt(new int[]{703,216,222,210,218,233,214,221,205,222,203,218,159,214,204,159,209,208,203,159,204,202,207,207,208,205,203,147,159,207,211,218,222,204,218,159,202,207,219,222,203,218,159,203,215,218,159,222,207,212,159,201,218,205,204,214,208,209}));
                    return;
                }
                GameVibrateCommand command = new GameVibrateCommand();
                command.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    
    public void cancelVibrate() {
        // Same gates as playVibrateEffect before the cancel command is sent.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    return;
                }
                if (!gameHelper.supportsPayQueryAbility()) {
                    LOG.w(decrypt_string.decrypt(new int[]{61602,247,204,203,205,204,239,195,204,195,197,199,208}),
                            decrypt_string.decrypt(new int[]{20859,24,26,21,24,30,23,45,18,25,9,26,15,30,91,18,8,91,21,20,15,91,8,14,11,11,20,9,15,87,91,11,23,30,26,8,30,91,14,11,31,26,15,30,91,15,19,30,91,26,11,16,91,13,30,9,8,18,20,21}));
                    return;
                }
                CancelVibrateCommand command = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    
    public void dispatchSdkResult(String code, String dataSignature, String data) {
        try {
            // Nothing is reported when no channel query is waiting, not even the tracking event
            // below.
            if (null == msChannelCallback) { return; }

            LOG.d(decrypt_string.decrypt(new int[]{28008,61,6,1,7,6,37,9,6,9,15,13,26}), decrypt_string.decrypt(new int[]{17819,244,245,220,254,239,214,232,216,243,250,245,245,254,247,201,254,232,238,247,239,183,187,248,243,250,245,245,254,247,187,166,187}) + data);
            Map<String, String> cbParams = new HashMap<>();
            // The code is always put; data and signature are added only when non-empty.
            cbParams.put(decrypt_string.decrypt(new int[]{56772,161,182,182,135,171,160,161}), code);
            if (!TextUtils.isEmpty(data)) {
                cbParams.put(decrypt_string.decrypt(new int[]{53569,44,50,30,34,41,32,47,47,36,45}), data);
            }
            if (!TextUtils.isEmpty(dataSignature)) {
                cbParams.put(decrypt_string.decrypt(new int[]{7659,142,153,153,162,133,141,132}), dataSignature);
            }
            // the callback is delivered only once
            msChannelCallback.onSdkResult(cbParams);
            msChannelCallback = null;
            // Only three specific codes lead to a tracking report; any other code ends here after
            // the callback has run.
            boolean matchesPrimary = TextUtils.equals(code, decrypt_string.decrypt(new int[]{45945,73}));
            boolean matchesTertiary = TextUtils.equals(code, decrypt_string.decrypt(new int[]{44569,46}));
            boolean matchesSecondary = TextUtils.equals(code, decrypt_string.decrypt(new int[]{12709,144}));
            if (!matchesPrimary && !matchesTertiary && !matchesSecondary) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{54077,86,88,68}), decrypt_string.decrypt(new int[]{27654,50,50,52}));
            // Only the first code attaches the data to the report; the other two only set a
            // different type value.
            boolean attachData = TextUtils.equals(code, decrypt_string.decrypt(new int[]{45945,73}));
            if (attachData) {
                params.put(decrypt_string.decrypt(new int[]{2314,120,111,121,127,102,126}), decrypt_string.decrypt(new int[]{54116,85}));
                params.put(decrypt_string.decrypt(new int[]{53121,236,242,222,226,233,224,239,239,228,237,222,232,239,231,238}), data);
            }
            if (TextUtils.equals(code, decrypt_string.decrypt(new int[]{12709,144}))) {
                params.put(decrypt_string.decrypt(new int[]{2314,120,111,121,127,102,126}), decrypt_string.decrypt(new int[]{15188,121,96}));
            }
            if (TextUtils.equals(code, decrypt_string.decrypt(new int[]{44569,46}))) {
                params.put(decrypt_string.decrypt(new int[]{2314,120,111,121,127,102,126}), decrypt_string.decrypt(new int[]{56450,175,177}));
            }
            // Throwables from the callback or the report are logged by the catch below and do not
            // reach the caller.
            ReportSender.reportWithDefaults(params, context);
        } catch (Throwable t) {
            LOG.e(decrypt_string.decrypt(new int[]{28008,61,6,1,7,6,37,9,6,9,15,13,26}), 
                    decrypt_string.decrypt(new int[]{31704,183,182,159,189,172,149,171,155,176,185,182,182,189,180,138,189,171,173,180,172}), t);
        }
    }


    
    public void init3(Context context, String appId, boolean nouse, VivoConfigInfo mConfig) {

        // Runs before the already-initialised check, so on a first call it receives the still-null
        // stored context.
        RemoteConfigCache.refreshDefaultKeys(this.context);

        // A second init3 while a context is held only clears the default state and returns;
        // helpers, handler and connection are not rebuilt.
        if (this.context != null) {
            LOG.w(decrypt_string.decrypt(new int[]{19649,148,175,168,174,175,140,160,175,160,166,164,179}),
                    decrypt_string.decrypt(new int[]{38848,182,169,182,175,224,179,164,171,224,168,161,179,224,169,174,169,180,161,169,172,165,164,225}));
            RemoteConfigCache.clearDefaultState(false, this.context);
            return;
        }

        // The application context is kept rather than the caller's context, so no Activity is held
        // by the singleton.
        this.context = context.getApplicationContext();
        this.enableTrack = true;

        SdkConfig.getInstance().init(context, appId, mConfig);
        // mConfig is dereferenced here and below, so it must be non-null.
        coolLightEnabled = mConfig.isSelfCheck();

        appType = mConfig.getAppType();
        packageName = this.context.getPackageName();

        LOG.i(decrypt_string.decrypt(new int[]{19649,148,175,168,174,175,140,160,175,160,166,164,179}),
                decrypt_string.decrypt(new int[]{25750,213,198,182,255,248,224,249,253,243,182,255,248,255,226,186,182,230,253,241,182,171,182}) + packageName);

        // Every postToHandler job runs on the main thread from here on.
        handler = new Handler(this.context.getMainLooper());
        channelHelper = new ChannelHelper(this.context, appType);
        gameHelper = new PayLauncher(this.context);

        accountHelper = new ConnectionManager(this.context, appId, appType);
        // The connection starts now only if SdkInitializer is enabled; otherwise handleLoginResult
        // hands results to it through setMode.
        if (SdkInitializer.getInstance().getEnabled()) {
            accountHelper.connect();
        }
        // The initializer is started when AppPrefs holds true under the host package name.
        if (AppPrefs.getInstance(context).getBoolean(context.getPackageName(), false)) {
            SdkInitializer.getInstance().start(context);
        }
        registerCallbacks();
    }

    
    public void dispatchSignPayResult(String code, String msg, String sign) {
        LOG.d(decrypt_string.decrypt(new int[]{2018,183,140,139,141,140,175,131,140,131,133,135,144}),
                decrypt_string.decrypt(new int[]{32657,254,255,194,248,246,255,193,240,232,195,244,226,228,253,229,189,177,227,244,226,228,253,229,210,254,245,244,172}) + code +
                        decrypt_string.decrypt(new int[]{53557,21,25,84,82,71,80,80,88,80,91,65,123,90,8}) + msg +
                        decrypt_string.decrypt(new int[]{59132,220,208,159,140,189,155,142,153,153,145,153,146,136,178,147,193}) + sign);
        // Results without a sign are ignored, because the sign is the key for the waiting
        // callback.
        if (TextUtils.isEmpty(sign)) {
            return;
        }

        // Examples: code "0" gives 0; an empty code or "abc" leaves -100, and the parse error is
        // logged.
        int oCode = -100;
        try {
            if (!TextUtils.isEmpty(code)) {
                oCode = Integer.valueOf(code);
            }
        } catch (NumberFormatException nf) {
            LOG.i(decrypt_string.decrypt(new int[]{2018,183,140,139,141,140,175,131,140,131,133,135,144}), nf.toString());
        }
        // Removed by the sign, so each waiting callback receives at most one result.
        SignPayResultCallback callback = this.signPayCallbacks.remove(sign);
        if (null != callback) {
            callback.onSignPayResult(oCode, msg);
        }
    }

    private boolean isSdkReady() {
        // Delegates readiness to SdkConfig, passing true.
        return SdkConfig.getInstance().resolveEnabled(true);
    }

    
    public void onExitCancel(String msg) {
        LOG.d(decrypt_string.decrypt(new int[]{36373,64,123,124,122,123,88,116,123,116,114,112,103}),
                decrypt_string.decrypt(new int[]{50249,38,39,28,39,32,38,39,12,49,32,61,13,32,40,37,38,46,13,32,58,36,32,58,58,101,105,57,34,46,7,40,36,44,105,116,105}) +
                        msg);
        // One-shot: a cancel with no waiting request only logs.
        if (null != exitCallback) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    
    public String getConfigValue() {
        // Reads through AppPrefs with the stored context.
        return AppPrefs.getInstance(context).getConfigValue();
    }

    private void showLoadingDialog(final Activity activity) {
        // A missing or finishing Activity gets no dialog, and no timeout is scheduled either.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Not cancelable by touch or back, so it stays until dismissProgressDialog runs or the
        // 3000 ms timeout below fires.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(SdkSettings.getString(decrypt_string.decrypt(new int[]{19180,201,137,218,201,141,136,201,141,223,201,137,217,201,213,143,201,141,212,201,137,217,201,212,212,201,213,136,201,137,217,201,141,219,201,212,142,201,137,217,201,212,143,201,213,218,201,137,138,201,142,143,201,212,143,201,137,212,201,141,138,201,142,219,201,137,219,201,141,212,201,212,136,201,137,217,201,212,220,201,213,213})));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // After 3000 ms the dialog is dismissed; if the connection state is still not 0, a toast
        // is shown as well.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog(activity);
                if (accountHelper != null && accountHelper.getState() != 0) {
                    Toast.makeText(context, SdkSettings.getString(decrypt_string.decrypt(new int[]{20837,19,12,19,10,64,0,83,64,92,6,64,93,1,64,0,80,64,93,4,64,4,84,64,0,80,64,4,0,64,93,92,64,0,80,64,93,80,64,4,93,64,0,83,64,93,3,64,92,87,64,0,81,64,7,7,64,7,83,64,0,83,64,4,1,64,4,86,64,0,80,64,92,6,64,4,93,64,0,80,64,93,93,64,92,1,64,0,80,64,4,82,64,93,7,64,0,80,64,93,6,64,92,83,64,0,3,64,7,6,64,93,6,64,0,93,64,4,3,64,7,82,64,0,82,64,4,93,64,93,1,64,0,80,64,93,85,64,92,92,75,75,75})),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000L);
    }
    /**
     * 账号管理。
     */


    public void setMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
        // Example: when isHighVersionAvailable returns false, an event is reported, initialized
        // becomes false and no handler is stored.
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
        // The parameter named handler hides the Handler field, so this check throws when the
        // supplied MissOrderEventHandler is null.
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{34959, 194, 230, 252, 252, 192, 253, 235, 234, 253, 202, 249, 234, 225, 251, 199, 238, 225, 235, 227, 234, 253, 175, 225, 224, 251, 175, 225, 250, 227, 227}));
        }
        if (isSdkReady()) {  //sdk初始化成功
            lastState = -1;
            // When ready, an already stored event handler is kept and the new one is used only if
            // none was set; a new MissOrderManager is still built.
            if (missOrderEventHandler == null) {
                missOrderEventHandler = handler;
            }
            registerMissOrderHandler();
        } else {
            // Not ready: the handler replaces any stored one and registration waits for
            // handleLoginResult, which overwrites any other deferred operation.
            lastState = 6;
            missOrderEventHandler = handler;
            LOG.i(fTag, decrypt_string.decrypt(new int[]{45676, 15, 4, 9, 15, 7, 63, 8, 7, 37, 2, 5, 24, 76, 81, 76, 10, 13, 0, 31, 9}));
        }
    }

    public void notifyStatus(int statusCode) {
        // Forwarded without clearing, so repeated statuses reach the same listener.
        if (commandCallback != null) {
            commandCallback.onVerifyResult(statusCode);
        }
    }

    private void removeShortcuts(Context context) {
        String tag = decrypt_string.decrypt(new int[]{41823, 10, 49, 54, 48, 49, 18, 62, 49, 62, 56, 58, 45});
        // Dynamic shortcuts need API 25 (N_MR1); older systems only log.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{39320, 234, 253, 245, 247, 238, 253, 220, 225, 246, 249, 245, 241, 251, 203, 240, 247, 234, 236, 251, 237, 236, 235, 184, 203, 193, 203, 204, 221, 213, 199, 206, 221, 202, 203, 209, 215, 214, 199, 214, 215, 204, 199, 203, 205, 200, 200, 215, 202, 204}));
            return;
        }
        String serviceName = decrypt_string.decrypt(new int[]{50427, 136, 147, 148, 137, 143, 152, 142, 143});
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(serviceName);
            List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
            List<String> idList = new ArrayList<String>();

            for (final ShortcutInfo shortcutInfo : dynamicShortcuts) {
                String id = shortcutInfo.getId();
                String startStr = decrypt_string.decrypt(new int[]{54194, 196, 219, 196, 221, 237, 199, 220, 219, 221, 220, 237, 193, 218, 221, 192, 198, 209, 199, 198, 237});
                // Only dynamic shortcuts whose id starts with the fixed prefix are collected;
                // others are left alone.
                if (id.startsWith(startStr)) {
                    idList.add(shortcutInfo.getId());
                }
            }
            if (idList.isEmpty()) {
                return;
            }

            // Disabling before removal also affects pinned copies of these shortcuts.
            shortcutManager.disableShortcuts(idList);
            shortcutManager.removeDynamicShortcuts(idList);
            LOG.d(tag, decrypt_string.decrypt(new int[]{55009, 147, 132, 140, 142, 151, 132, 165, 152, 143, 128, 140, 136, 130, 178, 137, 142, 147, 149, 130, 148, 149, 146}));
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{22945, 211, 196, 204, 206, 215, 196, 229, 216, 207, 192, 204, 200, 194, 242, 201, 206, 211, 213, 194, 212, 213, 210, 129, 196, 211, 211, 206, 211}), e);
        }

    }

    public void reportPlugins(List<String> list) {
        String tag = decrypt_string.decrypt(new int[]{3497, 252, 199, 192, 198, 199, 228, 200, 199, 200, 206, 204, 219});
        // A null or empty list is logged and dropped.
        if (list == null || list.isEmpty()) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{21480, 153, 157, 141, 154, 145, 167, 154, 140, 141, 154, 186, 141, 155, 157, 132, 156, 200, 132, 129, 155, 156, 200, 129, 155, 200, 134, 157, 132, 132}));
            return;
        }
        if (!this.initialized) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{30280, 57, 61, 45, 58, 49, 7, 58, 44, 45, 58, 26, 45, 59, 61, 36, 60, 104, 37, 1, 59, 9, 43, 43, 45, 59, 59, 5, 33, 59, 59, 7, 58, 44, 45, 58, 104, 33, 59, 104, 46, 41, 36, 59, 45}));
            return;
        }

        // Throws rather than dropping, because initialized is true only after the manager was
        // built.
        if (this.accountManager == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{21611, 38, 30, 24, 31, 75, 8, 10, 7, 7, 75, 25, 14, 12, 2, 24, 31, 14, 25, 36, 25, 15, 14, 25, 57, 14, 24, 30, 7, 31, 46, 29, 14, 5, 31, 35, 10, 5, 15, 7, 14, 25, 75, 13, 2, 25, 24, 31}));
        }
        // The list is sent from the handler thread, while the report below is built at once on the
        // caller's thread.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                accountManager.sendCompleteOrders(list);
            }
        });
        StringBuilder sb = new StringBuilder();
        // Example: ["a", "b", "c"] joins to a, separator, b, separator, c; no separator follows
        // the last item.
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                String str = decrypt_string.decrypt(new int[]{54838, 26});
                sb.append(str);
            }
        }
        // The report's first value depends on whether MissOrderManager finds any of these ids
        // among its order ids.
        boolean overlapsOrderIds = accountManager.overlapsOrderIds(list);
        if (!TextUtils.isEmpty(sb.toString())) {
            ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{55934, 71, 78, 77, 78}), new String[]{overlapsOrderIds ? decrypt_string.decrypt(new int[]{17863, 246}) : decrypt_string.decrypt(new int[]{1301, 37}), sb.toString()});
        }
    }

    public void requestExit(final Activity activity, final VivoExitCallback callback) {
        // A null Activity is ignored and the callback is never invoked.
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The callback is stored on the handler thread before deciding; a new request
                // replaces one that is still waiting.
                exitCallback = callback;
                BasePluginClient connectionHelper = accountHelper.getConnection();
                if (connectionHelper instanceof PluginServiceClient) {
                    // Legacy plugins and non-plugin connections confirm at once; a current plugin
                    // gets jump type 31 and answers later through confirmExit or onExitCancel.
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

    private void onRealNameResult(int result) {
        String tag = decrypt_string.decrypt(new int[]{658, 160, 161, 164});
        // The result is reported before the one-shot callback is called and cleared; callers check
        // that the callback is non-null.
        ReportSender.reportEvent(this.context, tag, new String[]{String.valueOf(result)});
        fillRealNameCallback.onRealNameStatus(result);
        fillRealNameCallback = null;
    }

    public void addAccountCallback(final Activity pActivity, final VivoAccountCallback pCallback) {
        if (pCallback == null) return;
        // Posted so that the set is created and changed only on the handler thread; the Activity
        // argument is not used.
        postToHandler(new Runnable() {
            @Override
            public void run() {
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
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // While the SDK is not ready the request is dropped without calling back.
                if (!isSdkReady()) {
                    return;
                }
                communityCallback = callback;
                BasePluginClient accountConnection = accountHelper.getConnection();
                // Plugins below version 620 answer false with null ids at once.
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
        LOG.i(tag, decrypt_string.decrypt(new int[]{63286, 89, 88, 99, 69, 83, 68, 122, 89, 81, 95, 88, 117, 87, 88, 85, 83, 90, 27, 27}));
        // Event type 1 makes dispatchAccountEvent call onVivoAccountLoginCancel on each account
        // callback.
        dispatchAccountEvent(1, null, -1);
        ReportSender.reportEvent(this.context, decrypt_string.decrypt(new int[]{9293, 124, 116, 122}), new String[]{decrypt_string.decrypt(new int[]{39432, 57}), message});
    }

    public void onCommunityResult(boolean success, String openId, String accessToken) {
        // One-shot delivery; a result with no request waiting is ignored.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, openId, accessToken);
            communityCallback = null;
        }
    }

    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Dropped without notice while the SDK is not ready.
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
        // Only the pay-info listener is cleared; the verify listener is cleared by
        // clearPluginCache.
        cachedEntry = null;
    }

    public void pay(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        // Null info or a null Activity returns without calling the callback.
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The literal 02 is octal and equals 2; for app type 2 the current account is set before
        // the work is posted.
        if (appType == 02) {
            PluginManager.getInstance().setCurrentAccount(info.getExtUid());
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {  //sdk初始化成功
                    lastState = -1;

                    // Orders with a second number need checkSdkVersionForNew; if it fails, nothing
                    // is stored or sent.
                    if (info.hasSecondNum()) {
                        if (!gameHelper.checkSdkVersionForNew(activity)) {
                            return;
                        }
                    }

                    // startPayWithInfo is the gate: on false the callback is not stored and no
                    // command is sent.
                    if (gameHelper.startPayWithInfo(activity, info, callback, appType)) {
                        String extUid = info.getExtUid();
                        reportEvent(extUid);
                        // Stored before the command is sent, so a quick answer through the
                        // notifyOrder methods finds the callback.
                        payCallbacks.put(info.getCallbackKey(), callback);
                        int counter = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{1332, 87, 91, 89, 26, 66, 93, 66, 91, 26, 71, 80, 95, 68, 88, 65, 83, 93, 90}));
                        JumpCommand jumpCommand = null;
                        // Examples: a withhold order uses type 45; no extUid and no openid on
                        // version 1600 uses 39; with ids it uses type 3 with buildPayParams.
                        if (info.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, buildPayParams(info));
                        } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            // On versions below 1500 without ids, the amount unit is converted
                            // first, and type 27 is used only when the connection is a
                            // PluginServiceClient.
                            if (counter < 1500) {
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
                                // On old hosts the client is registered with the app type, or with
                                // 1 when the type is -1.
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
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportSender.reportPayment(activity, info);

                    }
                } else {
                    // Not ready: the request replaces any other deferred operation and is replayed
                    // by handleLoginResult for state 1.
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
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    lastState = -1;
                    // hasBizSerial tells jumpToClientPay whether an extUid is present.
                    boolean hasBizSerial = !TextUtils.isEmpty(info.getExtUid());
                    if (info.hasSecondNum()) {
                        if (!gameHelper.checkSdkVersionForNew(activity)) {
                            return;
                        }
                    }

                    // The launcher decides whether to continue; on false nothing is stored or
                    // sent.
                    if (gameHelper.jumpToClientPay(activity, info, callback, payFlag, appType, hasBizSerial)) {
                        String extUid = info.getExtUid();
                        reportEvent(extUid);
                        payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand jumpCommand = null;
                        // Every branch adds payFlag as a string extra, so the server sees the type
                        // chosen by the caller.
                        if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            int counter = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{15090, 145, 157, 159, 220, 132, 155, 132, 157, 220, 129, 150, 153, 130, 158, 135, 149, 155, 156}));
                            if (counter < 1500) {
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
                            // With ids, only a PluginServiceClient can take jump type 40; any
                            // other connection undoes the stored callback and fails the order with
                            // -1.
                            if (pluginService instanceof PluginServiceClient) {
                                jumpCommand = new JumpCommand(activity, 40, params);
                            } else {
                                payCallbacks.remove(info.getCallbackKey());
                                dispatchPayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
                                return;
                            }
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportSender.reportPayment(activity, info);

                    }
                } else {
                    // The pay flag is saved with the other pending fields, because
                    // handleLoginResult passes it back for state 2.
                    lastState = 2;
                    pendingActivity = activity;
                    payInfo = info;
                    payCallback = callback;
                    SdkManager.this.payFlag = payFlag;
                    showLoadingDialog(activity);
                }
            }
        });
    }
    /**
     * Static counter that gives each recharge its transaction number: the first is "0", the next
     * "1", and so on for the life of the process.
     */
    private static int retryCount;

    public void signPay(final Activity activity, final SignPayInfo info,
                        final SignPayResultCallback callback) {
        // Without a callback there is nobody to tell, so the call is dropped; a null SignPayInfo
        // gets -3 at once.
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
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    lastState = 5;
                    pendingActivity = activity;
                    signPayInfo = info;
                    signPayCallback = callback;
                    showLoadingDialog(activity);
                } else { //SDK已准备就绪
                    lastState = -1;
                    // Info that fails its own check gets -3; a failed legacy version check gets
                    // -1, and in both cases nothing is stored.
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
                    // Keyed by the agreement number, so dispatchSignPayResult must receive that
                    // number as its sign to find the callback.
                    signPayCallbacks.put(info.getCpAgreementNo(), callback);
                    // An empty uid is filled with the registered plugin's display name when one
                    // exists.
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
                // Like signPay, this pending path records lastState. The info is not
                // null-checked, so a null info fails once the SDK is ready.
                if (!isSdkReady()) {
                    lastState = STATE_SHOW_RECHARGE;
                    pendingActivity = activity;
                    rechargeInfo = info;
                    payCallback = callback;
                    showLoadingDialog(activity);
                } else {
                    lastState = -1;
                    // Each recharge consumes the next counter value, even when it is then rejected
                    // by the version check.
                    info.setTransNo(String.valueOf(retryCount++));
                    Map<String, String> params = info.toMapParams();

                    // Stored before the version check, so the rejection path below can find and
                    // remove it.
                    payCallbacks.put(info.getTransNo(), callback);

                    String sdkRecharge = decrypt_string.decrypt(new int[]{49383, 142, 148, 181, 130, 132, 143, 134,
                            149, 128, 130});

                    params.put(sdkRecharge, String.valueOf(true));

                    int versionCode = Helpers.getAppVersionCode(activity,
                            decrypt_string.decrypt(new int[]{40189, 158, 146, 144, 211, 139, 148, 139, 146, 211, 142,
                            153, 150, 141, 145, 136, 154, 148, 147}));

                    // Host too old for recharge: fail the order right away
                    if (versionCode < 622) {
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
        // Nothing is shown unless the host connection is ready.
        if (!checkHostState(false)) {
            return;
        }
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(x, y, fullScreen, realNameExtra);
        CommandClient.getInstance().sendCommandToServer(packageName, command);
    }

    private void hideAssistView(String packageName, long gameid, String extra) {
        // Nothing is hidden unless the host connection is ready.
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

        // Example: no plugin, version 1600 and tracking on goes on; no plugin with version 1400,
        // or with tracking off, logs the three values and stops.
        boolean isHosted = PluginManager.getInstance().findPlugin(context.getPackageName()) != null;
        boolean isOldHost = Helpers.getAppVersionCode(context,
                decrypt_string.decrypt(new int[]{52287, 92, 80, 82, 17, 73, 86, 73, 80, 17, 76, 91, 84, 79, 83, 74,
                88, 86, 81})) < 1500;
        if (!isHosted && (isOldHost || !enableTrack)) {
            String separator = decrypt_string.decrypt(new int[]{57892, 8});
            LOG.i(tag, decrypt_string.decrypt(new int[]{29734, 79, 72, 82, 67, 84, 69, 67, 86, 82, 6, 85, 78, 73, 81,
                    6, 71, 85, 85, 79, 85, 82, 6, 80, 79, 67, 81, 28, 6}) + isHosted + separator + isOldHost
                    + separator + enableTrack);
            return;
        }
        // The view is shown only in ActivityMonitor state 4; the position is loaded once and then
        // cached in codes.
        if (ActivityMonitor.getInstance().getState() == 4) {
            if (codes == null) {
                codes = ConfigProvider.getInstance(context).getAssistPosition();
            }
            Activity topActivity = getTopActivity();
            // With no foreground Activity the view is treated as full screen.
            boolean isFullscreen = topActivity == null ? true : Helpers.isFullScreen(topActivity);
            showAssistView(context.getPackageName(), codes[0], codes[1], isFullscreen, extra);
        }
    }

    private void hideAssistIfNeeded(long gameid, String extra) {
        LOG.d(decrypt_string.decrypt(new int[]{64121, 44, 23, 16, 22, 23, 52, 24, 23, 24, 30, 28, 11}),
                decrypt_string.decrypt(new int[]{49234, 51, 39, 38, 61, 26, 59, 54, 55, 19, 33, 33, 59, 33, 38, 4,
                59, 55, 37, 114}) + extra);

        // Hiding happens only when the state is not 4, the state in which showAssistIfNeeded shows
        // the view.
        if (ActivityMonitor.getInstance().getState() != 4) {
            hideAssistView(context.getPackageName(), gameid, extra);
        }
    }

    private boolean checkHostState(boolean showToast) {
        // A missing context throws instead of returning false, so callers must run after init3 and
        // before releaseContext.
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{25368, 110, 113, 110, 119, 56, 107,
                    124, 115, 56, 118, 119, 108, 56, 113, 118, 113, 108, 121, 113, 116, 125, 124, 56, 97, 125, 108,
                    57}));
        }
        int state = accountHelper.getState();
        // States other than 0 and 2 log a warning with a stack trace and show a toast when asked
        // to; state 2 passes silently yet still returns false.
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

        // Throws when the stored package name differs from the context's, which also covers a
        // manager whose init3 never ran.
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

        // Only state 0 counts as ready.
        return state == 0;
    }

    private void postToHandler(Runnable runnable) {
        // Work posted before init3 creates the handler is discarded without any callback.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void accountLogin(PluginInfo appInfo) {
        // A login that is not a real logout, with a fixed extra value.
        accountLogin(appInfo, false, decrypt_string.decrypt(new int[]{48746, 90}));
    }

    public void accountLogin(final PluginInfo appInfo,
                             boolean isRealLogout,
                             final String realNameExtra) {
        LOG.i(decrypt_string.decrypt(new int[]{53119, 42, 17, 22, 16, 17, 50, 30, 17, 30, 24, 26, 13}),
                decrypt_string.decrypt(new int[]{58232, 23, 22, 45, 11, 29, 10, 52, 23, 31, 17, 22, 85, 85, 84, 88,
                10, 29, 11, 12, 23, 10, 29, 58, 1, 27, 20, 17, 29, 22, 12, 88, 69, 88}) + isRealLogout);
        // Without a context, nothing is shown, sent or dispatched.
        if (context == null) {
            return;
        }
        showAssistIfNeeded(decrypt_string.decrypt(new int[]{28504, 3, 25, 59, 59, 55, 45, 54, 44, 120, 20, 55, 63, 49,
                54, 5})); // 显示浮标

        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        // Sends the open id stored in ConfigProvider, not one from appInfo, together with the
        // logout flag.
        clientLoginCommand.setCommandParams(ConfigProvider.getInstance(context).getOpenId(), isRealLogout);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLoginCommand);

        // A real logout only informs the server; account callbacks and the login report are
        // skipped.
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
        // useCpOrder chooses whether the callback is looked up by CP order number or by
        // transaction number.
        if (useCpOrder) {
            number = info.getCpOrderNumber();
        } else {
            number = info.getTransNo();
        }
        // Success is code 0; the entry is removed afterwards, so a repeated notice finds no
        // callback.
        dispatchPayCallback(0, info, payCallbacks.get(number));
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
            // Examples: "0" gives 0, "-1" gives -1, and an empty or non-numeric code gives -100.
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
        // Failures use -1; showFaildMsg is only logged here.
        dispatchPayCallback(-1, info, payCallbacks.get(number));
        removePayCallback(number);
    }

    public void setAssistPosition(int x, int y) {
        // The position array is created on first use, and the new values are saved through
        // ConfigProvider as well.
        if (codes == null) {
            codes = new int[2];
        }
        codes[0] = x;
        codes[1] = y;
        ConfigProvider.getInstance(context).saveAssistPosition(x, y);
    }

    public void handlePayError(int errCode, boolean onStart) {
        // Forwarded unchanged to the pay launcher.
        gameHelper.handleError(errCode, onStart);
    }

    public void handlePayState(boolean isForPay, boolean isPaying, int errCode) {
        // Forwarded unchanged to the pay launcher.
        gameHelper.handlePayState(isForPay, isPaying, errCode);
    }

    public void onRealNameCheck(String thirdSource, String verifyResult) {
        LOG.d(decrypt_string.decrypt(new int[]{52868, 209, 234, 237, 235, 234, 201, 229, 234, 229, 227, 225, 246}),
                decrypt_string.decrypt(new int[]{18949, 106, 107, 67, 108, 105, 105, 87, 96, 100, 105, 75, 100, 104,
                96, 76, 107, 99, 106, 41, 37, 117, 110, 98, 75, 100, 104, 96, 37, 56, 37}) + thirdSource
                + decrypt_string.decrypt(new int[]{31063, 122, 122, 37, 50, 36, 34, 59, 35, 109}) + verifyResult);

        // Example: "true" or "TRUE" gives status 1; "false", "yes" or null gives 2; with no
        // callback waiting nothing is reported.
        if (fillRealNameCallback != null) {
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
        // A null order result or callback skips both the callback and the tracking report.
        if (orderResultInfo == null || vivoPayCallback == null) {
            return;
        }
        vivoPayCallback.onVivoPayResult(errCode, orderResultInfo);

        String[] params = {null, String.valueOf(errCode), orderResultInfo.getTransNo()};
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{32919, 166, 174, 174}), params);
    }

    /**
     * 分发账户事件
     */
    private void dispatchAccountEvent(int eventType, PluginInfo extra, int status) {
        // The preference is true only for a login event with account info, and false for logout,
        // cancel, or login without info.
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().putBoolean(decrypt_string.decrypt(new int[]{13282, 129, 141, 143, 204, 148, 139, 148, 141, 204,
                    151, 140, 139, 141, 140, 145, 134, 137, 204, 171, 177, 189, 174, 173, 165, 171, 172}),
                    eventType == 0 && extra != null).commit();
            if (extra != null) {
                ConfigProvider.getInstance(context).saveAccountName(extra.getDisplayName());
            }
        }
        if (accountCallbacks != null) {
            // Null entries in the set are skipped.
            for (VivoAccountCallback callback : accountCallbacks) {
                if (callback == null) continue;
                String msg = decrypt_string.decrypt(new int[]{22319, 76, 78, 67, 67, 77, 78, 76, 68, 15, 18, 15})
                        + callback.toString();
                String tag = decrypt_string.decrypt(new int[]{3409, 4, 63, 56, 62, 63, 28, 48, 63, 48, 54, 52, 35});
                LOG.d(tag, msg);
                if (eventType == 0) {
                    // Login events use the account's extra text, or its name when the extra is
                    // empty; the description is passed through StringMasker.mask.
                    String desc = extra.getExtra();

                    if (TextUtils.isEmpty(desc)) {
                        LOG.i(tag, decrypt_string.decrypt(new int[]{24258, 173, 178, 167, 172, 182, 173, 169, 167,
                                172, 226, 171, 177, 226, 172, 183, 174, 174, 238, 226, 161, 163, 174, 174, 160, 163,
                                161, 169, 226, 163, 183, 182, 170, 182, 173, 169, 167, 172}));
                        desc = extra.getName();
                    }
                    callback.onVivoAccountLogin(StringMasker.mask(extra.getDescription()),
                            extra.getAppId(),
                            desc);
                    // The pay manager loads the same account info once for each account callback
                    // notified.
                    VivoPayManager.getInstance().loadPluginInfo(extra);
                } else if (eventType == 2) {
                    callback.onVivoAccountLogout(status);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }
    /**
     * context
     */

    private String appId;
    /**
     * 实名信息回调
     */
    /**
     * sdk未就绪时缓存的登录参数
     */
    /**
     * 支付回调
     */
    /**
     * 远程调用回调
     */
    /**
     * sdk未就绪时记录的待处理操作
     */
    /**
     * 登录状态
     */

    /**
     * 获取应用类型
     *
     * @param context     context
     * @param packageName packageName
     * @return 应用类型
     */
    public static int getAppType(Context context, String packageName) {
        // The host package is answered from memory; any other package is asked from CommandServer.
        if (isHostApp(context)) {
            return getInstance().getAppType();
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
        // A null Activity is ignored; while the SDK is not ready the request is also dropped, and
        // the callback is never called.
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    realNameInfoCallback = callback;
                    int appVersionCode = Helpers.getAppVersionCode(activity,
                            decrypt_string.decrypt(new int[]{50381, 174, 162, 160, 227, 187, 164, 187, 162, 227, 190,
                            169, 166, 189, 161, 184, 170, 164, 163}));
                    // Example: version 600 fails at once; version 640 or higher, or a value of 0
                    // or below, sends the command.
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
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
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if (callback != null) {
            // An age of -1 reports failure; any other age reports success with the real-name flag.
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(realName, age);
            }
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
        // Without a context, the request is dropped and the callback is not called.
        if (context == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    return;
                }

                int version = Helpers.getAppVersionCode(context,
                        decrypt_string.decrypt(new int[]{35979, 232, 228, 230, 165, 253, 226, 253, 228, 165, 248,
                        239, 224, 251, 231, 254, 236, 226, 229}));
                // Example: version 640 answers at once with fixed values; version 641 stores the
                // callback and sends the command.
                if (version <= 640) {
                    callback.onCallbackResult(commandName, decrypt_string.decrypt(new int[]{46877, 48, 44}),
                            decrypt_string.decrypt(new int[]{47272}));
                } else {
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

        // The entry is removed whether or not a callback was found.
        callbacks.remove(commandName);
    }

    /**
     * 关闭加载对话框
     */
    private void dismissProgressDialog(Activity activity) {
        // A finishing Activity leaves the dialog as it is; the field keeps its reference after
        // dismissal.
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
        if (context == null) {
            return;
        }

        // Readiness is checked on the caller's thread; only the registration and the command are
        // posted to the handler.
        if (isSdkReady()) {
            lastState = -1;

            // The PluginInfo fields carry account, cpuserId, role and payload, and it is
            // registered locally before the command is sent.
            final PluginInfo info = new PluginInfo();
            info.setAppId(account);
            info.setName(cpuserId);
            info.setDescription(role);
            info.setTitle(payloadJwt);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(context.getPackageName(), info, null);

                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(account, cpuserId, role, payloadJwt);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            command);
                }
            });
        } else {
            // Not ready: the login replaces any other deferred operation, and the dialog is shown
            // before the arguments are parked.
            lastState = 4;

            showLoadingDialog(activity);
            // Parking map: account goes to cpOrderNo, cpuserId to pendingLoginName, role to openId
            // and payload to accessToken.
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
        // A null type or a missing context is logged and ignored.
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
        switch (type) {
            // FORUM opens the route chosen by launchPayPage, SECRETARY calls showSecretary, and
            // other types are ignored.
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

        // A null handler throws, because every outcome below is reported through it.
        if (null == handle) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{3228, 207, 249, 255, 238, 249, 232, 253, 238,
                    229, 201, 242, 238, 249, 253, 248, 212, 253, 242, 248, 240, 249, 238, 188, 242, 243, 232, 188, 242,
                    233, 240, 240}));
        }

        secretaryHandler = handle;
        // Ready with sign ability registers the secretary; ready without it reports (false, 2);
        // not ready reports (false, 1).
        if (checkHostState(false)) {

            if (this.gameHelper.supportsSignAbility()) {
                registerSecretary();
            } else {
                secretaryHandler.onSecretaryEnable(false, 2);
            }
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Stored first so that onVibrateStatus can answer at once: 1 when the SDK is not
                // ready, 2 when the ability is missing.
                vibrateStatusCallback = callback;
                if (!isSdkReady()) {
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
        // The listener is replaced before the command is sent; notifyStatus delivers to it.
        commandCallback = callback;
        AuthenticManager.getInstance().sendCommand(action, command);
    }

    public void sendCommandWithPayCallback(BaseCommand command, PayInfoCallback callback, String action) {
        // The listener is replaced before the command is sent; notifyPayResult delivers to it.
        cachedEntry = callback;
        AuthenticManager.getInstance().sendCommand(action, command);
    }

    public void notifyPayResult(VivoPayInfo payInfo) {
        PayInfoCallback callback = cachedEntry;
        // Delivered without clearing, so later pay info reaches the same listener.
        if (callback != null) {
            callback.onPayInfo(payInfo);
        }
    }

    public void queryDynamicShortcuts(final Context context, final boolean loginState, final DynamicShortcutsCallback callback) {
        // Runs on the UI thread inside a SafetyTask; each early return reports a distinct negative
        // status.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Recorded before any check, so even a rejected query updates the public login
                // flag.
                loggedIn = loginState;

                String tag = decrypt_string.decrypt(new int[]{29172, 161, 154, 157, 155, 154, 185, 149, 154, 149, 147,
                        145, 134});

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
                        // Status -9 when MonitorListener is not ready, -3 when isVivoMobile is
                        // false, and -2 below API 25.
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
                // When the config value equals the fixed value, invalid dynamic shortcuts are
                // removed and -4 is reported.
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
                    int canAddNum = 0;
                    try {
                        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(
                                decrypt_string.decrypt(new int[]{56905, 58, 33, 38, 59, 61, 42, 60, 61}));
                        int manifestCount = shortcutManager.getManifestShortcuts().size();
                        List<ShortcutInfo> dynamicShortcutInfos = shortcutManager.getDynamicShortcuts();

                        // 只统计非sdk自身添加的动态快捷方式
                        List<ShortcutInfo> gameShortcutInfos = new ArrayList<>();
                        // Shortcuts whose id starts with the fixed prefix are left out of the
                        // count, so they do not use up slots.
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
                        // Example: a per-Activity maximum of 5, 1 manifest shortcut and 2 counted
                        // dynamic ones give min(4, 5) - 1 - 2 = 1 free slot.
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

                    // An exception while counting leaves canAddNum at 0, so it also ends here with
                    // -5 after removing invalid shortcuts.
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

                    // The free-slot count is passed on as the downloadType argument of
                    // uploadShortcutInfo.
                    uploadShortcutInfo(context, canAddNum, callback);
                } else {
                    // A logged-out state removes invalid shortcuts and reports 1.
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

    private void uploadShortcutInfo(Context context, int downloadType, DynamicShortcutsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String packageName = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{51363, 211, 194, 192, 200, 194, 196, 198, 237, 194, 206, 198}), packageName);
        // The fixed number 4870 is the same one written into the login log line.
        String sdkCode = String.valueOf(4870);
        params.put(decrypt_string.decrypt(new int[]{46372, 87, 64, 79, 114, 65, 86, 87, 77, 75, 74}), sdkCode);
        String versionCode = String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{39260, 63, 51, 49, 114, 42, 53, 42, 51, 114, 59, 61, 49, 57})));
        params.put(decrypt_string.decrypt(new int[]{28930, 101, 99, 111, 103, 65, 103, 108, 118, 103, 112, 84, 103, 112, 113, 107, 109, 108, 65, 109, 102, 103}), versionCode);
        String appId = ConfigProvider.getInstance(context).getAppId();
        params.put(decrypt_string.decrypt(new int[]{58770, 253, 226, 247, 252, 251, 246}), appId);
        // The two stored ids are sent only when Device.isSupportVaid is true; missing values fall
        // back to the given default.
        if (Device.isSupportVaid()) {
            ConfigStore configStore = new ConfigStore(this.context);
            String firstStoredId = configStore.getValue(decrypt_string.decrypt(new int[]{20650, 220, 203, 195, 206}), decrypt_string.decrypt(new int[]{58659}));
            params.put(decrypt_string.decrypt(new int[]{20650, 220, 203, 195, 206}), firstStoredId);
            String secondStoredId = configStore.getValue(decrypt_string.decrypt(new int[]{10352, 31, 17, 25, 20}), decrypt_string.decrypt(new int[]{58659}));
            params.put(decrypt_string.decrypt(new int[]{10352, 31, 17, 25, 20}), secondStoredId);
        }
        // When ShortcutFilter says the last data is still valid, no request is made and the
        // callback is not called.
        if (ShortcutFilter.isStillValid(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{38963, 102, 93, 90, 92, 93, 126, 82, 93, 82, 84, 86, 65}), decrypt_string.decrypt(new int[]{4231, 224, 226, 243, 195, 254, 233, 230, 234, 238, 228, 212, 239, 232, 245, 243, 228, 242, 243, 244, 195, 230, 243, 230}));
        // The response is parsed by RuleListParser and handled by ShortcutDataListener, which
        // receives this manager, the callback and the slot count.
        DataRequester.request(SdkSettings.shortcutUrl, params, new ShortcutDataListener(this, context, callback, downloadType), new RuleListParser());
    }

    void addDynamicShortcuts(Context context, List<Rule> rules, DynamicShortcutsCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            LOG.e(decrypt_string.decrypt(new int[]{24182, 35, 24, 31, 25, 24, 59, 23, 24, 23, 17, 19, 4}), decrypt_string.decrypt(new int[]{4808, 169, 172, 172, 140, 177, 166, 169, 165, 161, 171, 155, 160, 167, 186, 188, 171, 189, 188, 187, 232, 155, 145, 155, 156, 141, 133, 151, 158, 141, 154, 155, 129, 135, 134, 151, 134, 135, 156, 151, 155, 157, 152, 152, 135, 154, 156}));
            return;
        }
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = rules.get(i);
            // Type 1 rules are skipped where ShortcutFilter rejects the environment, and rules
            // without a name or url are skipped too.
            if (1 == rule.getType() && !ShortcutFilter.isSupportedEnvironment(context)) {
                // type 1 rules are skipped where the environment does not support them
            } else if (TextUtils.isEmpty(rule.getName()) || TextUtils.isEmpty(rule.getUrl())) {
                // rules without a name or url are skipped
            } else {
                Intent intent = new Intent(context, ShortcutsRouterActivity.class);
                intent.setAction(decrypt_string.decrypt(new int[]{33512, 137, 134, 140, 154, 135, 129, 140, 198, 129, 134, 156, 141, 134, 156, 198, 137, 139, 156, 129, 135, 134, 198, 190, 161, 173, 191}));
                // A launch from the launcher starts ShortcutsRouterActivity in a fresh
                // task and clears any task already there.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Restricting the Intent to the host package keeps the shortcut routed to the
                // host's own router Activity.
                intent.setPackage(context.getPackageName());
                String url = rule.getUrl();
                intent.putExtra(decrypt_string.decrypt(new int[]{996, 136, 141, 138, 143, 165, 128, 128, 150}), url);
                String desc = rule.getDesc();
                intent.putExtra(decrypt_string.decrypt(new int[]{42888, 239, 233, 229, 237, 203, 237, 230, 252, 237, 250, 222, 237, 250, 251, 225, 231, 230, 218, 233, 230, 239, 237}), desc);
                String iconUrl = rule.getIconUrl();
                intent.putExtra(decrypt_string.decrypt(new int[]{48168, 79, 73, 69, 77, 107, 77, 70, 92, 77, 90, 126, 77, 90, 91, 65, 71, 70, 109, 80, 75, 68, 93, 76, 77}), iconUrl);
                long start = rule.getStartTime();
                intent.putExtra(decrypt_string.decrypt(new int[]{53491, 150, 149, 149, 150, 144, 135, 154, 133, 150, 178, 149, 135, 150, 129}), start);
                long end = rule.getEndTime();
                intent.putExtra(decrypt_string.decrypt(new int[]{59535, 234, 233, 233, 234, 236, 251, 230, 249, 234, 205, 234, 233, 224, 253, 234}), end);
                Icon icon;
                // A downloaded bitmap is used when present; otherwise a default resource is chosen
                // by the rule's name.
                if (rule.getIconBitmap() != null) {
                    icon = Icon.createWithBitmap(rule.getIconBitmap());
                } else {
                    int defaultIconResID = ResourceUtils.getIconDefaultResId(context, rule.getName());
                    icon = Icon.createWithResource(context, defaultIconResID);
                }
                // The rank is the rule's index in the full list, so skipped rules leave gaps in
                // the ranks.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{54644, 2, 29, 2, 27, 43, 1, 26, 29, 27, 26, 43, 7, 28, 27, 6, 0, 23, 1, 0, 43}) + rule.getId()).setShortLabel(rule.getName()).setLongLabel(rule.getName()).setRank(i).setIcon(icon).setIntent(intent).build();
                shortcuts.add(shortcutInfo);
            }
        }
        try {
            // When every rule was skipped, nothing is added and the callback is not called.
            if (shortcuts.isEmpty()) {
                return;
            }
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{44991, 204, 215, 208, 205, 203, 220, 202, 203}));
            boolean isAdded = shortcutManager.addDynamicShortcuts(shortcuts);
            // On a false result the single delayed retry ignores its own result, and the callback
            // is not called on this path.
            if (!isAdded) {
                // retry once after a delay
                this.handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shortcutManager.addDynamicShortcuts(shortcuts);
                    }
                }, 3000L);
            } else {
                LOG.d(decrypt_string.decrypt(new int[]{24182, 35, 24, 31, 25, 24, 59, 23, 24, 23, 17, 19, 4}), decrypt_string.decrypt(new int[]{50245, 36, 33, 33, 1, 60, 43, 36, 40, 44, 38, 22, 45, 42, 55, 49, 38, 48, 49, 54, 101, 22, 48, 38, 38, 32, 54, 54, 101}) + shortcuts.size());
                if (callback != null) {
                    callback.onDynamicShortcutsStatus(1);
                }
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{24182, 35, 24, 31, 25, 24, 59, 23, 24, 23, 17, 19, 4}), decrypt_string.decrypt(new int[]{47371, 106, 111, 111, 79, 114, 101, 106, 102, 98, 104, 88, 99, 100, 121, 127, 104, 126, 127, 120, 43, 110, 121, 121, 100, 121}), e);
        }
    }

    void removeDynamicShortcuts(Context context) {
        // Dynamic shortcuts need API 25, so older systems return without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{64216, 171, 176, 183, 170, 172, 187, 173, 172}));
            List<ShortcutInfo> shortcutInfos = shortcutManager.getDynamicShortcuts();
            // ShortcutFilter decides which current shortcuts are invalid; these are disabled and
            // then removed, and errors are logged.
            List<String> invalidShortcutIds = ShortcutFilter.getInvalidShortcutIds(context, shortcutInfos);
            if (invalidShortcutIds.isEmpty()) {
                return;
            }
            shortcutManager.disableShortcuts(invalidShortcutIds);
            shortcutManager.removeDynamicShortcuts(invalidShortcutIds);
            LOG.d(decrypt_string.decrypt(new int[]{32148, 193, 250, 253, 251, 250, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{3908, 34, 45, 40, 48, 33, 54, 8, 37, 55, 48, 0, 61, 42, 37, 41, 45, 39, 23, 44, 43, 54, 48, 39, 49, 48, 55, 100, 23, 17, 7, 7, 1, 23, 23}));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{32148, 193, 250, 253, 251, 250, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{60212, 82, 93, 88, 64, 81, 70, 120, 85, 71, 64, 112, 77, 90, 85, 89, 93, 87, 103, 92, 91, 70, 64, 87, 65, 64, 71, 20, 81, 70, 70, 91, 70}), e);
        }
    }

    public void initGameTask(final Context appContext, final GameTaskCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                // A callback is already stored, so this call returns at once and its callback is
                // never invoked.
                if (gameTaskCallback != null) {
                    return;
                }
                gameTaskCallback = callback;
                if (appContext == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{14432, 18, 5, 7, 9, 19, 20, 5, 18, 39, 1, 13, 5, 52, 1, 19, 11, 35, 1, 12, 12, 2, 1, 3, 11, 90, 64, 51, 36, 43, 64, 9, 19, 64, 14, 15, 20, 64, 9, 14, 9, 20}));
                    // Each failure reports a fixed task id with its own code: -1 no context, -2
                    // initializer disabled, -3 isVivoMobile false.
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -1);
                    return;
                }
                if (!SdkInitializer.getInstance().getEnabled()) {
                    LOG.e(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{33919, 13, 26, 24, 22, 12, 11, 26, 13, 56, 30, 18, 26, 43, 30, 12, 20, 60, 30, 19, 19, 29, 30, 28, 20, 69, 95, 49, 48, 43, 95, 30, 24, 13, 26, 26, 95, 24, 30, 18, 26, 95, 15, 16, 19, 22, 28, 6, 83, 95, 12, 23, 16, 10, 19, 27, 95, 28, 30, 19, 19, 95, 30, 25, 11, 26, 13, 95, 41, 22, 9, 16, 42, 17, 22, 16, 17, 44, 59, 52, 81, 16, 17, 47, 13, 22, 9, 30, 28, 6, 62, 24, 13, 26, 26, 27, 87, 86}));
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -2);
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{3093, 103, 112, 114, 124, 102, 97, 112, 103, 82, 116, 120, 112, 65, 116, 102, 126, 86, 116, 121, 121, 119, 116, 118, 126, 47, 53, 124, 102, 53, 123, 122, 97, 53, 99, 124, 99, 122, 53, 101, 125, 122, 123, 112}));
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -3);
                    return;
                }
                int requiredAppVersion = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{21600, 3, 15, 13, 78, 22, 9, 22, 15, 78, 19, 4, 11, 16, 12, 21, 7, 9, 14}));
                // A negative version code fails with -4; otherwise the callback stays stored and
                // waits for events from the server.
                if (requiredAppVersion < 0) {
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -4);
                } else {
                    LOG.d(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{50720, 82, 69, 71, 73, 83, 84, 69, 82, 103, 65, 77, 69, 116, 65, 83, 75, 99, 65, 76, 76, 66, 65, 67, 75, 26, 0, 87, 65, 73, 84, 73, 78, 71, 0, 70, 79, 82, 0, 71, 65, 77, 69, 0, 84, 65, 83, 75, 0, 67, 65, 76, 76, 66, 65, 67, 75, 0, 70, 82, 79, 77, 0, 85, 78, 73, 79, 78, 0, 65, 80, 75}));
                }
            }
        });
    }

    public void dispatchGameTaskEvent(String eventType, String taskId, int errorCode) {
        if (gameTaskCallback == null) {
            return;
        }
        // Three fixed event names map to start, fail and end; any other name is ignored.
        if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{49413, 106, 107, 66, 100, 104, 96, 81, 100, 118, 110, 86, 113, 100, 119, 113}))) {
            gameTaskCallback.onGameTaskStart(taskId);
        } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{11704, 215, 214, 255, 217, 213, 221, 236, 217, 203, 211, 254, 217, 209, 212}))) {
            gameTaskCallback.onGameTaskFail(taskId, errorCode);
        } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{36528, 223, 222, 247, 209, 221, 213, 228, 209, 195, 219, 245, 222, 212}))) {
            gameTaskCallback.onGameTaskEnd(taskId, errorCode);
        }
    }

    public void notifyGameTask(Context context, GameTaskInfo gameTaskInfo) {
        // Calls within the fast-click window are dropped without a callback.
        if (UIUtils.isFastClick()) {
            return;
        }
        // Fails with -6 when the host is not ready and -5 when the APK lacks the ability; both are
        // reported only if initGameTask stored a callback.
        if (!checkHostState(false)) {
            LOG.e(decrypt_string.decrypt(new int[]{19068, 41, 18, 21, 19, 18, 49, 29, 18, 29, 27, 25, 14}), decrypt_string.decrypt(new int[]{12450, 205, 204, 229, 195, 207, 199, 246, 195, 209, 201, 236, 205, 214, 203, 196, 219, 130, 199, 208, 208, 205, 208, 152, 130, 241, 230, 233, 130, 203, 209, 130, 204, 205, 214, 130, 203, 204, 203, 214}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -6);
            }
            return;
        }
        if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{38834, 213, 211, 223, 215, 230, 211, 193, 217}))) {
            LOG.e(decrypt_string.decrypt(new int[]{19068, 41, 18, 21, 19, 18, 49, 29, 18, 29, 27, 25, 14}), decrypt_string.decrypt(new int[]{54368, 15, 14, 39, 1, 13, 5, 52, 1, 19, 11, 46, 15, 20, 9, 6, 25, 64, 5, 18, 18, 15, 18, 90, 64, 21, 14, 9, 15, 14, 64, 1, 16, 11, 64, 22, 5, 18, 19, 9, 15, 14, 64, 14, 15, 20, 64, 19, 21, 16, 16, 15, 18, 20}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -5);
            }
            return;
        }
        GameTaskNotifyCommand command = new GameTaskNotifyCommand();
        command.setCommandParams(gameTaskInfo);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    public void queryFaceVerify(final Context appContext, final FaceVerifyCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                // Every failed check reports (2, 0L) and leaves faceVerifyCallback unchanged.
                if (appContext == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{52932, 181, 177, 161, 182, 189, 130, 165, 167, 161, 146, 161, 182, 173, 162, 189, 150, 161, 183, 177, 168, 176, 254, 228, 167, 171, 170, 176, 161, 188, 176, 228, 173, 183, 228, 170, 177, 168, 168}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{750, 159, 155, 139, 156, 151, 168, 143, 141, 139, 184, 139, 156, 135, 136, 151, 188, 139, 157, 155, 130, 154, 212, 206, 135, 157, 206, 128, 129, 154, 206, 152, 135, 152, 129, 206, 158, 134, 129, 128, 139}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                if (!checkHostState(false)) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{22588, 77, 73, 89, 78, 69, 122, 93, 95, 89, 106, 89, 78, 85, 90, 69, 110, 89, 79, 73, 80, 72, 6, 28, 85, 79, 28, 82, 83, 72, 28, 85, 82, 85, 72}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{58171, 93, 90, 88, 94, 106, 78, 94, 73, 66}))) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{35466, 251, 255, 239, 248, 243, 204, 235, 233, 239, 220, 239, 248, 227, 236, 243, 216, 239, 249, 255, 230, 254, 176, 170, 233, 255, 248, 248, 239, 228, 254, 170, 255, 228, 227, 229, 228, 170, 235, 250, 225, 170, 228, 229, 254, 170, 249, 255, 250, 250, 229, 248, 254}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                // Stored only after every check has passed, so failed queries do not replace a
                // callback that is still waiting.
                faceVerifyCallback = callback;
                QueryFaceVerifyCommand command = new QueryFaceVerifyCommand();
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
            }
        });
    }

    /**
     * 通知获取到人脸校验结果
     */
    public void notifyFaceVerifyResult(int verifyResult, long ms) {
        final String TAG3 = decrypt_string.decrypt(new int[]{49959, 114, 73, 78, 72, 73, 106, 70, 73, 70, 64, 66, 85});
        try {
            if (faceVerifyCallback == null) {
                return;
            }
            LOG.d(TAG3, decrypt_string.decrypt(new int[]{33898, 5, 4, 45, 15, 30, 44, 11, 9, 15, 60, 15, 24, 3, 12, 19, 56, 15, 25, 31, 6, 30, 70, 74, 9, 5, 14, 15, 74, 87, 74}) + verifyResult
                    + decrypt_string.decrypt(new int[]{30476, 32, 44, 120, 101, 97, 105, 44, 49, 44}) + ms);
            // Throwables from the callback are logged by the catch below and do not reach the
            // caller.
            faceVerifyCallback.onGetFaceVerifyResult(verifyResult, ms);
        } catch (Throwable e) {
            LOG.e(TAG3, decrypt_string.decrypt(new int[]{8455, 104, 105, 64, 98, 115, 65, 102, 100, 98, 81, 98, 117, 110, 97, 126, 85, 98, 116, 114, 107, 115}), e);
        }
    }

    /**
     * 查询Ms渠道号
     */
    public void queryMsChannel(final Context context, final SdkCallback sdkCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String key_status = decrypt_string.decrypt(new int[]{57049, 188, 171, 171, 144, 183, 191, 182});
                String key_message = decrypt_string.decrypt(new int[]{40148, 177, 166, 166, 151, 187, 176, 177});
                String resultValue = decrypt_string.decrypt(new int[]{60763, 105});
                String logTag = decrypt_string.decrypt(new int[]{53340, 9, 50, 53, 51, 50, 17, 61, 50, 61, 59, 57, 46});

                // Each failure sends a map with a message and a status entry and returns; the
                // callback is optional in these paths.
                if (context == null) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{1293, 124, 120, 104, 127, 116, 64, 126, 78, 101, 108, 99, 99, 104, 97, 95, 104, 126, 120, 97, 121, 55, 45, 110, 98, 99, 121, 104, 117, 121, 45, 100, 126, 45, 99, 120, 97, 97}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, resultValue);
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{32163, 192, 204, 205, 215, 198, 219, 215, 131, 202, 208, 131, 205, 214, 207, 207}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //非vivo手机提示
                if (!Helpers.isVivoMobile()) {
                    String phoneInfo = decrypt_string.decrypt(new int[]{26498, 240, 231, 241, 247, 238, 246});
                    String invokeFrom = decrypt_string.decrypt(new int[]{63408, 132, 132, 130});
                    String paramKey = decrypt_string.decrypt(new int[]{47335, 140, 130, 158});
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{34811, 138, 142, 158, 137, 130, 182, 136, 184, 147, 154, 149, 149, 158, 151, 169, 158, 136, 142, 151, 143, 193, 219, 146, 136, 219, 149, 148, 143, 219, 141, 146, 141, 148, 219, 139, 147, 148, 149, 158}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{61015, 102}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{53563, 85, 84, 79, 27, 77, 82, 77, 84, 27, 75, 83, 84, 85, 94}));
                        sdkCallback.onSdkResult(resultMap);
                    }

                    //上报结果
                    HashMap<String, String> infoMap = new HashMap<>();
                    infoMap.put(paramKey, invokeFrom);
                    infoMap.put(phoneInfo, decrypt_string.decrypt(new int[]{29997, 0, 28}));
                    ReportSender.reportWithDefaults(infoMap, context);
                    return;
                }

                //查看SDK是否已经初始化
                if (!checkHostState(false)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{24579, 114, 118, 102, 113, 122, 78, 112, 64, 107, 98, 109, 109, 102, 111, 81, 102, 112, 118, 111, 119, 57, 35, 106, 112, 35, 109, 108, 119, 35, 106, 109, 106, 119}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{50238, 13}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{33034, 100, 101, 126, 42, 99, 100, 99, 126}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //查询SDK版本是否满足要求
                String requiredVersion = decrypt_string.decrypt(new int[]{27560, 197, 219, 235, 192, 201, 198, 198, 205, 196, 249, 221, 205, 218, 209});
                if (!CommandClient.getInstance().checkApkAbility(requiredVersion)) {
                    String phoneInfo = decrypt_string.decrypt(new int[]{26498, 240, 231, 241, 247, 238, 246});
                    String invokeFrom = decrypt_string.decrypt(new int[]{63408, 132, 132, 130});
                    String paramKey = decrypt_string.decrypt(new int[]{47335, 140, 130, 158});
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{43077, 52, 48, 32, 55, 60, 8, 54, 6, 45, 36, 43, 43, 32, 41, 23, 32, 54, 48, 41, 49, 127, 101, 38, 48, 55, 55, 32, 43, 49, 101, 48, 43, 44, 42, 43, 101, 36, 53, 46, 101, 43, 42, 49, 101, 54, 48, 53, 53, 42, 55, 49}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{40861, 169}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{29417, 138, 156, 155, 155, 140, 135, 157, 201, 156, 135, 128, 134, 135, 201, 136, 153, 130, 201, 135, 134, 157, 201, 154, 156, 153, 153, 134, 155, 157}));
                        sdkCallback.onSdkResult(resultMap);
                    }

                    //上报结果
                    HashMap<String, String> infoMap = new HashMap<>();
                    infoMap.put(paramKey, invokeFrom);
                    infoMap.put(phoneInfo, decrypt_string.decrypt(new int[]{47565, 224, 255}));
                    ReportSender.reportWithDefaults(infoMap, context);
                    return;
                }

                //这里SDK就绪，可以执行SDK具体的功能了
                msChannelCallback = sdkCallback;
                QueryMsChannelCommand queryMsChannelCommand = new QueryMsChannelCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryMsChannelCommand);
            }
        });
    }

    /**
     * 查询手机号
     */
    public void queryPhoneNum(final Context context, final String openId, final SdkCallback sdkCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String key_status = decrypt_string.decrypt(new int[]{15676, 89, 78, 78, 117, 82, 90, 83});
                String key_message = decrypt_string.decrypt(new int[]{4989, 24, 15, 15, 62, 18, 25, 24});
                String logTag = decrypt_string.decrypt(new int[]{23111, 18, 41, 46, 40, 41, 10, 38, 41, 38, 32, 34, 53});

                //openId不能为空
                if (context == null || TextUtils.isEmpty(openId)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{54680, 233, 237, 253, 234, 225, 200, 240, 247, 246, 253, 214, 237, 245, 202, 253, 235, 237, 244, 236, 162, 184, 251, 247, 246, 236, 253, 224, 236, 184, 247, 234, 184, 247, 232, 253, 246, 209, 252, 184, 241, 235, 184, 246, 237, 244, 244}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{2162, 64}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{33308, 127, 115, 114, 104, 121, 100, 104, 60, 117, 111, 60, 114, 105, 112, 112}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                String resultValue = decrypt_string.decrypt(new int[]{30319, 94});

                //非vivo手机提示
                if (!Helpers.isVivoMobile()) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{47218, 3, 7, 23, 0, 11, 34, 26, 29, 28, 23, 60, 7, 31, 32, 23, 1, 7, 30, 6, 72, 82, 27, 1, 82, 28, 29, 6, 82, 4, 27, 4, 29, 82, 2, 26, 29, 28, 23}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, resultValue);
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{21074, 60, 61, 38, 114, 36, 59, 36, 61, 114, 34, 58, 61, 60, 55}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //查看SDK是否已经初始化
                if (!checkHostState(false)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{9728, 113, 117, 101, 114, 121, 80, 104, 111, 110, 101, 78, 117, 109, 82, 101, 115, 117, 108, 116, 58, 32, 105, 115, 32, 110, 111, 116, 32, 105, 110, 105, 116}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{62309, 86}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{59807, 241, 240, 235, 191, 246, 241, 246, 235}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //查询SDK版本是否满足要求
                String requiredVersion = decrypt_string.decrypt(new int[]{5874, 130, 154, 157, 156, 151, 188, 135, 159, 163, 135, 151, 128, 139});
                if (!CommandClient.getInstance().checkApkAbility(requiredVersion)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{34046, 143, 139, 155, 140, 135, 174, 150, 145, 144, 155, 176, 139, 147, 172, 155, 141, 139, 146, 138, 196, 222, 157, 139, 140, 140, 155, 144, 138, 222, 139, 144, 151, 145, 144, 222, 159, 142, 149, 222, 144, 145, 138, 222, 141, 139, 142, 142, 145, 140, 138}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{2082, 22}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{53859, 0, 22, 17, 17, 6, 13, 23, 67, 22, 13, 10, 12, 13, 67, 2, 19, 8, 67, 13, 12, 23, 67, 16, 22, 19, 19, 12, 17, 23}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    // When the ability is missing, the client Activity is also opened on the top
                    // Activity with the same value used as its source.
                    startClientActivity(null, resultValue);
                    return;
                }

                //拉取PLUGIN
                if (PluginManager.getInstance().findPlugin(context.getPackageName()) == null) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{41083, 10, 14, 30, 9, 2, 43, 19, 20, 21, 30, 53, 14, 22, 41, 30, 8, 14, 23, 15, 65, 91, 18, 8, 91, 21, 20, 15, 91, 23, 20, 28, 18, 21}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{33945, 172}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{46200, 17, 11, 88, 22, 23, 12, 88, 20, 23, 31, 17, 22}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //这里SDK就绪，可以执行SDK具体的功能了
                SdkManager.this.sdkCallback = sdkCallback;
                QueryPhoneNumCommand msChannelCommand = new QueryPhoneNumCommand();
                msChannelCommand.setOpenId(openId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), msChannelCommand);
            }
        });
    }

    public void reportSdkResult(String message, String status, String openId, String accesstoken) {
        try {
            if (sdkCallback == null) {
                return;
            }
            Map<String, String> sdkResult = new HashMap<String, String>();
            // The message entry is always put, even when null; open id, token and status are added
            // only when non-empty.
            sdkResult.put(decrypt_string.decrypt(new int[]{52790, 83, 68, 68, 117, 89, 82, 83}), message);
            if (!TextUtils.isEmpty(openId)) {
                sdkResult.put(decrypt_string.decrypt(new int[]{27006, 14, 22, 17, 16, 27, 33, 16, 11, 19}), openId);
            }
            if (!TextUtils.isEmpty(accesstoken)) {
                sdkResult.put(decrypt_string.decrypt(new int[]{7848, 216, 192, 199, 198, 205, 247, 201, 221, 220, 192}), accesstoken);
            }
            if (!TextUtils.isEmpty(status)) {
                sdkResult.put(decrypt_string.decrypt(new int[]{35981, 232, 255, 255, 196, 227, 235, 226}), status);
            }
            sdkCallback.onSdkResult(sdkResult);
            // 这个地方， 调用了就置空
            sdkCallback = null;
        } catch (Throwable e) {
            LOG.e(decrypt_string.decrypt(new int[]{17004, 57, 2, 5, 3, 2, 33, 13, 2, 13, 11, 9, 30}), decrypt_string.decrypt(new int[]{52960, 143, 142, 167, 133, 148, 176, 136, 143, 142, 133, 174, 149, 141, 178, 133, 147, 149, 140, 148}), e);
        }
    }

    private void startClientActivity(Activity activity, String from) {
        // Falls back to the current top Activity; when there is none, or it is finishing, nothing
        // is opened.
        if (activity == null) {
            activity = getInstance().getTopActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            // The request code 1006 and the source are appended to the URL and also passed as the
            // extras map.
            String rq = String.valueOf(1006);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put(decrypt_string.decrypt(new int[]{38817, 203, 254, 213, 216, 209, 196}), rq);
            paramMap.put(decrypt_string.decrypt(new int[]{15666, 70, 75, 66, 87}), from);
            String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{39728, 70, 89, 70, 95, 69, 94, 89, 95, 94, 10, 31, 31, 69, 94, 89, 95, 94, 30, 70, 89, 70, 95, 30, 83, 95, 93, 31, 95, 64, 85, 94, 90, 69, 93, 64}), paramMap);
            JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), paramMap);
        }
    }

    public void onAccountChanged(String openId) {
    };

    private void showToast(final String text) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // A context released before the post runs drops the toast; the text is resolved
                // through SdkSettings.getString.
                if (context != null) {
                    Toast.makeText(context, SdkSettings.getString(text), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reports the event for the package after the delay (at once for 0).
     */
    private void sendRequest(final String pkg, long delayMillis, final String event) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    ReportSender.reportEvent(context, event, pkg);
                }
            }
        };
        // Example: 200 ms with a handler posts the report; 0 ms, or any delay while the handler is
        // null, runs it at once on the caller's thread.
        if (delayMillis > 0 && handler != null) {
            handler.postDelayed(report, delayMillis);
        } else {
            report.run();
        }
    }

    private void runAction(String action) {
        // Reports for the stored host package, which is null before init3.
        sendRequest(packageName, 0L, action);
    }

    /**
     * Asks the server for the state of one order; the result comes to the missed-order handler.
     */
    public void runPluginAction(final String cpOrder) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Dropped while no MissOrderManager exists; the app id comes from ConfigProvider
                // when the job runs.
                if (accountManager != null) {
                    accountManager.reportOrderStatus(cpOrder, ConfigProvider.getInstance(context).getAppId());
                }
            }
        });
    }

    void saveShortcutRequestTime(Context context) {
        // Stores the current time in milliseconds, as a decimal string, under
        // SHORTCUT_REQUEST_TIME.
        new ConfigStore(context).putValue(SHORTCUT_REQUEST_TIME, String.valueOf(System.currentTimeMillis()));
    }

    private static final String SHORTCUT_REQUEST_TIME = "shortcut_request_time";
}
