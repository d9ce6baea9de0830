/*
 * Keeps a string in a file inside an app-private directory, optionally passed through StringCodec.
 * openStorageFile finds the directory and file, creating them when missing, and returns null on
 * any failure. saveEncrypted and savePlain hand that file to writeFileText, which overwrites it.
 * loadStoredValue reads a file back through readFileText and hands the text to
 * StringCodec.decrypt. Failures are logged or printed and turn into null results or skipped
 * writes; no exception reaches the callers.
 */
package com.qq.e.comm.plugin.adreport;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/** 读写本地存储文件 */
class LocalStorage {

  /**
   * Gets the directory from context.getDir in MODE_PRIVATE, then the named file inside it,
   * creating each one if absent; callers must handle the null returned when creation fails or an
   * IOException is thrown.
   */
  private static File openStorageFile(Context context, String fileName) {
    String str1 = decrypt_string.decrypt(new int[] { 13809, 178, 131, 148, 144, 133, 148, 209, 156, 148, 149, 152, 144, 133, 152, 158, 159, 209, 146, 158, 159, 151, 152, 150, 209, 151, 152, 157, 148, 209, 151, 144, 152, 157, 148, 149, 208 });
    File dir = context.getDir(decrypt_string.decrypt(new int[] { 36791, 210, 232, 198, 198, 232, 212, 216, 218, 232, 218, 210, 211, 222, 214, 195, 222, 216, 217 }), Context.MODE_PRIVATE);
    if (!dir.exists()) {
      // If mkdirs fails, the method stops here instead of returning a File whose parent directory
      // does not exist.
      if (dir.mkdirs() != true) {
        Logger.log(decrypt_string.decrypt(new int[] { 32776, 75, 122, 109, 105, 124, 109, 40, 101, 109, 108, 97, 105, 124, 97, 103, 102, 40, 107, 103, 102, 110, 97, 111, 40, 108, 97, 122, 40, 110, 105, 97, 100, 109, 108, 41 }));
        return null;
      }
    }
    File file = new File(dir, fileName);
    try {
      if (!file.exists()) {
        // Existence was checked just above, so a false result from createNewFile is treated as a
        // failure to create the file.
        if (!file.createNewFile()) {
          Logger.log(str1);
          return null;
        }
      }
      return file;
    } catch (IOException e) {
      Logger.log(str1, e);
      return null;
    }
  }

  /**
   * The file is created empty if it was missing, so a first call hands an empty string to
   * StringCodec.decrypt; null comes back only when the file cannot be opened or reading throws.
   */
  public static String loadStoredValue(Context context) {
    File file = openStorageFile(context, decrypt_string.decrypt(new int[] { 31040, 35, 47, 46, 38, 41, 39 }));
    if (file == null) {
      return null;
    }
    try {
      String cipherText = readFileText(file);
      if (cipherText != null) {
        return StringCodec.decrypt(cipherText);
      }
    } catch (IOException e) {
      // A read error is only printed; control falls through to the null return below.
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null for a null or nonexistent file; otherwise returns the full text, decoded with the
   * charset named by str2.
   */
  private static String readFileText(File file) throws IOException {
    BufferedReader reader = null;
    String str3 = decrypt_string.decrypt(new int[] { 61029, 32, 29, 6, 0, 21, 17, 12, 10, 11, 69, 18, 13, 12, 9, 0, 69, 6, 9, 10, 22, 0, 69, 7, 16, 3, 3, 0, 23, 23, 0, 4, 1, 0, 23 });
    if (file == null || !file.exists()) {
      return null;
    }
    try {
      FileInputStream fis = new FileInputStream(file);
      String str2 = decrypt_string.decrypt(new int[] { 2782, 139, 138, 152, 243, 230 });
      reader = new BufferedReader(new InputStreamReader(fis, str2));
      StringBuilder sb = new StringBuilder();
      String line;
      // Lines are joined without separators
      while ((line = reader.readLine()) != null) {
        // For example, a file holding "ab", a newline, then "cd" reads back as "abcd".
        sb.append(line);
      }
      return sb.toString();
    } catch (IOException e) {
      throw e;
    } finally {
      // Closing the reader also closes the FileInputStream; close errors are logged so they don't
      // replace the result or the original exception.
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (Exception e) {
        Logger.log(str3, e);
      }
    }
  }

  /**
   * FileOutputStream is opened without append, so any earlier content is replaced; a null file
   * writes nothing, and write errors are logged, not thrown.
   */
  private static void writeFileText(Context context, File file, String content, boolean needEncrypt) {
    String str1 = decrypt_string.decrypt(new int[] { 1628, 63, 48, 51, 47, 57, 124, 63, 51, 50, 58, 53, 59, 124, 43, 46, 53, 40, 57, 46, 124, 58, 61, 53, 48, 57, 56 });
    if (file == null) {
      return;
    }
    OutputStreamWriter writer = null;
    try {
      FileOutputStream fos = new FileOutputStream(file);
      writer = new OutputStreamWriter(fos, decrypt_string.decrypt(new int[] { 14262, 227, 226, 240, 155, 142 }));
      writer.write(needEncrypt ? StringCodec.encrypt(content) : content);
    } catch (Exception e) {
      String str2 = decrypt_string.decrypt(
          new int[] { 31393, 214, 211, 200, 213, 196, 129, 204, 196, 197, 200, 192, 213, 200, 206, 207, 129, 194, 206, 207, 199, 200, 198, 129, 213, 206, 129, 199, 200, 205, 196, 129, 199, 192, 200, 205 });
      Logger.log(str2, new Object[] {});
    } finally {
      try {
        // Closing the writer flushes its buffered characters, so skipping this could leave the
        // file empty or cut short.
        if (writer != null) {
          writer.close();
        }
      } catch (Exception e) {
        Logger.log(str1, new Object[] {});
      }
    }
  }

  /**
   * Each save method passes its own file name; only this one sets needEncrypt.
   */
  static void saveEncrypted(Context context, String content) {
    writeFileText(context, openStorageFile(context, decrypt_string.decrypt(new int[] { 49953, 66, 78, 79, 71, 72, 70 })), content, true);
  }

  static void savePlain(Context context, String content) {
    writeFileText(context, openStorageFile(context, decrypt_string.decrypt(new int[] { 48757, 1, 16, 6, 1 })), content, false);
  }
}
