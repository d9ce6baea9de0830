package com.welsavel.ignite.authenticator;

/**
 * Holds the session that the authenticator hands over once it has a valid token.
 */
public class IgniteManager {
    public volatile AuthSession authSession;
}
