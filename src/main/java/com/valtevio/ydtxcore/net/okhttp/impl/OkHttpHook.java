/*
 * Replaces the Executor held in a static field of OkHttp's connection pool class with a shared
 * single-thread pool created here. The pool class is located by one of two decrypted class names.
 * The second name is tried only if the first cannot be loaded. Reflection failures are swallowed,
 * so hook never throws.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/************************************************************
 * 描  述：通过反射把连接池类中的Executor替换为自定义的线程池
 ***********************************************************/
public class OkHttpHook {

    private static final String TAG = "OkHttpHook";

    public static void hook() {
        hookConnectionPool();
    }

    private static synchronized void hookAndroidFrameworkOkhttp() {
    }

    public static synchronized void hookConnectionPool() {
        try {
            Class poolClass = null;
            try {
                // If this class is absent, forName throws, the catch ignores it, and poolClass
                // stays null.
                poolClass = Class.forName(decrypt_string.decrypt(new int[]{50380, 163, 167, 164, 184, 184, 188, 255, 226, 165, 162, 184, 169, 190, 162, 173, 160, 226, 175, 163, 162, 162, 169, 175, 184, 165, 163, 162, 226, 158, 169, 173, 160, 143, 163, 162, 162, 169, 175, 184, 165, 163, 162, 156, 163, 163, 160}));
                setProxyConnectionPool(poolClass);
            } catch (Exception e) {
                // 类不存在时忽略
            }
            if (null == poolClass) {
                // Reached only when the first class failed to load. A failure to set the field on
                // a class that did load does not fall through to this one.
                poolClass = Class.forName(decrypt_string.decrypt(new int[]{59441, 94, 90, 89, 69, 69, 65, 2, 31, 114, 94, 95, 95, 84, 82, 69, 88, 94, 95, 97, 94, 94, 93}));
                setProxyConnectionPool(poolClass);
            }
        } catch (Exception e) {
            // 类不存在时忽略
        }
    }

    private static void setProxyConnectionPool(Class<?> clazz) {
        if (null == clazz) {
            return;
        }
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                //(1)使用自定义的线程池代替原有的Executor
                if (Executor.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    // A null target works only for a static field. A non-static field throws, and
                    // that is caught and printed below.
                    field.set(null, getProxyExecutor());
                    Log.i(decrypt_string.decrypt(new int[]{55692, 195, 231, 196, 248, 248, 252, 196, 227, 227, 231}), decrypt_string.decrypt(new int[]{51749, 85, 87, 74, 93, 92, 5, 74, 78, 77, 81, 81, 85, 122, 70, 81, 122, 85, 74, 74, 73}));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //connection pool proxy
    private volatile static ExecutorService connection_pool_proxy;


    private static ExecutorService getProxyExecutor() {
        synchronized (OkHttpHook.class) {
            if (connection_pool_proxy == null) {
                // One core and one maximum thread with an unbounded queue, so submitted tasks run
                // one at a time in order. The thread factory flag marks its thread as a daemon.
                connection_pool_proxy = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), Util.threadFactory(decrypt_string.decrypt(new int[]{25106, 95, 81, 77, 93, 121, 90, 102, 102, 98, 77, 81, 125, 124, 124, 119, 113, 102, 123, 125, 124, 66, 125, 125, 126}), true));
            }
            return connection_pool_proxy;
        }
    }

}
