/*
 * Keeps a binder connection to a separate plugin service and turns the plugin's callbacks into
 * SdkManager, PluginManager and CommandClient calls. connect and connectWithRetry start the plugin
 * activity when needed and bind the service. onServiceConnected registers either legacy
 * per-feature callbacks or a single IClient callback, depending on pluginVersion.
 * onServiceDisconnected marks the next connection as a reconnect, and that connection then
 * restores login state and resends any command stored by sendCommand. Binder callbacks post their
 * work to a main-thread Handler; doCommandCallback is the exception and calls CommandClient
 * directly.
 */
package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceClient extends BasePluginClient {
    /**
     * Bound to the context's main looper. The binder callbacks below post their work through it,
     * so SdkManager and PluginManager calls run on the main thread and not on the binder thread
     * that delivered them.
     */
    private Handler handler;
    /**
     * 插hi包的接口
     */
    private ExecuteServiceAIDL executeService;

    /**
     * 本地插件的版本
     */
    private int pluginVersion;

    /**
     * 用来判断是否重连的
     */
    private boolean reconnecting;

    /**
     * Command stored by sendCommand. It is sent by the next onServiceConnected that follows a
     * disconnect, then cleared.
     */
    private BaseCommand pendingCommand;

    /**
     * 重连次数
     */
    private int retryCount;
    /**
     * Set after startPluginActivity succeeds, so connectWithRetry starts the activity at most once
     * per retry sequence. Cleared when a bind succeeds or when retries run out.
     */
    private boolean launched;

    /**
     * pluginVersion picks the registration path in onServiceConnected: below 600 uses the legacy
     * callbacks, otherwise registerClient. The handler is built on the context's main looper.
     */
    public PluginServiceClient(Context context, String clientKey, int clientMode, int pluginVersion, ConnectListener connectListener) {
        super(context, clientKey, clientMode, connectListener);
        this.launched = false;
        this.pluginVersion = 0;
        this.reconnecting = false;
        this.pendingCommand = null;
        this.pluginVersion = pluginVersion;
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Builds an explicit intent whose action, package and component come from fixed encoded
     * strings, and binds with BIND_AUTO_CREATE so the service is created if it is not running. The
     * result only says the bind request was accepted; the binder itself arrives later in
     * onServiceConnected.
     */
    private boolean bindPluginService() {
        Intent service = new Intent(decrypt_string.decrypt(new int[]{50081, 194, 206, 204, 143, 215, 200, 215, 206, 143, 209, 205, 212, 198, 200, 207, 143, 192, 200, 197, 205, 143, 210, 196, 211, 215, 200, 194, 196}));
        String plugPackageName = decrypt_string.decrypt(new int[]{16527, 236, 224, 226, 161, 249, 230, 249, 224, 161, 252, 235, 228, 255, 227, 250, 232, 230, 225});
        service.setPackage(plugPackageName);
        service.setComponent(new ComponentName(plugPackageName, decrypt_string.decrypt(new int[]{52441, 186, 182, 180, 247, 175, 176, 175, 182, 247, 169, 181, 172, 190, 176, 183, 247, 184, 176, 189, 181, 247, 149, 182, 190, 176, 183, 152, 186, 186, 144, 183, 191, 182, 138, 188, 171, 175, 176, 186, 188})));
        return this.context.bindService(service, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            String TAG = decrypt_string.decrypt(new int[]{46362, 73, 126, 113, 78, 117, 91, 106, 113, 83, 116, 108, 117, 113, 127, 104});
            // asInterface wraps the binder in a proxy. executeService stays non-null until
            // onServiceDisconnected clears it.
            executeService = ExecuteServiceAIDL.Stub.asInterface(iBinder);
            try {
                // Plugins below version 600 get the three legacy callbacks plus the current screen
                // orientation. Newer ones get the IClient callback with the client key, the mode
                // and the fixed value 4870, then a fresh Binder token through
                // registerProcessDeath.
                if (pluginVersion < 600) {
                    executeService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    executeService.registerClient(clientCallback, context.getPackageName(), PluginServiceClient.this.clientKey, PluginServiceClient.this.clientMode, 4870);
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{56766, 209, 208, 237, 219, 204, 200, 215, 221, 219, 253, 209, 208, 208, 219, 221, 202, 219, 218, 146, 158, 236, 219, 211, 209, 202, 219, 251, 198, 221, 219, 206, 202, 215, 209, 208, 158, 204, 219, 221, 209, 208, 208, 219, 221, 202, 234, 209, 237, 219, 204, 200, 219, 204, 158, 211, 247, 205, 237, 214, 209, 201, 238, 203, 210, 210, 255, 221, 202, 215, 200, 215, 202, 199, 158, 131, 158}) + launched + decrypt_string.decrypt(new int[]{6275, 175, 163, 238, 209, 230, 247, 241, 250, 192, 236, 246, 237, 247, 163, 190, 163}) + retryCount);
                connectWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(TAG, decrypt_string.decrypt(new int[]{61553, 30, 31, 34, 20, 3, 7, 24, 18, 20, 50, 30, 31, 31, 20, 18, 5, 20, 21, 93, 81, 28, 56, 2, 35, 20, 18, 30, 31, 31, 20, 18, 5, 81, 76, 81}) + reconnecting);
            // A first connection only reports state 0 to the listener. After a disconnect, the
            // server is told of the reconnect and the login of the plugin registered for this
            // package is restored. The parent plugin's info is added when a parent is found, and
            // any pending command is then resent.
            if (!reconnecting) {
                connectListener.onStateChanged(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                PluginInfo pluginInfo = PluginManager.getInstance().findPlugin(context.getPackageName());
                if (pluginInfo != null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{56699, 20, 21, 40, 30, 9, 13, 18, 24, 30, 56, 20, 21, 21, 30, 24, 15, 30, 31, 87, 91, 23, 20, 28, 18, 21, 91, 20, 11, 18, 31, 70}) + pluginInfo.getAppId());
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(pluginInfo);
                    if (pluginInfo.hasParent()) {
                        PluginInfo parentPlugin = PluginManager.getInstance().getPluginById(pluginInfo.getParentId());
                        if (parentPlugin != null) {
                            LOG.d(TAG, decrypt_string.decrypt(new int[]{36139, 68, 69, 120, 78, 89, 93, 66, 72, 78, 104, 68, 69, 69, 78, 72, 95, 78, 79, 7, 11, 91, 89, 95, 11, 68, 91, 66, 79, 22}) + parentPlugin.getAppId());
                            command.addParentParam(parentPlugin);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
                // pendingCommand is cleared before it is sent, so it goes out on one reconnect
                // only; a failed send stores it again through sendCommand.
                if (pendingCommand != null) {
                    BaseCommand pending = pendingCommand;
                    pendingCommand = null;
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pending);
                }
            }
            // Cleared only after registration succeeds, so the next disconnect and connect cycle
            // is detected again.
            reconnecting = false;
        }

        // Runs when the remote side goes away. It drops the proxy so getExecuteService returns
        // null, marks the next onServiceConnected as a reconnect, and lets SdkManager handle
        // unfinished orders.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            String TAG = decrypt_string.decrypt(new int[]{46181, 10, 11, 54, 0, 23, 19, 12, 6, 0, 33, 12, 22, 6, 10, 11, 11, 0, 6, 17, 0, 1, 73, 69, 11, 4, 8, 0, 69, 88, 69}) + componentName;
            LOG.i(decrypt_string.decrypt(new int[]{11024, 67, 116, 123, 68, 127, 81, 96, 123, 89, 126, 102, 127, 123, 117, 98}), TAG);
            executeService = null;
            reconnecting = true;
            SdkManager.getInstance().handleUnfinishedOrders();
        }
    };

    /**
     * Callback used for plugin version 600 and above. Each server command is passed to
     * CommandClient with its code and params unchanged; unlike the legacy callbacks, it is not
     * posted to the handler.
     */
    private IClient clientCallback = new IClient.Stub() {

        @Override
        public void doCommandCallback(int code, String params) {
            CommandClient.getInstance().onReceiveServerCommand(code, params, true);
        }

    };
    /**
     * 登录的回调
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        // Logs, then reports a fixed error code to SdkManager.onError on the main thread.
        @Override
        public void loginCancel() {
            LOG.i(decrypt_string.decrypt(new int[]{54679, 196, 243, 252, 195, 248, 214, 231, 252, 222, 249, 225, 248, 252, 242, 229}), decrypt_string.decrypt(new int[]{15257, 218, 246, 244, 233, 248, 237, 185, 216, 250, 250, 246, 236, 247, 237, 185, 218, 248, 245, 245, 251, 248, 250, 242, 163, 185, 245, 246, 254, 240, 247, 218, 248, 247, 250, 252, 245, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180}));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().onError(decrypt_string.decrypt(new int[]{15993, 73}));
                }
            });
        }

        // Copies uid, name and sign into a fresh PluginInfo. On the main thread it registers that
        // info under this app's package and logs the account in, which is what
        // PluginManager.findPlugin returns when login is restored on reconnect.
        @Override
        public void loginResult(final String uid, final String name, final String sign) {
            LOG.i(decrypt_string.decrypt(new int[]{50980, 119, 64, 79, 112, 75, 101, 84, 79, 109, 74, 82, 75, 79, 65, 86}), decrypt_string.decrypt(new int[]{52810, 9, 37, 39, 58, 43, 62, 106, 11, 41, 41, 37, 63, 36, 62, 106, 9, 43, 38, 38, 40, 43, 41, 33, 112, 106, 38, 37, 45, 35, 36, 24, 47, 57, 63, 38, 62, 103, 103, 103, 103, 103, 103, 103, 103, 103, 103, 103, 103, 103}));
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setUid(uid);
            pluginInfo.setName(name);
            pluginInfo.setSign(sign);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(context.getPackageName(), pluginInfo, null);
                    SdkManager.getInstance().accountLogin(pluginInfo);
                }
            });
        }

        // Same pattern as loginCancel with a different fixed error code. No login state is
        // registered.
        @Override
        public void updateCancel() {
            LOG.i(decrypt_string.decrypt(new int[]{11752, 187, 140, 131, 188, 135, 169, 152, 131, 161, 134, 158, 135, 131, 141, 154}), decrypt_string.decrypt(new int[]{43901, 62, 18, 16, 13, 28, 9, 93, 60, 30, 30, 18, 8, 19, 9, 93, 62, 28, 17, 17, 31, 28, 30, 22, 71, 93, 8, 13, 25, 28, 9, 24, 62, 28, 19, 30, 24, 17, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80}));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().onError(decrypt_string.decrypt(new int[]{63729, 193}));
                }
            });
        }

    };

    /**
     * 支付和充值的回调
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

        // Success goes to notifyOrderResult. A failure whose resultCode equals one fixed code goes
        // to notifyOrderError, and any other failure passes the raw code to notifyOrderResultCode.
        // Only transNo is kept in the OrderResultInfo. Example: success false with a code other
        // than the fixed one gives notifyOrderResultCode(info, code, false).
        @Override
        public void payResult(final String transNo, final boolean success, final String resultCode, final String orderAmount, final String productName) {
            String TAG = decrypt_string.decrypt(new int[]{41093, 198, 234, 232, 245, 228, 241, 165, 213, 228, 252, 165, 198, 228, 233, 233, 231, 228, 230, 238, 191, 165, 245, 228, 252, 215, 224, 246, 240, 233, 241, 169, 165, 241, 165, 184, 165}) + transNo + decrypt_string.decrypt(new int[]{30517, 25, 21, 71, 80, 70, 64, 89, 65, 106, 86, 90, 81, 80, 21, 8, 21}) + resultCode;
            LOG.i(decrypt_string.decrypt(new int[]{43822, 125, 74, 69, 122, 65, 111, 94, 69, 103, 64, 88, 65, 69, 75, 92}), TAG);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        SdkManager.getInstance().notifyOrderResult(orderResultInfo, false);
                    } else if (decrypt_string.decrypt(new int[]{19510, 0, 6, 6, 7}).equals(resultCode)) {
                        SdkManager.getInstance().notifyOrderError(orderResultInfo, false, false);
                    } else {
                        SdkManager.getInstance().notifyOrderResultCode(orderResultInfo, resultCode, false);
                    }
                }
            });
        }

        // Same three-way mapping as payResult, but keyed on stateCode. Every branch passes null
        // order info because no transaction number is built here.
        @Override
        public void rechargeResult(final String resultCode, final boolean success, final String stateCode, final String orderAmount, final String productName) {
            String TAG = decrypt_string.decrypt(new int[]{56948, 55, 27, 25, 4, 21, 0, 84, 38, 17, 23, 28, 21, 6, 19, 17, 84, 55, 21, 24, 24, 22, 21, 23, 31, 78, 84, 6, 17, 23, 28, 21, 6, 19, 17, 38, 17, 7, 1, 24, 0, 88, 84, 6, 17, 7, 1, 24, 0, 43, 23, 27, 16, 17, 84, 73, 84}) + stateCode;
            LOG.i(decrypt_string.decrypt(new int[]{47936, 19, 36, 43, 20, 47, 1, 48, 43, 9, 46, 54, 47, 43, 37, 50}), TAG);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        SdkManager.getInstance().notifyOrderResult(null, false);
                    } else if (decrypt_string.decrypt(new int[]{11075, 117, 115, 115, 114}).equals(stateCode)) {
                        SdkManager.getInstance().notifyOrderError(null, false, false);
                    } else {
                        SdkManager.getInstance().notifyOrderResultCode(null, stateCode, false);
                    }
                }
            });
        }
    };

    /**
     * Registered only on the legacy path. source becomes the transaction number in the
     * OrderResultInfo, then the same success / fixed-code / other-code mapping as payCallBack
     * applies.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(String source, boolean success, String resultCode, String orderAmount, String productName) {
            String TAG = decrypt_string.decrypt(new int[]{13728, 227, 207, 205, 208, 193, 212, 128, 243, 201, 199, 206, 204, 197, 128, 240, 193, 217, 128, 227, 193, 204, 204, 194, 193, 195, 203, 154, 128, 208, 193, 217, 242, 197, 211, 213, 204, 212, 140, 128, 212, 128, 157, 128}) + source + decrypt_string.decrypt(new int[]{22754, 206, 194, 144, 135, 145, 151, 142, 150, 189, 129, 141, 134, 135, 194, 223, 194}) + resultCode;
            LOG.i(decrypt_string.decrypt(new int[]{23525, 182, 129, 142, 177, 138, 164, 149, 142, 172, 139, 147, 138, 142, 128, 151}), TAG);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(source).build();
                    if (success) {
                        SdkManager.getInstance().notifyOrderResult(orderResultInfo, false);
                    } else if (decrypt_string.decrypt(new int[]{6666, 60, 58, 58, 59}).equals(resultCode)) {
                        SdkManager.getInstance().notifyOrderError(orderResultInfo, false, false);
                    } else {
                        SdkManager.getInstance().notifyOrderResultCode(orderResultInfo, resultCode, false);
                    }
                }
            });
        }
    };



    /**
     * True for plugin versions up to 619. For example, 600 gives true here while isLegacyPlugin
     * gives false.
     */
    public boolean isBelowVersion620() {
        return this.pluginVersion < 620;
    }

    /**
     * Sets up logging, starts the plugin activity first when Helpers.isVivoMobile() returns false,
     * then binds on the main thread 100 ms later. This first bind does not count toward
     * retryCount, so with retryCount at 0 a failed connect can make up to four bind attempts: this
     * one plus three from connectWithRetry.
     */
    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean bindResult = bindPluginService();
                String TAG = decrypt_string.decrypt(new int[]{40673, 136, 143, 136, 149, 168, 143, 151, 142, 138, 132, 147, 205, 193, 140, 160, 145, 138, 183, 132, 147, 146, 136, 142, 143, 193, 220, 193}) + pluginVersion + decrypt_string.decrypt(new int[]{35704, 84, 88, 10, 29, 11, 13, 20, 12, 69}) + bindResult;
                LOG.i(decrypt_string.decrypt(new int[]{59813, 246, 193, 206, 241, 202, 228, 213, 206, 236, 203, 211, 202, 206, 192, 215}), TAG);
                if (!bindResult && retryCount < 3) {
                    connectWithRetry();
                }
            }
        }, 100);
    }

    public int getPluginVersion() {
        return this.pluginVersion;
    }

    /**
     * Null before the first connection and after any disconnect.
     */
    public ExecuteServiceAIDL getExecuteService() {
        return this.executeService;
    }

    /**
     * A version below 600 means onServiceConnected used registerCallBack instead of registerClient
     * and registerProcessDeath.
     */
    public boolean isLegacyPlugin() {
        return this.pluginVersion < 600;
    }

    /**
     * Launches a fixed component in the plugin package. launched is set only if startActivity did
     * not throw; any failure is logged and otherwise ignored.
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{41994, 105, 101, 103, 36, 124, 99, 124, 101, 36, 121, 110, 97, 122, 102, 127, 109, 99, 100}), decrypt_string.decrypt(new int[]{41095, 228, 232, 234, 169, 241, 238, 241, 232, 169, 244, 227, 236, 247, 235, 242, 224, 238, 233, 169, 228, 232, 245, 226, 169, 228, 232, 234, 247, 242, 233, 228, 243, 238, 232, 233, 244, 169, 230, 228, 243, 238, 241, 238, 243, 254, 169, 215, 242, 235, 235, 198, 228, 243, 238, 241, 238, 243, 254})));
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{14493, 206, 249, 246, 201, 242, 220, 237, 246, 212, 243, 235, 242, 246, 248, 239}), decrypt_string.decrypt(new int[]{31075, 2, 13, 23, 10, 51, 22, 15, 15, 54, 19, 67, 10, 16, 67, 5, 2, 10, 15, 6, 7}));
        }
    }

    /**
     * Each call counts one attempt and binds again. Trace from retryCount 0: failures at 1 and 2
     * recurse, and a failure at 3 resets launched and retryCount and reports state 3 to the
     * listener if there is one. A success at any step resets both.
     */
    private void connectWithRetry() {
        if (!launched) {
            startPluginActivity();
        }

        this.retryCount++;
        boolean pluginServiceBound = bindPluginService();
        if (pluginServiceBound) {
            this.launched = false;
            this.retryCount = 0;
        } else if (this.retryCount < 3) {
            connectWithRetry();
        } else {
            this.launched = false;
            this.retryCount = 0;
            if (this.connectListener != null) {
                this.connectListener.onStateChanged(3);
            }
        }
    }


    /**
     * Replaces any earlier pendingCommand with this command and starts a bind. The command is only
     * sent from onServiceConnected when that connection follows a disconnect.
     */
    public void sendCommand(BaseCommand command) {
        String TAG = decrypt_string.decrypt(new int[]{19063, 5, 18, 20, 24, 25, 25, 18, 20, 3, 87, 5, 18, 26, 24, 3, 18, 87, 4, 18, 5, 1, 18, 5, 89, 89, 87, 20, 24, 26, 26, 22, 25, 19, 87, 74, 87}) + command;
        LOG.i(decrypt_string.decrypt(new int[]{62484, 71, 112, 127, 64, 123, 85, 100, 127, 93, 122, 98, 123, 127, 113, 102}), TAG);
        this.pendingCommand = command;
        connectWithRetry();
    }


    /**
     * Updates clientMode, then registers the IClient callback again with the new mode. When the
     * service is not connected, executeService is null, and the resulting exception is caught and
     * logged like any remote error.
     */
    public void registerClient(int clientMode) {
        try {
            this.clientMode = clientMode;
            this.executeService.registerClient(this.clientCallback, this.context.getPackageName(), this.clientKey, clientMode, 4870);
        } catch (Exception e) {
            String TAG = decrypt_string.decrypt(new int[]{44518, 163, 158, 133, 131, 150, 146, 143, 137, 136, 202, 198, 131, 198, 219, 198}) + e;
            LOG.e(decrypt_string.decrypt(new int[]{5408, 115, 68, 75, 116, 79, 97, 80, 75, 105, 78, 86, 79, 75, 69, 82}), TAG);
        }
    };
}
