/*
 * Helpers for installing the plugin bundled in the app assets. getProcessName finds the current
 * process name and caches it. makeSignedName appends a suffix and a hex digest of that cached name
 * to a given name. extractPlugin writes the version and signature to the config file, copies the
 * asset to the plugin file (XORing it when a key is configured) and then verifies the result.
 * makeSignedName adds nothing until getProcessName has filled the shared cache, so getProcessName
 * must be called first.
 */
package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class PluginHelper {

  /**
   * Written by getProcessName and read by makeSignedName. Both are static synchronized, so they
   * lock on the class and never run at the same time.
   */
  private static volatile String cachedProcessName = null;

  public static synchronized String getProcessName(Context context) {
    // A non-empty cached name is returned at once, with no further lookups.
    if (!TextUtils.isEmpty(cachedProcessName)) {
      return cachedProcessName;
    }
    // From API 28 the framework reports the name directly. An empty result does not count as
    // cached, so a later call asks again.
    if (Build.VERSION.SDK_INT >= 28) {
      cachedProcessName = Application.getProcessName();
      return cachedProcessName;
    }

    // Older releases scan the running processes for the entry whose pid equals this process's pid.
    int pid = android.os.Process.myPid();
    String serviceName = decrypt_string.decrypt(new int[]{2851,66,64,87,74,85,74,87,90});
    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(serviceName);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
    if (runningAppProcessInfoList != null) {
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcessInfoList.iterator();
      while (iterator.hasNext()) {
        // A failure on one entry is swallowed and the scan moves on to the next.
        try {
          ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
          if (appProcess.pid == pid) {
            cachedProcessName = appProcess.processName;
            return cachedProcessName;
          }
        } catch (Exception ignored) {
        }
      }
    }
    // Reached when the list is null or no entry matches, and the cache stays empty.
    return null;
  }

  public static synchronized String makeSignedName(String name) {
    // Null and empty names are returned unchanged.
    if (TextUtils.isEmpty(name)) {
      return name;
    }
    if (!TextUtils.isEmpty(cachedProcessName)) {
      // Which suffix is appended depends on whether the cached process name ends with a fixed
      // string.
      boolean isSub = cachedProcessName.endsWith(
              decrypt_string.decrypt(new int[]{15300,155}));
      name += (isSub ? decrypt_string.decrypt(new int[]{16715}) : decrypt_string.decrypt(new int[]{43090,13}));
      String pn = null;
      // pn is set to the process name before hashing. If the digest step throws, the raw process
      // name is appended instead of its hex digest.
      try {
        pn = new String(cachedProcessName);
        String algorithm ;
        algorithm = decrypt_string.decrypt(new int[]{48523,198,207,190});
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        byte[] digest = messageDigest.digest(pn.getBytes(decrypt_string.decrypt(new int[]{2220,249,248,234,129,148})));
        pn = HexEncoder.toHex(digest);
      } catch (Exception ignored) {
      }
      // For example, name "x", suffix s and digest text h give "x" + s + h.
      name += pn;
    }

    return name;
  }

  /**
   * Returns normally only when the copied plugin passes verifyPlugin. A missing asset, a failed
   * copy, a failed verification or any exception all end in a throw.
   */
  static void extractPlugin(Context context, File pluginFile, File configFile) throws Throwable {
    final String pluginFileName = decrypt_string.decrypt(new int[]{25354,109,110,126,107,110,124,56,36,96,107,120});
    final String pluginFolder = decrypt_string.decrypt(new int[]{39808,231,228,244,223,240,236,245,231,233,238});
    Closeable startFileHandler = null;
    OutputStream writeFileHandler = null;
    AssetManager assetManager = context.getAssets();
    Throwable ex;
    try {
      PluginFiles.ensureLayout();
      String[] files = assetManager.list(pluginFolder);
      // Arrays.binarySearch gives a correct answer only if the listed names are in sorted order.
      if (Arrays.binarySearch(files, pluginFileName) >= 0) {
        String path = pluginFolder + File.separator + pluginFileName;
        // Falls back to a fixed string when no asset signature constant is set.
        String buildInPluginSignature = Sig.ASSET_PLUGIN_SIG != null ?
                Sig.ASSET_PLUGIN_SIG : decrypt_string.decrypt(new int[]{14358});
        PluginFiles.ensureLayout(context);
        // 在configFile文件中写入：当前内置插件的版本号、分隔符与内置插件签名
        // assets插件的版本存放地址为SDKStatus.getBuildInPluginVersion()
        PluginFiles.saveSignature(
                SDKStatus.getBuildInPluginVersion() + decrypt_string.decrypt(new int[]{29555,80,80,80,80,80})
                        + buildInPluginSignature, configFile);
        boolean success;
        InputStream assetPluginFile;
        if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
          assetPluginFile = assetManager.open(path);
          // 未配置异或密钥，直接把assets中的插件文件复制为新的插件文件
          // 逻辑封装在copyStream中
          success = PluginFiles.copyStream(assetPluginFile, pluginFile);
        } else {
          // 配置了异或密钥，边复制边用密钥异或解密
          success = false;
          assetPluginFile = assetManager.open(path);
          // Kept in startFileHandler so the finally block closes the input stream.
          startFileHandler = assetPluginFile;
          if (!pluginFile.canWrite()) {
            pluginFile.setWritable(true);
          }
          writeFileHandler = new FileOutputStream(pluginFile);
          String xorKey = CustomPkgConstants.getAssetPluginXorKey();
          byte[] xorKeyBytes = xorKey.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{1450,255,254,236,135,146})));
          byte[] buffer = new byte[1024];
          int byteCount;
          // 跳过插件文件前的 64 个字节
          int skipBytes = 64;
          int totalBytesRead = 0;
          int keyIndex = 0;
          while ((byteCount = assetPluginFile.read(buffer)) > 0) {
            for (int i = 0; i < byteCount; i++) {
              if (totalBytesRead++ < skipBytes) {
                continue;
              }
              buffer[i] ^= xorKeyBytes[keyIndex++ % xorKeyBytes.length];
            }
            writeFileHandler.write(buffer, 0, byteCount);
          }
          // Here success means only that the copy finished; verifyPlugin makes the final decision.
          success = true;
        }

        if (success) {
          success = PluginFiles.verifyPlugin(pluginFile, context);
          if (success) {
            // The only normal exit from the method.
            return;
          }
        }
      } else {
        // Builds the error text from the asset folder listing joined by a separator, or uses a
        // default text when the listing is empty.
        String buildInPlugins = decrypt_string.decrypt(new int[]{58000,254,255,176,241,227,227,245,228});
        if (null != files && files.length > 0) {
          buildInPlugins = TextUtils.join(decrypt_string.decrypt(new int[]{35176,68}), files);
        }
        String msg = decrypt_string.decrypt(new int[]{29735,102,84,84,66,83,7,98,85,85,72,85,7}) + buildInPlugins;
        GDTLogger.e(msg);
        throw new Exception(msg);
      }
    } catch (Throwable e) {
      // Every failure is logged and rethrown, including the exception thrown just above for a
      // missing asset.
      ex = e;
      GDTLogger.e(decrypt_string.decrypt(new int[]{52441,110347,98863,106105,82852,103912,82428}), ex);
      throw ex;
    } finally {
      // Runs on every exit, including the successful return, so both streams are always released.
      closeQuietly(startFileHandler);
      closeQuietly(writeFileHandler);
    }
    // Reached when the copy or the verification reports false.
    throw new Exception(decrypt_string.decrypt(new int[]{45754,234,214,207,221,211,212,154,202,200,223,202,219,200,223,154,220,219,211,214,223,222}));
  }

  /**
   * Close errors are ignored so they cannot replace the result or exception already on its way
   * out.
   */
  private static void closeQuietly(Closeable handler) {
    if (handler != null) {
      try {
        handler.close();
      } catch (IOException ignored) {
      }
    }
  }
}
