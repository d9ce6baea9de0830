/*
 * Joins a list of parts into one string in list order: constant parts contribute their text and
 * binding parts their evaluated value. Each of the three evaluation methods returns null as soon
 * as any binding part evaluates to null, so an unresolved binding yields null rather than partial
 * text. Parts that are neither constants nor bindings are skipped.
 */
package com.qq.e.dl.expr;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class ConcatExpr extends Binding {

  List<ActionArgs> parts;

  public ConcatExpr(List<ActionArgs> parts) {
    super(decrypt_string.decrypt(new int[]{27688}));
    this.parts = parts;
  }

  @Override
  public ActionArgs simplify() {
    return this;
  }

  /**
   * With parts [constant "id=", binding resolving to 7] the result is "id=7"; if that binding
   * resolves to null, the whole result is null.
   */
  @Override
  Object evaluate(JSONObject variables) {
    if (parts == null || parts.isEmpty()) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for (ActionArgs arg : parts) {
      if (arg instanceof ConstantExpr) {
        builder.append(arg.evaluateString(variables));
      } else if (arg instanceof Binding) {
        Object object = ((Binding) arg).evaluate(variables);
        if (object == null) {
          return null;
        }
        builder.append(object);
      }
    }
    return builder.toString();
  }

  @Override
  public Object evaluateAll(JSONObject... variables) {
    if (parts == null || parts.isEmpty()) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for (ActionArgs arg : parts) {
      if (!(arg instanceof ConstantExpr)) {
        if (!(arg instanceof Binding)) {
          continue;
        }
        // Each binding is evaluated twice here: once for the null check and again for the appended
        // value.
        if (arg.evaluateAll(variables) == null) {
          return null;
        }
      }
      builder.append(arg.evaluateAll(variables));
    }
    return builder.toString();
  }

  @Override
  public String evaluateString(JSONObject... variables) {
    if (parts == null || parts.isEmpty()) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for (ActionArgs arg : parts) {
      String item;
      if (arg instanceof ConstantExpr) {
        item = arg.evaluateString(variables);
      } else if (arg instanceof Binding) {
        item = arg.evaluateString(variables);
        if (item == null) {
          return null;
        }
      } else {
        continue;
      }
      builder.append(item);
    }
    return builder.toString();
  }
}
