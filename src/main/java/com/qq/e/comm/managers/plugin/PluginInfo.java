/*
 * Represents a plugin file and its config file and checks that they belong together. loadAndVerify
 * reads the config text, splits it into version and signature, and checks the signature against
 * the plugin file through the shared verifier. Version and signature are stored only when that
 * check passes. Until then the getters return null or 0. isUnchanged compares this pair with
 * another pair of files.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class PluginInfo {
  private String content;
  private String signature;
  private int version;
  private final File pluginFile;
  private final File configFile;

  public PluginInfo(File pluginFile, File configFile) {
    this.pluginFile = pluginFile;
    this.configFile = configFile;
  }

  String getSignature() {
    return signature;
  }

  boolean loadAndVerify(Context context, boolean setReadOnly) {
    try {
      // Both files must exist; otherwise nothing is read.
      if (!configFile.exists() || !pluginFile.exists()) {
        return false;
      }
      content = PluginFiles.readConfig(configFile);
      if (!TextUtils.isEmpty(content)) {
        // The config must split into exactly two parts, version first and signature second. Any
        // other shape returns false.
        String[] splits = content.split(decrypt_string.decrypt(new int[]{23983,140,140,140,140,140}));
        if (splits.length == 2) {
          String newSignature = splits[1];
          String newVersion = splits[0];
          int version = 0;
          // An unparsable version leaves 0 but does not stop the signature check.
          try {
            version = Integer.parseInt(newVersion);
          } catch (Throwable ignored) {
          }
          boolean signatureVerified =
                  PluginSignatureVerifier.InstanceHolder.INSTANCE.verifyFile(newSignature, pluginFile);
          if (signatureVerified) {
            this.signature = newSignature;
            this.version = version;
            // Android 14 及以上且 targetSdkVersion >= 34 时，将插件文件设为只读
            if (Build.VERSION.SDK_INT >=34 && null != context && null != context.getApplicationInfo()) {
              if(context.getApplicationInfo().targetSdkVersion >= 34) {
                if(setReadOnly) {
                  if (!pluginFile.canWrite() && !pluginFile.canExecute()) {
                    return pluginFile.canRead();
                  }
                  return pluginFile.setReadOnly();
                }
              }
            }
            // Verified, and no read-only change was needed.
            return true;
          }
        }
      }
    } catch (Throwable e) {
      GDTLogger.d(decrypt_string.decrypt(new int[]{15220,49,12,23,17,4,0,29,27,26,84,3,28,29,24,17,84,23,28,17,23,31,29,26,19,84,4,24,1,19,29,26}));
    }
    return false;
  }

  boolean isUnchanged(File newPluginFile, File newConfigFile, Context context) {
    // Each file matches when it is the same path or when PluginFiles.checkFile accepts it. The
    // flag passed is true for the plugin file and false for the config file.
    return (newPluginFile.equals(pluginFile) || PluginFiles.checkFile(
            pluginFile, newPluginFile, context, true)
    ) && (newConfigFile.equals(configFile) || PluginFiles.checkFile(
            configFile, newConfigFile, context, false)
    );
  }

  int getVersion() {
    return version;
  }

  public String getContent() {
    return content;
  }
}
