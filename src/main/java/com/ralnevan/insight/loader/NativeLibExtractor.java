/*
 * Copies a named native library into a given file and reports the result as a string: null on
 * success, an error message otherwise. extractLibrary first asks extractFromApk to unzip the
 * library from the base APK and then from each split APK. Only if all of those fail does it search
 * the directories held inside the app's BaseDexClassLoader. Each success records the copied file's
 * absolute path through IoUtils.markExtracted.
 */
package com.ralnevan.insight.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.file.FileUtils;
import com.common.decrypt_string;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
  static {
    new ArrayList<>();
  }

  public static String extractLibrary(Context context, String libName, File file) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String msg;
    if ((msg = extractFromApk(applicationInfo.sourceDir,
        libName, file)) == null) {
      return null;
    }
    if (applicationInfo.splitSourceDirs != null) {
      for (String sourceDir : applicationInfo.splitSourceDirs) {
        if ((msg = extractFromApk(sourceDir, libName, file)) == null) {
          return null;
        }
      }
    }

    try {
      // Walk up to the first BaseDexClassLoader in the parent chain
      ClassLoader classLoader = NativeLibExtractor.class.getClassLoader();
      // The walk also stops at the root of the chain, which may be some other loader type; the
      // check below handles that case.
      do {
        if (classLoader instanceof BaseDexClassLoader || classLoader.getParent() == null) {
          break;
        }
        classLoader = classLoader.getParent();
      }
      while (true);

      // If there is no BaseDexClassLoader anywhere in the chain, the message from the last APK
      // attempt is returned and no directories are searched.
      if (!(classLoader instanceof BaseDexClassLoader)) {
        return msg;
      }
      Field holderField = BaseDexClassLoader.class
          .getDeclaredField(decrypt_string.decrypt(new int[]{31284, 68, 85, 64, 92, 120, 93, 71, 64}));
      holderField.setAccessible(true);
      Object holder = holderField.get(classLoader);
      Class holderType = holder.getClass();
      // A second private field is read from the holder's runtime class and cast to an array of
      // directory paths; a missing field or a wrong type throws into the catch below.
      Field dirsField = holderType
          .getDeclaredField(
              decrypt_string.decrypt(new int[]{22103, 57, 54, 35, 62, 33, 50, 27, 62, 53, 37, 54, 37, 46, 19, 62, 37, 50, 52, 35, 56, 37, 62, 50, 36}));
      dirsField.setAccessible(true);
      String[] dirs = (String[]) dirsField.get(holder);
      // Each directory is checked for the platform file name of libName, such as "foo" mapped to
      // "libfoo.so"; the first existing match is copied and ends the search.
      for (String dir : dirs) {
        File target = new File(dir, System.mapLibraryName(libName));
        if (target.exists()) {
          FileUtils.copyFile(target, file);
          IoUtils.markExtracted(file.getAbsolutePath());
          return null;
        }
      }
    } catch (Throwable err) {
      msg = err.getMessage() != null ? err.getMessage() : err.toString();
      return msg;
    }
    // This is reached only when every directory was searched without finding the library.
    return decrypt_string.decrypt(new int[]{49770, 4, 5, 30, 53, 12, 5, 31, 4, 14});
  }

  /**
   * It never throws, because every Throwable is turned into its message.
   */
  private static String extractFromApk(String sourceDir, String libName, File target) {
    String separator = decrypt_string.decrypt(new int[]{31138, 141});
    String libPrefix = decrypt_string.decrypt(new int[]{18933, 153, 156, 151, 218});
    String errorPrefix = decrypt_string.decrypt(new int[]{55122, 30, 59, 48, 32, 51, 32, 43, 114, 55, 60, 38, 32, 43, 114, 60, 61, 38, 114, 52, 61, 39, 60, 54, 104});

    ZipFile zipFile = null;
    InputStream is = null;
    FileOutputStream os = null;
    try {
      zipFile = new ZipFile(new File(sourceDir), 1);
      ZipEntry entry;
      if ((entry = zipFile.getEntry(libPrefix
          + Build.CPU_ABI + separator + System.mapLibraryName(libName))) == null) {
        // 45 is the character '-', so the fallback keeps the ABI only up to its first hyphen,
        // turning "armeabi-v7a" into "armeabi"; with no hyphen, or one at index 0, the whole ABI
        // is kept and the second lookup repeats the first.
        int i = Build.CPU_ABI.indexOf(45);
        String entryName = libPrefix + Build.CPU_ABI.substring(0, i > 0 ? i : Build.CPU_ABI.length()) + separator + System.mapLibraryName(libName);
        if ((entry = zipFile.getEntry(entryName)) == null) {
          return errorPrefix.concat(entryName);
        }
      }
      target.createNewFile();
      is = zipFile.getInputStream(entry);
      os = new FileOutputStream(target);
      byte[] buffer = new byte[4096];
      int count;
      // The copy runs in 4096-byte chunks until read returns 0 or -1.
      while ((count = is.read(buffer)) > 0) {
        os.write(buffer, 0, count);
      }

      IoUtils.markExtracted(target.getAbsolutePath());
      return null;
    } catch (Throwable err) {
      String msg = err.getMessage() != null ? err.getMessage() : err.toString();
      return msg;
    } finally {
      IoUtils.closeQuietly(os);
      IoUtils.closeQuietly(is);
      IoUtils.closeQuietly(zipFile);
    }
  }
}
