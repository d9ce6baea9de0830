/*
 * Periodically checks the SDK's enabled state by posting to a remote address, and stores the
 * outcome on disk with a timestamp that is honoured for 72 hours. scheduleCheck posts a
 * TaskRunnable with id 500 on the default handler, and that task comes back to handleTask. Under
 * stateLock, handleTask runs checkState and reports any stage label it set. checkState reads the
 * stored tag, time and pid, then decides whether to send an encrypted field list built by
 * collectInfo to the address from loadCachedValue. It stores the new tag and acts on the key/value
 * entries in the reply.
 */
package com.uc.crashsdk.util;

import android.os.Process;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashEvents;
import com.uc.crashsdk.CrashRuntime;
import com.uc.crashsdk.CrashStateManager;

import java.util.Locale;

/**
 * 会话监控工具类。
 */
public class SessionMonitor {
    /** 状态锁对象 */
    private static final Object stateLock;
    /** 缓存访问锁 */
    private static final Object cacheLock;

    static {
        stateLock = new Object();
        cacheLock = new Object();
    }

    /**
     * With isExitProcess true, this only reads the stored result, sets enabled and returns before
     * any request; a false call also latches initialized, so every later call returns false at
     * once.
     */
    private static boolean checkState(boolean isExitProcess) {
        if (initialized) {
            return false;
        }

        initialized = !isExitProcess;

        if (CrashRuntime.processName.equals(decrypt_string.decrypt(new int[] {22979, 241, 237, 243}))
                && CrashStateManager.hasFlag(536870912)) {
            return false;
        }

        if (!CrashStateManager.shouldRecoverForeground()) {
            return false;
        }

        // 读取上次检测保存的结果：状态标记、时间、进程 ID
        boolean toCheckNetwork;
        String filePath;
        String status;
        String fileContent;
        String tag = null;
        long timestamp = 0L;
        int pid = 0;

        filePath = CrashStateManager.getReportPath();
        fileContent = XorFileCodec.readString(filePath);
        if (FileUtils.isNotEmpty(fileContent)) {
            String[] contents = fileContent.split(decrypt_string.decrypt(new int[] {3385, 25}), 4);
            // The stored record must split into exactly three fields; anything else leaves tag
            // null and timestamp 0, which forces a fresh check.
            if (contents.length == 3) {
                // 上次的状态标记
                tag = contents[0];

                // 上次检测的时间
                timestamp = FileUtils.parseLongOrZero(contents[1]);

                // 上次检测的进程 ID
                pid = (int) FileUtils.parseLongOrZero(contents[2]);
            }
        }

        // Reset to true before the stored tag is applied, so a missing or unrecognised tag leaves
        // the flag on; the window is 72 * 60 * 60 * 1000 = 259,200,000 ms, so a record from 80
        // hours ago, or a timestamp of 0, is checked again.
        enabled = true;

        // 72 小时内的结果按状态标记决定是否重新检测
        if (System.currentTimeMillis() - timestamp < 72 * 60 * 60 * 1000) {
            // Within the window, one tag keeps the flag on without a check, a second turns it off
            // without a check, a third turns it off but still checks, and any other tag checks
            // with the flag on.
            if (decrypt_string.decrypt(new int[] {8311, 24}).equals(tag)) {
                toCheckNetwork = false;
            } else if (decrypt_string.decrypt(new int[] {12269, 223}).equals(tag)) {
                enabled = false;
                toCheckNetwork = false;
            } else {
                if (decrypt_string.decrypt(new int[] {19883, 154}).equals(tag)) {
                    enabled = false;
                }
                toCheckNetwork = true;
            }
        } else {
            toCheckNetwork = true;
        }

        // Exit-process callers stop here, having only applied the stored tag.
        if (!toCheckNetwork || isExitProcess) {
            return true;
        }

        // A record written by this same process is not checked again during its lifetime.
        if (pid == Process.myPid()) {
            return false;
        }

        currentStage = decrypt_string.decrypt(new int[] {54488, 168, 189, 170});
        String enableInfo = collectInfo();
        // A null reply or one lacking the required marker sets a stage label that distinguishes no
        // reply from an unexpected reply, keeps the current flag and leaves the stored record
        // unchanged.
        if (enableInfo == null || !enableInfo.contains(decrypt_string.decrypt(new int[] {13614, 92, 75, 90, 77, 65, 74, 75, 19}))) {
            currentStage =
                    (enableInfo == null)
                            ? decrypt_string.decrypt(new int[] {27629, 131, 136, 159})
                            : decrypt_string.decrypt(new int[] {17847, 196, 210, 197});
            return false;
        }


        // The reply decides the new flag; when the flag is off, the stored tag and stage label
        // depend on whether the previous tag was one particular value.
        if (enableInfo.contains(decrypt_string.decrypt(new int[] {62103, 229, 242, 227, 244, 248, 243, 242, 170, 167}))) {
            enabled = true;
            status = decrypt_string.decrypt(new int[] {23691, 228});
            currentStage = decrypt_string.decrypt(new int[] {60388, 133, 145, 151});
        } else {
            enabled = false;
            if (decrypt_string.decrypt(new int[] {61448, 57}).equals(tag)) {
                status = decrypt_string.decrypt(new int[] {29483, 25});
                currentStage = decrypt_string.decrypt(new int[] {28637, 188, 168, 187, 239});
            } else {
                status = decrypt_string.decrypt(new int[] {2455, 166});
                currentStage = decrypt_string.decrypt(new int[] {59818, 203, 223, 204, 155});
            }
        }

        // 存储检测结果
        fileContent =
                String.format(
                        Locale.US, decrypt_string.decrypt(new int[] {64795, 62, 104, 59, 62, 127, 59, 62, 127}),
                        status, System.currentTimeMillis(), Process.myPid());
        // The record holds the new tag, the current time and this pid, in the three-field form
        // parsed above.
        XorFileCodec.writeString(filePath, fileContent);

        if (FileUtils.isNotEmpty(enableInfo)) {
            final int LIMIT = 30;
            // At most 30 entries are read; because of the limit, any remainder stays joined in the
            // 30th entry.
            String[] infos = enableInfo.split(decrypt_string.decrypt(new int[] {14996, 244}), LIMIT);
            for (String info : infos) {
                String[] items = info.split(decrypt_string.decrypt(new int[] {23684, 185}), 2);
                // Entries without the key separator are skipped; a value may itself contain the
                // separator, since the split stops at two parts.
                if (items.length != 2) {
                    continue;
                }

                String key = items[0].trim();
                String value = items[1].trim();
                // Three of the four keys act only on a non-empty value with a fixed prefix; the
                // removal key acts on any value.
                boolean isValid =
                        FileUtils.isNotEmpty(value)
                                && value.startsWith(decrypt_string.decrypt(new int[] {26317, 165, 185, 185, 189}));

                if (decrypt_string.decrypt(new int[] {50677, 153, 154, 146, 128, 135, 153}).equals(key)) {
                    if (isValid) {
                        CrashEvents.handleEvent(value);
                    }
                } else if (decrypt_string.decrypt(new int[] {55012, 151, 144, 133, 144, 145, 150, 136}).equals(key)) {
                    if (isValid) {
                        ReportHandler.reportStatus(value);
                    }
                } else if (decrypt_string.decrypt(new int[] {61140, 164, 187, 184, 189, 183, 173, 161, 166, 184}).equals(key)) {
                    // 保存缓存
                    if (isValid) {
                        // The new value replaces the in-memory cache and is persisted to the
                        // session file, so loadCachedValue uses it on later runs.
                        synchronized (cacheLock) {
                            cachedValue = value;
                            XorFileCodec.writeString(CrashStateManager.getSessionPath(), value + decrypt_string.decrypt(new int[] {791, 29}));
                        }
                    }
                } else if (decrypt_string.decrypt(new int[] {49221, 41, 42, 34, 53, 42, 41, 44, 38, 60}).equals(key)) {
                    CrashEvents.removeEvent(value);
                }
            }
        }

        return true;
    }

    // 缓存值
    private static String cachedValue;

    /**
     * Each call posts a new task on handler type 0, so repeated calls schedule repeated checks;
     * the delay is 15 * 60 * 1000 = 900,000 ms when the exit flag is set, else 90,000 ms.
     */
    public static void scheduleCheck() {
        if (CrashStateManager.isExitFlag()) {
            // 使用 15 分钟的延时
            HandlerDispatcher.postDelayed(
                    0, new TaskRunnable(500), 15 * 60 * 1000);
        } else {
            // 使用 1.5 分钟的延时
            HandlerDispatcher.postDelayed(
                    0, new TaskRunnable(500), 90 * 1000);
        }
    }

    static void handleTask(int taskType) {
        switch (taskType) {
            case 500:
                // stateLock serialises checks, and currentStage is cleared first so only a label
                // set by this run is reported; only the main process may reach the network step.
                synchronized (stateLock) {
                    // 清空上次的阶段
                    currentStage = null;

                    // 开始检测
                    checkState(!CrashStateManager.isMainProcess());

                    // 如果有状态，则进行提交
                    if (FileUtils.isNotEmpty(currentStage)) {
                        ReportHandler.reportString(currentStage);
                    }
                }
                break;

            default:
                assert false;
                break;
        }
    }

    /**
     * Joins fixed pieces with tagSuffix and tagPrefix; if building fails, the error is logged and
     * a fixed fallback is returned.
     */
    public static String buildTag() {
        try {
            return new StringBuilder()
                    .append(decrypt_string.decrypt(new int[] {28284, 21, 18, 10}))
                    .append(tagSuffix)
                    .append(decrypt_string.decrypt(new int[] {10085, 6, 23, 4, 22}))
                    .append(tagPrefix)
                    .toString();
        } catch (Throwable e) {
            FileUtils.logErrorAlways(e);
        }
        return decrypt_string.decrypt(new int[] {49180});
    }

    // 是否已执行过状态检测
    private static boolean initialized;

    private static String tagPrefix = "hsdk";

    private static String tagSuffix = "alid ";

    // 当前阶段名称
    private static String currentStage;

    // 是否可用的标记
    private static boolean enabled = true;

    /**
     * Returns the in-memory value when present; otherwise it reads the session file, falling back
     * to an address chosen by whether the build is international plus a fixed path, and caches the
     * result.
     */
    private static String loadCachedValue() {
        String cachedValue = SessionMonitor.cachedValue;

        if (FileUtils.isEmpty(cachedValue)) {
            synchronized (cacheLock) {
                String url = decrypt_string.decrypt(new int[] {28817, 249, 229, 229, 225, 226, 171, 190, 190, 244, 227, 227, 253, 254, 246, 191, 228, 252, 244, 255, 246, 191, 242, 254, 252});

                if (CrashConfig.isInternational()) {
                    url = decrypt_string.decrypt(new int[] {17593, 209, 205, 205, 201, 202, 131, 150, 150, 220, 203, 203, 213, 214, 222, 214, 202, 151, 204, 212, 220, 215, 222, 151, 218, 214, 212});
                }

                String filePrefix = url + decrypt_string.decrypt(new int[] {37423, 0, 78, 95, 70, 0, 76, 93, 78, 92, 71, 92, 75, 68, 0, 89, 78, 67, 70, 75, 78, 91, 74});
                cachedValue =
                        FileUtils.readFileOrDefault(CrashStateManager.getSessionPath(), filePrefix, true);
                SessionMonitor.cachedValue = cachedValue;
            }
        }

        return cachedValue;
    }

    public static void clearCache() {
        synchronized (cacheLock) {
            cachedValue = null;
        }
    }

    /**
     * Supplies the bytes placed at offset 8 of the header key built in collectInfo.
     */
    static byte[] getIv() {
        return new byte[] {0, 0, 0, 0};
    }

    /**
     * Returns null on any failure: encryption error, no target address, no response, or decryption
     * error.
     */
    private static String collectInfo() {
        StringBuilder body = new StringBuilder();

        // 应用程序标识
        appendField(body, decrypt_string.decrypt(new int[] {15097, 137, 149, 152, 141, 159, 150, 139, 148}), CrashConfig.getAppId());

        // 应用程序版本
        appendField(body, decrypt_string.decrypt(new int[] {34966, 230, 253, 241, 248, 247, 251, 243}), CrashRuntime.appVersion);

        // 事件信息
        appendField(body, decrypt_string.decrypt(new int[] {4977, 1, 3, 30, 18, 20, 2, 2}), CrashEvents.getEventInfo());

        // 应用程序渠道
        appendField(body, decrypt_string.decrypt(new int[] {28169, 127, 108, 123, 122, 96, 102, 103}), CrashRuntime.getBuildChannel());

        appendField(body, decrypt_string.decrypt(new int[] {6279, 228, 241, 226, 245}), decrypt_string.decrypt(new int[] {19732, 39, 58, 39, 58, 38, 58, 38}));

        appendField(body, decrypt_string.decrypt(new int[] {40233, 74, 93, 72, 78}), decrypt_string.decrypt(new int[] {51799, 34, 58, 50, 57, 48}));

        // 国内版还是国际版
        appendField(body, decrypt_string.decrypt(new int[] {6955, 66, 69, 95, 78, 89}), CrashConfig.isInternational() ? decrypt_string.decrypt(new int[] {7381, 161, 167, 160, 176}) : decrypt_string.decrypt(new int[] {16277, 243, 244, 249, 230, 240}));

        appendField(body, decrypt_string.decrypt(new int[] {11022, 97, 125}), decrypt_string.decrypt(new int[] {53473, 128, 143, 133, 147, 142, 136, 133}));

        String plainText = body.toString();
        // The 16-byte key is filled from four sources at offsets 0, 4, 8 and 12, and the same key
        // both encrypts the request and decrypts the reply.
        byte[] headerKey = new byte[16];
        CrashCipher.copyInto(headerKey, 0, ReportHandler.getHeaderKey());
        CrashCipher.copyInto(headerKey, 4, CrashCipher.getKey());
        CrashCipher.copyInto(headerKey, 8, getIv());
        CrashCipher.copyInto(headerKey, 12, CrashRuntime.getSeed());

        byte[] cipherText = null;

        // Encrypt
        try {
            cipherText = CrashCipher.crypt(plainText.getBytes(), headerKey, true);
        } catch (Throwable e) {
            // Just leave a log
            FileUtils.logError(e);
        }

        if (cipherText == null) {
            return null;
        }

        // Post
        String cachedValue = loadCachedValue();
        if (cachedValue == null) {
            return null;
        }

        byte[] responseData = CrashCipher.postData(cachedValue, cipherText);
        if (responseData == null) {
            return null;
        }

        byte[] resultData = null;

        // Decrypt
        try {
            resultData = CrashCipher.crypt(responseData, headerKey, false);
        } catch (Throwable e) {
            // Just leave a log
            FileUtils.logError(e);
        }

        if (resultData == null) {
            return null;
        }

        // Decoded with the platform default charset, matching the getBytes() call used to encode
        // the request.
        return new String(resultData);
    }

    /**
     * Separates fields with a fixed separator, omitted before the first field, and joins each name
     * and value with another; a null value is appended as "null".
     */
    private static StringBuilder appendField(StringBuilder log, String field, String value) {
        if (log.length() > 0) {
            log.append(decrypt_string.decrypt(new int[] {31123, 243}));
        }

        log.append(field).append(decrypt_string.decrypt(new int[] {9426, 239})).append(value);

        return log;
    }

    /**
     * Active events or a system process short-circuit to true; otherwise the stored result is
     * applied without a network call, and any exception is swallowed so the last known flag,
     * initially true, is returned.
     */
    public static boolean isEnabled() {
        try {
            if (CrashEvents.isActive() || CrashStateManager.isSystemProcess()) {
                return true;
            }

            // 执行一次状态检测
            checkState(true);
        } catch (Throwable e) {
        }

        return enabled;
    }
}
