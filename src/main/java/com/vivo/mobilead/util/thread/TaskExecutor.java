package com.vivo.mobilead.util.thread;


public class TaskExecutor {
    public static void remove(SafeRunnable arg0) {
        
    }
    public static void postDelayed(SafeRunnable arg0, long arg1) {
        
    }
    public static Object post(Runnable arg0) {
        return null;
    }
    public static Object post(SafeRunnable arg0) {
        return null;
    }
    public static Object execute(SafeRunnable arg0) {
        return null;
    }
    public static Object runOnUiThread(SafeRunnable arg0) {
        return null;
    }
    public static void schedule(Runnable arg0, long arg1) {
        
    }
    public static Object runOnUiThread(Runnable arg0) {
        return null;
    }
    public static void cancel(Runnable arg0) {
        
    }
    public static void executeDelayed(SafeRunnable arg0, int arg1) {
        
    }
    public static void cancel(InstallUpTask arg0) {
        
    }
}
