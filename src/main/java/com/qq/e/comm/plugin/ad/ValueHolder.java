/*
 * Wraps one integer read from JSON at construction; a missing or non-numeric value gives 0.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ValueHolder {
  private int value;

  ValueHolder(JSONObject json) {
    value =
        json.optInt(
            decrypt_string.decrypt(
                new int[] {42314, 58, 56, 35, 37, 56, 35, 62, 51}));
  }

  public int getValue() {
    return value;
  }
}
