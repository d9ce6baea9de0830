/*
 * Keeps per-type counters and two capped sets of entries in a key-value store that StoreFactory
 * returns for the name from getStoreName, and serves them through the FrequencyCapping interface.
 * updateCount does a read-modify-write on that store. For its types it trims the matching set,
 * lowers a counter for each entry it drops, then raises one counter and adds the placement id to
 * the set. getCount reads those counters back as strings. Callers reach the class through a lazily
 * built singleton.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 频控管理类 {@link FrequencyCapManager}
 */
public class FrequencyCapManager implements FrequencyCapping {

  private static volatile FrequencyCapManager instance;

  /**
   * Double-checked locking: the volatile field lets most calls skip the lock, and the second null
   * check under the class lock keeps two threads from each creating an instance.
   */
  public static FrequencyCapManager getInstance() {
    if (instance == null) {
      synchronized (FrequencyCapManager.class) {
        if (instance == null) {
          instance = new FrequencyCapManager();
        }
      }
    }
    return instance;
  }


  @Override
  public String getCount(String type) {
    // A key that is absent reads as 0, so a type that was never updated gives the string "0".
    String value = String.valueOf(
        StoreFactory.getStore(getStoreName(), SdkContext.getContext())
            .getInt(type, 0)
    );
    // When the count is zero and the type is one of four specific decoded keys, a fixed decoded
    // string is returned instead of "0". Any other type, and any nonzero count, returns the stored
    // number as text.
    if ("0".equals(value) &&
        (
            type.equals(decrypt_string.decrypt(new int[]{41370, 242, 175, 197, 232, 255, 244, 254, 255, 232, 197, 233, 239, 249, 249, 255, 233, 233}))
                || type.equals(decrypt_string.decrypt(new int[]{42203, 179, 238, 132, 169, 190, 181, 191, 190, 169, 132, 189, 186, 178, 183}))
                || type.equals(decrypt_string.decrypt(new int[]{52157, 211, 220, 201, 212, 203, 216, 226, 207, 216, 211, 217, 216, 207, 226, 206, 200, 222, 222, 216, 206, 206}))
                || type.equals(decrypt_string.decrypt(new int[]{6200, 86, 89, 76, 81, 78, 93, 103, 74, 93, 86, 92, 93, 74, 103, 94, 89, 81, 84}))
            )) {
      return decrypt_string.decrypt(new int[]{38159, 63});
    }
    return value;
  }

  @Override
  public void updateCount(String placementId, String type) {
    KeyValueStore store = StoreFactory.getStore(getStoreName(), SdkContext.getContext());
    // Locking on the store instance makes the read, trim, increment and write-back steps run one
    // caller at a time for callers given the same instance, so the counters and set contents stay
    // in step.
    synchronized (store) {

      // Only two decoded types enter this block; the block further down uses its own set and
      // counters. A type matching neither condition leaves the store unchanged.
      if (type.equals(decrypt_string.decrypt(new int[]{27837, 213, 136, 226, 207, 216, 211, 217, 216, 207, 226, 206, 200, 222, 222, 216, 206, 206})) || type.equals(decrypt_string.decrypt(new int[]{8597, 253, 160, 202, 231, 240, 251, 241, 240, 231, 202, 243, 244, 252, 249}))) {
        Set<String> summarySet = store.getStringSet(decrypt_string.decrypt(new int[]{57624, 115, 125, 97, 71, 112, 45, 71, 106, 125, 118, 124, 125, 106, 71, 106, 125, 107, 109, 116, 108, 71, 116, 113, 107, 108}), new HashSet<>());
        // The stored set is copied so it can be edited while iterating; the trimming order is
        // whatever order the stored set's iterator yields.
        LinkedHashSet<String> summary = new LinkedHashSet<>(summarySet);

        int maxCount = 100;
        if (summary.size() >= maxCount) {
          // 迭代器对象，用于遍历set集合
          Iterator<String> iterator = summary.iterator();

          // 迭代器遍历set集合
          while (iterator.hasNext()) {
            // 获取事件时间戳
            String next = iterator.next();
            // Each entry is read as a millisecond timestamp from every character except the last,
            // which is not part of the number.
            long timestamp = Long.parseLong(next.substring(0, next.length() - 1));
            // 根据当前时间计算时间差
            double time = (System.currentTimeMillis() - timestamp) / (1000.0 * 60.0 * 60.0);
            // Age is measured in hours. An entry is dropped if it is older than 168 hours, or
            // while the set still holds 100 or more entries. Example: with 100 entries, the first
            // is dropped whatever its age, leaving 99; later entries go only if they are older
            // than 168 hours. The first entry that is kept ends the loop.
            if (time > 168 || summary.size() >= maxCount) {
              // 从set集合中移除过期或超出数量上限的时间戳
              iterator.remove();
              // Each dropped entry lowers the counter that matches its suffix by one. An entry
              // that matches neither suffix lowers nothing.
              if (next.endsWith(decrypt_string.decrypt(new int[]{37944, 8}))) {
                store.putInt(decrypt_string.decrypt(new int[]{35932, 52, 105, 3, 46, 57, 50, 56, 57, 46, 3, 47, 41, 63, 63, 57, 47, 47}), store.getInt(decrypt_string.decrypt(new int[]{33415, 239, 178, 216, 245, 226, 233, 227, 226, 245, 216, 244, 242, 228, 228, 226, 244, 244}), 0) - 1);
              } else if (next.endsWith(decrypt_string.decrypt(new int[]{9433, 232}))) {
                store.putInt(decrypt_string.decrypt(new int[]{38559, 247, 170, 192, 237, 250, 241, 251, 250, 237, 192, 249, 254, 246, 243}), store.getInt(decrypt_string.decrypt(new int[]{2913, 9, 84, 62, 19, 4, 15, 5, 4, 19, 62, 7, 0, 8, 13}), 0) - 1);
              }
            } else {
              // 未过期且未超出上限时停止遍历
              break;
            }
          }
        }


        // After trimming, one of two counters is raised by one, chosen by type, and then the
        // placement id joins the set. A duplicate id leaves the set size unchanged, but the
        // counter still rises.
        if (type.equals(decrypt_string.decrypt(new int[]{21538, 74, 23, 125, 80, 71, 76, 70, 71, 80, 125, 81, 87, 65, 65, 71, 81, 81}))) {
          store.putInt(decrypt_string.decrypt(new int[]{9188, 140, 209, 187, 150, 129, 138, 128, 129, 150, 187, 151, 145, 135, 135, 129, 151, 151}), store.getInt(decrypt_string.decrypt(new int[]{18058, 226, 191, 213, 248, 239, 228, 238, 239, 248, 213, 249, 255, 233, 233, 239, 249, 249}), 0) + 1);
        } else {
          store.putInt(decrypt_string.decrypt(new int[]{15303, 175, 242, 152, 181, 162, 169, 163, 162, 181, 152, 161, 166, 174, 171}), store.getInt(decrypt_string.decrypt(new int[]{52136, 192, 157, 247, 218, 205, 198, 204, 205, 218, 247, 206, 201, 193, 196}), 0) + 1);
        }
        summary.add(placementId);
        List<String> arrayList = new ArrayList<>(summary);
        // The store receives a plain HashSet, so no particular order is promised on the next read.
        store.putStringSet(decrypt_string.decrypt(new int[]{64711, 172, 162, 190, 152, 175, 242, 152, 181, 162, 169, 163, 162, 181, 152, 181, 162, 180, 178, 171, 179, 152, 171, 174, 180, 179}), new HashSet<>(arrayList));
      }


      // The same trim, count and append steps as above, applied to a second set and its own pair
      // of counters for the two types tested here.
      if (type.equals(decrypt_string.decrypt(new int[]{2382, 32, 47, 58, 39, 56, 43, 17, 60, 43, 32, 42, 43, 60, 17, 61, 59, 45, 45, 43, 61, 61})) || type.equals(decrypt_string.decrypt(new int[]{48486, 8, 7, 18, 15, 16, 3, 57, 20, 3, 8, 2, 3, 20, 57, 0, 7, 15, 10}))) {
        Set<String> summarySet = store.getStringSet(decrypt_string.decrypt(new int[]{43335, 41, 38, 51, 46, 49, 34, 24, 44, 34, 62, 24, 53, 34, 41, 35, 34, 53, 24, 53, 34, 52, 50, 43, 51, 24, 43, 46, 52, 51}), new HashSet<>());
        LinkedHashSet<String> summary = new LinkedHashSet<>(summarySet);
        int maxCount = 100;
        if (summary.size() >= maxCount) {
          // 迭代器对象，用于遍历set集合
          Iterator<String> iterator = summary.iterator();

          // 迭代器遍历set集合
          while (iterator.hasNext()) {
            // 获取事件时间戳
            String next = iterator.next();
            long timestamp = Long.parseLong(next.substring(0, next.length() - 1));
            // 根据当前时间计算时间差
            double time = (System.currentTimeMillis() - timestamp) / (1000.0 * 60.0 * 60.0);
            if (time > 168 || summary.size() >= maxCount) {
              // 从set集合中移除过期或超出数量上限的时间戳
              iterator.remove();
              if (next.endsWith(decrypt_string.decrypt(new int[]{54395, 75}))) {
                store.putInt(decrypt_string.decrypt(new int[]{22292, 122, 117, 96, 125, 98, 113, 75, 102, 113, 122, 112, 113, 102, 75, 103, 97, 119, 119, 113, 103, 103}), store.getInt(decrypt_string.decrypt(new int[]{35466, 228, 235, 254, 227, 252, 239, 213, 248, 239, 228, 238, 239, 248, 213, 249, 255, 233, 233, 239, 249, 249}), 0) - 1);
              } else if (next.endsWith(decrypt_string.decrypt(new int[]{23717, 148}))) {
                store.putInt(decrypt_string.decrypt(new int[]{45218, 204, 195, 214, 203, 212, 199, 253, 208, 199, 204, 198, 199, 208, 253, 196, 195, 203, 206}), store.getInt(decrypt_string.decrypt(new int[]{58807, 217, 214, 195, 222, 193, 210, 232, 197, 210, 217, 211, 210, 197, 232, 209, 214, 222, 219}), 0) - 1);
              }
            } else {
              // 未过期且未超出上限时停止遍历
              break;
            }
          }
        }
        if (type.equals(decrypt_string.decrypt(new int[]{57899, 69, 74, 95, 66, 93, 78, 116, 89, 78, 69, 79, 78, 89, 116, 88, 94, 72, 72, 78, 88, 88}))) {
          store.putInt(decrypt_string.decrypt(new int[]{8287, 49, 62, 43, 54, 41, 58, 0, 45, 58, 49, 59, 58, 45, 0, 44, 42, 60, 60, 58, 44, 44}), store.getInt(decrypt_string.decrypt(new int[]{63262, 112, 127, 106, 119, 104, 123, 65, 108, 123, 112, 122, 123, 108, 65, 109, 107, 125, 125, 123, 109, 109}), 0) + 1);
        } else {
          store.putInt(decrypt_string.decrypt(new int[]{39750, 40, 39, 50, 47, 48, 35, 25, 52, 35, 40, 34, 35, 52, 25, 32, 39, 47, 42}), store.getInt(decrypt_string.decrypt(new int[]{23565, 99, 108, 121, 100, 123, 104, 82, 127, 104, 99, 105, 104, 127, 82, 107, 108, 100, 97}), 0) + 1);
        }
        summary.add(placementId);
        List<String> arrayList = new ArrayList<>(summary);
        store.putStringSet(decrypt_string.decrypt(new int[]{27637, 155, 148, 129, 156, 131, 144, 170, 158, 144, 140, 170, 135, 144, 155, 145, 144, 135, 170, 135, 144, 134, 128, 153, 129, 170, 153, 156, 134, 129}), new HashSet<>(arrayList));
      }
    }
  }


  @Override
  public String getStoreName() {
    // getCount and updateCount both pass this name to StoreFactory, so they work on the same
    // stored keys.
    return decrypt_string.decrypt(new int[]{10832, 37, 55, 53, 62, 15, 34, 53, 62, 52, 53, 34});
  }
}
