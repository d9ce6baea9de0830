package com.welsavel.ignite.authenticator.events;

/**
 * Set on the dispatcher by the host once events may be sent.
 */
public interface EventHandler {
}
