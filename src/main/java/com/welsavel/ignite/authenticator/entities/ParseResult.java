package com.welsavel.ignite.authenticator.entities;

/**
 * What FlagParser read: whether the one-time setup is done and the service's version.
 */
public final class ParseResult {
    public final boolean isSetupDone;
    public final String version;

    public ParseResult(boolean isSetupDone, String version) {
        this.isSetupDone = isSetupDone;
        this.version = version;
    }
}
