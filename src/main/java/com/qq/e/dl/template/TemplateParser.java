/*
 * Turns a JSON template string into a tree of ComponentData nodes. parse checks the text, then
 * parseContainer recurses over each node: it removes the fixed attributes it understands from the
 * JSONObject, sends array-valued keys to parseSpec, parseNodeSpec and parseItem, and turns every
 * other key into a binding or constant expression. parseSpec and parseItem pass their nested
 * attribute object to parseSpecAttrs or parseCommonAttrs, which likewise strip known keys and keep
 * what is left as bindings or raw JSON. The JSONObjects given to these methods are modified in
 * place, and errorCode is shared across the recursion, so it holds the outcome of the last check
 * reached.
 */
package com.qq.e.dl.template;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.Binding;
import com.qq.e.dl.expr.ConstantExpr;
import com.qq.e.dl.expr.ExprParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TemplateParser {

  /**
   * Outcome of the latest parse: 100 for unparsable JSON, 101 for an empty object, 102 to 106 for
   * the node checks in parseContainer, and 107 once a node is built. Children overwrite it, but a
   * parent that builds successfully sets 107 again after its children.
   */
  public int errorCode;

  TemplateParser() {
  }

  /**
   * Returns null without touching errorCode for null input or input shorter than 9 characters, and
   * returns null for malformed or empty JSON. On success the root's source is the concatenation of
   * the source fragments gathered from the nodes during recursion.
   */
  public ComponentData parse(final String source) {
    if (source != null && source.length() >= 9) {
      JSONObject json;
      try {
        json = new JSONObject(source);
      } catch (JSONException ex) {
        errorCode = 100;
        Logger.error(decrypt_string.decrypt(new int[]{61096, 216, 201, 218, 219, 205, 136, 220,
                205, 197, 216, 196, 201, 220, 205, 136, 205, 218, 218, 199, 218}), ex);
        return null;
      }
      // Set before descending so an empty object reports 101; every path through parseContainer
      // writes its own code for non-empty input.
      errorCode = 101;
      if (json.length() == 0) {
        return null;
      }
      StringBuilder indentableSource = new StringBuilder();
      ComponentData root = parseContainer(json, 0, indentableSource);
      if (root != null) {
        root.source = indentableSource.toString();
      }
      return root;
    }
    return null;
  }

  /**
   * Chooses the depth handed to children: the node's weight when it is non-zero, otherwise the
   * parent's level. For example, weight 0 at level 2 gives 2, and weight 3 gives 3.
   */
  private int firstNonZero(final int preference, final int fallback) {
    return preference != 0 ? preference : fallback;
  }

  private ComponentData parseContainer(
      final JSONObject json, final int nestedLevel,
      final StringBuilder indentableSource) {
    // Each fixed attribute is removed rather than read so the generic key loop below never treats
    // it as an expression. A missing type gives 102, and a present but empty one gives 103.
    Object typeObj = json.remove(decrypt_string.decrypt(new int[]{55019, 218}));
    String type = typeObj != null ? typeObj.toString() : null;
    if (TextUtils.isEmpty(type)) {
      errorCode = typeObj == null ? 102 : 103;
      return null;
    }

    Object versionObj = json.remove(decrypt_string.decrypt(new int[]{36829, 238, 229}));
    // A missing value passes. Otherwise only a Number whose intValue is 2 is accepted, so 2.5
    // passes but the string "2" gives 104.
    if (versionObj == null || versionObj instanceof Number && ((Number) versionObj).intValue()
        == 2) {
      Object styleObjTopLevel = json.remove(decrypt_string.decrypt(new int[]{14877, 41, 46}));
      // A missing value or a Number of at most 16 passes; anything else gives 105.
      if (styleObjTopLevel == null || styleObjTopLevel instanceof Number
          && ((Number) styleObjTopLevel).intValue() <= 16) {
        Object styleObjSubLevel = json.remove(decrypt_string.decrypt(new int[]{38933, 33, 33}));
        // A missing value or a Number of at least 16 passes, else 106. A value of 16 satisfies
        // both this bound and the previous one.
        if (styleObjSubLevel == null || styleObjSubLevel instanceof Number
            && ((Number) styleObjSubLevel).intValue() >= 16) {
          ComponentData.Builder builder = new ComponentData.Builder();
          builder.type = type;

          Object sourceObj = json.remove(decrypt_string.decrypt(
              new int[]{61048, 18, 25, 14, 25, 43, 27, 10, 17, 8, 12}));
          // Only string values contribute. Fragments are appended in pre-order, this node before
          // its children, and each is made to end with the same decoded suffix before the next one
          // is appended.
          if (sourceObj instanceof String) {
            String source = (String) sourceObj;
            indentableSource.append(source);
            if (!source.endsWith(decrypt_string.decrypt(new int[]{49130, 209}))) {
              indentableSource.append(decrypt_string.decrypt(new int[]{49130, 209}));
            }
          }

          builder.depth = nestedLevel;
          // Removed before the key loop so the weight is already known when the children are
          // parsed, whatever order the keys come in.
          Object weightObj = json.remove(decrypt_string.decrypt(new int[]{32758, 192, 206}));
          if (weightObj instanceof Number) {
            builder.weight = ((Number) weightObj).intValue();
          }

          Iterator<String> keys = json.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.isEmpty(key)) {
              continue;
            }
            Object value = json.opt(key);
            if (value == null) {
              continue;
            }
            if (key.equals(decrypt_string.decrypt(new int[]{14038, 224, 231}))) {
              JSONArray specs = (JSONArray) value;
              int length = specs.length();
              // Each array is sized to its length and filled by position; an empty array leaves
              // the builder field at its default.
              if (length > 0) {
                builder.specs = new TemplateSpec[length];
                for (int i = 0; i < length; i++) {
                  builder.specs[i] = parseSpec(specs.optJSONObject(i));
                }
              }
            } else if (key.equals(decrypt_string.decrypt(new int[]{48604, 238}))) {
              JSONArray children = (JSONArray) value;
              int length = children.length();
              if (length > 0) {
                ComponentData[] childs = new ComponentData[length];
                int childNestedLevel = firstNonZero(builder.weight, nestedLevel);
                int childIndex = 0;
                // Entries that are not objects, or that fail their checks, are dropped, and the
                // rest are compacted in order: 5 entries with 2 failures give an array of 3.
                for (int i = 0; i < length; i++) {
                  JSONObject childJson = children.optJSONObject(i);
                  ComponentData data = childJson == null ? null : parseContainer(childJson,
                      childNestedLevel, indentableSource);
                  if (data != null) {
                    childs[childIndex++] = data;
                  }
                }
                if (childIndex == length) {
                  builder.children = childs;
                } else {
                  ComponentData[] children2 = new ComponentData[childIndex];
                  System.arraycopy(childs, 0, children2, 0, childIndex);
                  builder.children = children2;
                }
              }
            } else if (key.equals(decrypt_string.decrypt(new int[]{35090, 32, 37}))) {
              JSONArray items = (JSONArray) value;
              int length = items.length();
              if (length > 0) {
                builder.animations = new AnimationItem[length];
                for (int i = 0; i < length; i++) {
                  builder.animations[i] = parseNodeSpec(items.optJSONObject(i));
                }
              }
            } else if (key.equals(decrypt_string.decrypt(new int[]{22858, 120, 123}))) {
              JSONArray items = (JSONArray) value;
              int length = items.length();
              if (length > 0) {
                builder.items = new ComponentConfig[length];
                for (int i = 0; i < length; i++) {
                  builder.items[i] = parseItem(items.optJSONObject(i));
                }
              }
            } else if (key.equals(decrypt_string.decrypt(
                new int[]{13873, 85, 84, 83, 68, 86, 120, 95, 87, 94}))) {
              // this key is skipped
            } else {
              // Expressions that are neither a Binding nor a ConstantExpr are discarded.
              ActionArgs exprNode = ExprParser.parse(value);
              if (exprNode instanceof Binding) {
                builder.bindings.put(key, (Binding) exprNode);
              } else if (exprNode instanceof ConstantExpr) {
                builder.constantExprs.put(key, (ConstantExpr) exprNode);
              }
            }
          }
          // Reset after the children so a built node reports 107 even if a child left an error
          // code.
          errorCode = 107;
          return builder.build();
        } else {
          errorCode = 106;
        }
      } else {
        errorCode = 105;
      }
    } else {
      errorCode = 104;
    }

    return null;
  }

  /**
   * Known keys are taken only when the value has the expected Java type; any other value leaves
   * the builder's default in place.
   */
  private void parseCommonAttrs(final JSONObject json, final ComponentConfig.Builder builder) {
    if (JsonUtil.isEmpty(json)) {
      return;
    }
    Object valueObj = json.remove(decrypt_string.decrypt(new int[]{24824, 139, 153, 159}));
    if (valueObj instanceof String) {
      builder.value = (String) valueObj;
    }

    Object extraJsonObj = json.remove(decrypt_string.decrypt(new int[]{25698, 0, 16, 6}));
    if (extraJsonObj instanceof JSONObject) {
      builder.extraJson = (JSONObject) extraJsonObj;
    }

    Object styleJsonObj = json.remove(decrypt_string.decrypt(new int[]{35222, 244, 229, 242}));
    if (styleJsonObj instanceof JSONObject) {
      builder.styleJson = (JSONObject) styleJsonObj;
    }

    Object enabledObj = json.remove(decrypt_string.decrypt(new int[]{31799, 89, 91}));
    // Only an Integer counts: 1 means enabled and any other integer means disabled, while other
    // types leave the flag unset.
    if (enabledObj instanceof Integer) {
      builder.enabled = ((Integer) enabledObj).intValue() == 1;
    }

    Object link = json.remove(decrypt_string.decrypt(new int[]{52091, 8, 26, 29}));
    if (link instanceof String) {
      builder.url = (String) link;
    }

    Object dk = json.remove(decrypt_string.decrypt(new int[]{8374, 212, 198, 210}));
    if (dk instanceof String) {
      builder.dataKey = (String) dk;
    }

    // If every key was consumed, children and caption stay unset.
    if (JsonUtil.isEmpty(json)) {
      return;
    }
    // residual properties after parsing
    builder.children = new HashMap<String, Binding>();
    // Keys that ExprParser.asTemplate converts go into children and are removed through the
    // iterator, so the length check below sees only keys that did not convert, and those are
    // serialized into caption.
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      Binding exprNode = ExprParser.asTemplate(json.opt(key));
      if (exprNode == null) {
        continue;
      }
      builder.children.put(key, exprNode);
      keys.remove();
    }

    if (json.length() > 0) {
      // remaining keys are kept as raw JSON
      builder.caption = json.toString();
    }
  }

  /**
   * Uses the same scheme as parseCommonAttrs for spec attributes: known keys are removed,
   * leftovers that convert become bindings, and the rest is kept as JSON text. A bindings map left
   * empty here becomes null in TemplateSpec.
   */
  private void parseSpecAttrs(final JSONObject json, final TemplateSpec.Builder builder) {
    if (JsonUtil.isEmpty(json)) {
      return;
    }
    Object actionObj = json.remove(decrypt_string.decrypt(new int[]{39030, 5, 23, 17}));
    if (actionObj instanceof String) {
      builder.action = (String) actionObj;
    }

    Object dataJsonObj = json.remove(decrypt_string.decrypt(new int[]{274, 112, 96, 118}));
    if (dataJsonObj instanceof JSONObject) {
      builder.dataJson = (JSONObject) dataJsonObj;
    }

    Object eventJsonObj = json.remove(decrypt_string.decrypt(new int[]{10548, 86, 71, 80}));
    if (eventJsonObj instanceof JSONObject) {
      builder.eventJson = (JSONObject) eventJsonObj;
    }

    if (JsonUtil.isEmpty(json)) {
      return;
    }
    // residual properties after parsing
    builder.bindings = new HashMap<String, Binding>();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      Binding exprNode = ExprParser.asTemplate(json.opt(key));
      if (exprNode == null) {
        continue;
      }
      builder.bindings.put(key, exprNode);
      keys.remove();
    }

    if (json.length() > 0) {
      // remaining keys are kept as raw JSON
      builder.text = json.toString();
    }
  }

  /**
   * Keys other than the four recognised ones are ignored. optString and optInt fall back to an
   * empty string and 0 when a value is missing or cannot be converted.
   */
  private ComponentConfig parseItem(final JSONObject json) {
    ComponentConfig.Builder builder = new ComponentConfig.Builder();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      if (key.equals(decrypt_string.decrypt(new int[]{17830, 148, 149}))) {
        builder.name = json.optString(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{16709, 119, 112}))) {
        parseCommonAttrs(json.optJSONObject(key), builder);
      } else if (key.equals(decrypt_string.decrypt(new int[]{48926, 44, 42}))) {
        builder.title = json.optString(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{18798, 92, 92}))) {
        builder.type = json.optInt(key);
      }
    }
    return builder.build();
  }

  /**
   * Integer fields default to 0 through optInt, except easing, which defaults to 1; name defaults
   * to AnimationItem.DEFAULT_STRING.
   */
  private AnimationItem parseNodeSpec(final JSONObject json) {
    AnimationItem.Builder builder = new AnimationItem.Builder();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      if (key.equals(decrypt_string.decrypt(new int[]{22227, 225, 234}))) {
        builder.order = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{16272, 163, 160}))) {
        builder.keyframes = json.optJSONArray(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{65095, 116, 117}))) {
        builder.duration = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{34251, 248, 248}))) {
        builder.fromValue = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{41429, 230, 225}))) {
        builder.easing = json.optInt(key, 1);
      } else if (key.equals(decrypt_string.decrypt(new int[]{21309, 14, 8}))) {
        builder.fillMode = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{5283, 144, 149}))) {
        builder.values = json.optJSONArray(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{58551, 132, 134}))) {
        builder.delay = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{45767, 244, 254}))) {
        builder.loopCount = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{22911, 77, 71}))) {
        builder.name = json.optString(key, AnimationItem.DEFAULT_STRING);
      }
    }
    return builder.build();
  }

  /**
   * The attribute object is handed to parseSpecAttrs, which modifies it; type and name are read
   * directly from this object.
   */
  private TemplateSpec parseSpec(final JSONObject json) {
    TemplateSpec.Builder builder = new TemplateSpec.Builder();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      if (key.equals(decrypt_string.decrypt(new int[]{50721, 23, 21}))) {
        parseSpecAttrs(json.optJSONObject(key), builder);
      } else if (key.equals(decrypt_string.decrypt(new int[]{24229, 147, 151}))) {
        builder.type = json.optInt(key);
      } else if (key.equals(decrypt_string.decrypt(new int[]{20200, 222, 219}))) {
        builder.name = json.optString(key);
      }
    }
    return builder.build();
  }
}
