package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * A layer that wraps another: every step goes to the wrapped layer unless the subclass adds its own.
 * The service's connection reaches this layer (it binds the wrapped default layer as itself), whose
 * handleServiceConnected hands it on.
 */
public abstract class BaseAuthenticator implements ServiceDecorator {
    public final ServiceDecorator decorator;
    public AuthenticationServiceListener listener;

    protected BaseAuthenticator(ServiceDecorator decorator, AuthenticationServiceListener listener) {
        this.decorator = decorator;
        this.listener = listener;
        if (decorator instanceof DefaultServiceDecorator) {
            ((DefaultServiceDecorator) decorator).connection = this;
        }
    }

    @Override public void start() { decorator.start(); }
    @Override public void retry() { decorator.retry(); }
    @Override public void destroy() { decorator.destroy(); }
    @Override public boolean isReady() { return decorator.isReady(); }
    @Override public Context getContext() { return decorator.getContext(); }
    @Override public boolean isConnected() { return decorator.isConnected(); }
    @Override public boolean isAuthenticated() { return decorator.isAuthenticated(); }
    @Override public boolean needsAuthentication() { return decorator.needsAuthentication(); }
    @Override public void authenticate() { decorator.authenticate(); }
    @Override public boolean isLoggedIn() { return decorator.isLoggedIn(); }
    @Override public boolean isOdtSupported() { return decorator.isOdtSupported(); }
    @Override public IIgniteServiceAPI getServiceApi() { return decorator.getServiceApi(); }
    @Override public String getSession() { return decorator.getSession(); }
    @Override public String getSessionId() { return decorator.getSessionId(); }
    @Override public String getSessionKey() { return decorator.getSessionKey(); }
    @Override public void handleServiceConnected(ComponentName name, IBinder service) { decorator.handleServiceConnected(name, service); }
    @Override public void handleSessionUpdate(String sessionId) { decorator.handleSessionUpdate(sessionId); }
    @Override public void onSessionReady(String sessionId) { decorator.onSessionReady(sessionId); }
    @Override public void handleResult(String result) { decorator.handleResult(result); }
    @Override public void handleError(String source) { decorator.handleError(source); }
    @Override public void onCredentialsRequestSuccess(String name, String password) { decorator.onCredentialsRequestSuccess(name, password); }
    @Override public void onCredentialsRequestFailed(String source) { decorator.onCredentialsRequestFailed(source); }
    @Override public void onServiceConnected(ComponentName name, IBinder service) { handleServiceConnected(name, service); }
    @Override public void onServiceDisconnected(ComponentName name) { decorator.onServiceDisconnected(name); }
}
