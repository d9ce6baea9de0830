/*
 * Turns a string map into JSON text and returns it when its length is within a configured limit.
 * Longer text is reported through ReportManager along with its length, and null is returned
 * instead.
 */
package com.qq.e.comm.plugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class ParamsReporter {

  /**
   * The limit is read once from the state store when the class loads, with a default of 1000
   * characters.
   */
  private static final int maxParamLength = PluginManager.getInstance().getStateStore()
      .getInt(decrypt_string.decrypt(new int[]{14571, 143, 142, 155, 134, 135}), 1000);

  public static String report(Map<String, String> params, int type) {
    if (params == null || params.isEmpty()) {
      return null;
    }
    try {
      String paramStr = new JSONObject(params).toString();
      if (TextUtils.isEmpty(paramStr)) {
        return null;
      }
      // A length equal to the limit still passes. With the default limit, a 1000-character string
      // is returned, while a 1001-character one is reported and gives null.
      if (paramStr.length() <= maxParamLength) {
        return paramStr;
      }
      ReportParams reportVals = new ReportParams();
      reportVals.put(decrypt_string.decrypt(new int[]{61069, 224, 254, 234}), paramStr);
      reportVals.put(decrypt_string.decrypt(new int[]{48116, 144, 149, 128, 149}), paramStr.length());
      ReportManager.report(9720001, null, type,
          maxParamLength, reportVals);
    } catch (Exception e) {
      // Any exception, including one thrown while reporting, is logged and the method returns
      // null.
      Logger.error(e.getMessage(), e);
    }
    return null;
  }
}
