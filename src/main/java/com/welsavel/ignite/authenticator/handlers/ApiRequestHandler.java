package com.welsavel.ignite.authenticator.handlers;

import com.welsavel.ignite.authenticator.callbacks.BroadcastCallback;
import com.welsavel.ignite.authenticator.decorator.OneDtAuthDecorator;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * Sends the ODT request over the service API; its callback hands the reply to the decorator.
 */
public final class ApiRequestHandler {
    public IIgniteServiceAPI serviceApi;
    public OneDtAuthDecorator decorator;
    public AuthenticationServiceListener listener;
    public BroadcastCallback callback;

    public ApiRequestHandler(IIgniteServiceAPI serviceApi, OneDtAuthDecorator decorator) {
        this.serviceApi = serviceApi;
        this.decorator = decorator;
        this.listener = decorator.listener;
        this.callback = new BroadcastCallback(this);
    }
}
