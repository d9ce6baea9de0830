package com.ralnevan.insight;

/**
 * Lets the host keep a Java crash from being reported: false drops it.
 */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
