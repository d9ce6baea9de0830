/*
 * Authenticator that does no work: every override here either ignores its arguments or reports a
 * negative state. It returns false from the ready, connected, logged-in and authenticated checks,
 * and null for the context and the service API, so callers using it must tolerate null from those
 * getters.
 */
package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;
import com.fyber.inneractive.sdk.ignite.IgniteServiceIntegration;

public final class NoOpAuthDecorator extends BaseAuthenticator {

    @Override
    public void retry() {
        //Do Nothing
    }

    @Override
    public boolean isReady() {
        // Returning false tells any caller that gates on readiness not to proceed with this
        // instance.
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void handleError(String source) {
        //Do nothing
    }

    @Override
    public void handleSessionUpdate(String sessionId) {
        //Do nothing
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void onCredentialsRequestSuccess(String name, String password) {
        //Do nothing
    }

    @Override
    public void onCredentialsRequestFailed(String source) {
        //Do nothing
    }

    @Override
    public void handleServiceConnected(ComponentName name, IBinder service) {
        //Do nothing
    }

    @Override
    public void onSessionReady(String session) {
        //Do nothing
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //Do nothing
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        //Do nothing
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public IIgniteServiceAPI getServiceApi() {
        return null;
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public void start() {
        //Do Nothing
    }


    /**
     * The integration object is cast to AuthenticationServiceListener for the base constructor, so
     * passing one that does not implement that interface throws ClassCastException at
     * construction.
     */
    public NoOpAuthDecorator(DefaultServiceDecorator serviceDecorator, IgniteServiceIntegration igniteServiceIntegration) {
        super(serviceDecorator, (AuthenticationServiceListener) igniteServiceIntegration);
    }
}
