/*
 * Loads a plugin class from a checksum-verified archive and creates its instance, tracking
 * failures across runs. load resolves a private directory and stops when canLoad fails or
 * shouldSkipLoad finds the failure limit reached or an unfinished previous attempt. It then tries
 * the local archive, then one in the host package's directory, and otherwise downloads it through
 * FileCacheManager; the download callback extracts the archive and, if shouldReload agrees, loads
 * it. loadPlugin marks the attempt in LoadStateStore, creates the instance, and records success or
 * a failure stage. Outcomes are reported through reportError as an event code plus a stage number.
 */
package com.qq.e.comm.plugin.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.FileVerifier;
import com.qq.ads.comm.plugin.util.GzipUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import yaq.gdtadv;

/**
 * 插件加载器的抽象类。
 * 
 * @param <T>
 *            插件实例的类型
 */
public abstract class PluginLoader<T> {

    /**
     * extractPlugin unpacks only entries whose names start with this prefix. The prefix combines a
     * hashed id with the external or internal directory chosen by DeviceUtil.isExternalStorage.
     */
    public static final String PLUGIN_PATH = TextUtil.getHashedId(com.common.decrypt_string.decrypt(new int[]{3860, 117, 121, 33, 100})) + File.separator + (DeviceUtil.isExternalStorage() ? DeviceUtil.EXTERNAL_DIR : DeviceUtil.INTERNAL_DIR);
    /**
     * Chosen by the same storage check as PLUGIN_PATH; parseConfig appends it to the config keys
     * it tries first.
     */
    private static final String CONFIG_KEY_SUFFIX = DeviceUtil.isExternalStorage() ? com.common.decrypt_string.decrypt(new int[]{63336, 55, 94, 92}) : com.common.decrypt_string.decrypt(new int[]{56208, 207, 163, 162});
    private static final boolean CONFIG_FLAG = PluginManager.getInstance().getStateStore().getInt(com.common.decrypt_string.decrypt(new int[]{64398, 239, 237, 225, 234}), 0) == 1;

    /**
     * Serves as the archive file name inside pluginDir, the LoadStateStore key prefix and a report
     * parameter. It is not assigned in this class, so it must be set before load.
     */
    protected String pluginKey;

    protected Class<T> pluginClass;
    protected T instance;
    protected String pluginTag;

    protected String pluginId;
    protected File pluginDir;
    protected File pluginFile;

    protected String downloadUrl;
    /**
     * Filled by parseConfig together with downloadUrl; extractPlugin verifies every candidate
     * archive against it.
     */
    protected String checksum;
    protected boolean autoUpdate;

    /**
     * The failure limit used by isRetryExhausted. retryCount mirrors the persisted count:
     * shouldSkipLoad reads it and loadPlugin increments it.
     */
    protected int maxRetry;
    private int retryCount;
    /**
     * Set only when an extraction finds at least one entry under PLUGIN_PATH; a later extraction
     * that finds none does not clear it.
     */
    private File extractDir;

    /**
     * 插件下载并解压完成后，判断是否立即加载插件。
     * 
     * @return 返回boolean值，表示是否立即加载插件。
     */
    protected abstract boolean shouldReload();

    /**
     * 获取插件类型信息。
     * 
     * @return 返回插件类型信息。
     */
    protected abstract PluginType getPluginInfo();

    protected abstract boolean canLoad() throws Throwable;

    public void load(Context context, String dirName) {
        try {
            pluginDir = context.getDir(FileUtil.appendDefaultSuffix(dirName), Context.MODE_PRIVATE);
            // Order matters: shouldSkipLoad also reads retryCount and consumes the loading mark,
            // so it runs only after canLoad passes.
            if (!canLoad() || shouldSkipLoad()) {
                return;
            }
            pluginFile = new File(pluginDir, pluginKey);
            File hostFile = null;
            // Outside the host app, a second candidate is looked up in the directory named with
            // this package. Inside the host app hostFile stays null, which extractPlugin treats as
            // absent.
            if (!AppInfoUtil.isHostApp()) {
                File dir = context.getDir(FileUtil.appendSuffix(dirName, context.getPackageName()), Context.MODE_PRIVATE);
                hostFile = new File(dir, pluginKey);
            }
            // The local archive wins. The host archive is used only when the local one is missing,
            // fails the checksum or fails to unpack, and pluginFile is switched so loadPlugin
            // works on that file.
            if (extractPlugin(pluginFile, false)) {
                loadPlugin();
            } else if (extractPlugin(hostFile, false)) {
                pluginFile = hostFile;
                loadPlugin();
            } else {
                // Neither candidate worked, so the directory is emptied before a fresh,
                // non-resumable download is saved into it under pluginKey.
                FileUtil.deleteRecursively(pluginDir);
                CacheRequest request = new CacheRequest.Builder().setUrl(downloadUrl).setDir(pluginDir).setName(pluginKey).setResumable(false).setAutoUpdate(autoUpdate).build();
                FileCacheManager.getInstance().requestCache(request, new PluginDownloadCallback());
            }

        } catch (Throwable t) {
            // Any failure above, including from canLoad or loadPlugin, is reported as stage 199
            // instead of propagating.
            reportError(9800000, 199, t);
        }
    }

    /**
     * 校验插件文件，并将其中位于 {@link #PLUGIN_PATH} 下的文件解压到插件目录。
     * 
     * @param file
     *            插件文件
     * @param isReport
     *            校验失败时是否上报
     * @return 校验并解压成功时返回 true，否则返回 false。
     */
    protected boolean extractPlugin(File file, boolean isReport) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean verifyResult = FileVerifier.getInstance().verify(this.checksum, file);
        if (!verifyResult) {
            // Only the download path passes true, so local candidates that fail verification fall
            // through without a report.
            if (isReport) {
                reportError(9800000, 2, null);
            }
            return false;
        }
        ZipInputStream zipInputStream = null;
        File extractDir = new File(pluginDir, PLUGIN_PATH);
        try {
            boolean prepared = false;
            zipInputStream = new ZipInputStream(new FileInputStream(file));
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String entryName = entry.getName();
                // Directory entries and anything outside PLUGIN_PATH are ignored. The target path
                // is pluginDir plus the full entry name.
                if (entry.isDirectory() || !entryName.startsWith(PLUGIN_PATH)) {
                    continue;
                }
                prepared = true;
                File targetFile = new File(pluginDir, entryName);
                // ZipEntry gives -1 for size or CRC when the local header does not carry them, so
                // such entries never match and are rewritten on every call.
                if (targetFile.exists() && entry.getSize() == targetFile.length() && entry.getCrc() == GzipUtils.crcOf(targetFile)) {
                    // 如果文件已解压，且大小、crc都一样，则不需要在更新
                    continue;
                }
                extractDir.mkdirs();
                FileUtil.saveStreamToFile(targetFile, zipInputStream);
            }
            // An archive that passes verification but has no matching entries still returns true
            // and leaves extractDir unchanged.
            if (prepared) {
                this.extractDir = extractDir;
            }
            return true;
        } catch (Throwable t) {
            // Any read or write failure makes the result false, even if some entries were already
            // written.
            Log.e(com.common.decrypt_string.decrypt(new int[]{35930, 31, 35, 63, 41}), Log.getStackTraceString(t));
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return false;
    }

    /**
     * Example: if the suffixed url is present but its checksum is empty, both fields are re-read
     * from the unsuffixed keys, overwriting downloadUrl. optString gives an empty string for a
     * missing key, which counts as incomplete. The fields keep whatever the last reads produced,
     * even when false is returned.
     */
    protected boolean parseConfig(JSONObject jsonObject) {
        final String urlKey = com.common.decrypt_string.decrypt(new int[]{1906, 7, 28});
        final String checksumKey = com.common.decrypt_string.decrypt(new int[]{59588, 183, 163, 170});
        downloadUrl = jsonObject.optString(urlKey + CONFIG_KEY_SUFFIX);
        if (!TextUtils.isEmpty(downloadUrl)) {
            checksum = jsonObject.optString(checksumKey + CONFIG_KEY_SUFFIX);
            if (!TextUtils.isEmpty(checksum)) {
                return true;
            }
        }
        // 带后缀的配置不完整时，检查不带后缀的配置
        return TextUtils.isEmpty(downloadUrl = jsonObject.optString(urlKey)) || TextUtils.isEmpty(checksum = jsonObject.optString(checksumKey)) ? false : true;
    }

    /**
     * newInstance2 passes this array as the single Object[] constructor argument, so the positions
     * are what the plugin receives; reordering changes its inputs.
     */
    protected Object[] buildArgs() {
        // 插件实例构造参数
        return new Object[] { PluginManager.getInstance().getContext(), DeviceIdUtil.getDeviceId(), PluginManager.getInstance().getVersionInfo().getVersion(), true, PluginManager.getInstance().getConfig().getDeviceType(), pluginDir.getAbsolutePath(), pluginId,
        };
    }

    protected void loadPlugin() throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {// Android 14
            Context context = PluginManager.getInstance().getContext();
            if (context != null) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null && applicationInfo.targetSdkVersion >= 34 && !pluginFile.setReadOnly()) {
                   // Android 14针对targetSdkVersion>=34的APP，限制设置DynamicCode文件为只读后才能加载。
                    pluginFile.delete();
                    reportError(9800000, 5, null);
                    return;
                }
            }
        }
        // Stage 0 under 9800000 records that loading has started.
        reportError(9800000, 0, null);
        // The mark is written before any plugin code runs. If the process dies before
        // setRetryCount below, the mark survives, and the next shouldSkipLoad skips the plugin and
        // reports stage 101.
        LoadStateStore.markLoading(pluginKey);
        Integer stage = null;
        Throwable cause = null;
        // Stage codes under 9800002 follow the catch order: 3 class not found, 4 constructor
        // threw, 5 illegal access, 6 instantiation, 7 no suitable constructor (also raised when
        // pluginClass is null), 8 native link failure, 9 access error, 100 anything else.
        try {
            pluginClass = getPluginClass();
            instance = newInstance2();
        } catch (ClassNotFoundException e) {
            stage = 3;
            cause = e;
        } catch (InvocationTargetException e) {
            stage = 4;
            cause = e;
        } catch (IllegalAccessException e) {
            stage = 5;
            cause = e;
        } catch (InstantiationException e) {
            stage = 6;
            cause = e;
        } catch (NoSuchMethodException e) {
            stage = 7;
            cause = e;
        } catch (UnsatisfiedLinkError e) {
            stage = 8;
            cause = e;
        } catch (IllegalAccessError e) {
            stage = 9;
            cause = e;
        } catch (Throwable e) {
            stage = 100;
            cause = e;
        }

        // Success resets the persisted count to absent. Both branches go through setRetryCount,
        // which also removes the key built from its flagSuffix.
        if (stage == null) {
            reportError(9800002, 0, null);
            LoadStateStore.setRetryCount(pluginKey, 0);
        } else {
            // Example with maxRetry 3 and a stored count of 2: the count becomes 3 and is saved,
            // isRetryExhausted now holds, 9800003 is reported, and the next load is skipped.
            LoadStateStore.setRetryCount(pluginKey, ++retryCount);
            reportError(9800002, stage, cause);
            if (isRetryExhausted()) {
                reportError(9800003, 0, cause);
            }
        }
    }

    protected T newInstance2() throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        if (pluginClass == null) {
            throw new NoSuchMethodException(com.common.decrypt_string.decrypt(new int[]{36030, 211, 243, 223, 215, 208, 253, 210, 223, 205, 205, 158, 215, 205, 158, 208, 209, 202, 158, 215, 208, 215, 202, 215, 223, 210, 215, 196, 219, 218}));
        }
        // The array is wrapped in another Object[] because newInstance takes varargs. Passing
        // buildArgs() directly would spread its seven elements into seven arguments, which would
        // not match the one-parameter constructor.
        return pluginClass.getConstructor(Object[].class).newInstance(new Object[] { buildArgs() });
    }

    public T getInstance() {
        return instance;
    }

    /**
     * 加载插件类。
     * 
     * @return 插件类
     */
    private Class getPluginClass() throws Throwable {
        // Delegates to gdtadv.getobjresult with this loader and casts the result. Anything it
        // throws reaches loadPlugin's catch chain, where ClassNotFoundException becomes stage 3.
        return (Class) gdtadv.getobjresult(337, 0, this);
    }

    protected DexClassLoader createDexClassLoader(String dexPath, String optimizedDirectory) {
        return (DexClassLoader) gdtadv.getobjresult(338, 0, this, dexPath, optimizedDirectory);
    }

    /**
     * 判断是否达到最大加载失败次数。
     */
    private boolean isRetryExhausted() {
        // The retryCount > 0 guard keeps a plugin with no failures loadable even when maxRetry is
        // 0 or negative; with maxRetry 0, a single failure is enough.
        return retryCount > 0 && retryCount >= maxRetry;
    }

    /**
     * 判断当前条件下是否应该跳过加载。
     * <ul>
     * <li>若加载失败次数达到最大失败次数，返回 true。</li>
     * <li>若上次加载未正常结束，返回 true。</li>
     * </ul>
     */
    private boolean shouldSkipLoad() {
        // Caches the persisted count in the field that loadPlugin later increments.
        retryCount = LoadStateStore.getRetryCount(pluginKey);
        // An exhausted plugin returns before the loading mark is examined, so its mark stays in
        // place.
        if (isRetryExhausted()) {
            return true;
        }

        // 上次加载开始后未正常结束
        if (LoadStateStore.checkAndClearLoadingMark(pluginKey)) {
            reportError(9800002, 101, null);
            return true;
        }
        return false;
    }

    /**
     * A stage number only has meaning together with the code: stage 4 is a download failure under
     * 9800000 but a constructor exception under 9800002. getPluginInfo() is dereferenced without a
     * null check.
     */
    void reportError(int code, int stage, Throwable cause) {
        EventRecord record = new EventRecord(code);
        record.setPluginType(getPluginInfo().type);
        record.setStage(stage);
        ReportParams params = new ReportParams();
        if (pluginKey != null) {
            params.put(com.common.decrypt_string.decrypt(new int[]{19532, 58, 41, 62}), pluginKey);
        }
        if (cause != null) {
            params.put(com.common.decrypt_string.decrypt(new int[]{41714, 157, 134}), Log.getStackTraceString(cause));
        }
        record.setParams(params);
        ReportManager.report(record);
    }

    private class PluginDownloadCallback extends DownloadResultListener {

        @Override
        public void onFailed(AdException error) {
            // A download failure only gets reported; the retry count does not change and no load
            // follows.
            reportError(9800000, 4, error);
        }

        @Override
        public void onCompleted(File file, long startTime) {
            try {
                // A checksum failure is reported as stage 2. After a successful extraction the
                // plugin loads only if shouldReload agrees; otherwise the files wait for the next
                // load.
                if (extractPlugin(file, true) && shouldReload()) {
                    loadPlugin();
                }
            } catch (Throwable t) {
                reportError(9800000, 198, t);
            }
        }
    }
}
