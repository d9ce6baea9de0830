/*
 * Schedules a background pass that trims cached files sharing a directory with a given file, and
 * leaves the deletion policy to subclasses. cleanAsync wraps a CleanTask in a PriorityFutureTask
 * and hands it to TaskExecutor inside a NamedRunnable. On the worker thread, CleanTask calls
 * cleanDirectory, which touches the given file, lists its parent directory and passes that list to
 * trimFiles. Subclasses supply trimFiles plus the hooks isWithinLimits and shouldStopAfter, and
 * can sum file sizes with totalLength.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseCacheCleaner {
    public void cleanAsync(File parentDir) throws IOException {
        CleanTask task = new CleanTask(parentDir);
        PriorityFutureTask<Void> wrapper = new PriorityFutureTask<>(task, 1, 2);
        // The wrapper's priority is read back and given to the runnable, so what the executor
        // receives carries the same priority as the wrapper.
        final int priority = wrapper.getPriority();
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{26682,78,85,79,89,82}), priority) {
            @Override
            public void run() {
                wrapper.run();
            }
        });
    }

    private class CleanTask implements Callable<Void> {
        private final File file;

        private CleanTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            cleanDirectory(file);
            return null;
        }
    }


    /**
     * The argument itself is not what gets listed: trimming covers every file returned for dir's
     * parent. A failed touch is only logged, so trimming still runs.
     */
    private void cleanDirectory(File dir) throws IOException {
        try {
            FileUtils.touchFile(dir);
        } catch (Throwable th) {
            LogUtils.error(decrypt_string.decrypt(new int[]{38647,187,133,130,179,158,132,156,177,158,155,146}), decrypt_string.decrypt(new int[]{23375,60,42,59,3,46,60,59,2,32,43,38,41,38,42,43,1,32,56,10,61,61,32,61}), th);
        }
        List<File> files = FileUtils.listFiles(dir.getParentFile());
        String ans = decrypt_string.decrypt(new int[]{18903,155,165,162,147,190,164,188,145,190,187,178,247,163,184,162,180,191,158,185,149,182,180,188,176,165,184,162,185,179,247,177,190,187,178,164,249,164,190,173,178,255,254,247}) + files.size();
        LogUtils.debug(decrypt_string.decrypt(new int[]{15902,109,110,114,127,109,118,82,113,127,122,95,122}), ans);
        trimFiles(files);
    }


    /**
     * Sums File.length over the list, where a file that no longer exists adds 0. It is
     * package-private so subclasses in the same package can use it.
     */
    long totalLength(List<File> files) {
        long totalLength = 0;
        for (File file : files) {
            totalLength += file.length();
        }
        return totalLength;
    }

    protected abstract void trimFiles(List<File> files);

    protected abstract boolean isWithinLimits(long totalLength, int fileCount);

    protected abstract boolean shouldStopAfter(File file, long totalLength, int fileCount);
}
