package com.welsavel.ignite.authenticator.listeners.api;

/**
 * The host's listener for the authentication service.
 */
public interface AuthenticationServiceListener {
    void onOdtUnsupported();
}
