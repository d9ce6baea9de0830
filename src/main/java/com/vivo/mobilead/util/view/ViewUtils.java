/*
 * Static helpers that measure how a view actually appears on screen, mostly by climbing its parent
 * chain for as long as each parent is a ViewGroup. Each helper combines the levels in its own way:
 * scales are multiplied, alpha and size take the minimum, and visibility returns the first level
 * that is not visible. The overlap helpers compare the view's global visible rectangle with later
 * siblings at every level. The string helpers format scale and screen position. isAdAllowed
 * separately compares an ad model's sub type with the ad's control config.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.AppCardView;
import com.vivo.ad.click.ShakeableNativeView;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.smallcard.WebViewManager;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {
   public ViewUtils() {
   }

   public static boolean isAdAllowed(AdInfo adInfo, AdModel adModel) {
      if (adInfo != null && adModel != null && adModel.subType != -1) {
         AdConfig config = adInfo.getControlInfo();
         // Missing inputs or a sub type of -1 allow the ad. Otherwise a config with page mode 2
         // allows sub type 3, and page mode 3 allows it only when the config is null or reports a
         // cache limit.
         return config == null || config.hasCacheLimit() || config.getPageMode() < adModel.subType;
      } else {
         return true;
      }
   }

   public static double getAccumulatedScaleX(View view) {
      if (view == null) {
         return -1.0D;
      } else {
         try {
            double scale;
            // Each level's scale is clamped before multiplying, so the result is the product along
            // the chain. Scales of 0.5, 2.0 and 0.5 give 0.5, and any zero scale makes the whole
            // result 0. Failures are logged and return -1.
            for(scale = clampScale((double)view.getScaleX()); view.getParent() instanceof ViewGroup; scale *= clampScale((double)view.getScaleX())) {
               view = (ViewGroup)view.getParent();
            }

            return clampScale(scale);
         } catch (Throwable e) {
            VOpenLog.e(
                    decrypt_string.decrypt(
                            new int[]{9530,108,83,95,77,106,72,85,74,95,72,78,67,111,78,83,86}),
                    decrypt_string.decrypt(
                            new int[]{15550,217,219,202,255,210,210,237,221,223,210,219,230,205,132,158}) + e.getMessage());
            return -1.0D;
         }
      }
   }

   public static double getAccumulatedScaleY(View view) {
      if (view == null) {
         return -1.0D;
      } else {
         try {
            double scale;
            // Same accumulation as getAccumulatedScaleX, applied to the vertical scale.
            for(scale = clampScale((double)view.getScaleY()); view.getParent() instanceof ViewGroup; scale *= clampScale((double)view.getScaleY())) {
               view = (ViewGroup)view.getParent();
            }

            return clampScale(scale);
         } catch (Throwable e) {
            VOpenLog.e(
                    decrypt_string.decrypt(
                            new int[]{42654,200,247,251,233,206,236,241,238,251,236,234,231,203,234,247,242}),
                    decrypt_string.decrypt(
                            new int[]{17956,67,65,80,101,72,72,119,71,69,72,65,124,87,30,4}) + e.getMessage());
            return -1.0D;
         }
      }
   }

   public static int getAlphaPercent(View view) {
      // Alpha 0.555 gives 55 because the cast truncates. Returns -1 when the
      // view is null or not visible.
      return view != null && view.getVisibility() == View.VISIBLE ? (int)(view.getAlpha() * 100.0F) : -1;
   }

   // Describes the later siblings, along the whole ancestor chain, that overlap the view's visible area
   public static JSONArray getOverlapInfo(View view) {
      if (view == null) {
         return null;
      } else if (view.getVisibility() != 0) {
         return null;
      } else if (!view.getGlobalVisibleRect(new Rect())) {
         return null;
      } else {
         Rect visibleRect = new Rect();
         view.getGlobalVisibleRect(visibleRect);
         JSONArray overlaps = new JSONArray();

         while(view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent.getVisibility() != 0) {
               // An invisible ancestor discards every overlap gathered so far and returns null
               // instead of a partial list.
               return null;
            }

            // Only children after the view in the parent's order are checked, as candidates drawn
            // over it. When indexOfChild returns the child count, the loop does not run.
            for(int index = indexOfChild(view, parent); index < parent.getChildCount() - 1; ++index) {
               View sibling = parent.getChildAt(index + 1);
               Rect siblingRect = new Rect();
               sibling.getGlobalVisibleRect(siblingRect);
               if (Rect.intersects(visibleRect, siblingRect)) {
                  JSONObject rectJson = getViewRectJson(sibling);
                  if (rectJson != null) {
                     // Siblings that are not visible produce no JSON and are skipped, even when
                     // their rectangles intersect.
                     overlaps.put(rectJson);
                  }
               }
            }

            view = parent;
         }

         return overlaps;
      }
   }

   /**
    * Produces one entry keyed by the view's simple class name. Its value is the screen left, top,
    * right and bottom joined by a separator, the same layout as getViewPositionString.
    */
   private static JSONObject getViewRectJson(View view) {
      if (view != null && view.getVisibility() == 0) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         int left = location[0];
         int top = location[1];
         int width = view.getWidth();
         int height = view.getHeight();
         StringBuilder builder = new StringBuilder();
         builder.append(left).append(decrypt_string.decrypt(new int[]{48173,1})).append(top)
                 .append(decrypt_string.decrypt(new int[]{48173,1})).append(left + width)
                 .append(decrypt_string.decrypt(new int[]{48173,1})).append(top + height);

         try {
            JSONObject json = new JSONObject();
            // A JSON failure yields null, which getOverlapInfo skips.
            json.put(view.getClass().getSimpleName(), builder.toString());
            return json;
         } catch (Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }

   public static List<Rect> getOccludingRects(View view) {
      if (view == null) {
         return null;
      } else if (view.getVisibility() != 0) {
         return null;
      } else {
         Rect visibleRect = new Rect();
         if (!view.getGlobalVisibleRect(visibleRect)) {
            return null;
         } else {
            List<Rect> occluding = new ArrayList<>();

            while(view.getParent() instanceof ViewGroup) {
               ViewGroup parent = (ViewGroup)view.getParent();
               if (parent.getVisibility() != 0) {
                  return null;
               }

               for(int index = indexOfChild(view, parent); index < parent.getChildCount() - 1; ++index) {
                  View sibling = parent.getChildAt(index + 1);
                  // Same walk as getOverlapInfo, but siblings of these four view types never count
                  // as occluding. Nothing overlapping yields an empty list, while an invisible
                  // view or ancestor yields null.
                  if (!(sibling instanceof NativeVideoView) && !(sibling instanceof ShakeableNativeView)
                          && !(sibling instanceof AppCardView) && !(sibling instanceof WebViewManager)) {
                     Rect siblingRect = new Rect();
                     sibling.getGlobalVisibleRect(siblingRect);
                     if (Rect.intersects(visibleRect, siblingRect)) {
                        occluding.add(siblingRect);
                     }
                  }
               }

               view = parent;
            }

            return occluding;
         }
      }
   }

   public static String getScaleString(View view) {
      // Both axes go through clampScale, so a raw scale of 0 prints as 0.0 and 50000 as 10000.0.
      return view == null ? decrypt_string.decrypt(new int[]{3960}) :
              decrypt_string.decrypt(new int[]{10284,87}) + clampScale((double)view.getScaleX()) + decrypt_string.decrypt(new int[]{33544,36}) + clampScale((double)view.getScaleY()) + decrypt_string.decrypt(new int[]{47632,109});
   }

   public static String getViewPositionString(View view) {
      if (view != null && view.getVisibility() == 0) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         int left = location[0];
         int top = location[1];
         int width = view.getWidth();
         int height = view.getHeight();
         return left + decrypt_string.decrypt(new int[]{63046,106}) + top + decrypt_string.decrypt(new int[]{63046,106}) + (left + width) + decrypt_string.decrypt(new int[]{63046,106}) + (top + height);
      } else {
         return decrypt_string.decrypt(new int[]{56386});
      }
   }

   public static int getEffectiveHeight(View view) {
      // Returns -1 for a null or non-visible view, and also when the walk throws.
      if (view != null && view.getVisibility() == 0) {
         try {
            int height = view.getHeight();

            while(view.getParent() instanceof ViewGroup) {
               ViewGroup parent = (ViewGroup)view.getParent();
               // Only heights are compared, not positions. A view 800 tall inside a parent 600
               // tall reports 600.
               height = Math.min(height, parent.getHeight());
               view = parent;
            }

            return height;
         } catch (Throwable e) {
            VOpenLog.e(
                    decrypt_string.decrypt(
                            new int[]{17020,42,21,25,11,44,14,19,12,25,14,8,5,41,8,21,16}),
                    decrypt_string.decrypt(
                            new int[]{45182,25,27,10,40,23,27,9,54,27,23,25,22,10,68,94}) + e.getMessage());
            return -1;
         }
      } else {
         return -1;
      }
   }

   // Joins the scale strings of the view and up to seven ancestors
   public static String getScaleChainString(View view) {
      if (view == null) {
         return decrypt_string.decrypt(new int[]{16263});
      } else {
         StringBuilder builder = new StringBuilder();

         for(int depth = 1; depth <= 8; ++depth) {
            builder.append(getScaleString(view));
            ViewParent parent = view.getParent();
            // The depth check caps output at eight scale strings, and the separator is appended
            // only when another ancestor follows.
            if (!(parent instanceof ViewGroup) || depth >= 8) {
               break;
            }

            view = (ViewGroup)parent;
            builder.append(decrypt_string.decrypt(new int[]{19770,22}));
         }

         return builder.toString();
      }
   }

   public static int getEffectiveWidth(View view) {
      if (view != null && view.getVisibility() == 0) {
         try {
            int width = view.getWidth();

            while(view.getParent() instanceof ViewGroup) {
               ViewGroup parent = (ViewGroup)view.getParent();
               // Width counterpart of getEffectiveHeight: the smallest width along the chain.
               width = Math.min(width, parent.getWidth());
               view = parent;
            }

            return width;
         } catch (Throwable e) {
            VOpenLog.e(
                    decrypt_string.decrypt(
                            new int[]{27968,22,41,37,55,16,50,47,48,37,50,52,57,21,52,41,44}),
                    decrypt_string.decrypt(
                            new int[]{22198,209,211,194,224,223,211,193,225,223,210,194,222,140,150}) + e.getMessage());
            return -1;
         }
      } else {
         return -1;
      }
   }

   public static int getEffectiveVisibility(View view) {
      if (view == null) {
         // 8 is View.GONE and 0 is View.VISIBLE. The first non-visible value, from the view or its
         // nearest such ancestor, is returned as is.
         return 8;
      } else if (view.getVisibility() != 0) {
         return view.getVisibility();
      } else {
         while(view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent.getVisibility() != 0) {
               return parent.getVisibility();
            }

            view = parent;
         }

         return 0;
      }
   }

   public static int getEffectiveAlpha(View view) {
      if (view == null) {
         return -1;
      } else {
         try {
            float alpha;
            for(alpha = view.getAlpha(); view.getParent() instanceof ViewGroup; view = (ViewGroup)view.getParent()) {
               // Takes the minimum rather than the product. A view at 0.8 inside a parent at 0.5
               // reports 50, truncated to an int.
               if (((ViewGroup)view.getParent()).getAlpha() < alpha) {
                  alpha = ((ViewGroup)view.getParent()).getAlpha();
               }
            }

            return (int)(alpha * 100.0F);
         } catch (Exception e) {
            return -1;
         }
      }
   }

   // Returns the child count when the view is not a child of the group
   private static int indexOfChild(View view, ViewGroup group) {
      int index;
      // Compares by reference, stopping at the first child that is the same object as the view.
      for(index = 0; index < group.getChildCount() && group.getChildAt(index) != view; ++index) {
         ;
      }

      return index;
   }

   // Non-positive values become 0, others are kept within [0.0001, 10000]
   public static double clampScale(double value) {
      if (value <= 0.0D) {
         return 0.0D;
      } else if (value <= 1.0E-4D) {
         return 1.0E-4D;
      } else {
         return value >= 10000.0D ? 10000.0D : value;
      }
   }
}
