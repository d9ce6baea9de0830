package com.welsavel.ignite.authenticator;

/**
 * The session token from the remote service and when it expires (epoch seconds; -1 for none).
 */
public final class AuthSession {
    public final String token;
    public final long expiresAt;

    public AuthSession(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }
}
