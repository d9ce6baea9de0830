/*
 * Redirects SQLite database files from the default database location into a subdirectory of the
 * app's files directory. getDatabasePath builds the path under getFilesDir(), creating the
 * subdirectory and an empty file when they are missing. It falls back to the wrapped context's own
 * path when there is no files directory or the file cannot be created. Both openOrCreateDatabase
 * overloads resolve their path through getDatabasePath, so a database opened through this context
 * lands in that directory.
 */
package com.qq.e.comm.plugin.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 将数据库写入自定义目录
 */
public class CustomPathContext extends ContextWrapper {

  /**
   * Subdirectory under the files directory; when null, databases go directly into the files
   * directory.
   */
  private String dirName;

  public CustomPathContext(Context base) {
    // The one-argument form uses a fixed default directory name.
    this(base, decrypt_string.decrypt(new int[]{56649, 46, 45, 61, 22, 45, 40, 61, 40, 43, 40, 58, 44}));
  }

  public CustomPathContext(Context base, String dir) {
    super(base);
    dirName = dir;
  }

  /**
   * 重写获取数据库路径的方法
   */
  @Override
  public File getDatabasePath(String name) {
    File result = null;
    File base = getFilesDir();
    if (base != null) {
      if (dirName != null) {
        File dir = new File(base, dirName);
        // If the subdirectory neither exists nor can be created, base stays the files directory.
        // For example, dirName "x" and name "a.db" give <filesDir>/x/a.db, or <filesDir>/a.db when
        // "x" cannot be made.
        if (dir.exists() || dir.mkdir()) {
          base = dir;// 存储在files目录下
        }
      }
      result = new File(base, name);

      if (!result.exists()) {
        Logger.debug(decrypt_string.decrypt(new int[]{8738, 65, 80, 71, 67, 86, 71, 2, 70, 67, 86, 67, 64, 67, 81, 71, 2, 68, 75, 78, 71}), new Object[0]);
        try {
          // createNewFile returns false or throws when the file cannot be created here; either way
          // the wrapped context's default path is used instead.
          if (!result.createNewFile()) {
            result = super.getDatabasePath(name);
          }

        } catch (IOException e) {
          e.printStackTrace();
          // 有异常使用默认的
          result = super.getDatabasePath(name);
        }
      }
      Logger.debug(decrypt_string.decrypt(new int[]{17686, 113, 115, 98, 82, 119, 98, 119, 116, 119, 101, 115, 70, 119, 98, 126, 62}) + name + decrypt_string.decrypt(new int[]{24407, 126, 119, 106, 119}) + (result != null ? result.getPath() : null) + decrypt_string.decrypt(new int[]{58792, 132, 136, 220, 192, 193, 219, 146}) + this, new Object[0]);
    } else {
      // With no files directory, only the wrapped context's default path is available.
      result = super.getDatabasePath(name);
      Logger.debug(new StringBuilder().append(decrypt_string.decrypt(new int[]{17686, 113, 115, 98, 82, 119, 98, 119, 116, 119, 101, 115, 70, 119, 98, 126, 62})).append(name).append(decrypt_string.decrypt(new int[]{24407, 126, 119, 106, 119}))
          .append(result != null ? result.getPath() : null).toString(), new Object[0]);
    }

    return result;
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name,
      int mode, SQLiteDatabase.CursorFactory factory) {
    // Passing a null error handler lets both overloads share the mode and version handling below.
    return openOrCreateDatabase(name, mode, factory, null);
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name,
      int mode, SQLiteDatabase.CursorFactory factory,
      DatabaseErrorHandler errorHandler) {

    // Only the write-ahead-logging bit of the caller's mode is kept, and WAL applies only on
    // JELLY_BEAN or later. For example, MODE_ENABLE_WRITE_AHEAD_LOGGING on API 16 gives
    // CREATE_IF_NECESSARY | ENABLE_WRITE_AHEAD_LOGGING.
    int realMode = 0;
    if ((mode & Context.MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      realMode = SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
    } else {
      realMode = SQLiteDatabase.CREATE_IF_NECESSARY;
    }

    SQLiteDatabase result = null;

    // From HONEYCOMB on, the computed flags and error handler are used; a null path leaves result
    // null. The older branch ignores both flags and handler.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      final File file = getDatabasePath(name);
      if (file != null) {
        result = SQLiteDatabase.openDatabase(file.getPath(), factory,
            realMode, errorHandler);
      }

    } else {
      result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),
          factory);
    }
    Logger.debug(decrypt_string.decrypt(new int[]{52506, 117, 106, 127, 116, 85, 104, 89, 104, 127, 123, 110, 127, 94, 123, 110, 123, 120, 123, 105, 127, 50}) + name + decrypt_string.decrypt(new int[]{32795, 55, 55, 50, 59, 38, 59}) + (result != null ? result.getPath() : null), new Object[0]);
    // Can be null when getDatabasePath returned null on the newer branch.
    return result;
  }

}
