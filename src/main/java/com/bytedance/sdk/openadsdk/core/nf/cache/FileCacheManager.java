/*
 * Downloads configured items in the background and stages each one as files under a private app
 * directory. startDownload parses a JSON array into CacheItem records on a worker task.
 * downloadAllItems then takes an exclusive file lock in the download directory, runs processItem
 * for every item on its own task, and waits on a latch before cleaning that directory. processItem
 * checks the network policy and calls prepareItem, which compares versions and either reuses,
 * writes or downloads a file; it reports the resulting integer code through ReportManager and, via
 * reportStatus, to the event listener. Failures travel as CacheException carrying such a code.
 */
package com.bytedance.sdk.openadsdk.core.nf.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.bridge.api.proto.builder.ResultBuilder;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config.abi.AbiDetector;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件缓存管理器
 * <p>
 * 负责管理文件的下载、缓存目录与文件锁机制。
 */
public class FileCacheManager {

    /**
     * Each directory name starts with File.separator and is resolved under getBaseDir by
     * getPatchDir, getDownloadDir and getReadyDir.
     */
    private static final String patchDirName = File.separator + decrypt_string.decrypt(new int[]{12720, 222, 213, 200, 196});
    private static final String downloadDirName = File.separator + decrypt_string.decrypt(new int[]{54314, 94, 71, 90});
    private static final String readyDirName = File.separator + decrypt_string.decrypt(new int[]{12860, 95, 83, 82, 90});
    /**
     * Static and shared by all item tasks: prepareItem sets the start just before a download and
     * the end only when it succeeds, and processItem reports end minus start. An item that never
     * downloads therefore reports whatever values an earlier item left, or zero before any
     * download.
     */
    private static long downloadStartTime;
    private static long downloadEndTime;
    private static final FileCacheManager instance = new FileCacheManager();
    /**
     * Maps packageName to the name of the patch file the listener accepted. prepareItem checks it
     * to return 21 instead of downloading again; it lives only in memory for the process.
     */
    private static final HashMap<String, String> fileNameByKey = new HashMap<>();
    /**
     * reportStatus and sendEvent do nothing while this is null.
     */
    private EventListener eventListener;
    /**
     * Holds the stream whose channel carries the lock from acquireFileLock; closing it in
     * cleanStaleFiles releases that lock.
     */
    private FileOutputStream lockStream;

    /**
     * Private, so getInstance's single static instance is the only one.
     */
    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * 异步启动文件预下载流程
     *
     * @param array 下发的配置数据
     */
    public void startDownload(final JSONArray array) {
        // Null or empty input returns before any task is scheduled.
        if (array == null || array.length() == 0) {
            return;
        }

        // The application context is captured here so the worker task keeps no reference to a
        // shorter-lived context.
        final Context context = SdkContext.getContext().getApplicationContext();
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{62782, 75, 78, 90, 95, 74, 91, 110, 82, 75, 89, 87, 80})) {
            @Override
            public void run() {
                // Catching Throwable keeps any parse or download failure inside this task, where
                // it is only logged.
                try {
                    List<CacheItem> items = parseItems(array);
                    downloadAllItems(context, items);
                } catch (Throwable e) {
                    String errorMsg = decrypt_string.decrypt(new int[]{34593, 116, 79, 68, 89, 81, 68, 66, 85, 68, 69, 1, 68, 83, 83, 78, 83, 1, 86, 73, 68, 79, 1, 84, 81, 69, 64, 85, 68, 27, 1}) + e;
                    LogUtils.d(decrypt_string.decrypt(new int[]{27194, 106, 86, 79, 93, 83, 84, 111, 74, 94, 91, 78, 95, 72}), errorMsg);
                }
            }
        });
    }

    // 根据网络策略判断是否允许下载
    private boolean isDownloadAllowed(Context context, int oe, String network) {
        // Starts from the policy looked up by the item's packageName, then lets oe override it.
        // Examples: oe -1 keeps the policy; oe 2 forces state 2 and returns true; oe 4 or 5
        // returns false at once; oe -2 (the parseItems default) with policy 3 turns state into 1,
        // so Wi-Fi is required.
        int state = SdkManager.getInstance().getPolicyConfig().getNetworkPolicy(network);
        if (oe != -1) {
            if (oe == 1 || oe == 2 || oe == 3) {
                state = oe;
            } else if (oe == 4 || oe == 5) {
                return false;
            } else if (state == 3) {
                state = 1;
            }
        }
        // State 1 allows downloads only on Wi-Fi, state 2 always allows them, states 3 to 5 block
        // them, and any other value allows them.
        switch (state) {
            case 1: {
                return StringUtils.isWifi(context);
            }
            case 2:
                return true;
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * Runs on the worker thread from startDownload and blocks it until every item task has
     * finished.
     */
    private void downloadAllItems(Context context, List<CacheItem> items) {
        LogUtils.d(decrypt_string.decrypt(new int[]{61054, 46, 18, 11, 25, 23, 16, 43, 14, 26, 31, 10, 27, 12}),
                decrypt_string.decrypt(new int[]{20062, 14, 44, 59, 46, 63, 44, 59, 126, 42, 49, 126, 58, 49, 41, 48, 50, 49, 63, 58}));
        synchronized (decrypt_string.decrypt(new int[]{33322, 117, 117, 94, 94, 117, 90, 70, 117, 95, 90, 117, 70, 69, 73, 65, 117, 117})) {
            try {
                // When the lock cannot be taken, no item is processed in this run, but the finally
                // block below still runs cleanStaleFiles.
                if (acquireFileLock(context)) {
                    LogUtils.d(decrypt_string.decrypt(new int[]{63212, 188, 128, 153, 139, 133, 130, 185, 156, 136, 141, 152, 137, 158}),
                            decrypt_string.decrypt(new int[]{56140, 31, 56, 45, 62, 56, 108, 40, 35, 59, 34, 32, 35, 45, 40, 118, 108}) + items.size());
                    // The latch starts at the item count and each task counts down once after
                    // processItem returns. With an empty list it starts at zero and await returns
                    // at once.
                    final CountDownLatch latch = new CountDownLatch(items.size());
                    for (final CacheItem item : items) {
                        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{21687, 199, 219, 151, 211, 216, 192, 217, 219, 216, 214, 211})) {
                            @Override
                            public void run() {
                                processItem(context, item);
                                latch.countDown();
                            }
                        });
                    }
                    latch.await();
                    LogUtils.d(decrypt_string.decrypt(new int[]{31590, 54, 10, 19, 1, 15, 8, 51, 22, 2, 7, 18, 3, 20}), decrypt_string.decrypt(new int[]{3034, 159, 180, 190, 250, 190, 181, 173, 180, 182, 181, 187, 190}));
                } else {
                    LogUtils.d(decrypt_string.decrypt(new int[]{22597, 21, 41, 48, 34, 44, 43, 16, 53, 33, 36, 49, 32, 55}),
                            decrypt_string.decrypt(new int[]{49221, 1, 42, 50, 43, 41, 42, 36, 33, 101, 52, 48, 44, 49, 105, 101, 40, 36, 60, 39, 32, 101, 42, 49, 45, 32, 55, 101, 53, 55, 42, 38, 32, 54, 54, 101, 44, 54, 101, 33, 42, 50, 43, 41, 42, 36, 33, 44, 43, 34}));
                }
            } catch (Exception e) {
                // Any failure here, including an interrupt during await, is reported with code 14
                // and the exception message.
                ReportManager.getInstance().reportDetail(decrypt_string.decrypt(new int[]{6359}), SdkConstants.VERSION_CODE, 0, decrypt_string.decrypt(new int[]{6619}), 14, e.getMessage(), 0L);
                LogUtils.w(decrypt_string.decrypt(new int[]{45336, 72, 116, 109, 127, 113, 118, 77, 104, 124, 121, 108, 125, 106}), decrypt_string.decrypt(new int[]{10972, 148, 189, 178, 184, 176, 185, 252, 186, 181, 176, 185, 252, 185, 174, 174, 179, 174, 230, 252}) + e);
            } finally {
                // Runs whether or not the lock was taken, so the lock is released and the download
                // directory is emptied after every run.
                cleanStaleFiles(context);
            }
        }
    }

    /**
     * Returns true only while this object holds the lock. FileChannel.tryLock does not block: it
     * returns null when another process holds the lock and throws when this process already holds
     * an overlapping one, so both cases return false.
     */
    private boolean acquireFileLock(Context context) {
        String tag = decrypt_string.decrypt(new int[]{3397, 21, 41, 48, 34, 44, 43, 16, 53, 33, 36, 49, 32, 55});
        try {
            File downloadDir = getDownloadDir(context);
            if (!downloadDir.exists()) {
                // The directory is created first because the lock file lives inside it.
                downloadDir.mkdirs();
            }
            File lockFile = new File(downloadDir, decrypt_string.decrypt(new int[]{7536, 5, 0, 20, 17, 4, 21, 94, 28, 31, 19, 27}));
            if (!lockFile.exists()) {
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{14058, 137, 152, 143, 139, 158, 143, 202, 134, 133, 137, 129, 202, 140, 131, 134, 143}));
                lockFile.createNewFile();
            }
            // Existence is checked again because createNewFile can fail without the file
            // appearing.
            if (lockFile.exists()) {
                // Opening a FileOutputStream truncates the lock file. The stream is kept in a
                // field because the lock stays valid only while its channel is open.
                lockStream = new FileOutputStream(lockFile);
                FileLock lock = lockStream.getChannel().tryLock();
                if (lock == null || !lock.isValid()) {
                    LogUtils.w(tag, decrypt_string.decrypt(new int[]{49351, 134, 164, 182, 178, 174, 181, 162, 231, 161, 174, 171, 162, 231, 171, 168, 164, 172, 231, 161, 166, 174, 171, 162, 163}));
                    lockStream.close();
                    return false;
                }
                return true;
            }
            LogUtils.w(tag, decrypt_string.decrypt(new int[]{62169, 186, 171, 188, 184, 173, 188, 249, 181, 182, 186, 178, 249, 191, 176, 181, 188, 249, 191, 184, 176, 181, 188, 189}));
            return false;
        } catch (Throwable e) {
            // On any error the partly opened stream is closed so no handle or lock is left behind.
            if (lockStream != null) {
                try {
                    lockStream.close();
                } catch (IOException ignored) {
                }
            }
            LogUtils.w(tag, decrypt_string.decrypt(new int[]{64910, 218, 252, 247, 174, 233, 235, 250, 174, 232, 231, 226, 235, 174, 226, 225, 237, 229, 174, 232, 239, 231, 226, 235, 234, 180}) + e);
            return false;
        }
    }

    /**
     * Closes the lock stream first, which releases the lock, then deletes every file in the
     * download directory except the one with a fixed name.
     */
    private void cleanStaleFiles(Context context) {
        if (lockStream != null) {
            try {
                lockStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File downloadDir = getDownloadDir(context);
        if (downloadDir.exists()) {
            // Each deletion is tried separately, so one failure is only logged and the loop goes
            // on to the next file.
            for (File file : downloadDir.listFiles()) {
                try {
                    if (!decrypt_string.decrypt(new int[]{47622, 115, 118, 98, 103, 114, 99, 40, 106, 105, 101, 109}).equals(file.getName())) {
                        file.delete();
                    }
                } catch (Exception e) {
                    String deleteMsg = decrypt_string.decrypt(new int[]{53368, 28, 29, 20, 29, 12, 29, 88, 30, 17, 20, 29, 88, 30, 25, 17, 20, 29, 28, 66, 88}) + e;
                    LogUtils.d(decrypt_string.decrypt(new int[]{61264, 0, 60, 37, 55, 57, 62, 5, 32, 52, 49, 36, 53, 34}), deleteMsg);
                }
            }
        }
    }

    /**
     * Context.getDir returns a private directory and creates it when missing; the patch, download
     * and ready directories sit inside it.
     */
    private static File getBaseDir(Context context) {
        return context.getDir(decrypt_string.decrypt(new int[]{44477, 201, 201, 226, 205, 220, 211, 218, 209, 216, 226, 223, 196, 214, 203, 226, 219, 212, 209, 216}), Context.MODE_PRIVATE);
    }

    private static File getDownloadDir(Context context) {
        return new File(getBaseDir(context), downloadDirName);
    }

    private static File getPatchDir(Context context) {
        return new File(getBaseDir(context), patchDirName);
    }

    private static File getReadyDir(Context context) {
        return new File(getBaseDir(context), readyDirName);
    }

    /**
     * Only one fixed packageName counts as special. Special items are versioned against
     * SdkConstants.VERSION_CODE instead of an entry in the plugin config.
     */
    private static boolean isSpecialItem(CacheItem item) {
        return decrypt_string.decrypt(new int[]{28222, 93, 81, 83, 16, 92, 71, 74, 91, 90, 16, 78, 95, 80, 89, 82, 91}).equals(item.packageName);
    }

    /**
     * Every item ends in exactly one ReportManager call, carrying a code from prepareItem, from a
     * CacheException, or 20 when the network policy refuses.
     */
    private void processItem(Context context, CacheItem item) {
        int code;
        String message;
        try {
            if (isDownloadAllowed(context, item.networkType, item.packageName)) {
                code = prepareItem(context, getDownloadDir(context), item);
                // The listener is told only about codes prepareItem returned normally; thrown
                // codes go through sendEvent below instead.
                reportStatus(item, code);
                message = decrypt_string.decrypt(new int[]{25179});
            } else {
                // Code 20 marks an item skipped by network policy; its message joins the policy
                // config text with the item's networkType.
                code = 20;
                message = SdkManager.getInstance().getPolicyConfig() + decrypt_string.decrypt(new int[]{55813, 63}) + item.networkType;
            }
        } catch (CacheException e) {
            code = e.getCode();
            message = e.getMessage();
            // The listener gets a failure event with code 1004 for every thrown CacheException,
            // whatever code it carried.
            sendEvent(item.packageName, 1004);
        }
        String logMsg = decrypt_string.decrypt(new int[]{4412, 120, 83, 75, 82, 80, 83, 93, 88, 28, 20}) + item.packageName + decrypt_string.decrypt(new int[]{23847, 11}) + item.versionCode + decrypt_string.decrypt(new int[]{16113, 216, 203, 209}) + code + decrypt_string.decrypt(new int[]{36213, 89, 85}) + message;
        LogUtils.d(decrypt_string.decrypt(new int[]{60435, 67, 127, 102, 116, 122, 125, 70, 99, 119, 114, 103, 118, 97}), logMsg);
        // The second argument to reportDetail is the built-in VERSION_CODE for the special item
        // and 0 for others; prepareItem uses the same rule.
        int lockId = isSpecialItem(item) ? SdkConstants.VERSION_CODE : 0;
        ReportManager.getInstance().reportDetail(item.packageName, lockId, item.versionCode, item.downloadUrl, code, message, downloadEndTime - downloadStartTime);
    }

    /**
     * Sends the item descriptor to the listener and, if the listener accepts it, remembers the
     * file and stores the item's recordValue.
     */
    private void reportStatus(CacheItem item, int code) {
        if (eventListener != null && shouldReport(item, code)) {
            String json = item.toString();
            ValueSet valueSet = BridgeHelper.create()
                    .put(2, json)
                    .put(3, item.packageName)
                    .build();
            // Codes 6 (new download staged), 10 (special item pinned) and 16 (patch already on
            // disk) count as success with code 0; every other code is sent as failure 1004. For
            // example, code 17 gives success false with code 1004.
            Result result = ResultBuilder.create()
                    .success(code == 6 || code == 10 || code == 16)
                    .code(code != 6 && code != 10 && code != 16 ? 1004 : 0)
                    .values(valueSet)
                    .build();
            try {
                ValueSet response = eventListener.onEvent(1, result);
                // Only a response whose value 4 is true records anything, and filePath is set only
                // on the 6 and 16 paths. A code 10 item is therefore never stored here.
                if (response != null && response.booleanValue(4) && item.filePath != null) {
                    fileNameByKey.put(item.packageName, new File(item.filePath).getName());
                    saveRecord(item.packageName, item.recordValue);
                    LogUtils.d(decrypt_string.decrypt(new int[]{23074, 114, 78, 87, 69, 75, 76, 119, 82, 70, 67, 86, 71, 80}), decrypt_string.decrypt(new int[]{60719, 110, 75, 75, 15, 70, 65, 92, 91, 78, 67, 67, 74, 75, 15, 95, 68, 72, 21, 15}) + fileNameByKey.values());
                }
            } catch (Exception e) {
                LogUtils.e(decrypt_string.decrypt(new int[]{23074, 114, 78, 87, 69, 75, 76, 119, 82, 70, 67, 86, 71, 80}), decrypt_string.decrypt(new int[]{61757, 121, 82, 74, 83, 81, 82, 92, 89, 29, 77, 81, 29, 89, 82, 83, 88, 17, 29, 95, 72, 73, 29, 84, 83, 78, 73, 92, 81, 81, 29, 88, 79, 79, 82, 79, 7}) + e.getMessage());
            }
        } else {
            LogUtils.d(decrypt_string.decrypt(new int[]{23074, 114, 78, 87, 69, 75, 76, 119, 82, 70, 67, 86, 71, 80}), decrypt_string.decrypt(new int[]{12077, 68, 67, 94, 89, 76, 65, 65, 125, 65, 88, 74, 68, 67, 23, 13, 75, 76, 68, 65, 72, 73, 13, 67, 66, 13, 67, 66, 89, 68, 75, 84}));
        }
    }

    /**
     * Codes 21 (file already present or already accepted) and 18 (already the current version) are
     * not sent to the listener; all other codes are.
     */
    private boolean shouldReport(CacheItem item, int code) {
        boolean needReport = isSpecialItem(item);
        return code != 21 && code != 18;
    }

    private static void saveRecord(String key, String cs) {
        // A null key is skipped, so only items with a packageName reach the plugin record store.
        if (key != null) {
            SdkManager.getInstance().putPluginRecord(key, cs);
        }
    }

    // 检查并下载文件，返回结果码
    private static int prepareItem(Context context, File oldBaseDir, CacheItem item) throws CacheException {
        // The checks run in order and the first match decides the code: 2 for a missing item or
        // URL, 12 for an empty packageName, 17 when a non-special item has no plugin config entry,
        // 18 when the version is current, 21 when a version file already exists, and 19 when the
        // version is out of range.
        int result = 2;
        try {
            if (item == null || TextUtils.isEmpty(item.downloadUrl)) {
                result = 2;
            } else if (TextUtils.isEmpty(item.packageName)) {
                result = 12;
            } else if (!isSpecialItem(item) && !SdkManager.getInstance().getPluginConfig().has(item.packageName)) {
                result = 17;
            } else if (isCurrentVersion(item)) {
                result = 18;
            } else if (hasVersionFile(item.versionCode)) {
                result = 21;
            } else if (isVersionInRange(item)) {
                File readyDir = getReadyDir(context);
                if (!readyDir.exists()) {
                    readyDir.mkdirs();
                }
                // A special item whose versionCode is at most the built-in VERSION_CODE needs no
                // download. For example, with VERSION_CODE 5000 and versionCode 4900, a ready
                // descriptor is written with min and max set to 5000 and downgrade true, and the
                // result is 10.
                if (isSpecialItem(item) && SdkConstants.VERSION_CODE >= item.versionCode) {
                    String baseName = decrypt_string.decrypt(new int[]{43548, 49}) + FileHashUtils.hash(item.packageName) + decrypt_string.decrypt(new int[]{43548, 49}) + SdkConstants.VERSION_CODE + decrypt_string.decrypt(new int[]{43548, 49}) + SdkConstants.VERSION_CODE + decrypt_string.decrypt(new int[]{53313, 111, 34, 46, 47, 39});
                    item.maxVersion = SdkConstants.VERSION_CODE;
                    item.minVersion = SdkConstants.VERSION_CODE;
                    item.downgrade = true;
                    writeItemFile(new File(readyDir, baseName), item);
                    result = 10;
                } else if (TextUtils.isEmpty(item.fileKey)) {
                    // Without a fileKey no patch file name can be built, so result 1 is returned.
                    result = 1;
                } else {
                    File patchDir;
                    String itemNameHash = FileHashUtils.hash(item.packageName);
                    // The base name joins the fileKey hash, the packageName hash, minVersion and
                    // maxVersion with a separator. Because it contains itemNameHash,
                    // deleteMatchingFiles can later find every earlier file of the same package.
                    String baseNameHash = FileHashUtils.hash(item.fileKey) + decrypt_string.decrypt(new int[]{43548, 49}) + itemNameHash + decrypt_string.decrypt(new int[]{43548, 49}) + item.minVersion + decrypt_string.decrypt(new int[]{43548, 49}) + item.maxVersion;
                    patchDir = getPatchDir(context);
                    if (!patchDir.exists()) {
                        patchDir.mkdirs();
                    }
                    File patchFile = new File(patchDir, baseNameHash + decrypt_string.decrypt(new int[]{26503, 169, 230, 247, 236}));
                    // An existing patch file is reused without a download: its hash and path are
                    // filled in and the result is 16.
                    if (patchFile.exists()) {
                        item.fileHash = FileHashUtils.hashFile(patchFile);
                        item.filePath = patchFile.getAbsolutePath();
                        result = 16;
                    } else if (patchFile.getName().equals(fileNameByKey.get(item.packageName))) {
                        result = 21;
                    } else {
                        int lockId = isSpecialItem(item) ? SdkConstants.VERSION_CODE : 0;
                        // Code 7 is reported before the download starts, with an empty message and
                        // zero duration; the final code follows from processItem.
                        ReportManager.getInstance().reportDetail(item.packageName, lockId, item.versionCode, item.downloadUrl, 7, "", 0L);
                        // oldBaseDir is the download directory that processItem passes in; the
                        // task writes the file there under the base name with no suffix.
                        File destFile = new File(oldBaseDir, baseNameHash);
                        DownloadFileTask task = AdServices.getInstance().getNetworkClient().newDownloadFileTask();
                        task.setUrl(item.downloadUrl);
                        task.initPaths(oldBaseDir.getAbsolutePath(), baseNameHash);
                        downloadStartTime = System.currentTimeMillis();
                        FileHttpResponse response = task.execute();
                        // A successful response with no file on disk gives 13.
                        if (response != null && response.isSuccess()) {
                            downloadEndTime = System.currentTimeMillis();
                            if (!destFile.exists()) {
                                result = 13;
                            } else {
                                // Older patch and ready files of the same package are deleted
                                // before the rename, so at most one set per package remains; if
                                // the rename then fails with 5, those older files are already
                                // gone.
                                deleteMatchingFiles(patchDir, itemNameHash);
                                deleteMatchingFiles(readyDir, itemNameHash);
                                // renameTo moves the file into the patch directory with its suffix
                                // and returns false on failure, which gives result 5.
                                if (destFile.renameTo(patchFile)) {
                                    File readyFile = new File(readyDir, destFile.getName() + decrypt_string.decrypt(new int[]{53313, 111, 34, 46, 47, 39}));
                                    item.fileHash = FileHashUtils.hashFile(patchFile);
                                    item.filePath = patchFile.getAbsolutePath();
                                    // Downgrade is true when the item is older than the configured
                                    // version. For example, config version 300 and versionCode 250
                                    // give true.
                                    item.downgrade = item.versionCode < getVersionFromConfig(item);
                                    // The ready descriptor makes the staged patch usable: 6 if it
                                    // is written, 15 if writing fails.
                                    if (writeItemFile(readyFile, item)) {
                                        result = 6;
                                    } else {
                                        result = 15;
                                    }
                                } else {
                                    result = 5;
                                }
                            }
                        } else {
                            // The exception message is the HTTP code and message joined together,
                            // or fixed text when there is no response at all.
                            String logMsg = response == null ? decrypt_string.decrypt(new int[]{31629, 227, 226, 173, 255, 232, 254, 253, 226, 227, 254, 232}) : response.getCode() + decrypt_string.decrypt(new int[]{58648, 56, 34, 56}) + response.getMessage();
                            throw new CacheException(9, logMsg);
                        }
                    }
                }
            } else {
                result = 19;
            }
        } catch (Exception e) {
            String errorMsg = decrypt_string.decrypt(new int[]{5638, 66, 105, 113, 104, 106, 105, 103, 98, 38, 96, 111, 106, 99, 38, 99, 116, 116, 105, 116, 60, 38}) + e;
            LogUtils.w(decrypt_string.decrypt(new int[]{22762, 186, 134, 159, 141, 131, 132, 191, 154, 142, 139, 158, 143, 152}), errorMsg);
            // A CacheException, such as the 9 above, keeps its code; any other exception is
            // wrapped as code 14.
            if (e instanceof CacheException) {
                throw (CacheException) e;
            }
            throw new CacheException(14, e.getMessage());
        }
        return result;
    }

    /**
     * The reference version is VERSION_CODE for the special item, otherwise the version parsed
     * from its plugin config entry, or 0. The range is inclusive: min 100 and max 200 accept 150,
     * 100 and 200 but reject 201.
     */
    private static boolean isVersionInRange(CacheItem item) {
        int version = 0;
        if (isSpecialItem(item)) {
            version = SdkConstants.VERSION_CODE;
        } else if (SdkManager.getInstance().getPluginConfig().has(item.packageName)) {
            JSONObject obj = SdkManager.getInstance().getPluginConfig().optJSONObject(item.packageName);
            if (obj != null) {
                version = parseVersion(obj.optString(decrypt_string.decrypt(new int[]{19919, 188, 171, 164, 144, 185, 170, 189, 188, 166, 160, 161})));
            }
        }
        return version >= item.minVersion && version <= item.maxVersion;
    }

    /**
     * Without a config entry the reference version is 0, so an item whose versionCode is 0 counts
     * as current and gets 18.
     */
    private static boolean isCurrentVersion(CacheItem item) {
        if (isSpecialItem(item)) {
            return SdkConstants.VERSION_CODE == item.versionCode;
        }
        JSONObject obj = SdkManager.getInstance().getPluginConfig().optJSONObject(item.packageName);
        int version = obj != null ? parseVersion(obj.optString(decrypt_string.decrypt(new int[]{50224, 64, 92, 69, 87, 89, 94, 111, 70, 85, 66, 67, 89, 95, 94}))) : 0;
        return version == item.versionCode;
    }

    /**
     * Builds a path under the parent of the app's files directory from fixed segments plus the
     * version, and checks only whether it exists.
     */
    private static boolean hasVersionFile(int version) {
        File filesDir = SdkContext.getContext().getFilesDir();
        if (filesDir == null) {
            return false;
        }
        String apkPath = filesDir.getParent() + decrypt_string.decrypt(new int[]{59782, 169, 246, 231, 232, 225, 234, 227, 217, 246, 169}) + decrypt_string.decrypt(new int[]{8866, 193, 205, 207, 140, 192, 219, 214, 199, 198, 140, 210, 195, 204, 197, 206, 199}) + decrypt_string.decrypt(new int[]{40728, 55, 110, 125, 106, 107, 113, 119, 118, 53}) + version;
        return new File(apkPath).exists();
    }

    /**
     * Uses the same lookup as isVersionInRange and falls back to 0 when there is no entry, so
     * downgrade is then false for any non-negative versionCode.
     */
    private static int getVersionFromConfig(CacheItem item) {
        if (isSpecialItem(item)) {
            return SdkConstants.VERSION_CODE;
        }
        if (SdkManager.getInstance().getPluginConfig().has(item.packageName)) {
            JSONObject obj = SdkManager.getInstance().getPluginConfig().optJSONObject(item.packageName);
            if (obj != null) {
                return parseVersion(obj.optString(decrypt_string.decrypt(new int[]{5651, 99, 127, 102, 116, 122, 125, 76, 101, 118, 97, 96, 122, 124, 125})));
            }
        }
        return 0;
    }

    /**
     * The file content is CacheItem.toString, the same JSON that reportStatus sends to the
     * listener. Any IOException returns false.
     */
    private static boolean writeItemFile(File file, CacheItem item) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(item.toString());
            writer.close();
            return true;
        } catch (IOException e) {
            LogUtils.w(decrypt_string.decrypt(new int[]{24168, 56, 4, 29, 15, 1, 6, 61, 24, 12, 9, 28, 13, 26}), decrypt_string.decrypt(new int[]{2103, 96, 69, 94, 67, 82, 23, 84, 88, 89, 81, 94, 80, 23, 81, 86, 94, 91, 82, 83, 12}));
            return false;
        }
    }

    /**
     * The filter is used only for its side effect: it deletes every file whose name contains key
     * and returns false, so listFiles collects nothing.
     */
    private static void deleteMatchingFiles(File dir, final String key) {
        dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name != null && name.contains(key)) {
                    new File(dir, name).delete();
                    LogUtils.w(decrypt_string.decrypt(new int[]{61914, 138, 182, 175, 189, 179, 180, 143, 170, 190, 187, 174, 191, 168}), decrypt_string.decrypt(new int[]{41005, 105, 72, 65, 72, 89, 72, 13, 75, 68, 65, 72, 23, 13}) + name);
                }
                return false;
            }
        });
    }

    /**
     * Entries that are not JSON objects are skipped. Missing fields become an empty string or 0
     * through optString and optInt, while networkType defaults to -2.
     */
    private static List<CacheItem> parseItems(JSONArray array) {
        ArrayList<CacheItem> itemList = new ArrayList<>();
        if (array == null) {
            return itemList;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                CacheItem item = new CacheItem();
                // Names pass through normalizeNetworkName, so the alias names map to one key
                // before the plugin config and policy lookups.
                item.packageName = normalizeNetworkName(obj.optString(decrypt_string.decrypt(new int[]{21106, 2, 19, 17, 25, 19, 21, 23, 45, 28, 19, 31, 23})));
                item.versionCode = obj.optInt(decrypt_string.decrypt(new int[]{11781, 115, 96, 119, 118, 108, 106, 107, 90, 102, 106, 97, 96}));
                item.recordValue = obj.optString(decrypt_string.decrypt(new int[]{25815, 161, 178, 165, 164, 190, 184, 185, 136, 185, 182, 186, 178}));
                item.downloadUrl = obj.optString(decrypt_string.decrypt(new int[]{10415, 203, 192, 216, 193, 195, 192, 206, 203, 240, 218, 221, 195}));
                item.fileKey = obj.optString(decrypt_string.decrypt(new int[]{24762, 201, 211, 221, 212}));
                item.minVersion = parseVersion(obj.optString(decrypt_string.decrypt(new int[]{40200, 101, 97, 102, 87, 126, 109, 122, 123, 97, 103, 102})));
                item.maxVersion = parseVersion(obj.optString(decrypt_string.decrypt(new int[]{32555, 70, 74, 83, 116, 93, 78, 89, 88, 66, 68, 69})));
                item.networkType = obj.optInt(decrypt_string.decrypt(new int[]{23998, 206, 210, 203, 217, 215, 208, 225, 203, 206, 218, 223, 202, 219, 225, 208, 219, 202, 201, 209, 204, 213}), -2);
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * Picks a platform suffix from the detected ABI, with a default for any ABI not listed, and
     * appends it to a fixed prefix.
     */
    public static String getNetworkName() {
        String abi = AbiDetector.getAbi();
        String platform;
        if (decrypt_string.decrypt(new int[]{26335, 190, 173, 178, 233, 235, 242, 169, 231, 190}).equals(abi)) {
            platform = decrypt_string.decrypt(new int[]{11449, 249, 143, 141});
        } else if (decrypt_string.decrypt(new int[]{3401, 40, 59, 36, 44, 40, 43, 32, 100, 63, 126, 40}).equals(abi)) {
            platform = decrypt_string.decrypt(new int[]{13536, 160, 211, 210});
        } else if (decrypt_string.decrypt(new int[]{5713, 48, 35, 60, 52, 48, 51, 56}).equals(abi)) {
            platform = decrypt_string.decrypt(new int[]{14767, 239, 206, 221, 194, 202, 206, 205, 198});
        } else {
            platform = decrypt_string.decrypt(new int[]{1205});
        }
        return decrypt_string.decrypt(new int[]{31513, 122, 118, 116, 55, 123, 96, 109, 124, 125, 55, 117, 112, 111, 124, 55, 117, 112, 109, 124}) + platform;
    }

    /**
     * Three specific input names map to one canonical name; any other value, including null, is
     * returned unchanged.
     */
    public static String normalizeNetworkName(String originName) {
        if (decrypt_string.decrypt(new int[]{61874, 209, 221, 223, 156, 208, 203, 198, 215, 214, 156, 222, 219, 196, 215, 156, 222, 219, 198, 215, 242, 132, 134}).equals(originName) || decrypt_string.decrypt(new int[]{43062, 85, 89, 91, 24, 84, 79, 66, 83, 82, 24, 90, 95, 64, 83, 24, 90, 95, 66, 83, 118, 5, 4}).equals(originName) || decrypt_string.decrypt(new int[]{18464, 67, 79, 77, 14, 66, 89, 84, 69, 68, 14, 76, 73, 86, 69, 14, 76, 73, 84, 69, 96, 65, 82, 77, 69, 65, 66, 73}).equals(originName)) {
            return decrypt_string.decrypt(new int[]{8344, 251, 247, 245, 182, 250, 225, 236, 253, 252, 182, 244, 241, 238, 253, 182, 244, 241, 236, 253});
        }
        return originName;
    }

    /**
     * Replaces one fixed substring with another, then parses the rest as an int. Null input, or
     * text that is still not a plain integer after the replacement, gives 0.
     */
    private static int parseVersion(String name) {
        int version = 0;
        if (name != null) {
            try {
                version = Integer.parseInt(name.replace(decrypt_string.decrypt(new int[]{28147, 221}), decrypt_string.decrypt(new int[]{18728})));
            } catch (Exception e) {
            }
        }
        return version;
    }

    /**
     * Sends a failure Result carrying only the packageName under key 3 and the given code, and
     * does nothing without a listener.
     */
    public void sendEvent(String packageName, int errorCode) {
        if (eventListener == null) {
            return;
        }
        ValueSet valueSet = BridgeHelper.create()
                .put(3, packageName)
                .build();
        Result result = ResultBuilder.create()
                .success(false)
                .code(errorCode)
                .values(valueSet)
                .build();
        eventListener.onEvent(1, result);
    }

    /**
     * Holds one parsed config entry. prepareItem fills filePath, fileHash and downgrade, and can
     * overwrite minVersion and maxVersion for the special item.
     */
    private static final class CacheItem {
        public String packageName;
        public int versionCode;
        public String recordValue;
        public String downloadUrl;
        public String fileKey;
        public int minVersion;
        public int maxVersion;
        public int networkType;
        public String filePath;
        public String fileHash;
        public boolean downgrade;

        @Override
        public String toString() {
            // This JSON is both the ready descriptor content and the payload under key 2 sent to
            // the listener.
            try {
                return new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{60549, 245, 228, 230, 238, 228, 226, 224, 218, 235, 228, 232, 224}), packageName)
                        .put(decrypt_string.decrypt(new int[]{25674, 60, 47, 56, 57, 35, 37, 36, 21, 41, 37, 46, 47}), versionCode)
                        .put(decrypt_string.decrypt(new int[]{22559, 108, 118, 120, 113}), fileKey)
                        .put(decrypt_string.decrypt(new int[]{9984, 109, 97, 120, 95, 118, 101, 114, 115, 105, 111, 110}), maxVersion)
                        .put(decrypt_string.decrypt(new int[]{24032, 141, 137, 142, 191, 150, 133, 146, 147, 137, 143, 142}), minVersion)
                        .put(decrypt_string.decrypt(new int[]{37755, 18, 8, 36, 9, 30, 13, 30, 9, 15}), downgrade)
                        .put(decrypt_string.decrypt(new int[]{64731, 182, 191, 238}), fileHash)
                        .put(decrypt_string.decrypt(new int[]{51217, 97, 125, 100, 118, 120, 127, 78, 119, 120, 125, 116}), filePath)
                        .toString();
            } catch (JSONException e) {
                // On a JSONException the method returns a fixed fallback string instead of
                // throwing.
                return decrypt_string.decrypt(new int[]{46571});
            }
        }
    }

    /**
     * Carries a result code from prepareItem to processItem, which reports both the code and the
     * message.
     */
    private static final class CacheException extends Exception {
        private int code;

        public CacheException(int code, String message) {
            super(message);
            this.code = code;
        }

        int getCode() {
            return code;
        }
    }
}
