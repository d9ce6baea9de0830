package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.connection.BasePluginClient;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's side of the command pipe to the companion client app: sends commands over the
 * current connection's service, keeps them while there is none, and runs the callbacks for the
 * commands the client sends back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final int SDK_VERSION = 4870;
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private BasePluginClient invoker;
    private final List<Object[]> pending = new ArrayList<>();
    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        register(new ResultCallback());
        register(new PayCallback());
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCode(), callback);
    }

    /** Points the pipe at a new connection and sends what waited for one. */
    public synchronized void onInvokerChanged(BasePluginClient invoker) {
        this.invoker = invoker;
        List<Object[]> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Object[] item : waiting) {
            sendCommandToServer((String) item[0], (BaseCommand) item[1]);
        }
    }

    private ExecuteServiceAIDL service() {
        return invoker instanceof PluginServiceClient ? ((PluginServiceClient) invoker).getExecuteService() : null;
    }

    public synchronized void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
                return;
            } catch (Exception e) {
                LOG.e(TAG, "send " + command.getCommandKey(), e);
            }
        }
        if (invoker instanceof PluginServiceClient) {
            ((PluginServiceClient) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no client connection, command kept: " + command.getCommandKey());
            pending.add(new Object[]{packageName, command});
        }
    }

    /** True when the connected client app supports the named ability. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (Exception e) {
            LOG.e(TAG, "checkApkAbility " + ability, e);
            return false;
        }
    }

    public void onReceiveServerCommand(int code, String jsonParams, boolean fromServer) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(code);
        }
        if (callback == null) {
            LOG.w(TAG, "no callback for command " + code);
            return;
        }
        callback.exec(context, jsonParams);
    }
}
