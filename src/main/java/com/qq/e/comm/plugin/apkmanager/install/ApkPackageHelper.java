/*
 * Works with APK files tied to download tasks and with installed packages. File locations come
 * from FileUtil lookups on the task's posId plus a fixed suffix, with passThrough returning the
 * posId unchanged. deleteApkFiles clears every work-directory file whose path starts with the
 * getApkFile path. checkApkPackage parses an archive with PackageManager and returns a numbered
 * result with a detail string, which isApkValid reduces to a boolean. isPackageInstalled queries
 * the package manager or looks for a launch intent, depending on an SDK switch.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.io.FileFilter;

import yaq.gdtadv;

/**
 * APK 文件与本地包管理工具
 *
 * 提供 APK 包校验、下载文件查询、本地安装状态检查和工作目录文件清理。
 */
public class ApkPackageHelper {

    /**
     * 清理指定任务的 APK 相关文件
     *
     * 删除工作目录中路径以该任务 APK 文件路径开头的所有文件。
     *
     * @param task 下载任务
     * @return 是否执行成功
     */
    public static boolean deleteApkFiles(ApkDownloadTask task) {
        try {
            File workDir = FileUtil.getWorkDir();
            // With no work directory there is nothing to remove, which counts as success.
            if (workDir == null) {
                return true;
            }
            final File baseFile = getApkFile(task);
            File[] segments = workDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Prefix matching takes the base file and every file whose path merely extends
                    // its path.
                    return pathname.getAbsolutePath().startsWith(baseFile.getAbsolutePath());
                }
            });
            if (segments != null && segments.length != 0) {
                for (File f : segments) {
                    // A failed delete is ignored; only a thrown error makes the result false,
                    // after logging.
                    f.delete();
                }
            }
            return true;
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{41418,
                            173, 174, 190, 149, 190, 171, 173, 149, 174, 165, 189, 164, 166, 165, 171, 174, 149, 171, 186,
                            161}),
                    decrypt_string.decrypt(new int[]{33745,
                            181, 180, 189, 180, 165, 180, 241, 176, 161, 186, 241, 183, 184, 189, 180, 162, 241, 180, 163,
                            163, 190, 163}), e);
        }
        return false;
    }

    /**
     * 验证下载的 APK 文件是否有效
     *
     * 使用 PackageManager 读取下载的 APK 文件，
     * 检查包名是否与预期一致。
     *
     * @param apkFile 下载的 APK 文件
     * @param expectedPackage 预期的包名
     * @param context 上下文
     * @return 验证结果
     */
    public static boolean isApkValid(File apkFile, String expectedPackage, Context context) {
        Pair<Integer, String> result = checkApkPackage(apkFile, expectedPackage, context);
        // Only code 0 passes, so every failure code gives false, including 2 for a readable zip.
        return result.first == 0;
    }

    /**
     * 检查 APK 包并返回详细的错误码
     *
     * 错误码说明：
     * 0 - 有效，APK 包名与预期一致
     * 1 - 无法读取 APK 包信息，且文件校验未通过
     * 2 - 无法读取 APK 包信息，但文件校验通过
     * 4 - 文件不存在
     * 8 - 包名不匹配
     *
     * @param apkFile APK 文件
     * @param expectedPackage 预期包名
     * @param context 上下文
     * @return 包含错误码和详细信息的元组
     */
    public static Pair<Integer, String> checkApkPackage(File apkFile, String expectedPackage, Context context) {
        // A null or missing file returns code 4 before context is used.
        if (apkFile == null || !apkFile.exists()) {
            return new Pair<Integer, String>(4, decrypt_string.decrypt(new int[]{27533, 204, 253, 230, 173, 235, 228,
                    225, 232, 173, 227, 226, 249, 173, 232, 245, 228, 254, 249}));
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        String sep = decrypt_string.decrypt(new int[]{3653, 127305});
        // A null result means the archive could not be parsed. The detail string appends the
        // expected package, the byte length and the file MD5, joined by the separator.
        if (info == null) {
            String detail = expectedPackage + sep + apkFile.length() + sep + Md5Util.fileMd5(apkFile);
            // The zip check splits parse failures: a broken zip gives 1, and an intact zip that
            // still fails to parse gives 2.
            if (!FileUtil.isValidZip(apkFile)) {
                Logger.log(decrypt_string.decrypt(new int[]{36391, 65, 78, 75, 66, 7, 78, 84, 7, 73, 72, 83, 7, 70,
                        87, 76}));
                return new Pair<Integer, String>(1, decrypt_string.decrypt(new int[]{62220, 66, 99, 120, 44, 77, 124,
                        103, 68630}) + detail);
            }
            Logger.log(decrypt_string.decrypt(new int[]{12134, 22, 13, 70, 0, 15, 10, 3, 70, 2, 9, 3, 21, 70, 8, 9,
                    18, 70, 0, 15, 18, 70, 5, 19, 20, 20, 3, 8, 18, 70, 21, 31, 21, 18, 3, 11}));
            return new Pair<Integer, String>(2, decrypt_string.decrypt(new int[]{1282, 67, 114, 105, 34, 114, 99, 97,
                    105, 99, 101, 103, 75, 108, 100, 109, 34, 107, 113, 34, 108, 119, 110, 110, 129560}) + detail);
        }
        // The comparison is exact and case-sensitive. A null expectedPackage never matches and
        // gives 8, with both names in the detail.
        if (!info.packageName.equals(expectedPackage)) {
            return new Pair<Integer, String>(8, decrypt_string.decrypt(new int[]{1670, 214, 231, 229, 237, 231,
                            225, 227, 166, 232, 231, 235, 227, 166, 239, 245, 166, 232, 233, 242, 166, 166, 239, 232, 229,
                            233, 232, 245, 239, 245, 242, 227, 232, 242, 188}) + info.packageName +
                    sep + expectedPackage);
        }
        return new Pair<Integer, String>(0, decrypt_string.decrypt(new int[]{49989}));
    }

    /**
     * 检查目标应用是否已安装
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // With the switch on, installation is read from getPackageInfo, which throws for an
            // absent package. Otherwise the package counts as installed when a launch intent is
            // found.
            if (AppInfoUtil.isSdkEnabled()) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                return info != null;
            }
            Intent intent = ApkInstaller.getLaunchIntent(context, packageName);
            return intent != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 检查下载的 APK 文件
     *
     * 任务对应的下载文件存在且非空时返回 true。
     *
     * @param task 下载任务
     * @return 是否有下载文件
     */
    public static boolean isApkDownloaded(ApkDownloadTask task) {
        File apkFile = FileUtil.getFileIfExists(passThrough(task.getPosId()) + decrypt_string.decrypt(new int[]{4171, 101, 42, 59, 32, 20, 123}));
        // A zero-length file counts as not downloaded.
        return apkFile != null && apkFile.exists() && apkFile.length() > 0;
    }

    /**
     * 检查是否存在关联的 APK 文件
     *
     * 不检查文件完整性，只要存在即返回 true。
     *
     * @param task 下载任务
     * @return 是否存在关联文件
     */
    public static boolean hasApkFile(ApkDownloadTask task) {
        File apkFile = getApkFile(task);
        // Only existence is checked, so an empty or partial file still counts.
        return apkFile != null && apkFile.exists();
    }

    /**
     * 获取任务对应的 APK 文件
     */
    public static File getApkFile(ApkDownloadTask task) {
        // The path is the posId followed by a fixed suffix; the task must be non-null.
        return FileUtil.getFileIfExists(passThrough(task.getPosId()) + decrypt_string.decrypt(new int[]{23541, 219, 148, 133, 158}));
    }

    /**
     * 原样返回传入的值
     */
    public static String passThrough(String posId) {
        return posId;
    }

    /**
     * 获取与指定包对应的字符串值
     *
     * @param context 上下文
     * @param posId 包标识
     * @return 字符串值
     */
    public static String getValue(Context context, String posId) {
        // The result is cast to String, so a non-String result throws ClassCastException.
        // reportPackageUpdate compares this value with the loader version.
        return (String)gdtadv.getobjresult(479, 1, context, posId);
    }
}
