package com.welsavel.ignite.authenticator.logger;

/**
 * A log sink the host can hand to IgniteLogger.
 */
public interface ILogger {
    void i(String message, Object... args);
}
