/*
 * Runs one connection attempt for the SDK and turns its outcome into a numbered state. connect()
 * marks the state busy and calls startConnection, which drops any earlier client, reads an
 * installed app's version code and picks PluginServiceClient or LegacyConnection, passing itself
 * in as the listener. The client reports back through onStateChanged, which releases the client
 * for nonzero states and hands the state to applyState. applyState stores the state, forwards it
 * to SdkManager.handleLoginResult and sends a report that includes it.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cache.RemoteConfigCache;
import com.vivo.unionsdk.manager.SdkConfig;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.manifest.EnvChecker;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class ConnectionManager implements BasePluginClient.ConnectListener {
    private Context appContext;
    private String token;
    private int channel;
    private BasePluginClient connection;
    private boolean usePrimary = false;
    /**
     * Starts at 1. connect() sets 2, and later values come from startConnection(false), which sets
     * 5, or from the client's callback.
     */
    private int state = 1;

    public ConnectionManager(Context context, String token, int channel) {
        // The application context is kept rather than the passed one, and it serves the toast, the
        // version lookups and the reports.
        appContext = context.getApplicationContext();
        this.token = token;
        this.channel = channel;
    }

    public int getState() {
        return state;
    }

    public BasePluginClient getConnection() {
        return connection;
    }

    /**
     * While the state is 2, a repeat call only logs a warning. This lasts until a callback or
     * startConnection(false) changes the state. State 2 is set directly, so it is neither
     * forwarded to SdkManager nor reported.
     */
    public void connect() {
        if (state == 2) {
            LOG.w(decrypt_string.decrypt(new int[]{10746,179,148,140,149,145,159,136,183,155,148,155,157,159,136}), decrypt_string.decrypt(new int[]{38928,121,126,121,100,48,98,117,100,101,98,126,48,118,127,98,48,99,116,123,48,121,126,121,100,121,126,119,49}));
            return;
        }
        state = 2;
        startConnection(true);
    }

    private void applyState(int newState) {
        state = newState;
        SdkManager.getInstance().handleLoginResult(state);
        // States 3 and 4 show a short toast and clear RemoteConfigCache's default state, but only
        // when Helpers.isVivoMobile() returns false.
        if ((newState == 3 || newState == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(appContext, SdkSettings.convertText(decrypt_string.decrypt(new int[]{25200,85,21,72,85,17,22,85,18,71,85,21,69,85,73,19,85,17,72,85,21,70,85,73,20,85,72,67,85,21,73,85,73,73,85,73,64,85,21,71,85,17,21,85,17,65,85,21,71,85,73,64,85,72,70,85,21,68,85,18,72,85,17,20,85,21,70,85,72,73,85,73,67,85,21,69,85,18,19,85,72,64,85,21,66,85,72,64,85,73,19,6,25,6,31,85,21,70,85,73,19,85,72,20,85,21,69,85,72,17,85,17,65,85,21,69,85,17,21,85,72,73,85,21,69,85,72,69,85,17,72,85,21,70,85,72,22,85,73,66,85,21,68,85,18,18,85,18,70,85,21,66,85,72,64,85,73,20,85,21,69,85,72,69,85,18,67,85,21,72,85,72,65,85,73,68,85,21,69,85,73,64,85,17,22,85,21,69,85,72,17,85,17,72,85,21,70,85,73,20,85,72,67,85,21,73,85,73,73,85,73,64,85,21,69,85,72,22,85,72,17,85,21,69,85,72,69,85,18,70,85,21,68,85,18,18,85,73,70,85,21,69,85,18,22,85,72,69,85,21,72,85,17,70,85,72,65,85,21,70,85,73,20,85,72,67,85,21,73,85,73,73,85,73,64})), Toast.LENGTH_SHORT).show();
            RemoteConfigCache.clearDefaultState(true, appContext);
        }

        // Each state that reaches this point, including 0 and 5, is reported as its decimal string
        // next to one fixed entry.
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{60760,51,61,33}), decrypt_string.decrypt(new int[]{36052,229,224,230}));
        String param = String.valueOf(state);
        params.put(decrypt_string.decrypt(new int[]{44849,71,80,93,68,84}), param);
        ReportSender.reportData(params, appContext, channel, appContext.getPackageName(), null);
    }

    /**
     * With false, no client is built and state 5 is applied at once. With true, the previous
     * client is disconnected first, so at most one stays active.
     */
    public void startConnection(boolean childselect) {
        String string = decrypt_string.decrypt(new int[]{3775,208,209,237,218,204,208,202,205,220,218,246,209,204,203,222,211,211,218,219,147,159,204,202,220,220,218,204,204,159,130,159}) + childselect;
        LOG.i(decrypt_string.decrypt(new int[]{9070,39,0,24,1,5,11,28,35,15,0,15,9,11,28}), string);
        if (!childselect) {
            applyState(5);
        } else {
            if (connection != null) {
                connection.disconnect();
            }
            String tag = decrypt_string.decrypt(new int[]{50756,39,43,41,106,50,45,50,43,106,55,32,47,52,40,49,35,45,42});
            int ver = Helpers.getAppVersionCode(appContext, tag);
            // The plugin service client is only used when the installed app is new enough for the channel
            if (ver < 0)
                usePrimary = false;
            else {
                // Example: channel 2 with version 450 gives the legacy connection. Channel 0 with
                // version 9 gives the plugin client. Any other channel with a non-negative version
                // also gives the plugin client.
                if (channel == 0 && ver < 9) {
                    usePrimary = false;
                } else if (channel == 2 && ver < 600) {
                    usePrimary = false;
                } else {
                    usePrimary = true;
                }
            }
            // For one specific host package, a version below 600 forces the legacy connection on
            // every channel.
            if (appContext.getPackageName().equals(decrypt_string.decrypt(new int[]{8970,105,101,103,36,124,121,112,101,100,111,36,107,120,111,100,107,36,124,99,124,101}))) {
                if (ver < 600)
                    usePrimary = false;
            }
            if (usePrimary) {
                connection = new PluginServiceClient(appContext, token, channel, ver, this);
                EnvChecker.checkDynamicEnv(appContext);
            } else {
                connection = new LegacyConnection(appContext, token, channel, this);
                EnvChecker.checkDynamicEnv(appContext);
            }
            // Both branches run the same dynamic environment check after building the client and
            // before it connects.
            connection.connect();
        }
    }

    @Override
    public void onStateChanged(int newState) {
        // A nonzero state drops the client reference and resets SdkConfig. State 0 keeps the
        // client and only applies the state.
        if (newState != 0) {
            connection = null;
            SdkConfig.getInstance().reset();
        }
        applyState(newState);
    }
}
