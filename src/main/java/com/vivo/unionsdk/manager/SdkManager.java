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

public class SdkManager {
    private static SdkManager instance;

    private static int sharedState;

    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();


    private boolean secretaryReady = false;
    private SecretaryHandler secretaryHandler;

    private com.vivo.unionsdk.connection.ConnectionManager accountHelper;

    private com.vivo.sdkplugin.missorder.MissOrderManager accountManager;
    private PayLauncher gameHelper;

    private VivoPayInfo payInfo;
    private VivoRechargeInfo rechargeInfo;
    private String openId;
    private String accessToken;

    private Handler handler;
    private int appType;
    private com.vivo.unionsdk.ChannelHelper channelHelper;
    Context context;
    private ProgressDialog progressDialog;

    private boolean enableTrack = true;

    /**
     * The field is boxed so that it stays null until a login state is recorded.
     */
    public Boolean loggedIn = null;
    private boolean coolLightEnabled = true;

    private VivoPayCallback payCallback;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

    private VivoRealNameInfoCallback realNameCallback;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private String packageName;

    private Thread shutdownHookThread = null;

    private VivoExitCallback exitCallback;
    private GameTaskCallback gameTaskCallback;
    private VibrateStatusCallback vibrateStatusCallback;

    private SdkCallback sdkCallback;
    private SdkCallback sdkCallback2;
    private FaceVerifyCallback faceVerifyCallback;
    private SignPayResultCallback signPayCallback;
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    private SignPayInfo signPayInfo;

    private FillRealNameCallback fillRealNameCallback;

    private VivoCommunityCallback communityCallback;

    private MissOrderEventHandler missOrderEventHandler;

    private com.vivo.sdkplugin.callback.VerifyListener commandCallback;

    private int[] codes;

    private com.vivo.sdkplugin.callback.PayInfoCallback cachedEntry;
    private Activity pendingActivity;
    private int payFlag;
    private String cpOrderNo;
    private String pendingLoginName;

    /**
     * Counts the prompts shown by handleUnfinishedOrders. It is compared against 5 there.
     */
    private int retryTimes;
    private int pendingRequestCode = -1;

    private boolean initialized = false;

    private SdkManager() {
    }

    /**
     * The flag is set as soon as the send call returns, and no reply is awaited here.
     */
    private void registerSecretary() {
        com.vivo.unionsdk.cmd.RegisterSecretaryCommand command = new com.vivo.unionsdk.cmd.RegisterSecretaryCommand();
        String pkg = context.getPackageName();
        com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(pkg, command);

        secretaryReady = true;
    }

    /**
     * The MissOrderManager takes whatever missOrderEventHandler holds at this moment, so the
     * handler must be assigned first. The initialized flag is set only after the manager exists.
     */
    private void registerMissOrderHandler() {
        com.vivo.unionsdk.cmd.MissOrderHandlerCommand command = new com.vivo.unionsdk.cmd.MissOrderHandlerCommand();
        String pkg = context.getPackageName();
        com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(pkg, command);

        accountManager = new com.vivo.sdkplugin.missorder.MissOrderManager(context, missOrderEventHandler);

        initialized = true;
    }

    /**
     * This hooks activity state changes and configuration changes, and it needs a non-null context
     * and handler.
     */
    private void registerCallbacks() {
        com.vivo.unionsdk.activity.ActivityMonitor monitor = com.vivo.unionsdk.activity.ActivityMonitor.getInstance();
        monitor.addListener(new com.vivo.unionsdk.activity.ActivityListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                // For appType 0 and 1 a running channel task is paused. Only appType 0 resumes it
                // after the toast, so for appType 1 it stays paused.
                case 4: {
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
                // The message goes out at once, unlike state 5. Only appType 0 stops the channel.
                case 7: {
                    sendDelayedMessage(0L, decrypt_string.decrypt(new int[] { 55104, 27, 1, 35, 52, 41, 54, 41, 52, 57, 96, 19, 52, 47, 48, 29 }));
                    if (appType == 0) {
                        channelHelper.stop();
                    }
                    break;
                }
                // The message is delayed by 200 ms. Only appType 0 stops the channel.
                case 5: {
                    sendDelayedMessage(200L, decrypt_string.decrypt(new int[] { 19944, 179, 169, 139, 156, 129, 158, 129, 156, 145, 200, 184, 137, 157, 155, 141, 181 }));

                    if (appType == 0) {
                        channelHelper.stop();
                    }

                    break;
                }
                case 6: {
                    // State 6 is acted on only if it still holds after 200 ms, so a brief pass
                    // through it does not log out. The handler must already be set.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // act only if the state is still 6 after the delay
                            if (com.vivo.unionsdk.activity.ActivityMonitor.getInstance().getState() == 6) {
                                // Logout is requested with code 20001. The channel is restarted
                                // for appType 0 and 1 only if it is not already running.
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
                // Configuration changes reach the server only when isConfigChangeAllowed(false)
                // agrees.
                if (isConfigChangeAllowed(false)) {
                    com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new com.vivo.unionsdk.cmd.ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        };

        // Registration goes through context, so this must run before releaseContext.
        context.registerComponentCallbacks(componentCallbacks);
    }

    public void notifyRechargeStart() {
        showToast(decrypt_string.decrypt(new int[] { 5046, 237, 247, 197, 197, 223, 194, 150, 228, 211, 218, 211, 215, 197, 211, 235 }));
    }

    /**
     * Every pending pay callback fails with -100 under its own transNo, and the map is cleared.
     * The SDK callbacks are notified, a prompt may be shown, and then packageName is launched.
     * Exceptions are logged and not rethrown.
     */
    public void handleUnfinishedOrders() {
        boolean hasActivity = com.vivo.unionsdk.activity.ActivityMonitor.getInstance().getCurrentActivity() != null;
        String message = decrypt_string
                .decrypt(new int[] { 36670, 81, 80, 108, 91, 83, 81, 74, 91, 109, 91, 76, 72, 87, 93, 91, 122, 87, 77, 93, 81, 80, 80, 91, 93, 74, 18, 30, 74, 81, 30, 93, 95, 82, 82, 92, 95, 93, 85, 30,
                        78, 95, 71, 30, 107, 112, 117, 112, 113, 105, 112, 18, 30, 87, 77, 108, 91, 77, 75, 83, 91, 30, 3, 30 })
                + hasActivity;
        String tag = decrypt_string.decrypt(new int[] { 50629, 144, 171, 172, 170, 171, 136, 164, 171, 164, 162, 160, 183 });
        LOG.i(tag, message);

        try {
            // dispatchPayResult must not add to or remove from payCallbacks while this loop runs.
            // Doing so throws ConcurrentModificationException, which the catch below swallows, and
            // the clear and every later step are skipped.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                dispatchPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }

            // The map is cleared only after every callback has been called, so each pending order
            // is reported exactly once.
            payCallbacks.clear();
            if (sdkCallback != null) {
                reportSdkResult(decrypt_string.decrypt(new int[] { 44734, 147, 143 }),
                        decrypt_string.decrypt(new int[] { 22629, 22, 0, 23, 19, 12, 6, 0, 69, 1, 12, 22, 6, 10, 11, 11, 0, 6, 17 }), null, null);
            }
            if (sdkCallback2 != null) {
                dispatchSdkResult(decrypt_string.decrypt(new int[] { 44734, 147, 143 }), decrypt_string.decrypt(new int[] { 22629, 22, 0, 23, 19, 12, 6, 0, 69, 1, 12, 22, 6, 10, 11, 11, 0, 6, 17 }),
                        null);
            }

            com.vivo.unionsdk.connection.BasePluginClient client = accountHelper.getConnection();
            if (client instanceof com.vivo.unionsdk.connection.PluginServiceClient) {
                com.vivo.unionsdk.connection.PluginServiceClient plugin = (com.vivo.unionsdk.connection.PluginServiceClient) client;

                // The prompt needs a current activity and a plugin at version 620 or above, and it
                // is capped by retryTimes. Calls that find the counter at 0 to 4 show it, so it
                // appears at most five times, because nothing shown here resets the counter.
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

            // The launch runs whether or not the prompt was shown.
            ApkIntents.getInstance().launch(packageName);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[] { 46027, 164, 165, 153, 174, 166, 164, 191, 174, 152, 174, 185, 189, 162, 168, 174, 143, 162, 184, 168, 164, 165, 165, 174, 168, 191, 235, 174,
                    185, 185, 164, 185, 235 }) + e);
        }
    }

    /**
     * Afterwards any method that reads context throws NullPointerException until it is set again.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Only the lazy creation is synchronized, and access to the instance's fields is not.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Removing a transNo that is not present leaves the map unchanged.
     */
    private void removePayCallback(String transNo) {
        String message = decrypt_string.decrypt(new int[] { 3929, 54, 55, 15, 48, 47, 54, 9, 56, 32, 31, 48, 55, 48, 42, 49, 117, 121, 58, 56, 53, 53, 27, 56, 58, 50, 18, 60, 32, 121, 100, 121 })
                + transNo;
        LOG.d(decrypt_string.decrypt(new int[] { 55374, 27, 32, 39, 33, 32, 3, 47, 32, 47, 41, 43, 60 }), message);
        payCallbacks.remove(transNo);
    }

    private void reportEvent(String event) {
        // The array holds alternating keys and values.
        String[] params = new String[] { decrypt_string.decrypt(new int[] { 34746, 138 }), event };
        com.vivo.unionsdk.request.ReportSender.reportEvent(context, decrypt_string.decrypt(new int[] { 21727, 238, 230, 231 }), params);
    }

    /**
     * The branch depends on whether a plugin is registered for packageName (isOffline) and on the
     * installed version code. With a plugin: below 600 it opens the client activity, from 600 to
     * 1539 it opens the page URL, and from 1540 up it sends a FORUM jump command. Without a
     * plugin: below 1500 it opens the client activity, otherwise it uses jumpTo type 2. For
     * example, 1520 with a plugin takes the URL branch, and 1520 without one takes jumpTo type 2.
     */
    private void launchPayPage() {
        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[] { 4576, 131, 143, 141, 206, 150, 137, 150, 143, 206, 147, 132, 139, 144, 140, 149, 135, 137, 142 }));
        boolean isOffline = com.vivo.sdkplugin.data.PluginManager.getInstance().findPlugin(packageName) != null;

        if (!isOffline || versionCode < 600) {
            if (isOffline || versionCode < 1500) {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(decrypt_string.decrypt(new int[] { 22047, 117, 64, 107, 102, 111, 122 }), String.valueOf(26));
                String flagKey = decrypt_string.decrypt(new int[] { 3299, 133, 140, 145, 128, 134, 170, 141, 144, 151, 130, 143, 143 });
                extras.put(flagKey, String.valueOf(true));
                Activity activity = getTopActivity();
                String hostPackage = context.getPackageName();
                com.vivo.unionsdk.cmd.JumpUtils.jumpToClientActivity(activity, decrypt_string.decrypt(new int[] { 29425, 135, 152, 135, 158, 132, 159, 152, 158, 159, 203,
                        222, 222, 132, 159, 152, 158, 159, 223, 135, 152, 135, 158, 223, 146, 158, 156, 222, 158, 129, 148, 159, 155, 132, 156, 129 }), hostPackage, extras);
            } else {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(decrypt_string.decrypt(new int[] { 62890, 198, 197, 205, 195, 196, 236, 216, 197, 199, 235, 217, 217, 195, 217, 222 }), String.valueOf(true));
                com.vivo.unionsdk.cmd.JumpUtils.jumpTo(getTopActivity(), 2, packageName, extras);
            }
        } else if (versionCode < 1540) {
            HashMap<String, String> extras = new HashMap<String, String>();
            String firstKey = decrypt_string.decrypt(new int[] { 10202, 170, 187, 189, 191, 137, 179, 160, 191 });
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
            // String.replace swaps every occurrence of the placeholder for packageName, not only
            // the first.
            target = target.replace(placeholder, pkg);
            com.vivo.unionsdk.cmd.JumpUtils.jumpTo(getTopActivity(), target, packageName, extras);
        } else {
            com.vivo.unionsdk.cmd.JumpIndirectCommand command = new com.vivo.unionsdk.cmd.JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.FORUM);
            com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * A null payInfo or an empty agreement number fails at once with -1, and no payment is
     * started.
     */
    public void payWithholding(final Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
        } else {
            // This changes the caller's payInfo object before it is passed on.
            payInfo.setWithHoldPay(true);
            startPay(activity, payInfo, payCallback);
        }
    }
}
