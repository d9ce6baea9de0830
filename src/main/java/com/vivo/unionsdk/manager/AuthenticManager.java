/*
 * Runs one authentication request for a calling Activity and routes SDK commands to either a
 * plugin service or CommandClient. startAuthentication ignores repeat calls within one second. It
 * then stores the callback, activity and app key, reads account and token from the caller's
 * PluginInfo, fills the shared params map and reports an event. In dynamic mode it connects a
 * PluginServiceClient with this object as listener, and the SdkSession starts from onStateChanged.
 * Otherwise the session starts at once. onVerifyOk and onVerifyFailed notify the callback, report
 * the result and clear the per-request references through reset.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkSession;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.BasePluginClient;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthenticManager implements BasePluginClient.ConnectListener {
    /**
     * Cleared only by the delayed runnable, never by a verify result, so a new request is accepted
     * one second after the previous start even if that one is still running.
     */
    private boolean loginInProgress = false;
    private Activity activity;
    private PluginServiceClient pluginConnection;
    private AuthenticCallback callback;
    private String appId;
    private String clientId;
    private String account;
    private String token;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * touches the singleton; that thread must have a Looper.
     */
    private Handler handler = new Handler();

    /**
     * A single map that is reused across requests and returned by getParams as the live instance.
     * Its entries are overwritten by each fillParams call and may hold null values.
     */
    private HashMap<String, String> params = new HashMap<>();

    private ExecuteServiceAIDL getExecuteService() {
        if (pluginConnection != null && pluginConnection.getExecuteService() != null) {
            return pluginConnection.getExecuteService();
        }
        return null;
    }

    private void fillParams() {
        params.put(decrypt_string.decrypt(new int[]{35661, 44, 61, 61, 4, 41}), clientId);
        params.put(decrypt_string.decrypt(new int[]{41765, 74, 85, 64, 75, 108, 65}), account);
        params.put(decrypt_string.decrypt(new int[]{24018, 166, 189, 185, 183, 188}), token);
    }

    /**
     * Clears only the per-request references and SdkManager caches. appId, clientId, account,
     * token and params keep their values for the next request.
     */
    private void reset() {
        activity = null;
        pluginConnection = null;
        callback = null;
        SdkManager.getInstance().clearPluginCache();
        SdkManager.getInstance().clearCachedEntry();
    }

    public void onVerifyFailed(int errorCode) {
        LOG.d(decrypt_string.decrypt(new int[]{32058, 123, 79, 78, 82, 95, 84, 78, 83, 89, 20, 123, 79, 78, 82, 95, 84, 78, 83, 89, 119, 91, 84, 91, 93, 95, 72}),
                decrypt_string.decrypt(new int[]{15749, 225, 234, 165, 198, 237, 224, 230, 238, 165, 227, 228, 236, 233, 169, 165, 198, 234, 225, 224, 165, 184, 165}) + errorCode);
        if (callback != null) {
            callback.verifyFailed(errorCode);
        }
        // The report uses activity before reset nulls it, so reset must stay last.
        ReportSender.reportEvent(activity, decrypt_string.decrypt(new int[]{40214, 37, 38, 39}), new String[]{String.valueOf(errorCode)});
        reset();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isDynamicMode() {
        return ClientSession.getInstance().isActive();
    }

    public static AuthenticManager getInstance() {
        return AuthenticManagerHolder.INSTANCE;
    }

    private AuthenticManager() {
    }

    @Override
    public void onStateChanged(int errorCode) {
        // A non-zero code drops the connection, so later plugin commands are skipped and plugin
        // APK checks return false. The session is started whatever the code. It uses the fields
        // current at that moment, which are null after reset.
        if (errorCode != 0) {
            pluginConnection = null;
        }

        SdkSession.create(callback, activity, appId, clientId, account, token).start();
    }

    private void loadPluginInfo(String packageName) {
        PluginInfo pluginInfo = PluginManager.getInstance().findPlugin(packageName);
        if (pluginInfo != null) {
            // When no PluginInfo is found, account and token keep the values from the previous
            // request rather than being cleared.
            account = pluginInfo.getDisplayName();
            token = pluginInfo.getParentName();
        }
    }

    public void startAuthentication(AuthenticCallback callback, Activity activity, String appKey) {
        if (loginInProgress) {
            return;
        }

        // activity must be non-null; getPackageName is called on it before any field is stored.
        LOG.d(decrypt_string.decrypt(new int[]{8049, 48, 4, 5, 25, 20, 31, 5, 24, 18, 95, 48, 4, 5, 25, 20, 31, 5, 24, 18, 60, 16, 31, 16, 22, 20, 3}), decrypt_string.decrypt(new int[]{60357, 161, 170, 132, 176, 177, 173, 160, 171, 177, 172, 166, 132, 166, 177, 172, 170, 171, 229, 182, 177, 164, 183, 177, 229, 228, 229, 149, 164, 166, 174, 164, 162, 160, 139, 164, 168, 160, 229, 248, 229}) + activity.getPackageName());
            // Posted before the flag is set, so the one-second window counts from this call. The
            // runnable runs later on the handler's thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginInProgress = false;
                }
            }, 1000);
        loginInProgress = true;

        this.callback = callback;
        this.activity = activity;
        this.appId = appKey;

        loadPluginInfo(activity.getPackageName());
        fillParams();

        ReportSender.reportEvent(this.activity, decrypt_string.decrypt(new int[]{8842, 185, 186, 186}), new String[0]);

        initPluginClient(activity);
        // initPluginClient leaves pluginConnection null only outside dynamic mode, so this starts
        // the session directly there. In dynamic mode, onStateChanged starts it instead.
        if (pluginConnection == null) {
            SdkSession.create(callback, activity, appKey, clientId, account, token).start();
        }
    }

    private void initPluginClient(Context context) {
        if (isDynamicMode()) {
            int pluginVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{37717, 54, 58, 56, 123, 35, 60, 35, 58, 123, 38, 49, 62, 37, 57, 32, 50, 60, 59}));
            // Passing this registers onStateChanged as the connection listener. The version code
            // comes from the installed package named in the preceding line.
            pluginConnection = new PluginServiceClient(context, decrypt_string.decrypt(new int[]{46735, 162, 190}), 1, pluginVersionCode, this);
            pluginConnection.connect();
            CommandClient.getInstance().init(context);
        } else {
            pluginConnection = null;
        }
    }

    public void sendCommand(String callingPackage, BaseCommand command) {
        if (isDynamicMode()) {
            sendCommandToPlugin(callingPackage, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(callingPackage, command);
        }
    }

    private void sendCommandToPlugin(String callingPackage, BaseCommand command) {
        try {
            if (getExecuteService() != null) {
                // Sent only when a service is bound. If there is none, or a RemoteException
                // occurs, the command is dropped after logging and the caller is not told.
                getExecuteService().doCommand(command.getCommandKey(), command.getJsonArg(), callingPackage, 0x1306);
            }
        } catch (RemoteException e) {
            LOG.i(decrypt_string.decrypt(new int[]{24147, 18, 38, 39, 59, 54, 61, 39, 58, 48, 125, 18, 38, 39, 59, 54, 61, 39, 58, 48, 30, 50, 61, 50, 52, 54, 33}),
                    decrypt_string.decrypt(new int[]{59550, 237, 251, 240, 250, 221, 241, 243, 243, 255, 240, 250, 202, 241, 205, 251, 236, 232, 251, 236, 190, 251, 230, 253, 251, 238, 234, 247, 241, 240, 164, 190}), e);
        }
    }

    public boolean checkApkAbility2(String apkPath) {
        if (isDynamicMode()) {
            return checkApkAbilityViaPlugin(apkPath);
        } else {
            return CommandClient.getInstance().checkApkAbility(apkPath);
        }
    }

    private boolean checkApkAbilityViaPlugin(String apkPath) {
        if (getExecuteService() != null) {
            try {
                // Returns false both when no service is bound and when the remote call fails, so
                // the caller cannot tell those cases from a negative answer.
                return getExecuteService().checkApkAbility(apkPath, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void onVerifyOk() {
        LOG.d(decrypt_string.decrypt(new int[]{48430, 111, 91, 90, 70, 75, 64, 90, 71, 77, 0, 111, 91, 90, 70, 75, 64, 90, 71, 77, 99, 79, 64, 79, 73, 75, 92}),
                decrypt_string.decrypt(new int[]{27422, 122, 113, 62, 93, 118, 123, 125, 117, 62, 81, 117, 62, 63}));
        if (callback != null) {
            callback.verifyOk();
        }
        ReportSender.reportEvent(activity, decrypt_string.decrypt(new int[]{22786, 49, 50, 51}), new String[]{decrypt_string.decrypt(new int[]{12563, 35})});
        reset();
    }


    static class AuthenticManagerHolder {
        static AuthenticManager INSTANCE = new AuthenticManager();
    }
}
