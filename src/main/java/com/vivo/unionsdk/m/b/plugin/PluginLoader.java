/*
 * Installs, loads and removes downloaded plugin APKs. install checks a record with isValid,
 * extracts its native libraries under a per-plugin folder in the app's files directory, and
 * registers the record as enabled. createClassLoader later copies the plugin's manifest metadata
 * into SdkManager config and builds a PluginClassLoader over the APK. deleteInstalled removes that
 * folder and the APK. All three build the same folder path from the record name's hashCode.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.client.PluginClassLoader;
import com.vivo.unionsdk.client.SdkManager;
import com.vivo.unionsdk.module.update.PluginRegistry;
import com.vivo.unionsdk.module.update.UpdateRecord;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {
    public static boolean install(Context context, UpdateRecord updateRecord) {
        // Validation runs before the enabled check, so even an already enabled record must pass
        // the digest and signature checks to return true.
        if (!isValid(updateRecord)) {
            return false;
        }
        try {
            if (updateRecord.enabled) {
                return true;
            }
            // The folder is named after name.hashCode(), which can be negative, so the segment may
            // start with '-'. Two names with equal hash codes share one folder.
            String pluginRootPath = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{56362, 5, 92, 67, 92, 69, 95, 68, 67, 69, 68, 89, 78, 65, 117, 95, 90, 78, 75, 94, 79, 5}) + updateRecord.name.hashCode();
            PluginExtractor.extract(context, updateRecord.downloadUrl, pluginRootPath + decrypt_string.decrypt(new int[]{58637, 34, 97, 100, 111}));
            // enabled is set before register, so if register throws, the catch returns false while
            // this record object stays marked enabled.
            updateRecord.enabled = true;
            PluginRegistry.getInstance(context).register(updateRecord);
            return true;
        } catch (Exception e) {
            StabilityReporter.getInstance().reportException(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, UpdateRecord record) {
        // Without PackageManager.GET_META_DATA, metaData is not filled in.
        Bundle pluginMeta = context.getPackageManager().getPackageArchiveInfo(record.downloadUrl, PackageManager.GET_META_DATA).applicationInfo.metaData;
        if (pluginMeta != null) {
            for (String key : pluginMeta.keySet()) {
                // Only keys that start with the decrypted prefix are copied; getString yields null
                // for values that are not strings.
                if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{14711, 36, 51, 60, 40, 58, 56, 51, 34, 59, 50, 40}))) {
                    SdkManager.getInstance().putConfig(key, pluginMeta.getString(key));
                }
            }
        }
        // The APK path is also published as a config value under a decrypted key.
        SdkManager.getInstance().putConfig(decrypt_string.decrypt(new int[]{1139, 18, 3, 24, 35, 18, 7, 27}), record.downloadUrl);
        String myPluginPath = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{62078, 81, 8, 23, 8, 17, 11, 16, 23, 17, 16, 13, 26, 21, 33, 11, 14, 26, 31, 10, 27, 81}) + record.name.hashCode();
        String oPath = myPluginPath + decrypt_string.decrypt(new int[]{13722, 181, 246, 243, 248});
        String soPath = myPluginPath + decrypt_string.decrypt(new int[]{54977, 238, 174, 177, 181, 168, 172, 168, 187, 164, 165, 133, 168, 179});
        File soDir = new File(soPath);
        try {
            // Apps targeting API 34 (Android 14) or higher must mark dynamically loaded code files
            // read-only, or loading them fails. Failure to set the flag is only logged.
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                new File(record.downloadUrl).setReadOnly();
            }
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{3591, 84, 99, 108, 78, 105, 116, 115, 102, 107, 107, 98, 117}), decrypt_string.decrypt(new int[]{53492, 135, 128, 149, 134, 128, 164, 149, 151, 159, 149, 147, 145}), e);
        }
        // Created before the loader is built, so the native library directory exists.
        soDir.mkdirs();
        // The parent given here is the loader of the framework Context class; setParentLoader
        // additionally gives PluginClassLoader the loader that loaded this SDK.
        PluginClassLoader loader = new PluginClassLoader(record.downloadUrl, soPath, oPath, Context.class.getClassLoader());
        loader.setParentLoader(PluginLoader.class.getClassLoader());
        return loader;
    }

    public static void deleteInstalled(Context context, UpdateRecord updateRecord) {
        String pluginDir = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{63709, 242, 171, 180, 171, 178, 168, 179, 180, 178, 179, 174, 185, 182, 130, 168, 173, 185, 188, 169, 184, 242}) + updateRecord.name.hashCode();
        FileUtils.delete(new File(pluginDir));
        File file = new File(updateRecord.downloadUrl);
        try {
            // On target 34 or higher, createClassLoader made the APK read-only, so write
            // permission is restored first. A failure is logged and deletion is still attempted.
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                file.setWritable(true);
            }
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{30207, 172, 155, 148, 182, 145, 140, 139, 158, 147, 147, 154, 141}), decrypt_string.decrypt(new int[]{42038, 69, 66, 87, 68, 66, 102, 87, 85, 93, 87, 81, 83}), e);
        }
        FileUtils.delete(file);
    }

    private static boolean isValid(UpdateRecord record) {
        if (record == null) {
            return false;
        }
        File apk = new File(record.downloadUrl);
        String myTag = decrypt_string.decrypt(new int[]{18141, 142, 185, 182, 148, 179, 174, 169, 188, 177, 177, 184, 175});
        // A record passes this gate only with flags equal to 1 and versionCode above 4870. For
        // example, 4871 goes on to the checks below, while 4870 is rejected here.
        if (1 == record.flags && 4870 < record.versionCode) {
            // The APK digest, computed with a decrypted algorithm name, must equal the value held
            // in record.path; TextUtils.equals also treats two nulls as equal.
            String fileSha256 = FileUtils.digest(apk, decrypt_string.decrypt(new int[]{57526, 229, 254, 247, 155, 132, 131, 128}));
            if (!TextUtils.equals(fileSha256, record.path)) {
                LOG.e(myTag, decrypt_string.decrypt(new int[]{12964, 210, 193, 214, 205, 194, 221, 132, 192, 205, 195, 193, 215, 208, 132, 193, 214, 214, 203, 214, 132, 193, 220, 212, 193, 199, 208, 153}) + record.path + decrypt_string.decrypt(new int[]{7435, 43, 105, 126, 127, 43, 106, 104, 127, 126, 106, 103, 54}) + fileSha256);
                return false;
            }
            // The APK's signing-certificate digest must also match a fixed constant, so a file
            // with the expected content digest but a different signer is rejected.
            String rs = Helpers.getSignatureSha256(record.downloadUrl);
            if (!decrypt_string.decrypt(new int[]{41334, 50, 71, 78, 64, 67, 70, 53, 50, 51, 65, 78, 53, 70, 53, 51, 64, 64, 51, 71, 53, 71, 55, 48, 65, 67, 50, 51, 51, 78, 53, 65, 65, 65, 68, 50, 66, 52, 78, 52, 52, 67, 70, 68, 69, 79, 48, 55, 67, 78, 55, 65, 64, 51, 78, 48, 64, 78, 51, 51, 50, 68, 55, 79, 51}).equals(rs)) {
                LOG.e(myTag, decrypt_string.decrypt(new int[]{51672, 171, 177, 191, 182, 248, 174, 189, 170, 177, 190, 161, 248, 189, 170, 170, 183, 170, 248, 226, 248}) + rs);
                return false;
            }
            return true;
        }
        LOG.e(myTag, decrypt_string.decrypt(new int[]{48118, 128, 147, 132, 159, 144, 143, 214, 128, 147, 132, 133, 159, 153, 152, 214, 147, 132, 132, 153, 132}));
        return false;
    }
}
