/*
 * Client side of a binder connection to a service whose action and package come from
 * `AdDownloadConfig`'s JSON config. `bind` resolves that config on first use, builds an explicit
 * intent and binds. `send` forwards a request at once when connected, and otherwise queues it
 * while a connection is pending. `onServiceConnected` flushes the queue and notifies listeners.
 * The connection callbacks and `send` hold `lock` while touching `service`, `pending` and
 * `listeners`. `unbind` drops the binding, the queued requests and every listener.
 */
package com.ss.android.downloadlib.ipc.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.appdownloader.install.PairParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IpcClient {
    /**
     * An empty string means "not yet resolved". `bind` fills this on the first call whose action
     * is still empty.
     */
    private static String servicePackage = "";
    private static String serviceAction = "";
    /**
     * Stamped onto every outgoing request. Falls back to the app's own package when the config
     * gives none.
     */
    private static String packageName = "";
    private static volatile IpcClient instance;

    private boolean firstBind = true;
    /**
     * Remembers the last flag given to `bind`, so `send` can reuse it when it has to bind by
     * itself.
     */
    private boolean rebind = false;
    /**
     * True between a successful `bindService` and the next connection callback. It stops duplicate
     * binds and tells `send` to queue.
     */
    private volatile boolean connecting = false;
    /**
     * Set once any `bindService` call succeeds, so `unbind` calls `unbindService` only when a
     * binding exists.
     */
    private boolean bound = false;
    private Context appContext;
    public RequestService service;
    /**
     * Requests waiting for a connection. `flushPending` sends them in insertion order.
     */
    private final List<Pair<RemoteRequest, ResultCallback>> pending = new ArrayList<>();
    public final List<Listener> listeners = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Holding `lock` makes the connect-and-flush step atomic against `send`, so no request
            // can be queued after the flush and left behind.
            synchronized (lock) {
                setConnecting(false);
                service = RequestService.Stub.asInterface(binder);
                flushPending();
                for (Listener listener : listeners) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With `service` cleared, later `send` calls queue again and try to rebind.
            synchronized (lock) {
                setConnecting(false);
                service = null;
                for (Listener listener : listeners) {
                    listener.onDisconnected();
                }
            }
        }
    };

    private IpcClient() {
    }

    public static IpcClient getInstance() {
        if (instance == null) {
            synchronized (IpcClient.class) {
                if (instance == null) {
                    instance = new IpcClient();
                }
            }
        }
        return instance;
    }

    private String defaultTag = decrypt_string.decrypt(new int[] { 62421 });
    public final Object lock = new Object();

    public boolean bind(Context context, boolean rebind) {
        if (TextUtils.isEmpty(IpcClient.serviceAction)) {
            JSONObject jsonObject = AdDownloadConfig.getJsonConfig();
            // Action, service package and caller package are each decoded by `PairParser` with the
            // same shared pair value.
            String pair = jsonObject.optString(decrypt_string.decrypt(new int[] { 49282, 241 }));
            IpcClient.serviceAction = PairParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[] { 49936, 97 })), pair);
            IpcClient.servicePackage = PairParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[] { 23777, 148 })), pair);
            IpcClient.packageName = PairParser.parse(jsonObject.optString(decrypt_string.decrypt(new int[] { 25137, 70 })), pair);
        }

        this.rebind = rebind;
        if (context != null) {
            appContext = context.getApplicationContext();
            if (TextUtils.isEmpty(packageName)) {
                packageName = appContext.getPackageName();
            }
            // Starts a new binding only when neither connected nor already connecting. Otherwise
            // it reports success without binding.
            if (service == null && !isConnecting()) {
                Intent intent = buildIntent(context);
                if (intent == null) {
                    return false;
                }
                // `BIND_AUTO_CREATE` starts the service if needed. `BIND_WAIVE_PRIORITY` keeps
                // this binding from raising the service process's priority.
                boolean result = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
                // Once true, `bound` stays true even if a later `bindService` fails.
                bound = bound || result;
                setConnecting(result);
                return result;
            }
            return true;
        }

        // A null context binds nothing yet still returns true, so `send` queues the request.
        return true;
    }

    public void unbind() {
        if (bound) {
            // Uses the application context stored by the earlier `bind`.
            appContext.unbindService(connection);
            bound = false;
        }
        service = null;
        setConnecting(false);
        listeners.clear();
        // Queued requests are discarded without being sent.
        pending.clear();
    }

    public Intent buildIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(serviceAction);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one service must resolve for the action. Zero or several matches return null, so
        // `bind` fails.
        if (services != null && services.size() == 1) {
            ResolveInfo resolveInfo = services.iterator().next();
            String packageName = resolveInfo.serviceInfo.packageName;
            String className = resolveInfo.serviceInfo.name;
            // The resolved service is accepted only if it belongs to the configured package.
            if (servicePackage.equals(packageName)) {
                ComponentName component = new ComponentName(packageName, className);
                Intent explictIntent = new Intent(intent);
                explictIntent.setComponent(component);
                return explictIntent;
            }
        }

        return null;
    }

    public void send(RemoteRequest request, ResultCallback callback) {
        synchronized (lock) {
            // Overwrites whatever package the caller set on the request.
            request.packageName = packageName;
            if (TextUtils.isEmpty(request.tag)) {
                request.tag = defaultTag;
            }
            if (service != null) {
                try {
                    // A `RemoteException` is only printed; the request is neither queued nor
                    // retried.
                    service.request(request, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (isConnecting() || bind(appContext, rebind)) {
                pending.add(Pair.create(request, callback));
            }
        }
    }

    public void flushPending() {
        // The caller must hold `lock` with `service` already set, as `onServiceConnected` does.
        for (Pair<RemoteRequest, ResultCallback> pair : pending) {
            try {
                service.request(pair.first, pair.second);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The queue is cleared even when some sends threw, so failed requests are not retried.
        pending.clear();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }
}
