/*
 * Holds a position and size as ExprResult values set by applyProperty, and resolves each on every
 * get with the offsets last passed to setOffset. Unset values give 0, and resolved values are
 * returned without clamping. relative turns true once any stored expression reports isRelative and
 * then stays true. updated marks an accepted key until resetUpdated is called.
 */
package com.qq.e.dl.layout;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ExprResult;

public class PositionStyle
{
  private ExprResult x;
  private ExprResult y;
  private ExprResult width;
  private ExprResult height;
  private boolean updated;
  private int offsetX;
  private int offsetY;
  private boolean relative;
  
  /**
   * Keys are matched by hashCode and then equals. An unknown key returns false without touching
   * updated, and an accepted one stores the expression as it is, to be resolved later.
   */
  public boolean applyProperty(String key, ActionArgs args)
  {
    int index = -1;
    switch (key.hashCode())
    {
    default: 
      break;
    case 57: 
      if (key.equals(decrypt_string.decrypt(new int[] { 62944, 217 }))) {
        index = 0;
      }
      break;
    case 1569: 
      if (key.equals(decrypt_string.decrypt(new int[] { 14016, 241, 242 }))) {
        index = 3;
      }
      break;
    case 1568: 
      if (key.equals(decrypt_string.decrypt(new int[] { 20662, 135, 135 }))) {
        index = 2;
      }
      break;
    case 1567: 
      if (key.equals(decrypt_string.decrypt(new int[] { 61190, 55, 54 }))) {
        index = 1;
      }
      break;
    }
    switch (index)
    {
    default: 
      return false;
    case 3: 
      this.height = args.toExprResult();
      this.relative = (this.relative) || (this.height.isRelative());
      break;
    case 2: 
      this.width = args.toExprResult();
      this.relative = (this.relative) || (this.width.isRelative());
      break;
    case 1: 
      this.y = args.toExprResult();
      this.relative = (this.relative) || (this.y.isRelative());
      break;
    case 0: 
      this.x = args.toExprResult();
      this.relative = (this.relative) || (this.x.isRelative());
      break;
    }
    this.updated = true;
    return true;
  }
  
  public void resetUpdated()
  {
    this.updated = false;
  }
  
  /**
   * Unlike LayoutStyle's height, a negative resolved height is returned as it is.
   */
  public int getHeight()
  {
    ExprResult expr = this.height;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public int getWidth()
  {
    ExprResult expr = this.width;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public int getX()
  {
    ExprResult expr = this.x;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public int getY()
  {
    ExprResult expr = this.y;
    if (expr == null) {
      return 0;
    }
    return expr.resolve(this.offsetX, this.offsetY);
  }
  
  public boolean isUpdated()
  {
    return this.updated;
  }
  
  /**
   * Stores the offsets for later gets and returns whether any stored value was relative; no value
   * is recomputed here.
   */
  public final boolean setOffset(int offsetX, int offsetY)
  {
    this.offsetY = offsetY;
    this.offsetX = offsetX;
    return this.relative;
  }
}
