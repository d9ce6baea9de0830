package com.ralnevan.insight.file;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.report.DeviceStats;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Process, memory and build details for crash reports. Lookup results are cached in static fields
 * for the life of the process.
 */
public final class SystemInfoCollector {
    private static Class<?> buildConfigClass;
    private static boolean classLookupDone;
    private static Field intField;
    private static String processName;
    private static Field stringField;

    // Converts a size in kilobytes to bytes; negative sizes count as zero.
    private static long toBytes(int i) {
        // Example: 2048 KB becomes 2,097,152 bytes. The cast to long comes before the shift so
        // that sizes of 2^21 KB and above do not overflow int.
        if (i < 0) {
            return 0;
        }
        return ((long) i) << 10;
    }

    /**
     * Returns null on any failure. Reading stops at the first NUL or end of stream, so only the
     * text before the first NUL byte is returned.
     */
    private static String readProcFile() {
        FileInputStream fis;
        InputStreamReader isr;
        BufferedReader br;
        try {
            fis = new FileInputStream(new StringBuilder(decrypt_string.decrypt(new int[]{63402, 133, 218, 216, 197, 201, 133})).append(Process.myPid()).append(decrypt_string.decrypt(new int[]{34101, 26, 86, 88, 81, 89, 92, 91, 80})).toString());
            try {
                isr = new InputStreamReader(fis, decrypt_string.decrypt(new int[]{4478, 23, 13, 17, 83, 70, 70, 75, 71, 83, 79}));
                try {
                    br = new BufferedReader(isr);
                    try {
                        StringBuilder builder = new StringBuilder();
                        while (true) {
                            int read = br.read();
                            if (read > 0) {
                                builder.append((char) read);
                            } else {
                                String result = builder.toString();
                                IoUtils.closeQuietly(br);
                                return result;
                            }
                        }
                    } catch (Throwable th) {
                        IoUtils.closeQuietly(br);
                        return null;
                    }
                } catch (Throwable th) {
                    br = null;
                    IoUtils.closeQuietly(br);
                    return null;
                }
            } catch (Throwable th) {
                br = null;
                IoUtils.closeQuietly(br);
                return null;
            }
        } catch (Throwable th) {
            br = null;
            IoUtils.closeQuietly(br);
            return null;
        }
    }

    /**
     * Fills three sections in order: process memory, system memory and heap. A failure in the
     * first section returns before the other two are filled. A failure in the second skips the
     * heap section.
     */
    public static void collectMemory(Context context, JSONObject json) {
        String tag = decrypt_string.decrypt(new int[]{7038, 24, 23, 18, 10, 27, 12, 13});
        String key = decrypt_string.decrypt(new int[]{10648, 235, 237, 245, 245, 249, 234, 225, 182, 255, 234, 249, 232, 240, 241, 251, 235});
        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            JSONObject memoryJson = new JSONObject();
            memoryJson.put(decrypt_string.decrypt(new int[]{52554, 46, 43, 38, 60, 35, 33, 26, 56, 35, 60, 43, 62, 47, 14, 35, 56, 62, 51}), toBytes(memoryInfo.dalvikPrivateDirty));
            memoryJson.put(decrypt_string.decrypt(new int[]{52358, 226, 231, 234, 240, 239, 237, 214, 245, 245}), toBytes(memoryInfo.dalvikPss));
            memoryJson.put(decrypt_string.decrypt(new int[]{47944, 44, 41, 36, 62, 33, 35, 27, 32, 41, 58, 45, 44, 12, 33, 58, 60, 49}), toBytes(memoryInfo.dalvikSharedDirty));
            memoryJson.put(decrypt_string.decrypt(new int[]{19884, 194, 205, 216, 197, 218, 201, 252, 222, 197, 218, 205, 216, 201, 232, 197, 222, 216, 213}), toBytes(memoryInfo.nativePrivateDirty));
            memoryJson.put(decrypt_string.decrypt(new int[]{23351, 89, 86, 67, 94, 65, 82, 103, 68, 68}), toBytes(memoryInfo.nativePss));
            memoryJson.put(decrypt_string.decrypt(new int[]{17149, 147, 156, 137, 148, 139, 152, 174, 149, 156, 143, 152, 153, 185, 148, 143, 137, 132}), toBytes(memoryInfo.nativeSharedDirty));
            memoryJson.put(decrypt_string.decrypt(new int[]{34500, 171, 176, 172, 161, 182, 148, 182, 173, 178, 165, 176, 161, 128, 173, 182, 176, 189}), toBytes(memoryInfo.otherPrivateDirty));
            memoryJson.put(decrypt_string.decrypt(new int[]{13656, 55, 44, 48, 61, 42, 8, 43, 43}), toBytes(memoryInfo.otherPss));
            memoryJson.put(decrypt_string.decrypt(new int[]{30820, 11, 16, 12, 1, 22, 55, 12, 5, 22, 1, 0, 32, 13, 22, 16, 29}), memoryInfo.otherSharedDirty);
            try {
                // A null or empty stat is omitted. A non-numeric stat makes parseInt throw, and
                // that throw is swallowed so the rest of the section is kept.
                String memoryStat = memoryInfo.getMemoryStat(key);
                if (!TextUtils.isEmpty(memoryStat)) {
                    memoryJson.put(key, toBytes(Integer.parseInt(memoryStat)));
                }
            } catch (Throwable th) {
            }
            memoryJson.put(decrypt_string.decrypt(new int[]{42620, 8, 19, 8, 29, 16, 44, 14, 21, 10, 29, 8, 25, 63, 16, 25, 29, 18}), DebugMemory.getPrivateDirty(memoryInfo));
            memoryJson.put(decrypt_string.decrypt(new int[]{11726, 186, 161, 186, 175, 162, 158, 188, 167, 184, 175, 186, 171, 138, 167, 188, 186, 183}), memoryInfo.getTotalPrivateDirty());
            memoryJson.put(decrypt_string.decrypt(new int[]{34651, 47, 52, 47, 58, 55, 11, 40, 40}), toBytes(memoryInfo.getTotalPss()));
            memoryJson.put(decrypt_string.decrypt(new int[]{24518, 178, 169, 178, 167, 170, 149, 174, 167, 180, 163, 162, 133, 170, 163, 167, 168}), DebugMemory.getSharedDirty(memoryInfo));
            memoryJson.put(decrypt_string.decrypt(new int[]{4890, 110, 117, 110, 123, 118, 73, 114, 123, 104, 127, 126, 94, 115, 104, 110, 99}), toBytes(memoryInfo.getTotalSharedDirty()));
            memoryJson.put(decrypt_string.decrypt(new int[]{5731, 23, 12, 23, 2, 15, 48, 20, 2, 19, 19, 2, 1, 15, 6, 51, 16, 16}), toBytes(DebugMemory.getSwappablePss(memoryInfo)));
            json.put(decrypt_string.decrypt(new int[]{18128, 189, 181, 189, 191, 162, 169, 143, 185, 190, 182, 191}), memoryJson);
        } catch (Throwable th) {
            return;
        }
        ActivityManager activityManager;
        try {
            activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{47719, 6, 4, 19, 14, 17, 14, 19, 30}));
            if (activityManager != null) {
                JSONObject systemMemoryJson = new JSONObject();
                ActivityManager.MemoryInfo systemMemoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(systemMemoryInfo);
                systemMemoryJson.put(decrypt_string.decrypt(new int[]{7799, 22, 1, 22, 30, 27, 58, 18, 26}), systemMemoryInfo.availMem);
                systemMemoryJson.put(decrypt_string.decrypt(new int[]{32875, 7, 4, 28, 38, 14, 6, 4, 25, 18}), systemMemoryInfo.lowMemory);
                systemMemoryJson.put(decrypt_string.decrypt(new int[]{65308, 104, 116, 110, 121, 111, 116, 115, 112, 120}), systemMemoryInfo.threshold);
                systemMemoryJson.put(decrypt_string.decrypt(new int[]{56927, 43, 48, 43, 62, 51, 18, 58, 50}), SystemMemory.getTotalMemory(systemMemoryInfo));
                json.put(decrypt_string.decrypt(new int[]{32495, 156, 150, 156, 176, 130, 138, 130, 128, 157, 150, 176, 134, 129, 137, 128}), systemMemoryJson);
            }
        } catch (Throwable th) {
            return;
        }
        try {
            JSONObject heapJson = new JSONObject();
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
            boolean nearLimit = false;
            // 209,715,200 bytes is 200 × 1024 × 1024. Only a size strictly above it is flagged.
            boolean largeNativeHeap = nativeHeapAllocatedSize > 209715200;
            CrashEntity.putValue(json, tag, decrypt_string.decrypt(new int[]{14515, 221, 210, 199, 218, 197, 214, 236, 219, 214, 210, 195, 236, 223, 214, 210, 216}), String.valueOf(largeNativeHeap));
            heapJson.put(decrypt_string.decrypt(new int[]{28779, 5, 10, 31, 2, 29, 14, 52, 3, 14, 10, 27, 52, 24, 2, 17, 14}), Debug.getNativeHeapSize());
            heapJson.put(decrypt_string.decrypt(new int[]{4232, 230, 233, 252, 225, 254, 237, 215, 224, 237, 233, 248, 215, 233, 228, 228, 231, 235, 215, 251, 225, 242, 237}), Debug.getNativeHeapAllocatedSize());
            heapJson.put(decrypt_string.decrypt(new int[]{39290, 20, 27, 14, 19, 12, 31, 37, 18, 31, 27, 10, 37, 28, 8, 31, 31, 37, 9, 19, 0, 31}), Debug.getNativeHeapFreeSize());
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            long freeMemory = runtime.freeMemory();
            long totalMemory = runtime.totalMemory();
            heapJson.put(decrypt_string.decrypt(new int[]{58377, 100, 104, 113, 86, 100, 108, 100, 102, 123, 112}), maxMemory);
            heapJson.put(decrypt_string.decrypt(new int[]{54708, 210, 198, 209, 209, 235, 217, 209, 217, 219, 198, 205}), freeMemory);
            heapJson.put(decrypt_string.decrypt(new int[]{63656, 220, 199, 220, 201, 196, 247, 197, 205, 197, 199, 218, 209}), totalMemory);
            long usedMemory = totalMemory - freeMemory;
            // Flags the Java heap when used memory (total minus free) exceeds 95% of the maximum.
            // Example: a 256 MiB max gives a threshold of about 243.2 MiB.
            if (((float) usedMemory) > ((float) maxMemory) * 0.95f) {
                nearLimit = true;
            }
            CrashEntity.putValue(json, tag, decrypt_string.decrypt(new int[]{39154, 152, 147, 132, 147, 173, 154, 151, 147, 130, 173, 158, 151, 147, 153}), String.valueOf(nearLimit));
            // The memory class entries are only written when an ActivityManager was obtained
            // above.
            if (activityManager != null) {
                heapJson.put(decrypt_string.decrypt(new int[]{40123, 214, 222, 214, 212, 201, 194, 228, 216, 215, 218, 200, 200}), activityManager.getMemoryClass());
                heapJson.put(decrypt_string.decrypt(new int[]{35693, 1, 12, 31, 10, 8, 50, 0, 8, 0, 2, 31, 20, 50, 14, 1, 12, 30, 30}), activityManager.getLargeMemoryClass());
            }
            json.put(decrypt_string.decrypt(new int[]{28143, 142, 159, 159, 176, 130, 138, 130, 128, 157, 150, 176, 134, 129, 137, 128}), heapJson);
        } catch (Throwable th) {
        }
    }

    public static void setProcessName(String name) {
        processName = name;
    }

    /**
     * With a null context only the tracked foreground state is consulted. Otherwise either that
     * state or the running-process check is enough.
     */
    public static boolean isForegroundOrDebug(Context context) {
        if (context == null) {
            return DeviceStats.getInstance().isForeground();
        }
        if (DeviceStats.getInstance().isForeground() || isForegroundProcess(context)) {
            return true;
        }
        return false;
    }

    public static ActivityManager.ProcessErrorStateInfo getAnrProcessState(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{44389, 4, 6, 17, 12, 19, 12, 17, 28}));
        if (activityManager == null) {
            return null;
        }
        int myPid = Process.myPid();
        List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
        if (processesInErrorState != null) {
            for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                // Condition 2 is ProcessErrorStateInfo.NOT_RESPONDING. The first entry for this
                // pid in that state is returned.
                if (processErrorStateInfo.pid == myPid && processErrorStateInfo.condition == 2) {
                    return processErrorStateInfo;
                }
            }
        }
        return null;
    }

    /**
     * A name containing the marker string is rejected before any equality check. Otherwise the
     * name must equal either the package name or the application's declared process name.
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        if (name != null && name.contains(decrypt_string.decrypt(new int[]{21082, 96}))) {
            return false;
        }
        if (name != null && name.equals(context.getPackageName())) {
            return true;
        }
        if (name == null || !name.equals(context.getApplicationInfo().processName)) {
            return false;
        }
        return true;
    }

    /**
     * Lookup order is: the cached or injected name, then the ActivityManager process list, then
     * the proc file. A non-empty cached name always wins.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int myPid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{20261, 68, 70, 81, 76, 83, 76, 81, 92}));
            if (activityManager != null) {
                // A null process list throws inside this loop. That is caught, and the lookup
                // falls through to the proc file.
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                    if (runningAppProcessInfo.pid == myPid) {
                        processName = runningAppProcessInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (Throwable th) {
        }
        // A null result is stored but not returned. The fallback string is returned uncached, so
        // the next call tries again.
        processName = readProcFile();
        return processName == null ? decrypt_string.decrypt(new int[]{25108}) : processName;
    }

    public static String getBuildStringField(Context context) {
        Class loadBuildConfigClass = loadBuildConfigClass(context);
        if (stringField == null && loadBuildConfigClass != null) {
            try {
                // A missing field leaves stringField null, so the lookup is repeated on every
                // call.
                stringField = loadBuildConfigClass.getDeclaredField(decrypt_string.decrypt(new int[]{22645, 35, 48, 39, 38, 60, 58, 59, 42, 59, 52, 56, 48}));
            } catch (NoSuchFieldException e) {
            }
        }
        if (stringField != null) {
            try {
                // Reads a static field, hence the null receiver. A null field value comes back as
                // the string "null".
                return String.valueOf(stringField.get(null));
            } catch (Throwable th) {
            }
        }
        // Fallback returned when the class or field is absent, or when reading the field fails.
        return decrypt_string.decrypt(new int[]{58718});
    }

    public static int getBuildIntField(Context context) {
        Class loadBuildConfigClass = loadBuildConfigClass(context);
        if (intField == null && loadBuildConfigClass != null) {
            try {
                intField = loadBuildConfigClass.getDeclaredField(decrypt_string.decrypt(new int[]{63132, 202, 217, 206, 207, 213, 211, 210, 195, 223, 211, 216, 217}));
            } catch (NoSuchFieldException e) {
            }
        }
        Field field = intField;
        if (field != null) {
            try {
                // A null value or a non-Integer value throws here and yields -1, the same result
                // as a missing field.
                return ((Integer) field.get(null)).intValue();
            } catch (Throwable th) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    private static boolean isForegroundProcess(Context context) {
        String packageName = context.getPackageName();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{31174, 167, 165, 178, 175, 176, 175, 178, 191}));
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    // Importance 100 is IMPORTANCE_FOREGROUND. Only the first foreground entry is
                    // examined, and only its first package is compared.
                    if (runningAppProcessInfo.importance == 100) {
                        return packageName.equals(runningAppProcessInfo.pkgList[0]);
                    }
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    private static Class<?> loadBuildConfigClass(Context context) {
        // The class name is the package name plus a fixed suffix. classLookupDone is set whether
        // or not the class was found, so a missing class is looked up only once per process.
        if (buildConfigClass == null && !classLookupDone) {
            try {
                buildConfigClass = Class.forName(new StringBuilder().append(context.getPackageName()).append(decrypt_string.decrypt(new int[]{64328, 102, 10, 61, 33, 36, 44, 11, 39, 38, 46, 33, 47})).toString());
            } catch (ClassNotFoundException e) {
            }
            classLookupDone = true;
        }
        return buildConfigClass;
    }
}
