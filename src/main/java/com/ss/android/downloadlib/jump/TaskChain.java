package com.ss.android.downloadlib.jump;

public class TaskChain {

    public static class Task {

        public Boolean run(Object arg0) {
            return null;
        }
    }
}
