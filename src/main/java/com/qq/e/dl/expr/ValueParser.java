/*
 * Turns ActionArgs values into drawing values: colors, corner radii, gravity flags, float pairs,
 * border specs and gradient descriptions. Colors parsed with Color.parseColor are memoized in a
 * static map that parseColor and resolveColor share. resolveColor and resolveColorArray hand their
 * results to callbacks, because text not starting with '#' goes to ImageColorLoader through the
 * given loader. Sizes are resolved by ExprResult.resolve with the caller's offsets, and
 * resolveColorArray collects every color before buildGradient packs them with the type, positions
 * and extra floats.
 */
package com.qq.e.dl.expr;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.ImageLoader;
import com.qq.e.dl.support.ImageColorLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ValueParser
{
  private static final String TAG = "n";
  // Android gravity value for each flag bit, lowest bit first
  private static final int[] GRAVITY_BITS = { 48, 80, 3, 5, 16, 1 };
  private static final int GRAVITY_COUNT = GRAVITY_BITS.length;
  /**
   * Maps text to the color Color.parseColor gave for it. Colors that come from ImageColorLoader
   * are never stored here.
   */
  private static final Map<String, Integer> COLOR_CACHE = new HashMap<>();
  
  /**
   * Empty text gives 0. Any other text gives the cached color, or a fresh Color.parseColor result
   * that is then cached. Unlike in resolveColor, a parse failure here is not caught and reaches
   * the caller.
   */
  public static int parseColor(ActionArgs args)
  {
    String text = args.toString();
    Integer color;
    if (!TextUtils.isEmpty(text))
    {
      if (COLOR_CACHE.size() > 0)
      {
        color = COLOR_CACHE.get(text);
        if (color == null)
        {
          color = Color.parseColor(text);
          COLOR_CACHE.put(text, color);
        }
      }
      else
      {
        color = Color.parseColor(text);
        COLOR_CACHE.put(text, color);
      }
    }
    else
    {
      color = null;
    }
    return color == null ? 0 : color.intValue();
  }
  
  /**
   * An array gives up to four radii, each element parsed as an expression and resolved with the
   * offsets; a non-array value fills all four slots. Values of 0 or less stay 0, and null is
   * returned if none is positive. Example: [4, 0, 8] gives {4, 0, 8, 0}, and a single 0 gives
   * null.
   */
  public static int[] parseRadii(ActionArgs args, int offsetX, int offsetY)
  {
    boolean found = false;
    int[] values = new int[4];
    if ((args.getValue() instanceof JSONArray))
    {
      JSONArray array = (JSONArray)args.getValue();
      int count = Math.min(4, array.length());
      for (int index = 0; index < count; index++)
      {
        int value = ExprParser.parse(array.opt(index)).toExprResult().resolve(offsetX, offsetY);
        if (value > 0)
        {
          values[index] = value;
          found = true;
        }
      }
    }
    else
    {
      int value = args.toExprResult().resolve(offsetX, offsetY);
      if (value > 0)
      {
        values[3] = value;
        values[2] = value;
        values[1] = value;
        values[0] = value;
        found = true;
      }
    }
    return found ? values : null;
  }
  
  /**
   * Each set bit, lowest first, adds its GRAVITY_BITS entry. Example: 5 (binary 101) gives 48 | 3
   * = 51. Bits above the sixth are ignored, and zero or negative input gives 0.
   */
  public static int parseGravity(ActionArgs args)
  {
    int bits = args.asInt();
    int gravity = 0;
    for (int index = 0; (bits > 0) && (index < GRAVITY_COUNT); index++, bits >>= 1)
    {
      if ((bits & 0x1) > 0) {
        gravity |= GRAVITY_BITS[index];
      }
    }
    return gravity;
  }
  
  /**
   * Checks run in this order: empty text gives 0, then the cache is tried, then '#' text is parsed
   * and cached (a failure is logged and gives 0), then a missing loader gives 0. Any other text is
   * handed to ImageColorLoader, and its color is passed on without being cached.
   */
  public static void resolveColor(ActionArgs args, ImageLoader loader, final ValueParser.IntCallback callback)
  {
    String text = args.toString();
    if (TextUtils.isEmpty(text))
    {
      callback.onResult(0);
      return;
    }
    Integer cached = COLOR_CACHE.get(text);
    if (cached != null)
    {
      callback.onResult(cached.intValue());
      return;
    }
    if ('#' == text.charAt(0))
    {
      int color;
      try
      {
        color = Color.parseColor(text);
      }
      catch (Exception e)
      {
        Logger.log(TAG, e.getMessage());
        callback.onResult(0);
        return;
      }
      COLOR_CACHE.put(text, color);
      callback.onResult(color);
      return;
    }
    if (loader == null)
    {
      callback.onResult(0);
      return;
    }
    ImageColorLoader.loadColor(loader, text, new ImageColorLoader.ColorCallback()
    {
      @Override
      public void onColor(int color)
      {
        callback.onResult(color);
      }
    });
  }
  
  /**
   * Array elements are parsed as expressions. An empty array gives null, elements past the second
   * are ignored, and a single value fills both sides of the pair.
   */
  public static Pair<Float, Float> exprToFloatPair(ActionArgs args)
  {
    Object value = args.getValue();
    if ((value instanceof JSONArray))
    {
      JSONArray array = (JSONArray)value;
      if (array.length() == 0) {
        return null;
      }
      // A one-element array uses its only value for both, like a single value.
      Float first = Float.valueOf((float)ExprParser.parse(array.opt(0)).toExprResult().numberValue());
      if (array.length() == 1) {
        return new Pair<>(first, first);
      }
      return new Pair<>(first, Float.valueOf((float)ExprParser.parse(array.opt(1)).toExprResult().numberValue()));
    }
    Float single = Float.valueOf((float)args.toExprResult().numberValue());
    return new Pair<>(single, single);
  }
  
  /**
   * Expects [colors, type, positions, extra]. A string value is first parsed as JSON; if that
   * fails it stays a string and the result is null. Fewer than two top-level elements, or fewer
   * than two colors, also give null.
   */
  public static void resolveColorArray(ActionArgs args, ImageLoader loader, final ValueParser.ValuesCallback callback)
  {
    Object value = args.getValue();
    if ((value instanceof String)) {
      try
      {
        value = new JSONArray(value.toString());
      }
      catch (Throwable e)
      {
        Logger.warn(TAG, decrypt_string.decrypt(new int[] { 609, 15, 14, 21, 65, 0, 65, 43, 50, 46, 47, 32, 19, 19, 0, 24 }));
      }
    }
    if (!(value instanceof JSONArray))
    {
      callback.onValues(null);
      return;
    }
    final JSONArray array = (JSONArray)value;
    if (array.length() < 2)
    {
      callback.onValues(null);
      return;
    }
    JSONArray colorArray = array.optJSONArray(0);
    if (colorArray != null)
    {
      final int count = colorArray.length();
      if (count >= 2)
      {
        final SparseIntArray colorMap = new SparseIntArray(count);
        // Colors are resolved one by one into colorMap, keyed by index. The callback that brings
        // the map to count entries builds the gradient, so the result arrives only after the last
        // color has resolved.
        for (int index = 0; index < count; index++)
        {
          Object item = colorArray.opt(index);
          if (item == null)
          {
            callback.onValues(null);
            return;
          }
          final int colorIndex = index;
          resolveColor(ExprParser.parse(item), loader, new ValueParser.IntCallback()
          {
            @Override
            public void onResult(int color)
            {
              colorMap.put(colorIndex, color);
              if (colorMap.size() == count)
              {
                int[] colors = new int[count];
                // SparseIntArray keeps its keys sorted, so with keys 0..count-1, valueAt(position)
                // is the color for that index.
                for (int position = 0; position < count; position++) {
                  colors[position] = colorMap.valueAt(position);
                }
                buildGradient(array, colors, count, callback);
              }
            }
          });
        }
        // The result callback is reached from inside the color callbacks, not here.
        return;
      }
    }
    callback.onValues(null);
  }
  
  /**
   * The type comes from element 1, or 0 if it is missing. Positions are kept only when their count
   * equals the color count; for example, three colors with two positions give null positions.
   * Extra floats from element 3 are taken at any length. The callback gets {colors, type,
   * positions, extra}.
   */
  private static void buildGradient(JSONArray array, int[] colors, int colorCount, ValueParser.ValuesCallback callback)
  {
    int type = array.optInt(1);
    JSONArray positionArray = array.optJSONArray(2);
    int positionCount;
    if (positionArray == null) {
      positionCount = 0;
    } else {
      positionCount = positionArray.length();
    }
    float[] extra = null;
    float[] positions;
    if ((positionCount != 0) && (positionCount == colorCount)) {
      positions = new float[positionCount];
    } else {
      positions = null;
    }
    if (positions != null)
    {
      for (int index = 0; index < positionCount; index++) {
        positions[index] = (float)positionArray.optDouble(index);
      }
    }
    JSONArray extraArray = array.optJSONArray(3);
    if (extraArray != null)
    {
      int length = extraArray.length();
      if (length >= 0)
      {
        extra = new float[length];
        for (int index = 0; index < length; index++) {
          extra[index] = (float)extraArray.optDouble(index);
        }
      }
    }
    callback.onValues(new Object[] { colors, Integer.valueOf(type), positions, extra });
  }
  
  /**
   * Needs exactly four elements: the first three are resolved as sizes with the offsets, and the
   * fourth goes through parseColor. Anything else gives null.
   */
  public static int[] openBorder(ActionArgs args, int offsetX, int offsetY)
  {
    int[] values = new int[4];
    Object value = args.getValue();
    if (!(value instanceof JSONArray)) {
      return null;
    }
    JSONArray array = (JSONArray)value;
    if (array.length() != 4) {
      return null;
    }
    for (int index = 0; index < 3; index++) {
      values[index] = ExprParser.parse(array.opt(index)).toExprResult().resolve(offsetX, offsetY);
    }
    values[3] = parseColor(ExprParser.parse(array.opt(3)));
    return values;
  }
  
  /**
   * Unlike exprToFloatPair, elements are read as plain numbers, and a missing or non-numeric one
   * defaults to 1.0, so [2] gives (2, 1). An empty array gives null.
   */
  public static Pair<Float, Float> toFloatPair(ActionArgs args)
  {
    Object value = args.getValue();
    if ((value instanceof JSONArray))
    {
      JSONArray array = (JSONArray)value;
      if (array.length() == 0) {
        return null;
      }
      return new Pair<>(Float.valueOf((float)array.optDouble(0, 1.0D)), Float.valueOf((float)array.optDouble(1, 1.0D)));
    }
    float single = args.asFloat();
    return new Pair<>(single, single);
  }
  
  public interface IntCallback
  {
    void onResult(int value);
  }
  
  /**
   * Receives either null or the four-element gradient array built by buildGradient.
   */
  public interface ValuesCallback
  {
    void onValues(Object[] values);
  }
}
