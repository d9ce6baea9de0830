package com.qq.e.comm.plugin.dispatch;

/** A step of the install flow, with its start, finish and skip checks. */
public abstract class AbstractInstallStep {

    protected abstract boolean canStart();

    protected abstract boolean canFinish();

    protected abstract boolean shouldSkip();
}
