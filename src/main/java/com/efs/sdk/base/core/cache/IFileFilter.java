package com.efs.sdk.base.core.cache;

import java.io.File;

/**
 * Picks the cached log files of one sending round, each file once until the round finishes.
 */
public interface IFileFilter {
    boolean accept(File file);

    /** Files were picked in this round. */
    boolean hasTask();

    /** Ends the round. */
    void finish();
}
