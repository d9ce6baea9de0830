package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.welsavel.ignite.authenticator.logger.IgniteLogger;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * The innermost layer: binds the remote service named by the intent and holds its API and the
 * session it reports.
 */
public class DefaultServiceDecorator implements ServiceDecorator {
    private final Context context;
    private final Intent serviceIntent;
    private IIgniteServiceAPI serviceApi;
    private boolean bound;
    private String session;
    /** What the bind reports to: the authenticator wrapping this layer (it sets itself), else this. */
    ServiceConnection connection = this;

    public DefaultServiceDecorator(Context context, Intent serviceIntent) {
        this.context = context;
        this.serviceIntent = serviceIntent;
    }

    @Override
    public void start() {
        if (!bound) {
            bound = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override public void retry() { start(); }

    @Override
    public void destroy() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        serviceApi = null;
    }

    @Override public boolean isReady() { return isConnected() && isAuthenticated(); }
    @Override public Context getContext() { return context; }
    @Override public boolean isConnected() { return serviceApi != null; }
    @Override public boolean isAuthenticated() { return !TextUtils.isEmpty(session); }
    @Override public boolean needsAuthentication() { return !isAuthenticated(); }
    @Override public void authenticate() { start(); }
    @Override public boolean isLoggedIn() { return isAuthenticated(); }
    @Override public boolean isOdtSupported() { return bound; }
    @Override public IIgniteServiceAPI getServiceApi() { return serviceApi; }
    @Override public String getSession() { return session; }
    @Override public String getSessionId() { return session; }
    @Override public String getSessionKey() { return null; }
    @Override public void handleServiceConnected(ComponentName name, IBinder service) { serviceApi = IIgniteServiceAPI.Stub.asInterface(service); }
    @Override public void handleSessionUpdate(String sessionId) { session = sessionId; }
    @Override public void onSessionReady(String sessionId) { session = sessionId; }
    @Override public void handleResult(String result) { IgniteLogger.debug("result", new Object[]{result}); }
    @Override public void handleError(String source) { IgniteLogger.error("error", new Object[]{source}); }
    @Override public void onCredentialsRequestSuccess(String name, String password) { }
    @Override public void onCredentialsRequestFailed(String source) { IgniteLogger.error("credentials request failed", new Object[]{source}); }
    @Override public void onServiceConnected(ComponentName name, IBinder service) { handleServiceConnected(name, service); }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceApi = null;
    }
}
