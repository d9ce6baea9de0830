package com.efs.sdk.base.core.util.concurrent;

/**
 * A unit of work run by AbstractTask; returns its result.
 */
public interface Task {
    Object execute();
}
