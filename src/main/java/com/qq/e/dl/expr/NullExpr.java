/*
 * Constant wrapping null that toConstant returns for JSON null. Its numeric reads give 0,
 * evaluateAll gives null, resolve gives an ExprResult built from 0, and evaluateString and
 * toString return fixed text.
 */
package com.qq.e.dl.expr;

import com.common.decrypt_string;

import org.json.JSONObject;

class NullExpr extends ConstantExpr {

  NullExpr() {
    super(null);
  }

  @Override
  public int asInt(JSONObject... variables) {
    return 0;
  }

  @Override
  public int asCount(JSONObject... variables) {
    return 0;
  }

  @Override
  public Object evaluateAll(JSONObject... variables) {
    return null;
  }

  @Override
  public float asFloat(JSONObject... variables) {
    return 0F;
  }

  @Override
  public String evaluateString(JSONObject... variables) {
    return decrypt_string.decrypt(new int[]{12125});
  }

  @Override
  public ExprResult resolve(JSONObject... variables) {
    return new ExprResult(0);
  }

  @Override
  public String toString() {
    return decrypt_string.decrypt(new int[]{39097});
  }
}
