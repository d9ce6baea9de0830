package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.VerifyListener;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.ChannelHelper;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cache.RemoteConfigCache;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.Map;

public class SdkManager {
    private FillRealNameCallback fillRealNameCallback;
    Context context;
    private Handler handler;
    private ConnectionManager accountHelper;
    private String packageName;
    private int appType;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private SdkCallback sdkCallback2;
    private PayLauncher gameHelper;
    private ChannelHelper channelHelper;
    private ProgressDialog progressDialog;
    private SecretaryHandler secretaryHandler;
    private MissOrderManager accountManager;
    private VibrateStatusCallback vibrateStatusCallback;
    private VerifyListener commandCallback;
    private boolean enableTrack = true;
    private boolean coolLightEnabled = true;
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();
    private Map<String, VivoCallback> vivoCallbacks = new HashMap<>();

    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String openId = null, displayName = null;
        // App type 1 takes its identity from the plugin record and type 2 copies extUid into uid.
        // Any other type is only logged and sent with a null openId.
        if (appType == 1) {
            // This is read before extUid is overwritten a few lines below, so it keeps the
            // caller's value, not the plugin's openId.
            displayName = payInfo.getExtUid();
            PluginInfo pi = PluginManager.getInstance().findPlugin(packageName);
            if (null != pi) {
                openId = pi.getOpenId();
                payInfo.setUid(pi.getDisplayName());
                payInfo.setExtUid(pi.getOpenId());
                payInfo.setToken(pi.getAccessToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{41289,28,39,32,38,39,4,40,39,40,46,44,59}), 
                    decrypt_string.decrypt(new int[]{26217,25,8,16,69,73,4,40,25,25,61,16,25,12,73,0,26,73,0,7,31,8,5,0,13,73,29,16,25,12}));
        }
        Map<String, String> payMap = payInfo.toMapParams();
        // This key is always put, even when openId is still null because the type is not 1 or no
        // plugin was found.
        payMap.put(decrypt_string.decrypt(new int[]{37739,24,15,0,36,27,14,5,2,15}), openId);
        if (displayName != null && !TextUtils.isEmpty(displayName)) {
            payMap.put(decrypt_string.decrypt(new int[]{40873,202,217,224,199,217,220,221,236,209,221,230,217,204,199,192,205}), displayName);
        }
        return payMap;
    }

    
    public void pay2(Activity mActivity, VivoPayInfo payInfo, VivoPayCallback callback) {
        startPay(mActivity, payInfo, callback);
    }

    
    public void startSdkPushPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        // A missing order number is reported as -1 and no payment is launched.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyOrderResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        payWithType(activity, payInfo, callback, type);
    }

    
    public void notifyPlugin(String orderReq) {
        if (null != accountManager) {
            accountManager.handleOrderResponse(orderReq);
        }
    }

    
    public void onVibrateStatus(int status) {
        if (null != this.vibrateStatusCallback) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(status);
            // This is a one-shot callback. It is cleared after the first status, and later
            // statuses are dropped.
            this.vibrateStatusCallback = null;
        }
    }
    
    private void logPayInfo(VivoPayInfo payInfo) {
        String info = decrypt_string.decrypt(new int[]{57608,103,102,94,97,126,103,88,105,113,91,124,105,122,124,36,40,120,105,113,65,102,110,103,40,53,40}) + payInfo;
        LOG.d(decrypt_string.decrypt(new int[]{22544,69,126,121,127,126,93,113,126,113,119,117,98}), info);
    }
    
    /**
     * Returns false while the manager's package name is unset, such as before init.
     */
    private static boolean isHostApp(Context context) {
        String pn = SdkManager.getInstance().getPackageName();
        boolean b = !TextUtils.isEmpty(pn) && pn.equals(context.getPackageName());
        return b;
    }

    
    public void clearPluginCache() {
        // Only the command callback is dropped here. The other caches and callbacks are left
        // untouched.
        commandCallback = null;
    }

    
    /**
     * App types 0 and 2 only reset the launcher's running flags and never send a logout command.
     */
    public void requestLogout(int delay) {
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
        // If the named app's version code is below 1500 and no plugin login exists, no logout
        // command is sent.
        if (1500 > Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{59000,27,23,21,86,14,17,14,23,86,11,28,19,8,20,13,31,17,22})) && !isPluginLogin) {
            return;
        }
        ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
        cmd.setCommandParams(delay);
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), cmd);
    }

    
    public void notifySecretaryEnable(boolean b, int gravity) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(b, gravity);
        }
        
    }

    
    public void playVibrateEffect(int effectId) {
        // The work is posted and not run inline. The readiness and capability checks happen when
        // it runs, not when it is called.
        postAction(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    return;
                }
                // Devices without this capability only get a warning, and no command is sent.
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
        postAction(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    return;
                }
                // The same capability gate as playVibrateEffect applies here.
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
            if (null == sdkCallback2) { return; }

            LOG.d(decrypt_string.decrypt(new int[]{28008,61,6,1,7,6,37,9,6,9,15,13,26}), decrypt_string.decrypt(new int[]{17819,244,245,220,254,239,214,232,216,243,250,245,245,254,247,201,254,232,238,247,239,183,187,248,243,250,245,245,254,247,187,166,187}) + data);
            Map<String, String> cbParams = new HashMap<>();
            cbParams.put(decrypt_string.decrypt(new int[]{56772,161,182,182,135,171,160,161}), code);
            if (!TextUtils.isEmpty(data)) {
                cbParams.put(decrypt_string.decrypt(new int[]{53569,44,50,30,34,41,32,47,47,36,45}), data);
            }
            if (!TextUtils.isEmpty(dataSignature)) {
                cbParams.put(decrypt_string.decrypt(new int[]{7659,142,153,153,162,133,141,132}), dataSignature);
            }
            // the callback is delivered only once
            sdkCallback2.onSdkResult(cbParams);
            // Clearing the field makes delivery one-shot, so any later call returns at the null
            // check above. The reporting below runs only after the callback has been delivered.
            sdkCallback2 = null;
            // Only these three codes produce a report. Any other code returns here, after the
            // callback has already been delivered.
            boolean matchesPrimary = TextUtils.equals(code, decrypt_string.decrypt(new int[]{45945,73}));
            boolean matchesTertiary = TextUtils.equals(code, decrypt_string.decrypt(new int[]{44569,46}));
            boolean matchesSecondary = TextUtils.equals(code, decrypt_string.decrypt(new int[]{12709,144}));
            if (!matchesPrimary && !matchesTertiary && !matchesSecondary) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{54077,86,88,68}), decrypt_string.decrypt(new int[]{27654,50,50,52}));
            // This is the same test as matchesPrimary. Only the primary code attaches the raw data
            // to the report.
            boolean attachData = TextUtils.equals(code, decrypt_string.decrypt(new int[]{45945,73}));
            if (attachData) {
                params.put(decrypt_string.decrypt(new int[]{2314,120,111,121,127,102,126}), decrypt_string.decrypt(new int[]{54116,85}));
                params.put(decrypt_string.decrypt(new int[]{53121,236,242,222,226,233,224,239,239,228,237,222,232,239,231,238}), data);
            }
            // These three code checks are mutually exclusive, so at most one value is written
            // under the shared key.
            if (TextUtils.equals(code, decrypt_string.decrypt(new int[]{12709,144}))) {
                params.put(decrypt_string.decrypt(new int[]{2314,120,111,121,127,102,126}), decrypt_string.decrypt(new int[]{15188,121,96}));
            }
            if (TextUtils.equals(code, decrypt_string.decrypt(new int[]{44569,46}))) {
                params.put(decrypt_string.decrypt(new int[]{2314,120,111,121,127,102,126}), decrypt_string.decrypt(new int[]{56450,175,177}));
            }
            ReportSender.reportWithDefaults(params, context);
        } catch (Throwable arg12) {
            LOG.e(decrypt_string.decrypt(new int[]{28008,61,6,1,7,6,37,9,6,9,15,13,26}), 
                    decrypt_string.decrypt(new int[]{31704,183,182,159,189,172,149,171,155,176,185,182,182,189,180,138,189,171,173,180,172}), arg12);
        }
    }


    
    public void init3(Context context, String appId, boolean nouse, VivoConfigInfo mConfig) {

        RemoteConfigCache.refreshDefaultKeys(this.context);

        // A second init call only logs and returns, so the first call's context, app type and
        // config stay in force.
        if (this.context != null) {
            LOG.w(decrypt_string.decrypt(new int[]{19649,148,175,168,174,175,140,160,175,160,166,164,179}),
                    decrypt_string.decrypt(new int[]{38848,182,169,182,175,224,179,164,171,224,168,161,179,224,169,174,169,180,161,169,172,165,164,225}));
            RemoteConfigCache.clearDefaultState(false, this.context);
            return;
        }

        // Keeping the application context rather than the caller's avoids holding an Activity past
        // its lifetime.
        this.context = context.getApplicationContext();
        this.enableTrack = true;

        SdkConfig.getInstance().init(context, appId, mConfig);
        // mConfig is dereferenced without a check, so a null config throws here.
        coolLightEnabled = mConfig.isSelfCheck();

        appType = mConfig.getAppType();
        packageName = this.context.getPackageName();

        LOG.i(decrypt_string.decrypt(new int[]{19649,148,175,168,174,175,140,160,175,160,166,164,179}),
                decrypt_string.decrypt(new int[]{25750,213,198,182,255,248,224,249,253,243,182,255,248,255,226,186,182,230,253,241,182,171,182}) + packageName);

        // Bound to the main looper, so everything posted through this handler runs on the UI
        // thread.
        handler = new Handler(this.context.getMainLooper());
        channelHelper = new ChannelHelper(this.context, appType);
        gameHelper = new PayLauncher(this.context);

        accountHelper = new ConnectionManager(this.context, appId, appType);
        // The connection is opened only when the initializer is enabled. Otherwise the manager
        // exists but stays disconnected.
        if (SdkInitializer.getInstance().getEnabled()) {
            accountHelper.connect();
        }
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
        // Without a sign there is no key to look up, so the matching callback stays registered.
        if (TextUtils.isEmpty(sign)) {
            return;
        }

        // -100 stands for "no usable code" and is passed on when code is empty or not an integer.
        int oCode = -100;
        try {
            if (!TextUtils.isEmpty(code)) {
                oCode = Integer.valueOf(code);
            }
        } catch (NumberFormatException nf) {
            LOG.i(decrypt_string.decrypt(new int[]{2018,183,140,139,141,140,175,131,140,131,133,135,144}), nf.toString());
        }
        // remove() makes each callback fire at most once. A repeated result for the same sign
        // finds nothing.
        SignPayResultCallback callback = this.signPayCallbacks.remove(sign);
        if (null != callback) {
            callback.onSignPayResult(oCode, msg);
        }
    }

    private boolean isSdkReady() {
        return resolveEnabled(true);
    }

    
    public void onExitCancel(String msg) {
        LOG.d(decrypt_string.decrypt(new int[]{36373,64,123,124,122,123,88,116,123,116,114,112,103}),
                decrypt_string.decrypt(new int[]{50249,38,39,28,39,32,38,39,12,49,32,61,13,32,40,37,38,46,13,32,58,36,32,58,58,101,105,57,34,46,7,40,36,44,105,116,105}) +
                        msg);
        if (null != exitCallback) {
            exitCallback.onExitCancel();
            // This is a one-shot callback. A second cancel after delivery only logs.
            exitCallback = null;
        }
    }

    
    public String getConfigValue() {
        return AppPrefs.getInstance(context).getConfigValue();
    }

    private void showLoadingDialog(final Activity activity) {
        // A finishing Activity cannot host a new dialog window, so nothing is shown in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        // The dialog can't be dismissed by the user. Only the delayed task below closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(SdkSettings.getString(decrypt_string.decrypt(new int[]{19180,201,137,218,201,141,136,201,141,223,201,137,217,201,213,143,201,141,212,201,137,217,201,212,212,201,213,136,201,137,217,201,141,219,201,212,142,201,137,217,201,212,143,201,213,218,201,137,138,201,142,143,201,212,143,201,137,212,201,141,138,201,142,219,201,137,219,201,141,212,201,212,136,201,137,217,201,212,220,201,213,213})));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // After 3000 ms the dialog is dismissed regardless of progress. The toast appears only if
        // the connection state is not 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog(activity);
                if (accountHelper != null && accountHelper.getState() != 0) {
                    // The toast uses the application context, so it does not depend on the
                    // Activity still being alive.
                    Toast.makeText(context, SdkSettings.getString(decrypt_string.decrypt(new int[]{20837,19,12,19,10,64,0,83,64,92,6,64,93,1,64,0,80,64,93,4,64,4,84,64,0,80,64,4,0,64,93,92,64,0,80,64,93,80,64,4,93,64,0,83,64,93,3,64,92,87,64,0,81,64,7,7,64,7,83,64,0,83,64,4,1,64,4,86,64,0,80,64,92,6,64,4,93,64,0,80,64,93,93,64,92,1,64,0,80,64,4,82,64,93,7,64,0,80,64,93,6,64,92,83,64,0,3,64,7,6,64,93,6,64,0,93,64,4,3,64,7,82,64,0,82,64,4,93,64,93,1,64,0,80,64,93,85,64,92,92,75,75,75})),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000L);
    }

}
