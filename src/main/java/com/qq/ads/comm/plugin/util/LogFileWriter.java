/*
 * Appends encrypted log lines to a pair of size-capped files under the app cache directory, and
 * writes only in debuggable builds whose preference switch is on. log checks isLogEnabled, creates
 * the directory and both files, formats the message, echoes it through Logger, then picks a file
 * by size. formatLogLine produces the stored text. The directory, files and size cap are fixed
 * once in the static block from the plugin context and state store, so these must be available
 * when the class first loads.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileWriter {
   private static final String logTag;
   private static final File logDir;
   private static final long maxFileSize;
   private static final File currentLogFile;
   private static final File backupLogFile;

   /**
    * Joins timestamp, level and content with no separator, encrypts the whole through
    * PublicKeyEncryptor under a fixed key string, and prefixes a fixed header. A new date
    * formatter is made on each call.
    */
   private static String formatLogLine(String content, String level) {
      String timestamp = (new SimpleDateFormat(decrypt_string.decrypt(new int[]{60505, 32, 32, 32, 32, 116, 20, 20, 116, 61, 61, 121, 17, 17, 99, 52, 52, 99, 42, 42}), Locale.CHINA)).format(new Date());
      String rawLog = timestamp + level + content;
      String encryptedLog = PublicKeyEncryptor.encrypt(rawLog, decrypt_string.decrypt(new int[]{18270, 19, 23, 23, 28, 23, 52, 31, 16, 28, 57, 53, 47, 54, 53, 55, 25, 103, 41, 110, 28, 31, 15, 27, 24, 31, 31, 17, 29, 31, 15, 102, 31, 19, 23, 23, 28, 29, 57, 21, 29, 31, 15, 27, 31, 46, 60, 61, 49, 109, 38, 21, 103, 58, 59, 60, 110, 105, 36, 7, 61, 108, 21, 49, 42, 84, 52, 58, 26, 48, 11, 106, 63, 12, 109, 20, 104, 10, 44, 106, 15, 16, 61, 59, 55, 110, 50, 26, 24, 39, 60, 107, 50, 103, 42, 41, 41, 10, 50, 31, 54, 41, 38, 117, 52, 26, 38, 29, 24, 15, 27, 108, 25, 40, 4, 14, 41, 110, 44, 43, 109, 56, 18, 50, 48, 41, 23, 17, 25, 40, 84, 38, 40, 28, 12, 49, 36, 4, 55, 6, 45, 51, 16, 7, 25, 48, 12, 113, 48, 42, 21, 105, 110, 102, 42, 54, 103, 54, 43, 4, 108, 10, 9, 28, 109, 61, 56, 47, 59, 46, 59, 40, 17, 9, 27, 39, 19, 14, 109, 58, 63, 45, 48, 7, 107, 46, 43, 36, 113, 104, 28, 19, 38, 11, 18, 84, 19, 60, 60, 18, 25, 14, 12, 107, 59, 9, 46, 63, 47, 11, 44, 63, 104, 51, 4, 102, 53, 104, 42, 21, 50, 16, 15, 49, 23, 42, 13, 41, 31, 15, 10, 55, 53, 8, 36, 42, 13, 105, 13, 9, 108, 109, 24, 10, 19, 28, 107, 36, 107, 57, 58, 54, 20, 111, 27, 26, 8, 107, 117, 41, 84, 102, 41, 102, 113, 56, 61, 41, 45, 57, 14, 117, 63, 12, 107, 24, 41, 53, 14, 7, 12, 12, 36, 14, 43, 53, 45, 46, 42, 106, 16, 117, 56, 20, 47, 111, 61, 39, 38, 10, 41, 29, 51, 21, 53, 49, 60, 51, 40, 9, 36, 48, 104, 103, 103, 23, 6, 22, 23, 42, 31, 17, 47, 47, 22, 84, 42, 109, 4, 9, 104, 27, 60, 57, 27, 18, 50, 18, 24, 58, 103, 106, 58, 42, 8, 18, 105, 17, 39, 55, 23, 38, 54, 15, 55, 39, 20, 110, 11, 50, 40, 109, 6, 17, 58, 52, 55, 29, 47, 18, 9, 13, 19, 29, 11, 23, 51, 10, 48, 12, 29, 51, 51, 6, 117, 21, 58, 53, 63, 103, 84, 36, 15, 23, 26, 31, 15, 31, 28}));
      return decrypt_string.decrypt(new int[]{52255, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50}) + encryptedLog;
   }

   /**
    * Does nothing unless logging is enabled. An error while preparing the files or formatting goes
    * to Logger.error and ends the call before anything is written.
    */
   public static void log(String level, Object content, Object... args) {
      if (isLogEnabled()) {
         try {
            if (!logDir.exists()) {
               logDir.mkdir();
            }

            if (!currentLogFile.exists()) {
               currentLogFile.createNewFile();
            }

            if (!backupLogFile.exists()) {
               backupLogFile.createNewFile();
            }

            // Without args the content is used verbatim, so percent signs in it are not treated as
            // format specifiers.
            if (args != null && args.length > 0) {
               content = String.format(content.toString(), args);
            }
         } catch (Exception e) {
            Logger.error(logTag, e.toString());
            return;
         }

         try {
            Logger.log(decrypt_string.decrypt(new int[]{51122, 151, 193, 159, 159, 159, 221, 192, 219, 213, 219, 220, 254, 221, 213, 146, 151, 193, 136, 146, 151, 193}), new Object[]{logTag, level, content});
            String logLine = formatLogLine(content.toString(), level);
            File selectedFile = currentLogFile;
            // With the default cap, a current file of 524288 bytes or more sends the line to the
            // backup file. A file is rewritten only when both files reach the cap.
            if (currentLogFile.length() >= maxFileSize) {
               if (backupLogFile.length() >= maxFileSize) {
                  // Both files are full: overwrite the older one.
                  FileUtil.writeStringToFile(currentLogFile.lastModified() >= backupLogFile.lastModified() ? backupLogFile : currentLogFile, logLine);
                  return;
               }

               selectedFile = backupLogFile;
            }

            FileUtil.appendStringToFile(selectedFile, logLine);
            return;
         } catch (Exception e) {
            Logger.error(logTag, e.toString());
         }
      }

   }

   /**
    * Both conditions must hold, and the preference defaults to false, so an unset preference means
    * nothing is logged even in a debuggable build.
    */
   private static boolean isLogEnabled() {
      return AppInfoUtil.isDebuggable() && PluginManager.getInstance().getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{4890, 125, 126, 110, 69, 119, 117, 121, 113}), 0).getBoolean(decrypt_string.decrypt(new int[]{33606, 40, 35, 35, 34, 20, 35, 37, 41, 52, 34}), false);
   }

   static {
      logTag = "d2";
      // The stored value is in KB; multiplying by 1024L makes the product a long, so 512 gives
      // 524288 bytes.
      maxFileSize = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{25428, 32, 56, 38, 50, 39}), 512) * 1024L;
      logDir = new File(PluginManager.getInstance().getContext().getApplicationContext().getCacheDir(), decrypt_string.decrypt(new int[]{2703, 251, 224, 224, 227, 252, 208, 227, 224, 232}));
      // Both files sit directly in logDir and are created by log on demand, not here.
      currentLogFile = new File(logDir + File.separator + decrypt_string.decrypt(new int[]{64139, 202}));
      backupLogFile = new File(logDir + File.separator + decrypt_string.decrypt(new int[]{63815, 5}));
   }
}
