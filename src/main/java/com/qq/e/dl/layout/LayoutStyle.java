/*
 * Holds a component's size, margins, padding, scale and gravity as set by applyProperty. Size and
 * margins are stored as ExprResult and resolved on every get with the offsets last given to
 * setOffset. Padding, scale and gravity are converted once, when they are set. updated marks that
 * applyProperty accepted a key since the last resetUpdated.
 */
package com.qq.e.dl.layout;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ExprResult;
import com.qq.e.dl.expr.ValueParser;

import org.json.JSONObject;

public class LayoutStyle
{
  private float scale;
  private ExprResult width;
  private ExprResult height;
  private ExprResult marginLeft;
  private ExprResult marginRight;
  private ExprResult marginTop;
  private ExprResult marginBottom;
  private int paddingTop;
  private int paddingLeft;
  private int paddingRight;
  private int paddingBottom;
  private boolean updated;
  private int offsetX;
  private int offsetY;
  /**
   * Becomes true once any stored expression reports isRelative, and is never reset; setOffset
   * returns it.
   */
  private boolean relative;
  /**
   * -1 means no gravity was set, since parseGravity never returns a negative value.
   */
  private int gravity = -1;
  
  // Keeps -1 and -2 as they are; any other negative size becomes 0
  private int resolveSize(ExprResult expr)
  {
    // rawValue is checked before resolving, so the two kept values are returned without resolving.
    // A null expression, any other negative raw value, and a negative resolved size all give 0.
    // Example: raw -3 gives 0, and raw 10 that resolves to -4 also gives 0.
    if (expr == null) {
      return 0;
    }
    int raw = (int)expr.rawValue();
    if (raw < 0) {
      return (raw == -1) || (raw == -2) ? raw : 0;
    }
    int size = expr.resolve(this.offsetX, this.offsetY);
    return size >= 0 ? size : 0;
  }
  
  public final void resetUpdated()
  {
    this.updated = false;
  }
  
  /**
   * Only stores the offsets, which later gets use; nothing is recomputed here. The returned flag
   * tells whether any stored expression was relative.
   */
  public final boolean setOffset(int offsetX, int offsetY)
  {
    this.offsetY = offsetY;
    this.offsetX = offsetX;
    return this.relative;
  }
  
  /**
   * The first switch maps the key to a slot by hashCode and then equals, so a different key with
   * the same hash stays at -1; the second switch stores the value. An unknown key returns false
   * and leaves updated as it was.
   */
  public boolean applyProperty(String key, ActionArgs args)
  {
    int index = -1;
    switch (key.hashCode())
    {
    default: 
      break;
    case 1762: 
      if (key.equals(decrypt_string.decrypt(new int[] { 5935, 24, 22 }))) {
        index = 11;
      }
      break;
    case 1761: 
      if (key.equals(decrypt_string.decrypt(new int[] { 4909, 26, 21 }))) {
        index = 10;
      }
      break;
    case 1760: 
      if (key.equals(decrypt_string.decrypt(new int[] { 21779, 36, 36 }))) {
        index = 9;
      }
      break;
    case 1759: 
      if (key.equals(decrypt_string.decrypt(new int[] { 33901, 90, 91 }))) {
        index = 8;
      }
      break;
    case 56: 
      if (key.equals(decrypt_string.decrypt(new int[] { 12742, 254 }))) {
        index = 4;
      }
      break;
    case 55: 
      if (key.equals(decrypt_string.decrypt(new int[] { 46543, 248 }))) {
        index = 2;
      }
      break;
    case 54: 
      if (key.equals(decrypt_string.decrypt(new int[] { 19345, 167 }))) {
        index = 3;
      }
      break;
    case 53: 
      if (key.equals(decrypt_string.decrypt(new int[] { 25020, 137 }))) {
        index = 5;
      }
      break;
    case 52: 
      if (key.equals(decrypt_string.decrypt(new int[] { 54232, 236 }))) {
        index = 1;
      }
      break;
    case 51: 
      if (key.equals(decrypt_string.decrypt(new int[] { 8396, 255 }))) {
        index = 0;
      }
      break;
    case 1666: 
      if (key.equals(decrypt_string.decrypt(new int[] { 62632, 156, 158 }))) {
        index = 7;
      }
      break;
    case 1570: 
      if (key.equals(decrypt_string.decrypt(new int[] { 48715, 122, 120 }))) {
        index = 6;
      }
      break;
    }
    switch (index)
    {
    default: 
      return false;
    case 11: 
      this.paddingBottom = args.asInt(new JSONObject[0]);
      break;
    case 10: 
      this.paddingRight = args.asInt(new JSONObject[0]);
      break;
    case 9: 
      this.paddingLeft = args.asInt(new JSONObject[0]);
      break;
    case 8: 
      this.paddingTop = args.asInt(new JSONObject[0]);
      break;
    case 7: 
      this.scale = args.asFloat();
      break;
    case 6: 
      this.gravity = ValueParser.parseGravity(args);
      break;
    case 5: 
      this.marginLeft = args.toExprResult();
      // Once relative is true it stays true, even if a later value for this slot is not relative.
      this.relative = (this.relative) || (this.marginLeft.isRelative());
      break;
    case 4: 
      this.marginBottom = args.toExprResult();
      this.relative = (this.relative) || (this.marginBottom.isRelative());
      break;
    case 3: 
      this.marginRight = args.toExprResult();
      this.relative = (this.relative) || (this.marginRight.isRelative());
      break;
    case 2: 
      this.marginTop = args.toExprResult();
      this.relative = (this.relative) || (this.marginTop.isRelative());
      break;
    case 1: 
      this.height = args.toExprResult();
      this.relative = (this.relative) || (this.height.isRelative());
      break;
    case 0: 
      this.width = args.toExprResult();
      this.relative = (this.relative) || (this.width.isRelative());
      break;
    }
    // Reached only for accepted keys.
    this.updated = true;
    return true;
  }
  
  public final boolean isUpdated()
  {
    return this.updated;
  }
  
  public final int getGravity()
  {
    return this.gravity;
  }
  
  public final int getHeight()
  {
    return resolveSize(this.height);
  }
  
  /**
   * Unlike width and height, margins are not clamped, so a negative resolved margin is returned as
   * it is; an unset margin gives 0.
   */
  public final int getMarginBottom()
  {
    ExprResult expr = this.marginBottom;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public final int getMarginLeft()
  {
    ExprResult expr = this.marginLeft;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public final int getMarginRight()
  {
    ExprResult expr = this.marginRight;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public final int getMarginTop()
  {
    ExprResult expr = this.marginTop;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public int getOffsetX()
  {
    return this.offsetX;
  }
  
  public int getOffsetY()
  {
    return this.offsetY;
  }
  
  public final int getPaddingBottom()
  {
    return this.paddingBottom;
  }
  
  public final int getPaddingLeft()
  {
    return this.paddingLeft;
  }
  
  public final int getPaddingRight()
  {
    return this.paddingRight;
  }
  
  public final int getPaddingTop()
  {
    return this.paddingTop;
  }
  
  public final float getScale()
  {
    return this.scale;
  }
  
  public final int getWidth()
  {
    return resolveSize(this.width);
  }
}
