package com.ss.android.downloadlib.jump;

public class TaskChain {

    public static class Task {

        public Boolean run(String arg0) {
            return null;
        }
    }
}
