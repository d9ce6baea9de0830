package com.ss.android.downloadlib.jump;

import com.bytedance.sdk.component.executor.task.AsyncTaskCompat;

public class TaskExecutor {

    public static void execute(AsyncTaskCompat arg0, String[] arg1) {
    }
}
