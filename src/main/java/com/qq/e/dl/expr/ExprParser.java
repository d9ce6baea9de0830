/*
 * Converts template values into expression trees and memoizes them in two static concurrent maps
 * shared by all callers. splitTokens cuts a template string into plain text, ${...} segments and
 * ;{...} conditional segments. parseTemplate turns a single token into one expression and several
 * tokens into a ConcatExpr. parseExpression builds each token with a stack-based scan that
 * produces ChainExpr paths, constants and TernaryExpr nodes.
 */
package com.qq.e.dl.expr;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns template values into expression trees, memoized in shared caches.
 */
public class ExprParser {

  /**
   * Shared by parse, asTemplate and toConstant and keyed by the raw argument; nothing in this
   * class removes entries.
   */
  private static final Map<Object, ActionArgs> cache = new ConcurrentHashMap(20);

  /**
   * Chain expressions, keyed by raw path text.
   */
  private static final Map<String, ActionArgs> chainCache = new ConcurrentHashMap(20);

  /**
   * Returns null for JSONObject.NULL. Strings, and JSONArrays through their JSON text, are parsed
   * as templates. Anything else, or a value with no expression in it, is wrapped in a
   * ConstantExpr. A cache hit is returned through simplify(), while a fresh result is returned as
   * built.
   */
  public static ActionArgs parse(Object arg) {
    ActionArgs expr;
    if (JSONObject.NULL.equals(arg)) {
      return null;
    }
    expr = cache.get(arg);
    if (expr != null) {
      return expr.simplify();
    }
    if (arg instanceof String) {
      expr = parseTemplate((String) arg);
    }
    if (arg instanceof JSONArray) {
      expr = parseTemplate(arg.toString());
    }
    if (expr == null) {
      expr = new ConstantExpr(arg);
    }
    cache.put(arg, expr);
    return expr;
  }

  public static boolean containsExpr(String template) {
    boolean z = false;
    if (TextUtils.isEmpty(template)) {
      return false;
    }
    if (template.contains(
        decrypt_string.decrypt(new int[]{38223, 107, 52}))
        || template
        .contains(decrypt_string.decrypt(new int[]{34466, 153, 217}))) {
      z = true;
    }
    return z;
  }

  /**
   * Unlike parse, returns null rather than a constant when the cached value is not a binding or
   * the text holds no expression, and it caches only non-null results.
   */
  public static Binding asTemplate(Object arg) {
    ActionArgs expr = cache.get(arg);
    if (expr instanceof Binding) {
      return (Binding) expr;
    }
    if (expr != null) {
      return null;
    }
    if (arg instanceof String) {
      expr = parseTemplate((String) arg);
    } else if (arg instanceof JSONArray) {
      expr = parseTemplate(arg.toString());
    }
    if (expr != null) {
      cache.put(arg, expr);
    }
    return (Binding) expr;
  }

  /**
   * Chains are kept in their own cache, keyed by raw path text, apart from literal values.
   */
  private static ChainExpr parseChain(String template) {
    if (template == null) {
      return null;
    }
    ActionArgs expr = chainCache.get(template);
    if (expr instanceof ChainExpr) {
      return (ChainExpr) expr;
    }
    expr = new ChainExpr(template);
    chainCache.put(template, expr);
    return (ChainExpr) expr;
  }

  /**
   * JSONObject.NULL yields a new NullExpr on every call. Strings and numbers reuse a cached
   * ConstantExpr or store a new one. Any other value gets a new, uncached ConstantExpr.
   */
  public static ConstantExpr toConstant(Object arg) {
    if (JSONObject.NULL.equals(arg)) {
      return new NullExpr();
    }
    if ((arg instanceof String) || (arg instanceof Number)) {
      ActionArgs expr = cache.get(arg);
      if (expr instanceof ConstantExpr) {
        return (ConstantExpr) expr;
      }
      expr = new ConstantExpr(arg);
      cache.put(arg, expr);
      return (ConstantExpr) expr;
    }
    return new ConstantExpr(arg);
  }

  /**
   * Splits a template into ordered tokens: runs of plain text, ${...} segments ending at the first
   * closing brace, and ;{...} segments whose braces are counted so that nested ${...} stay inside.
   * For example, "a${x}b" gives ["a", "${x}", "b"]. A ${ with no closing brace stays plain text.
   */
  private static List<String> splitTokens(String expr) {
    List<String> tokens = new ArrayList();
    StringBuilder builder = new StringBuilder();
    int len = expr.length();
    int mark = 0;
    boolean ternary = false;
    int braceDepth = 0;
    for (int i = 0; i < len; i++) {
      char c = expr.charAt(i);
      int next;
      if (c == '$' && (next = i + 1) < len && expr.charAt(next) == '{' && !ternary) {
        int j = expr.indexOf('}', i + 2);
        if (j != -1) {
          if (builder.length() > 0) {
            tokens.add(builder.toString());
            builder.setLength(0);
          }
          tokens.add(expr.substring(i, j + 1));
          i = j;
          continue;
        }
      } else {
        if (c == ';') {
          next = i + 1;
          if (next < len && expr.charAt(next) == '{') {
            if (builder.length() > 0) {
              tokens.add(builder.toString());
              builder.setLength(0);
            }
            builder.append(c);
            mark = i;
            ternary = true;
            continue;
          }
        }
        // The brace right after ';' raises braceDepth to 1, and the segment is emitted from mark
        // when a closing brace brings the depth from 1 back to 0.
        if (c == '{' && ternary) {
          braceDepth++;
        } else if (c == '}' && ternary && braceDepth > 1) {
          braceDepth--;
        } else if (c == '}' && ternary && braceDepth == 1) {
          braceDepth--;
          builder.append(c);
          if (builder.length() > 0) {
            tokens.add(expr.substring(mark, i + 1));
            builder.setLength(0);
          }
          ternary = false;
          continue;
        }
      }
      builder.append(c);
    }
    if (builder.length() > 0) {
      tokens.add(builder.toString());
    }
    return tokens;
  }

  /**
   * Returns null when there is no expression marker or when any token fails to parse, so one bad
   * token rejects the whole template.
   */
  private static ActionArgs parseTemplate(String expr) {
    if (!containsExpr(expr)) {
      return null;
    }
    List<String> tokens = splitTokens(expr);
    if (tokens.isEmpty()) {
      return null;
    }
    if (tokens.size() == 1) {
      return parseExpression(expr);
    }
    List<ActionArgs> parts = new ArrayList();
    for (String token : tokens) {
      ActionArgs part = parseExpression(token);
      if (part == null) {
        return null;
      }
      parts.add(part);
    }
    return new ConcatExpr(parts);
  }

  /**
   * Scans one token using two stacks: items holds the parsed operands and tokens holds the
   * enclosing open markers, with curToken as the innermost marker. Traced for ;{${a}?x:y}: ${a}
   * pushes a ChainExpr for "a", '?' starts the true branch, ':' pushes the constant "x", and the
   * final '}' pushes "y" and pops all three items into TernaryExpr(a, x, y).
   */
  private static ActionArgs parseExpression(String expr) {
    if (TextUtils.isEmpty(expr)) {
      return null;
    }
    if (!containsExpr(expr)) {
      return new ConstantExpr(expr);
    }
    int len = expr.length();
    if (len < 4) {
      return new ConstantExpr(expr);
    }
    Deque<ActionArgs> items = new LinkedList();
    Deque<Character> tokens = new LinkedList();
    Character preToken = null;
    Integer mark = null;
    Character curToken = null;
    for (int i = 0; i < len; i++) {
      char c = expr.charAt(i);
      if (c == '$') {
        preToken = Character.valueOf(c);
      } else if (c == '?') {
        // '?' is accepted only inside a conditional with no pending text, which holds right after
        // the condition's ${...} closes; the condition must therefore be a binding.
        if (mark == null && curToken != null && curToken.charValue() == ';') {
          mark = i + 1;
        } else {
          return null;
        }
      } else if (c == '{') {
        if (preToken == null) {
          return null;
        }
        mark = i + 1;
        if (curToken != null) {
          tokens.offerFirst(curToken);
        }
        curToken = preToken;
        preToken = null;
      } else if (c == '}') {
        if (curToken == null) {
          return null;
        }
        if ('$' == curToken.charValue()) {
          if (mark != null && mark.intValue() != i) {
            items.offerFirst(parseChain(expr.substring(mark.intValue(), i)));
          } else {
            return null;
          }
        } else if (';' == curToken.charValue()) {
          if (mark != null) {
            if (mark.intValue() != i) {
              items.offerFirst(toConstant(expr.substring(mark.intValue(), i)));
            } else {
              return null;
            }
          }
          // Items pop in reverse push order, so the false branch comes first. An empty true branch
          // (as in "?:y") was pushed as null and is passed on as null.
          ActionArgs falseValue = items.pollFirst();
          ActionArgs trueValue = items.pollFirst();
          ActionArgs cond = items.pollFirst();
          if (cond != null && falseValue != null) {
            items.offerFirst(new TernaryExpr(cond, trueValue, falseValue, expr));
          } else {
            return null;
          }
        }
        curToken = tokens.pollFirst();
        mark = null;
      } else if (c == ':') {
        if (curToken != null && curToken.charValue() == ';') {
          if (mark != null) {
            items.offerFirst(mark.intValue() != i ? toConstant(expr.substring(mark.intValue(), i))
                : null);
          }
          mark = i + 1;
        } else {
          return null;
        }
      } else if (c != ';') {
        preToken = null;
      } else {
        preToken = Character.valueOf(c);
      }
    }
    // Succeeds only when every opened marker has been closed and exactly one expression remains.
    if (!tokens.isEmpty() || items.size() != 1) {
      return null;
    }
    return items.pollFirst();
  }
}
