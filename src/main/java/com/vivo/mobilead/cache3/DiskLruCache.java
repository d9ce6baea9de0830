package com.vivo.mobilead.cache3;

import java.io.File;

public class DiskLruCache {
    public static DiskLruCache open(File arg0, int arg1, int arg2, long arg3) {
        return null;
    }
    public DiskLruCache.Snapshot get(String arg0) {
        return null;
    }
    public DiskLruCache.Editor edit(String arg0) {
        return null;
    }
    public void flush() {
        
    }
    public File getFile(String arg0, int arg1) {
        return null;
    }
    public static void closeQuietly(Snapshot arg0) {
        
    }
    public static class Snapshot {
    }
    public static class Editor {
    }
}
