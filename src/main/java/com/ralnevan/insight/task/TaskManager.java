package com.ralnevan.insight.task;

import android.content.Context;
import android.os.Handler;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public final class TaskManager {

    private List<DelayedTask> tasks;

    private TaskManager(Handler handler, Context context) {
        tasks = new ArrayList<>(3);
        // SessionUploadTask is only added in the main process. Elsewhere the list stays empty and
        // runAll starts nothing.
        if (SystemInfoCollector.isMainProcess(context)) {
            tasks.add(new SessionUploadTask(handler));
        }
    }

    public static TaskManager create(Handler handler, Context context) {
        return new TaskManager(handler, context);
    }

    public final void runAll() {
        IoUtils.log(new StringBuilder(decrypt_string.decrypt(new int[]{ 2352, 107, 99, 83, 88, 85, 84, 69, 92, 85, 100, 81, 67, 91, 125, 81, 94, 81, 87, 85, 66, 109, 16, 85, 72, 85, 83, 69, 68, 85, 28, 16, 68, 81, 67, 91, 16, 67, 89, 74, 85, 13 })).append(tasks.size()).toString());

        // Each start is caught separately, so a Throwable from one task cannot stop later tasks
        // from starting.
        for (DelayedTask task : tasks) {
            try {
                task.start();
            } catch (Throwable ignore) {
            }
        }
    }
}
