package com.vivo.mobilead.util;

import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.util.loader.CacheLoadTask;
import com.vivo.mobilead.util.loader.LoadRunnable;
import com.vivo.mobilead.util.thread.SafeRunnable;
import java.util.concurrent.Future;

public class ThreadManager {
    public static void execute(LoadRunnable arg0) {
        
    }
    public static Future<LoadResult> submit(CacheLoadTask arg0) {
        return null;
    }
    public static Object execute(SafeRunnable arg0) {
        return null;
    }
    public static void submit(AdRequestBuilder arg0) {
        
    }
}
