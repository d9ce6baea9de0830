package com.welsavel.ignite.authenticator.logger;

/**
 * A log sink the host can hand to Logger2.
 */
public interface ILogger {
    void i(String message, Object... args);
}
