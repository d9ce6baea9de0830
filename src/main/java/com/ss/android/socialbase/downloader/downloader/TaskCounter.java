package com.ss.android.socialbase.downloader.downloader;

public class TaskCounter {

    public Object countTasks(String arg0, String arg1) {
        return null;
    }
}
