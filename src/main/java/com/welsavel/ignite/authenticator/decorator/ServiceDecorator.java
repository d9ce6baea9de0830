package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * One layer of the connection to the remote service: the default layer binds it, the
 * authenticators wrap another layer and add their steps.
 */
public interface ServiceDecorator extends ServiceConnection {
    void start();

    void retry();

    void destroy();

    boolean isReady();

    Context getContext();

    boolean isConnected();

    boolean isAuthenticated();

    boolean needsAuthentication();

    void authenticate();

    boolean isLoggedIn();

    boolean isOdtSupported();

    IIgniteServiceAPI getServiceApi();

    String getSession();

    String getSessionId();

    String getSessionKey();

    void handleServiceConnected(ComponentName name, IBinder service);

    void handleSessionUpdate(String sessionId);

    void onSessionReady(String sessionId);

    void handleResult(String result);

    void handleError(String source);

    void onCredentialsRequestSuccess(String name, String password);

    void onCredentialsRequestFailed(String source);
}
