package com.welsavel.ignite.authenticator.listeners.internal;

/**
 * What ActionReceiver hands its broadcasts to (the AuthenticatorController).
 */
public interface Listener {
}
