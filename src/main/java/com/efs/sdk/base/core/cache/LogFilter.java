package com.efs.sdk.base.core.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the files picked in the current round, so that a file is not sent twice at once.
 */
public final class LogFilter implements IFileFilter {
    private final Set<String> picked = new HashSet<>();

    @Override
    public synchronized boolean accept(File file) {
        return picked.add(file.getAbsolutePath());
    }

    @Override
    public synchronized boolean hasTask() {
        return !picked.isEmpty();
    }

    @Override
    public synchronized void finish() {
        picked.clear();
    }
}
