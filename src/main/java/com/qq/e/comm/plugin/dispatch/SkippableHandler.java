package com.qq.e.comm.plugin.dispatch;

/** A handler that can decline a request it applies to; the chain remembers such a skip. */
interface SkippableHandler extends AdHandler {
    boolean isSkipped();
}
