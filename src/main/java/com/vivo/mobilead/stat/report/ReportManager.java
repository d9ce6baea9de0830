package com.vivo.mobilead.stat.report;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.LogUtil;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one process-wide cache of provider results plus hit and miss counters. Lookups are
 * answered from the cache or by a query on a worker thread that waits up to 2 s.
 */
public class ReportManager {
    private static Context appContext;
    private volatile static ReportManager instance;
    private volatile static ProviderHelper store;
    private static String cachedValue0;
    private static String cachedValue2;
    private static String cachedValue4;
    private static String cachedValue1;
    private static ChangeObserver globalObserver;
    private static ChangeObserver packageObserver;
    private static ChangeObserver appObserver;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static Object lock = new Object();
    private static int hitCount0 = 0;  // 命中
    private static int missCount0 = 0;  // 未命中
    private static int hitCount1 = 0;  // 命中
    private static int missCount1 = 0;  // 未命中
    private static int hitCount2 = 0;  // 命中
    private static int missCount2 = 0;  // 未命中
    private static int hitCount8 = 0;  // 命中
    private static int missCount8 = 0; // 未命中
    private static int hitCount9 = 0;  // 命中
    private static int missCount9 = 0; // 未命中
    private static int hitCount10 = 0; // 命中
    private static int missCount10 = 0; //未命中
    private static boolean verified;

    private static void verifyKey() {
        String name = decrypt_string.decrypt(new int[]{982, 166, 179, 164, 165, 191, 165, 162, 248, 165, 175, 165, 248, 191, 178, 179, 184, 162, 191, 176, 191, 179, 164, 191, 178, 248, 165, 163, 166, 166, 185, 164, 162, 179, 178});
        String fallback = decrypt_string.decrypt(new int[]{58273, 145});
        // Either of the two candidate names is enough. Each lookup that fails returns the
        // fallback.
        boolean matched = decrypt_string.decrypt(new int[]{2800, 193}).equals(invokeVerifier(name, fallback))
                || decrypt_string.decrypt(new int[]{2800, 193}).equals(invokeVerifier(decrypt_string.decrypt(new int[]{48501, 5, 16, 7, 6, 28, 6, 1, 91, 6, 12, 6, 91, 28, 17, 16, 27, 1, 28, 19, 28, 16, 7, 28, 17}), fallback));
        verified = matched;
    }

    private static void initHandler() {
        workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{1897, 58, 24, 5, 62, 6, 27, 2, 61, 1, 27, 12, 8, 13}));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 处理一条内容变化消息
                if (msg.what == 11) {
                    int type = msg.getData().getInt(decrypt_string.decrypt(new int[]{15491, 247, 250, 243, 230}));
                    String value = msg.getData().getString(decrypt_string.decrypt(new int[]{46816, 129, 144, 144, 137, 132}));
                    try {
                        String v = store.queryString(type, value);
                        // Types 0 and 4 overwrite their cache even with null. Types 1 and 2 keep
                        // the previous value when the query returns null. Types 3 and 5 are only
                        // logged.
                        if (type == 0) {
                            cachedValue0 = v;
                            // Codes 8, 9 and 10 count refreshes done on the worker thread. Codes
                            // 0, 1 and 2 count reads by callers.
                            countEvent(8, cachedValue0);
                        } else if (type == 1) {
                            if (v != null) {
                                cachedValue1 = v;
                            } else {
                                LogUtil.error(decrypt_string.decrypt(new int[]{22847, 105, 114, 108, 96, 108, 123, 116, 96, 124, 83, 86, 90, 81, 75}), decrypt_string.decrypt(new int[]{11775, 152, 154, 139, 223, 137, 158, 150, 155, 223, 153, 158, 150, 147, 154, 155}));
                            }
                            countEvent(9, cachedValue1);
                        } else if (type == 2) {
                            if (v != null) {
                                cachedValue2 = v;
                            } else {
                                LogUtil.error(decrypt_string.decrypt(new int[]{5800, 254, 229, 251, 247, 251, 236, 227, 247, 235, 196, 193, 205, 198, 220}), decrypt_string.decrypt(new int[]{236, 139, 137, 152, 204, 141, 141, 133, 136, 204, 138, 141, 133, 128, 137, 136}));
                            }
                            countEvent(10, cachedValue2);
                        } else if (type == 3) {
                            if (v == null) {
                                LogUtil.error(decrypt_string.decrypt(new int[]{12056, 78, 85, 75, 71, 75, 92, 83, 71, 91, 116, 113, 125, 118, 108}), decrypt_string.decrypt(new int[]{24473, 254, 252, 237, 185, 236, 253, 240, 253, 185, 255, 248, 240, 245, 252, 253}));
                            }
                        } else if (type == 4) {
                            cachedValue4 = v;
                        } else if (type == 5) {
                            if (v == null) {
                                LogUtil.error(decrypt_string.decrypt(new int[]{39127, 129, 154, 132, 136, 132, 147, 156, 136, 148, 187, 190, 178, 185, 163}), decrypt_string.decrypt(new int[]{41610, 237, 239, 254, 170, 237, 255, 227, 238, 170, 236, 235, 227, 230, 239, 238}));
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.error(decrypt_string.decrypt(new int[]{16555, 253, 230, 248, 244, 248, 239, 224, 244, 232, 199, 194, 206, 197, 223}), decrypt_string.decrypt(new int[]{35559, 149, 130, 134, 131, 162, 159, 132, 130, 151, 147, 142, 136, 137, 221}) + e.toString());
                    }
                    // This notify runs for every message with what 11, even after an exception.
                    // Otherwise a waiter would always wait the full 2 s.
                    synchronized (lock) {
                        lock.notify();
                    }
                } else {
                    LogUtil.error(decrypt_string.decrypt(new int[]{24981, 195, 216, 198, 202, 198, 209, 222, 202, 214, 249, 252, 240, 251, 225}), decrypt_string.decrypt(new int[]{2020, 137, 129, 151, 151, 133, 131, 129, 196, 144, 157, 148, 129, 196, 146, 133, 136, 141, 128}));
                }
            }
        };

    }

    /**
     * A failed check is retried on every call. Once verified stays true, it is never checked
     * again.
     */
    static boolean ensureVerified() {
        if (!verified) {
            verifyKey();
        }
        return verified;
    }

    private ReportManager() {
        initHandler();
        store = new ProviderHelper(appContext);
        getVersionCode(appContext);
    }

    static ReportManager getInstance(Context context) {
        // appContext is fixed by the first non-null context. While it is unset, a null context
        // returns null. The application context is preferred over the caller's own context.
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context temp = context.getApplicationContext();
            appContext = temp != null ? temp : context;
        }
        // Double-checked locking relies on instance being volatile. scheduleReport therefore
        // starts only once, inside the lock.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                    instance.scheduleReport();
                }
            }
        }
        return instance;
    }

    static ReportManager getIfVerified(Context context) {
        if (ensureVerified()) {
            return getInstance(context);
        } else {
            return null;
        }
    }

    /**
     * 定期发送统计结果
     * 10分钟发送一次
     */
    private void scheduleReport() {
        // The first run is 600 s after start. Each later run starts 600 s after the previous one
        // ends.
        ScheduledExecutorService reportSrv = Executors.newScheduledThreadPool(1);
        reportSrv.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Nothing is inserted while all twelve counters are zero.
                if ((hitCount0 + missCount0 + hitCount8 + missCount8)
                        + (hitCount1 + missCount1 + hitCount9 + missCount9)
                        + (hitCount2 + missCount2 + hitCount10 + missCount10) > 0) {
                    ContentValues[] valuesArray = new ContentValues[1];
                    ContentValues values = new ContentValues();
                    String v = formatCounts(hitCount0, missCount0, hitCount8, missCount8);
                    values.put(decrypt_string.decrypt(new int[]{41410, 173, 163, 171, 166}), v);
                    v = formatCounts(hitCount1, missCount1, hitCount9, missCount9);
                    values.put(decrypt_string.decrypt(new int[]{13779, 165, 178, 186, 183}), v);
                    v = formatCounts(hitCount2, missCount2, hitCount10, missCount10);
                    values.put(decrypt_string.decrypt(new int[]{61577, 232, 232, 224, 237}), v);
                    valuesArray[0] = values;
                    store.insertValues(7, decrypt_string.decrypt(new int[]{57513, 223, 192, 223, 198}), valuesArray);
                    // All counters go back to zero only after the insert, so each report covers
                    // one interval.
                    hitCount0 = missCount0 = hitCount1 = missCount1 = hitCount2 = missCount2 = 0;
                    hitCount8 = missCount8 = hitCount9 = missCount9 = hitCount10 = missCount10 = 0;
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * 返回类型0的缓存值，未缓存时阻塞查询并注册监听
     */
    String getCachedValue0() {
        if (cachedValue0 != null) {
            countEvent(0, cachedValue0);
            return cachedValue0;
        }
        // Blocks for up to 2 s on the first read. The observer is registered afterwards, so later
        // changes refresh the cache in the background.
        this.waitForResult(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        countEvent(0, cachedValue0);
        return cachedValue0;
    }

    /**
     * 阻塞查询类型4的值
     */
    String getCachedValue4() {
        // Always queries and waits, with no cache check and no observer.
        this.waitForResult(4, null);
        return cachedValue4;
    }

    /**
     * 返回类型1的缓存值，未缓存时阻塞查询并注册监听
     */
    String getCachedValue1() {
        if (cachedValue1 != null) {
            countEvent(1, cachedValue1);
            return cachedValue1;
        }
        String param = decrypt_string.decrypt(new int[]{64611, 21, 10, 21, 12});
        // The same param is the query key and the suffix of the observed URI.
        this.waitForResult(1, param);
        if (packageObserver == null) {
            registerObserver(appContext, 1, param);
        }
        countEvent(1, cachedValue1);
        return cachedValue1;
    }

    /**
     * Any Throwable during the reflective lookup or the call is logged, and the fallback is
     * returned.
     */
    private static String invokeVerifier(String name, String fallback) {
        try {
            Class<?> cls = Class.forName(decrypt_string.decrypt(new int[]{26174, 95, 80, 90, 76, 81, 87, 90, 16, 81, 77, 16, 109, 71, 77, 74, 91, 83, 110, 76, 81, 78, 91, 76, 74, 87, 91, 77}));
            Method m = cls.getMethod(decrypt_string.decrypt(new int[]{36353, 102, 100, 117}), String.class, String.class);
            // The target is a static method, so the object passed to invoke is ignored.
            return (String) m.invoke(cls, name, decrypt_string.decrypt(new int[]{63516, 44}));
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{8220, 74, 81, 79, 67, 79, 88, 87, 67, 95, 112, 117, 121, 114, 104}), decrypt_string.decrypt(new int[]{4938, 45, 47, 62, 26, 56, 37, 58, 47, 56, 62, 51, 112, 106, 35, 36, 60, 37, 33, 47, 106, 35, 57, 106, 47, 56, 56, 37, 56}) + e.getMessage());
        }
        return fallback;
    }

    void sendMessage(int type, String key) {
        // 发送消息
        Message msg = workerHandler.obtainMessage();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(decrypt_string.decrypt(new int[]{3418, 46, 35, 42, 63}), type);
        // Only types 1, 2 and 6 carry a key. For other types the handler reads a null value.
        if (type == 1 || type == 2 || type == 6) {
            bundle.putString(decrypt_string.decrypt(new int[]{37304, 217, 200, 200, 209, 220}), key);
        }
        msg.setData(bundle);
        workerHandler.sendMessage(msg);
    }

    private static void registerObserver(Context context, int type, String param) {
        // 注册一个监听器
        synchronized (ReportManager.class) {
            switch (type) {
                case 0:
                    if (globalObserver == null) {
                        globalObserver = new ChangeObserver(instance, 0, null);
                        ContentResolver resolver = context.getContentResolver();
                        // True means changes under descendant URIs also notify. Types 1 and 2
                        // register with false and observe only their exact URI.
                        resolver.registerContentObserver(Uri.parse(decrypt_string.decrypt(new int[]{18098, 209, 221, 220, 198, 215, 220, 198, 136, 157, 157, 209, 221, 223, 156, 196, 219, 196, 221, 156, 196, 223, 193, 156, 251, 214, 226, 192, 221, 196, 219, 214, 215, 192, 157, 251, 214, 215, 220, 198, 219, 212, 219, 215, 192, 251, 214, 157, 253, 243, 251, 246})), true, globalObserver);
                    }
                    break;
                case 1:
                    if (packageObserver == null) {
                        packageObserver = new ChangeObserver(instance, 1, param);
                        ContentResolver resolver = context.getContentResolver();
                        resolver.registerContentObserver(Uri.parse(decrypt_string.decrypt(new int[]{64266, 105, 101, 100, 126, 111, 100, 126, 48, 37, 37, 105, 101, 103, 36, 124, 99, 124, 101, 36, 124, 103, 121, 36, 67, 110, 90, 120, 101, 124, 99, 110, 111, 120, 37, 67, 110, 111, 100, 126, 99, 108, 99, 111, 120, 67, 110, 37, 92, 75, 67, 78, 85})
                                + param), false, packageObserver);
                    }
                    break;
                case 2:
                    if (appObserver == null) {
                        appObserver = new ChangeObserver(instance, 2, param);
                        ContentResolver resolver = context.getContentResolver();
                        resolver.registerContentObserver(Uri.parse(decrypt_string.decrypt(new int[]{18143, 188, 176, 177, 171, 186, 177, 171, 229, 240, 240, 188, 176, 178, 241, 169, 182, 169, 176, 241, 169, 178, 172, 241, 150, 187, 143, 173, 176, 169, 182, 187, 186, 173, 240, 150, 187, 186, 177, 171, 182, 185, 182, 186, 173, 150, 187, 240})

                                + context.getPackageName()), false, appObserver);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void waitForResult(int type, String key) {
        // 阻塞等待结果，等待时间2s
        synchronized (lock) {
            this.sendMessage(type, key);
            long t = SystemClock.uptimeMillis();
            try {
                // After 2 s the caller goes on with whatever is cached, which may still be null.
                // An interrupt is only logged.
                lock.wait(2000);
            } catch (InterruptedException e) {
                LogUtil.error(decrypt_string.decrypt(new int[]{4419, 21, 14, 16, 28, 16, 7, 8, 28, 0, 47, 42, 38, 45, 55}), decrypt_string.decrypt(new int[]{58823, 182, 178, 162, 181, 190, 142, 163, 253, 231, 171, 168, 164, 172, 231, 162, 181, 181, 168, 181}));
            }

            // Elapsed time is measured with uptimeMillis, so wall-clock changes do not affect it.
            // Reaching 2000 ms means the result came late or not at all.
            if (SystemClock.uptimeMillis() - t >= 2000) {
                LogUtil.warn(decrypt_string.decrypt(new int[]{55086, 120, 99, 125, 113, 125, 106, 101, 113, 109, 66, 71, 75, 64, 90}), decrypt_string.decrypt(new int[]{8209, 96, 100, 116, 99, 104, 49, 101, 120, 124, 116, 126, 100, 101}));
            }
        }
    }

    private static void countEvent(int type, String value) {
        // 统计命中次数
        switch (type) {
            case 0:
                if (value == null) {
                    missCount0++;
                } else {
                    hitCount0++;
                }
                break;
            case 1:
                if (value == null) {
                    missCount1++;
                } else {
                    hitCount1++;
                }
                break;
            case 2:
                if (value == null) {
                    missCount2++;
                } else {
                    hitCount2++;
                }
                break;
            case 8:
                if (value == null) {
                    missCount8++;
                } else {
                    hitCount8++;
                }
                break;
            case 9:
                if (value == null) {
                    missCount9++;
                } else {
                    hitCount9++;
                }
                break;
            case 10:
                if (value == null) {
                    missCount10++;
                } else {
                    hitCount10++;
                }
                break;
            default:
        }
    }

    private static int getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();// 获取包管理器
        String packageName = decrypt_string.decrypt(new int[]{40377, 218, 214, 212, 151, 207, 208, 207, 214, 151, 207, 212, 202});
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;// 获取版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the package is not installed.
        return versionCode;
    }

    private String formatCounts(int hits, int misses, int secondaryHits, int secondaryMisses) {
        // Joins the four counts with two kinds of separator. The first and third separators are
        // the same. For example, 3, 1, 0, 2 gives 3, sep A, 1, sep B, 0, sep A, 2.
        return "" + hits + decrypt_string.decrypt(new int[]{40632, 148}) + misses + decrypt_string.decrypt(new int[]{42479, 212}) + secondaryHits + decrypt_string.decrypt(new int[]{40632, 148}) + secondaryMisses;
    }
}
