/*
 * Joins two strings as a named parameter only while their combined length does not exceed a
 * configurable cap; otherwise it logs, reports the size and keeps the first string. The two join
 * methods differ only in their config key, parameter name and report code.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache5.ReportManager;

public class TextJoiner {
   public static boolean isValid(String text) {
      return StringUtil.hasParameter(text, decrypt_string.decrypt(new int[]{12739, 162, 176, 166}), decrypt_string.decrypt(new int[]{18113, 240}));
   }

   public static String joinWithLimit(String first, String second) {
      // If either string is null or empty, first is returned unchanged, and it may itself be null.
      if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
         // The cap is read on every call and defaults to 8000 characters.
         int maxLength = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{45358, 91, 92, 66, 98, 71, 67, 71, 90}), 8000);
         int totalLength = first.length() + second.length();
         if (totalLength <= maxLength) {
            return StringUtil.appendParameter(first, decrypt_string.decrypt(new int[]{28764, 49, 41, 3, 44}), second);
         } else {
            Logger.log(decrypt_string.decrypt(new int[]{17037, 234, 233, 249, 210, 249, 236, 234, 210, 253}), decrypt_string.decrypt(new int[]{35505, 129544, 121674, 196, 195, 221, 67380, 73678, 145, 95677, 145, 196, 195, 221, 145, 140, 145, 148, 194, 145, 157, 193, 145, 140, 145, 148, 194}), new Object[]{first, second});
            // The size is reported in whole thousands of characters by integer division: 6000 plus
            // 2500 is 8500, over the default cap, so 8 is reported.
            ReportManager.report(100022, null, totalLength / 1000);
            // On overflow second is dropped entirely, not truncated.
            return first;
         }
      } else {
         return first;
      }
   }

   public static String joinWithLimitAlt(String first, String second) {
      if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
         int maxLength = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{58824, 189, 186, 164, 132, 161, 165, 161, 188}), 8000);
         int totalLength = first.length() + second.length();
         if (totalLength <= maxLength) {
            return StringUtil.appendParameter(first, decrypt_string.decrypt(new int[]{7582, 243, 235, 193, 238}), second);
         } else {
            Logger.log(decrypt_string.decrypt(new int[]{65098, 45, 46, 62, 21, 62, 43, 45, 21, 58}), decrypt_string.decrypt(new int[]{61765, 98812, 106686, 48, 55, 41, 97472, 91194, 101, 69193, 101, 48, 55, 41, 101, 120, 101, 96, 54, 101, 105, 53, 101, 120, 101, 96, 54}), new Object[]{first, second});
            // Reports under code 100162 instead of 100022.
            ReportManager.report(100162, null, totalLength / 1000);
            return first;
         }
      } else {
         return first;
      }
   }
}
