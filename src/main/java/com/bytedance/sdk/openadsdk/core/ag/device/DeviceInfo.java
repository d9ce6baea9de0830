/*
 * Measures the device's hardware and reports it, and fetches one remote configuration value. Total
 * memory and peak CPU frequency come from ActivityManager or system files, are bucketed into
 * memory and CPU levels, and are combined into a single device level. That level is cached,
 * reported through ReportManager and handed to SettingsCache. checkAndReport is the entry point,
 * and each of its two jobs runs only when its setting is on and its stored timestamp is empty or
 * at least 180 days old. All cached values share the single key-value store named by getCacheName.
 */
package com.bytedance.sdk.openadsdk.core.ag.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.monitor.FrequencyCapping;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements FrequencyCapping {
   /**
    * Used only by getCpuCoreCount's last fallback to count per-core entries. A name is accepted
    * when it starts with the prefix and every character from index 3 onward is a digit.
    */
   private static final FileFilter cpuDirFilter =
           new FileFilter() {
             @Override
             public boolean accept(File pathname) {
               String path = pathname.getName();
               if (path.startsWith(decrypt_string.decrypt(new int[]{38382, 141, 158, 155}))) {
                 for (int i = 3; i < path.length(); i++) {
                   if (!Character.isDigit(path.charAt(i))) {
                     return false;
                   }
                 }
                 return true;
               }
               return false;
             }
           };

  private static volatile DeviceInfo instance;

  // 双检锁 + volatile 防止多线程创建多实例
  public static DeviceInfo getInstance() {
    if (instance == null) {
      synchronized (DeviceInfo.class) {
        if (instance == null) {
          instance = new DeviceInfo();
        }
      }
    }
    return instance;
  }

  /** 获取设备总运存信息 */
  public static long getTotalMemory(Context context) {
    // Returns total RAM in bytes. From JELLY_BEAN onward it uses
    // ActivityManager.MemoryInfo.totalMem; earlier releases read a system file and multiply the
    // number after the key by 1024. A missing key gives -1 * 1024 = -1024, and an IOException
    // leaves -1.
    long totalMemory = -1;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
      ((ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{37586, 179, 177, 166, 187, 164, 187, 166, 171}))).getMemoryInfo(memInfo);
      totalMemory = memInfo.totalMem;
    } else {
      final String filePath = decrypt_string.decrypt(new int[]{57241, 182, 233, 235, 246, 250, 182, 244, 252, 244, 240, 247, 255, 246});
      try (final FileInputStream ins = new FileInputStream(filePath)) {
        totalMemory = findValueAfterKey(decrypt_string.decrypt(new int[]{45980, 209, 249, 241, 200, 243, 232, 253, 240}), ins) * 1024L;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return totalMemory;
  }

  /** 获取CPU最大频率，（单位KHZ） */
  public static int getMaxCpuFrequency() {
    // Keeps the largest value found in the per-core frequency files, in kHz. If none gave a value,
    // it falls back to a key in another system file and multiplies that by 1000. Any IOException
    // makes the whole result -1, which getCpuLevel turns into level 0.
    final int badMaxFreq = -1;
    String filePath;
    try {
      int maxFreq = badMaxFreq;
      // getCpuCoreCount is re-evaluated on every iteration. When it returns -1 the loop body never
      // runs and the fallback path is taken.
      for (int i = 0; i < getCpuCoreCount(); ++i) {
        filePath = decrypt_string.decrypt(new int[]{58920, 7, 91, 81, 91, 7, 76, 77, 94, 65, 75, 77, 91, 7, 91, 81, 91, 92, 77, 69, 7, 75, 88, 93, 7, 75, 88, 93}) + i + decrypt_string.decrypt(new int[]{38279, 168, 228, 247, 242, 225, 245, 226, 246, 168, 228, 247, 242, 238, 233, 225, 232, 216, 234, 230, 255, 216, 225, 245, 226, 246});
        File cpuInfoMaxFreqFile = new File(filePath);
        if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
          final byte[] buffer = new byte[128];

            try (final FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile)) {
              stream.read(buffer);

              // Only the leading run of digits is parsed, so bytes such as "1800000\n" give
              // 1800000. If the first byte is not a digit, endIndex stays 0, parseInt of "" throws
              // NumberFormatException, and that core is skipped.
              int endIndex = 0;
              //Trim the first number out of the byte buffer.
              while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                endIndex++;
              }

              Integer freqBound = Integer.parseInt(new String(buffer, 0, endIndex));

              if (freqBound > maxFreq) maxFreq = freqBound;
            } catch (NumberFormatException e) {
              // 内容不是数字时忽略该核
            }
        }
      }

      if (maxFreq != badMaxFreq) {
        return maxFreq;
      } else {
        // CPU频率文件不存在或全无权限
        filePath = decrypt_string.decrypt(new int[]{23353, 22, 73, 75, 86, 90, 22, 90, 73, 76, 80, 87, 95, 86});

          try (final FileInputStream ins = new FileInputStream(filePath)) {
            // A key that is not found gives -1 * 1000 = -1000. That is not greater than -1, so the
            // result stays -1.
            int freq = findValueAfterKey(decrypt_string.decrypt(new int[]{58921, 74, 89, 92, 9, 100, 97, 83}), ins) * 1000;
            if (freq > maxFreq) maxFreq = freq;
          }
        }

      return maxFreq;
    } catch (IOException e) {
      return badMaxFreq;
    }
  }

  /** 获取CPU核数 */
  public static int getCpuCoreCount() {
    // On GINGERBREAD_MR1 and earlier it returns 1 without reading anything. Otherwise two files
    // are tried in turn through readFirstLineValue, and directory entries are counted only when
    // both give -1.
    int coreCount = -1;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      return 1;
    }
    try {
      // First try the possible file
      String filePath = decrypt_string.decrypt(new int[]{62985, 38, 122, 112, 122, 38, 109, 108, 127, 96, 106, 108, 122, 38, 122, 112, 122, 125, 108, 100, 38, 106, 121, 124, 38, 121, 102, 122, 122, 96, 107, 101, 108});
      coreCount = readFirstLineValue(filePath);
      if (coreCount == -1) {
        filePath = decrypt_string.decrypt(new int[]{37087, 240, 172, 166, 172, 240, 187, 186, 169, 182, 188, 186, 172, 240, 172, 166, 172, 171, 186, 178, 240, 188, 175, 170, 240, 175, 173, 186, 172, 186, 177, 171});
        coreCount = readFirstLineValue(filePath);
      }
      if (coreCount != -1) {
        return coreCount;
      }
      filePath = decrypt_string.decrypt(new int[]{20766, 49, 109, 103, 109, 49, 122, 123, 104, 119, 125, 123, 109, 49, 109, 103, 109, 106, 123, 115, 49, 125, 110, 107, 49});
      // listFiles returns null when the directory cannot be listed. The NullPointerException that
      // follows is caught below, and coreCount, still -1 at this point, is returned.
      return new File(filePath).listFiles(cpuDirFilter).length;
    } catch (SecurityException e) {
      return coreCount;
    } catch (NullPointerException e) {
      return coreCount;
    }
  }

  /**
   * Only the first line is parsed. A missing file, a read error or an empty file (readLine returns
   * null) all yield -1.
   */
  private static int readFirstLineValue(String filePath) {
    try (final InputStream stream = new FileInputStream(filePath)) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      String line = reader.readLine();
      reader.close();
      return parseCpuIndex(line);
    } catch (IOException e) {
      return -1;
    }
  }

    /**
     * Text that does not match the pattern gives -1. Otherwise the text from index 2 onward is
     * read as the highest CPU index, so a suffix of "7" yields 8 cores.
     */
    private static int parseCpuIndex(String text) {
      if (text != null) {
        if (text.matches(decrypt_string.decrypt(new int[]{48129, 49, 44, 90, 93, 101, 92, 42, 37}))) {
          // 从第2个字符开始为最大CPU序号，加1即核数
          return Integer.valueOf(text.substring(2)) + 1;
        } else {
          return -1;
        }
      }
      return -1;
    }

  /**
   * 从文件中找到指定 key 的数字
   *
   * @param key key
   * @param __input_Stream 文件input stream
   */
  private static int findValueAfterKey(String key, FileInputStream __input_Stream) {
    // Reads a single block of at most 1024 bytes, so a key placed beyond that block is never
    // found; an empty stream makes read return -1 and skips the loop. At index 0 and after each
    // newline it compares bytes with the key one by one. On a full match it returns the number
    // that follows on the same line. No match, or a parse failure (caught below), returns -1.
    byte[] buf = new byte[1024];
    int readLen;
    int valueStart = -1;
    try {
      readLen = __input_Stream.read(buf);
      for (int i = 0; i < readLen; i++) {
        if (buf[i] == '\n' || i == 0) {
          // 忽略第一个 \n, 判断第i个字节是否为key的首字母
          if (buf[i] == '\n') i++;
          for (int j = i; j < readLen; j++) {
            int keyIndex = j - i;
            if (buf[j] != key.charAt(keyIndex)) { //buf[j]不等于key字母
              break;
            }
            if (keyIndex == key.length() - 1) { //找到key
              return parseNumberAt(buf, j);
            }
          }
        }
      }
    } catch (IOException | NumberFormatException e) {
      e.printStackTrace();
    }
    return valueStart;
  }

  /**
   * Starts at the key's last byte, skips non-digits until the end of the line, then parses the
   * first run of digits. For example, a line "Key: 1024 kB" gives 1024. Returns -1 if a newline
   * comes before any digit.
   */
  private static int parseNumberAt(byte[] buf, int start) {
    for (int i = start; i < buf.length; i++) {
      if (buf[i] == '\n') {
        break;
      }
      if (Character.isDigit(buf[i])) {
        int numEnd = i + 1;
        while (numEnd < buf.length && Character.isDigit(buf[numEnd])) {
          numEnd++;
        }
        String value = new String(buf, 0, i, numEnd - i);
        return Integer.parseInt(value);
      }
    }
    return -1;
  }

  /**
   * The two steps are independent: each has its own settings flag and its own 180-day timestamp
   * check.
   */
  public void checkAndReport() {
    // deviceLevel上报
    if (SdkContext.getSettings().isReportDeviceEnabled() && needsDeviceInfoRefresh()) {
      reportDeviceLevel();
    }
    // 配置接口上报
    if (SdkContext.getSettings().isConfigEnabled() && needsConfigRefresh()) {
      fetchAndSaveConfig();
    }
  }

  /**
   * Builds the API URL with a fixed query flag and a TextCodec-encoded JSON payload that includes
   * Build.MODEL, executes the request, then reads a code and a numeric field from the JSON reply.
   */
  private void fetchAndSaveConfig() {
    final String yjt = decrypt_string.decrypt(new int[]{4278, 197, 213, 217, 196, 211});
    try {
      QueryRequest queryRequest = AdServices.getInstance().getNetworkClient().newQueryRequest();

      JSONObject json = new JSONObject();
      json.put(decrypt_string.decrypt(new int[]{58159, 64, 92}), decrypt_string.decrypt(new int[]{18275, 2, 13, 7, 17, 12, 10, 7}));
      json.put(decrypt_string.decrypt(new int[]{62635, 207, 206, 221, 194, 200, 206, 244, 198, 196, 207, 206, 199}), Build.MODEL);

      String reportUrl = decrypt_string.decrypt(new int[]{13777, 254, 176, 161, 184, 254, 176, 181, 254, 164, 191, 184, 190, 191, 254, 162, 181, 186, 254, 181, 180, 167, 184, 178, 180, 142, 162, 178, 190, 163, 180});
      Uri.Builder builder = Uri.parse(AppUtils.buildApiUrl(reportUrl)).buildUpon();
      builder = builder.appendQueryParameter(decrypt_string.decrypt(new int[]{9540, 45, 55, 27, 38, 45, 32, 32, 45, 42, 35}), decrypt_string.decrypt(new int[]{10290, 3}));
      builder = builder.appendQueryParameter(decrypt_string.decrypt(new int[]{62884, 193, 220, 208, 214, 197}), TextCodec.encode(json.toString()));
      queryRequest.setUrl(builder.toString());

      NetworkResponse response = queryRequest.execute();
      // A missing or failed response writes nothing, so no timestamp is stored and the next
      // checkAndReport tries the fetch again.
      if (response == null || !response.isSuccess()) {
        return;
      }
      JSONObject result = new JSONObject(response.getBody());
      int code = result.optInt(decrypt_string.decrypt(new int[]{455, 164, 168, 163, 162}));
      // A non-200 code stores -1 under the same value key used on success but writes no timestamp,
      // so later checks repeat the fetch.
      if (code != 200) {
        writeCache(decrypt_string.decrypt(new int[]{25816, 186, 161, 172, 189, 186, 189, 182, 187, 176, 135, 174, 185, 180, 173, 189}), String.valueOf(-1f));
        return;
      }
      // JSONObject.optDouble returns NaN when the field is absent, and that NaN is cached and
      // reported unchanged.
      double yjtFinal = result.optDouble(yjt);
      writeCache(decrypt_string.decrypt(new int[]{11733, 183, 172, 161, 176, 183, 176, 187, 182, 189, 138, 160, 165, 177, 180, 161, 176, 138, 161, 188, 184, 176}), String.valueOf(System.currentTimeMillis()));
      writeCache(decrypt_string.decrypt(new int[]{25816, 186, 161, 172, 189, 186, 189, 182, 187, 176, 135, 174, 185, 180, 173, 189}), String.valueOf(yjtFinal));
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(yjt, yjtFinal);
      ReportManager.getInstance().reportLaunch(jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(yjt, -1);
        ReportManager.getInstance().reportLaunch(jsonObject);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Combines the two levels so that a smaller device level means a stronger device. Memory level 0
   * or 1, or CPU level 0, gives 2. Memory level 2 with CPU above 0 gives 1. Memory 3 or 4 gives 0
   * with CPU 2 or 3, and 1 with CPU 1. Example: 8192 MB is memory level 4, and a 2400000 kHz peak
   * is CPU level 2, so the device level is 0.
   */
  private int reportDeviceLevel() {
    int memoryLevel = getMemoryLevel(SdkContext.getContext());
    int cpuLevel = getCpuLevel();
    int deviceLevel;
    if (memoryLevel == 0 || memoryLevel == 1 || cpuLevel == 0) {
      deviceLevel = 2;
    } else if (memoryLevel == 2 && cpuLevel >= 1) {
      deviceLevel = 1;
    } else if (memoryLevel <= 2) {
      deviceLevel = -1000;
    } else if (cpuLevel > 1) {
      deviceLevel = 0;
    } else {
      deviceLevel = 1;
    }
    String log =
            decrypt_string.decrypt(new int[]{35337, 123, 104, 100, 41, 101, 108, 127, 108, 101, 41, 96, 122, 41})
                    + memoryLevel
                    + decrypt_string.decrypt(new int[]{47863, 215, 148, 135, 130, 215, 155, 146, 129, 146, 155, 215, 158, 132, 215})
                    + cpuLevel
                    + decrypt_string.decrypt(new int[]{63941, 229, 169, 160, 179, 160, 169, 229, 172, 182, 229})
                    + deviceLevel;
    LogUtils.log(decrypt_string.decrypt(new int[]{42639, 203, 234, 249, 230, 236, 234, 221, 238, 251, 234, 220, 251, 253, 238, 251, 234, 232, 246}), log);
    // Both levels and a timestamp are cached before the report is sent. saveDeviceLevel then
    // stores the combined level as well.
    writeCache(decrypt_string.decrypt(new int[]{10703, 189, 174, 162, 144, 163, 170, 185, 170, 163}), String.valueOf(memoryLevel));
    writeCache(decrypt_string.decrypt(new int[]{39443, 112, 99, 102, 76, 127, 118, 101, 118, 127}), String.valueOf(cpuLevel));
    writeCache(decrypt_string.decrypt(new int[]{12252, 169, 172, 184, 189, 168, 185, 131, 168, 181, 177, 185}), String.valueOf(System.currentTimeMillis()));

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(decrypt_string.decrypt(new int[]{33435, 233, 250, 246}), memoryLevel);
      jsonObject.put(decrypt_string.decrypt(new int[]{36098, 97, 114, 119}), cpuLevel);
      jsonObject.put(decrypt_string.decrypt(new int[]{39799, 27, 18, 1, 18, 27}), deviceLevel);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ReportManager.getInstance().reportInfo(jsonObject);
    saveDeviceLevel(deviceLevel);
    return deviceLevel;
  }

  /**
   * The trailing 1000L makes the product a long; 180 days is 15,552,000,000 ms, which does not fit
   * in an int. A stored value that is not numeric makes Long.parseLong throw NumberFormatException
   * to the caller.
   */
  public boolean needsDeviceInfoRefresh() {
    String lastReport = readCache(decrypt_string.decrypt(new int[]{5954, 55, 50, 38, 35, 54, 39, 29, 54, 43, 47, 39}));
    // 180天重新上报一次
    return lastReport.isEmpty() || System.currentTimeMillis()
            - Long.parseLong(lastReport) >= 180 * 24 * 3600 * 1000L;
  }

  /**
   * Applies the same 180-day rule as needsDeviceInfoRefresh, but to the config timestamp.
   */
  public boolean needsConfigRefresh() {
    String lastReport = readCache(decrypt_string.decrypt(new int[]{5055, 221, 198, 203, 218, 221, 218, 209, 220, 215, 224, 202, 207, 219, 222, 203, 218, 224, 203, 214, 210, 218}));
    return lastReport.isEmpty() || System.currentTimeMillis() - Long.parseLong(lastReport) >= 180 * 24 * 3600 * 1000L;
  }

  /**
   * 获取device levelId 内存
   *
   * @param __context context
   * @return int 值, 0~4, 越大内存越高
   */
  private static int getMemoryLevel(Context __context) {
    // Converts bytes to MB by dividing by 1048576, then applies inclusive upper bounds: 2000 gives
    // 0, 3000 gives 1, 4000 gives 2, 6000 gives 3, anything larger gives 4. For example, 3072 MB
    // is level 2. A failed reading of -1 becomes 0 MB and level 0.
    int result;
    long totalMem = getTotalMemory(__context) / 1048576L;
    if (totalMem <= 2000L) {
      result = 0;
    } else if (totalMem <= 3000L) {
      result = 1;
    } else if (totalMem <= 4000L) {
      result = 2;
    } else if (totalMem <= 6000L) {
      result = 3;
    } else {
      result = 4;
    }
    return result;
  }

  /**
   * 获取device level,CPU
   *
   * @return int值, 0~3, 越大频率越高
   */
  private static int getCpuLevel() {
    // Integer division turns kHz into MHz, so 1600999 kHz becomes 1600 and is still level 0. A
    // failed reading of -1 becomes 0 and also gives level 0.
    int deviceLevel;
    int maxCpuFreq = getMaxCpuFrequency() / 1000;
    if (maxCpuFreq <= 1600) {
      deviceLevel = 0;
    } else if (maxCpuFreq <= 2000) {
      deviceLevel = 1;
    } else if (maxCpuFreq <= 2500) {
      deviceLevel = 2;
    } else {
      deviceLevel = 3;
    }
    return deviceLevel;
  }

  @Override
  public String readCache(String key) {
    // The store is looked up by name on every call, so reads and writes always go to the store
    // that getCacheName names.
    final KeyValueStore sp = StoreFactory.getStore(getCacheName(), SdkContext.getContext());
    return sp.getString(key, decrypt_string.decrypt(new int[]{11971}));
  }

  @Override
  public void writeCache(String key, String value) {
    final KeyValueStore sp = StoreFactory.getStore(getCacheName(), SdkContext.getContext());
      sp.putString(key, value);
  }

  /**
   * Besides caching the score, it passes the score to SettingsCache.setThreshold.
   */
  private void saveDeviceLevel(int score) {
      writeCache(decrypt_string.decrypt(new int[]{34992, 212, 213, 198, 217, 211, 213, 239, 220, 213, 198, 213, 220}), String.valueOf(score));
    SettingsCache settingsCache = SettingsCache.getInstance();
      settingsCache.setThreshold(score);
  }

  /**
   * The store name is fixed, so readCache and writeCache always address the same store for every
   * key this class uses.
   */
  @Override
  public String getCacheName() {
    return decrypt_string.decrypt(new int[]{3907, 7, 38, 53, 42, 32, 38, 17, 34, 55, 38});
  }
}
