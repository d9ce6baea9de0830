/*
 * Mutable holder pairing a JSON data object with an index; putLong writes a long into the data
 * under a fixed key, does nothing when no data is set, and ignores JSONException.
 */
package com.qq.e.comm.plugin.cache;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PageItem {
  private JSONObject data;
  private int index;

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return this.index;
  }

  public void putLong(long v) {
    if (this.data == null) {
      return;
    }
    try {
      data.put(decrypt_string.decrypt(new int[]{31361, 224, 229, 211, 228, 245, 244, 243, 239, 213, 232, 236, 228}), v);
    } catch (JSONException e) {
    }
  }

  public void setData(JSONObject o) {
    this.data = o;
  }

  public JSONObject getData() {
    return data;
  }
}
