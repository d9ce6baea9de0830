/*
 * Evaluates a path expression against a JSON variables object. The constructor splits the path
 * text into segments once, and each evaluation walks those segments from the root, resolving one
 * level per segment. When the walk yields null, the same segments are handed to PathLookup.lookup
 * instead.
 */
package com.qq.e.dl.expr;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ChainExpr extends Binding {

  private final List<PathSegment> segments;

  ChainExpr(String expr) {
    super(expr);
    segments = parseSegments(expr);
  }

  /**
   * Returns null for the whole path if any segment is empty or an index segment is not a number,
   * and a null list makes evaluate return null. A segment ending with the index suffix has its
   * final character dropped and the rest parsed as an integer index; any other segment is kept as
   * a name.
   */
  private List<PathSegment> parseSegments(String expr) {
    String[] split = expr.split(decrypt_string
        .decrypt(new int[]{19140, 152, 234, 184, 152, 159}));
    if (split == null || split.length <= 0) {
      return null;
    }
    List<PathSegment> segments = new ArrayList(split.length);
    for (String indexed : split) {
      if (TextUtils.isEmpty(indexed)) {
        return null;
      }
      if (indexed.endsWith(decrypt_string.decrypt(new int[]{30808, 5}))) {
        try {
          int nameEnd = indexed.length() - 1;
          segments.add(new PathSegment(Integer.parseInt(indexed.substring(0, nameEnd))));
        } catch (NumberFormatException e) {
          return null;
        }
      } else {
        segments.add(new PathSegment(indexed));
      }
    }
    return segments;
  }

  /**
   * Each segment resolves against the previous result, and the walk stops at the first null, so a
   * missing intermediate level yields null rather than an error.
   */
  private Object walk(JSONObject obj) {
    Object current = obj;
    for (int i = 0; i < segments.size(); i++) {
      current = segments.get(i).resolve(current);
      if (i + 1 >= segments.size() || current == null) {
        break;
      }
    }
    return current;
  }

  @Override
  public ActionArgs simplify() {
    return this;
  }

  @Override
  Object evaluate(JSONObject variables) {
    if (variables == null || variables.length() <= 0) {
      return null;
    }
    if (segments == null || segments.size() <= 0) {
      return null;
    }
    Object current = walk(variables);
    if (current == null) {
      current = PathLookup.lookup(variables, segments);
    }
    return current;
  }
}
