/*
 * Handles an uncaught throwable by passing it to CrashLogger. If its stack trace mentions the
 * SDK's package, it also counts the crash in a properties file kept in a cache directory. The file
 * stores a count and a start time: a crash within five minutes of the start time raises the count,
 * and a later crash resets the count to 1 with a new start time. When the count reaches three, the
 * file is deleted and cleanupSdk clears the SDK's splash, reward, template, bridge and settings
 * state. Each getInstance call makes a new instance, which resolves the cache directory in its
 * constructor.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache3.CrashLogger;
import com.bytedance.sdk.openadsdk.core.cache4.AdSettings;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.cleaner.CacheCleaner;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashManager;
import com.bytedance.sdk.openadsdk.core.ugeno.cache.TemplateResourceCache;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import com.bytedance.sdk.component.adexpress.cache2.TemplateCacheHelper;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * 崩溃上报入口。
 */
public class CrashReporter {

    /**
     * Not a singleton: every call builds a new reporter and so resolves the directory again.
     */
    public static CrashReporter getInstance(){
        return new CrashReporter();
    }
    /**
     * Stays null when there is no context or setup failed; recordCrash retries setup before using
     * it.
     */
    private String cacheDirPath;

    private CrashReporter() {
        initCacheDir();
    }

    /**
     * 安全地初始化缓存目录路径
     */
    private void initCacheDir() {
        Context context = SdkContext.getContext();
        if (context == null) {
            return;
        }
        try {
            String storageState = StorageUtils.getStorageState();
            // The external files directory is tried only when the storage state equals this
            // constant.
            boolean isExternalStorageAvailable =
                    decrypt_string.decrypt(new int[]{33522, 159, 157, 135, 156, 134, 151, 150}).equals(storageState);

            if (isExternalStorageAvailable) {
                File externalDir = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{60871, 147, 147, 132, 166, 164, 175, 162}));
                if (externalDir != null) {
                    externalDir.mkdirs();
                    cacheDirPath = externalDir.getPath();
                }
            }

            // 如果外部存储不可用，使用内部存储
            if (TextUtils.isEmpty(cacheDirPath)) {
                // Fallback subfolder under the app's internal files directory, with the same name
                // as the external one.
                File internalDir = new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{60871, 147, 147, 132, 166, 164, 175, 162}));
                internalDir.mkdirs();
                cacheDirPath = internalDir.getPath();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 处理未捕获异常。
     */
    public void handleException(Thread t, Throwable e) {
        // Counting is decided from the stack trace, but CrashLogger is called for every throwable.
        // If building the trace throws, both steps are skipped because they share one try block.
        boolean shouldRecord = false;

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTraceStr = sw.toString();

            //是否包含当前SDK的包名
            if (stackTraceStr != null && stackTraceStr.contains(TTAdConstant.class.getPackage().getName())) {
                shouldRecord = true;
            }

            CrashLogger.getInstance().logCrash(t, e);

        } catch (Throwable ignore) {
        }

        if (shouldRecord) {
            // recordCrash catches everything itself, so the handler never throws from here.
            recordCrash(t, e);
        }
    }

    /**
     * 记录崩溃信息并在适当时清理缓存
     */
    private void recordCrash(Thread t, Throwable e) {
        String strSeparator = decrypt_string.decrypt(new int[]{61589, 185, 181});
        String defaultValue = decrypt_string.decrypt(new int[]{65238, 230});
        String logTag = decrypt_string.decrypt(new int[]{48827, 239, 239, 248, 201, 218, 200, 211, 243, 218, 213, 223, 215, 222, 201});
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // 确保目录存在
            if (TextUtils.isEmpty(cacheDirPath)) {
                // Retries directory setup in case the constructor ran without a context.
                initCacheDir();
            }
            if (TextUtils.isEmpty(cacheDirPath)) {
                return;
            }

            String fileName = decrypt_string.decrypt(new int[]{27280, 228, 228, 207, 243, 226, 241, 227, 248, 207, 243, 255, 229, 254, 228, 190, 224, 226, 255, 224, 245, 226, 228, 249, 245, 227});
            File propFile = new File(cacheDirPath, fileName);
            boolean needCreate = !propFile.exists();

            String storeComment = decrypt_string.decrypt(new int[]{48971, 63, 63, 20, 40, 57, 42, 56, 35, 20, 34, 37, 45, 36});
            String strTime = decrypt_string.decrypt(new int[]{52418, 161, 176, 163, 177, 170, 157, 174, 163, 177, 182, 157, 182, 171, 175, 167});
            String KEY_CRASH_COUNT = decrypt_string.decrypt(new int[]{21840, 51, 34, 49, 35, 56, 15, 51, 63, 37, 62, 36});

            Properties props = null;

            // A new count starts when the file is missing, not a regular file, or unreadable. It
            // writes count 1 with the current time as start and returns without cleanup, even for
            // a first crash.
            if (needCreate || !propFile.isFile() || !propFile.canRead()) {
                // 新起一个计数
                props = new Properties();
                props.setProperty(KEY_CRASH_COUNT, String.valueOf(1));
                props.setProperty(strTime, String.valueOf(System.currentTimeMillis()));

                fos = new FileOutputStream(propFile);
                props.store(fos, storeComment);

                LogUtils.info(logTag, decrypt_string.decrypt(new int[]{29224, 21, 21, 78, 65, 90, 91, 92}));
                return;
            }

            // 读取原有计数
            props = new Properties();
            fis = new FileInputStream(propFile);
            props.load(fis);

            String countStr = props.getProperty(KEY_CRASH_COUNT, defaultValue);
            String timeStr = props.getProperty(strTime, defaultValue);

            // A missing key falls back to defaultValue. A non-numeric value makes valueOf throw;
            // the outer catch logs it and the file is not rewritten.
            int count = Integer.valueOf(countStr);
            long startMillis = Long.valueOf(timeStr);
            long elapsed = System.currentTimeMillis() - startMillis;

            boolean reCount = false;
            boolean reFirstTime = false;

            // The window is measured from the stored start time, not from the previous crash,
            // because the start time only changes on a reset. Example: stored count 2 with start 2
            // minutes ago gives count 3, which triggers cleanup. The same count with start 6
            // minutes ago gives count 1 and a new start time.
            if (elapsed < 300000) { // 5分钟 = 300000ms
                count += 1;
            } else {
                count = 1;
                reFirstTime = true;
            }

            if (count >= 3) {  // 3次崩溃才触发
                reCount = true;
            }

            // During a cleanup the log shows 0 instead of the real count.
            LogUtils.info(logTag, decrypt_string.decrypt(new int[]{38731, 118, 118}) + (reCount ? 0 : count) + strSeparator + reCount + strSeparator + reFirstTime);

            if (reCount) {
                // 删除文件
                try {
                    // Deleting the file makes the next SDK crash start a fresh count at 1 through
                    // the branch above.
                    propFile.delete();
                } catch (Throwable ignore) {
                }
            } else {
                // 更新文件
                props.setProperty(KEY_CRASH_COUNT, String.valueOf(count));
                if (reFirstTime) {
                    props.setProperty(strTime, String.valueOf(System.currentTimeMillis()));
                }

                fos = new FileOutputStream(propFile);
                props.store(fos, storeComment);
            }

            // Runs after the file is deleted, so the counter is already cleared even if cleanup
            // steps fail.
            if (reCount) {
                cleanupSdk();
            }

        } catch (Throwable ex) {
            LogUtils.error(logTag, decrypt_string.decrypt(new int[]{20569, 58, 43, 56, 42, 49, 121, 58, 54, 44, 55, 45, 121, 60, 43, 43, 54, 43}), ex);
        } finally {
            // 关闭流
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignore) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }


    /**
     * 清理 SDK 资源
     */
    private void cleanupSdk() {
        // Each step has its own try block, so a failure in one cache does not stop the later ones
        // from being cleared.
        try {
            SplashManager.clear(SdkContext.getContext());
        } catch (Throwable ignore) {
        }
        try {
            RewardAdCache.getInstance().clearCacheFiles();
        } catch (Throwable ignore) {
        }
        try {
            CacheCleaner.clean();
        } catch (Throwable ignore) {
        }
        try {
            TemplateCacheHelper.clearCache();
            TemplateResourceCache.getInstance().clearAll();
        } catch (Throwable ignore) {
        }
        try {
            Bridge bridge = SdkManager.getInstance().getBridge();
            // The bridge call runs only when SdkManager has a bridge.
            if (bridge != null) {
                bridge.call(7, BridgeHelper.defaultValues, Void.class);
            }
        } catch (Throwable ignore) {
        }
        try {
            AdSettings.getInstance().clear();
            SettingsCache.getInstance().clearAll();
        } catch (Throwable ignore) {
        }
    }

}
