/*
 * Extracts representative colours from a bitmap and assigns them to a list of targets. Builder
 * downsamples the bitmap, optionally crops it to a region, reads its pixels and passes them with
 * the pixel filters to ColorCutQuantizer, whose quantized colours come back as Swatch objects.
 * Palette records the most populous swatch as dominant in its constructor. generate() then scores
 * every eligible swatch against each target in list order. Swatches taken by exclusive targets are
 * kept in selectedColors so later targets cannot reuse them, which makes the order of the targets
 * matter.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette {
   /**
    * Result of generate(), keyed by target; a target maps to null when no swatch fell inside its
    * saturation and lightness bounds.
    */
   private final Map<Target, Palette.Swatch> targetSwatches;
   // Skips near-white, near-black and reddish/orange low-saturation colors
   static final Palette.PixelFilter defaultFilter = new Palette.PixelFilter() {
      // Receives the HSL array passed to accept, so index 0 is the hue in degrees and index 1 the
      // saturation; both bounds are inclusive.
      private boolean isWarmHue(float[] hsv) {
         return hsv[0] >= 10.0F && hsv[0] <= 37.0F && hsv[1] <= 0.82F;
      }

      private boolean isNearWhite(float[] hsl) {
         return hsl[2] >= 0.95F;
      }

      @Override
      public boolean accept(int rgb, float[] hsl) {
         // A pixel is kept only when all three checks fail. For example, lightness 0.5 with hue
         // 200 passes, while any lightness at or above 0.95 or at or below 0.05 is rejected
         // whatever its hue.
         return !this.isNearWhite(hsl) && !this.isNearBlack(hsl) && !this.isWarmHue(hsl);
      }

      private boolean isNearBlack(float[] hsl) {
         return hsl[2] <= 0.05F;
      }
   };
   private final List<Target> targets;
   private final Palette.Swatch dominantSwatch;
   private final List<Palette.Swatch> swatches;
   /**
    * Packed RGB values claimed by exclusive targets during one generate() pass.
    */
   private final SparseBooleanArray selectedColors;

   Palette(List<Palette.Swatch> swatches, List<Target> targets) {
      this.swatches = swatches;
      this.targets = targets;
      this.selectedColors = new SparseBooleanArray();
      this.targetSwatches = new HashMap();
      // Found before any target is scored, because getTargetScore divides each population by the
      // dominant swatch's population.
      this.dominantSwatch = this.findDominantSwatch();
   }

   public int getDominantColor(int defaultColor) {
      // The default is returned only when the swatch list was empty, since findDominantSwatch
      // returns null only then.
      return this.dominantSwatch != null ? this.dominantSwatch.getRgb() : defaultColor;
   }

   void generate() {
      int count = this.targets.size();

      for(int index = 0; index < count; ++index) {
         Target target = this.targets.get(index);
         // Normalized before selectTargetSwatch reads the target's weights.
         target.normalize();
         this.targetSwatches.put(target, this.selectTargetSwatch(target));
      }

      // Cleared afterwards so exclusivity only holds within one pass; a later call starts with
      // every colour available again.
      this.selectedColors.clear();
   }

   private Palette.Swatch selectTargetSwatch(Target target) {
      Palette.Swatch swatch = this.findBestSwatch(target);
      // Non-exclusive targets leave the set untouched, so several of them can end up with the same
      // swatch.
      if (swatch != null && target.isExclusive()) {
         this.selectedColors.append(swatch.getRgb(), true);
      }

      return swatch;
   }

   /**
    * Each term is weight times closeness (1 minus the distance), and population is relative to the
    * dominant swatch. With weights 0.24, 0.52 and 0.24, target saturation 1.0 and target lightness
    * 0.5, a swatch with saturation 0.8, lightness 0.4 and population 50 against a dominant 200
    * scores 0.192 + 0.468 + 0.06 = 0.72.
    */
   private float getTargetScore(Palette.Swatch swatch, Target target) {
      float[] hsl = swatch.getHsl();
      int maxPopulation = this.dominantSwatch != null ? this.dominantSwatch.getPopulation() : 1;
      float saturationScore = target.getSaturationWeight() > 0.0F ? target.getSaturationWeight() * (1.0F - Math.abs(hsl[1] - target.getTargetSaturation())) : 0.0F;
      float lightnessScore = target.getLightnessWeight() > 0.0F ? target.getLightnessWeight() * (1.0F - Math.abs(hsl[2] - target.getTargetLightness())) : 0.0F;
      float populationScore = target.getPopulationWeight() > 0.0F ? target.getPopulationWeight() * ((float)swatch.getPopulation() / (float)maxPopulation) : 0.0F;
      return saturationScore + lightnessScore + populationScore;
   }

   private Palette.Swatch findBestSwatch(Target target) {
      int count = this.swatches.size();
      float bestScore = 0.0F;
      Palette.Swatch best = null;

      for(int index = 0; index < count; ++index) {
         Palette.Swatch swatch = this.swatches.get(index);
         if (this.isSwatchEligible(swatch, target)) {
            float score = this.getTargetScore(swatch, target);
            // The first eligible swatch is taken whatever its score, and later ones must score
            // strictly higher, so ties keep the earlier swatch in list order. The result is null
            // when none are eligible.
            if (best == null || score > bestScore) {
               best = swatch;
               bestScore = score;
            }
         }
      }

      return best;
   }

   private boolean isSwatchEligible(Palette.Swatch swatch, Target target) {
      float[] hsl = swatch.getHsl();
      // All four bounds are inclusive, and colours already claimed by an exclusive target are
      // rejected even if they are inside the range.
      return hsl[1] >= target.getMinSaturation() && hsl[1] <= target.getMaxSaturation() && hsl[2] >= target.getMinLightness() && hsl[2] <= target.getMaxLightness() && !this.selectedColors.get(swatch.getRgb());
   }

   private Palette.Swatch findDominantSwatch() {
      int count = this.swatches.size();
      // Starting at MIN_VALUE ensures the first swatch is taken even with a population of zero.
      // Ties keep the earlier swatch, and an empty list yields null.
      int maxPopulation = Integer.MIN_VALUE;
      Palette.Swatch dominant = null;

      for(int index = 0; index < count; ++index) {
         Palette.Swatch swatch = this.swatches.get(index);
         if (swatch.getPopulation() > maxPopulation) {
            maxPopulation = swatch.getPopulation();
            dominant = swatch;
         }
      }

      return dominant;
   }

   public interface GenerateListener {
      void onGenerated(Palette palette);
   }

   public interface PixelFilter {
      boolean accept(int rgb, float[] hsl);
   }

   /**
    * A quantized colour with the number of pixels it represents. HSL and text colours are derived
    * on demand from the packed RGB value.
    */
   public static final class Swatch {
      private final int red;
      private final int rgb;
      private final int blue;
      private boolean generated;
      private final int green;
      private int titleTextColor;
      private float[] hsl;
      private int bodyTextColor;
      private final int population;

      public Swatch(int rgb, int population) {
         this.red = Color.red(rgb);
         this.green = Color.green(rgb);
         this.blue = Color.blue(rgb);
         this.rgb = rgb;
         this.population = population;
      }


      // Prefers white text colors, falls back to black, then mixes per contrast level
      private void ensureTextColors() {
         // Results are computed once and cached. -1 is opaque white and -16777216 is opaque black.
         // Title text is checked against 3.0 and body text against 4.5.
         if (!this.generated) {
            int whiteTitleIndex = ColorUtils.findContrastIndex(-1, this.rgb, 3.0F);
            int whiteBodyIndex = ColorUtils.findContrastIndex(-1, this.rgb, 4.5F);
            if (whiteTitleIndex != -1 && whiteBodyIndex != -1) {
               this.titleTextColor = ColorUtils.colorForIndex(-1, whiteTitleIndex);
               this.bodyTextColor = ColorUtils.colorForIndex(-1, whiteBodyIndex);
               this.generated = true;
            } else {
               int blackTitleIndex = ColorUtils.findContrastIndex(-16777216, this.rgb, 3.0F);
               int blackBodyIndex = ColorUtils.findContrastIndex(-16777216, this.rgb, 4.5F);
               if (blackTitleIndex != -1 && blackBodyIndex != -1) {
                  this.titleTextColor = ColorUtils.colorForIndex(-16777216, blackTitleIndex);
                  this.bodyTextColor = ColorUtils.colorForIndex(-16777216, blackBodyIndex);
                  this.generated = true;
               } else {
                  // Reached when white and black each fail at least one threshold. Title and body
                  // each use white's index when it exists and otherwise black's, so the two may
                  // end up on different base colours.
                  this.titleTextColor = whiteTitleIndex != -1 ? ColorUtils.colorForIndex(-1, whiteTitleIndex) : ColorUtils.colorForIndex(-16777216, blackTitleIndex);
                  this.bodyTextColor = whiteBodyIndex != -1 ? ColorUtils.colorForIndex(-1, whiteBodyIndex) : ColorUtils.colorForIndex(-16777216, blackBodyIndex);
                  this.generated = true;
               }
            }
         }

      }

      public int getTitleTextColor() {
         this.ensureTextColors();
         return this.titleTextColor;
      }

      public float[] getHsl() {
         // The same array instance is refilled on every call, so callers share it and any change
         // they make is overwritten on the next call.
         if (this.hsl == null) {
            this.hsl = new float[3];
         }

         ColorUtils.colorToHSL(this.red, this.green, this.blue, this.hsl);
         return this.hsl;
      }

      public int getPopulation() {
         return this.population;
      }

      public int getRgb() {
         return this.rgb;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && Swatch.class == other.getClass()) {
            Palette.Swatch swatch = (Palette.Swatch)other;
            // Two swatches are equal only when both population and RGB match; hashCode combines
            // the same two fields to stay consistent with this.
            return this.population != swatch.population ? false : this.rgb == swatch.rgb;
         } else {
            return false;
         }
      }


      public int getBodyTextColor() {
         this.ensureTextColors();
         return this.bodyTextColor;
      }

      @Override
      public int hashCode() {
         return 31 * this.rgb + this.population;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         // Calling getBodyTextColor and getTitleTextColor here computes and caches the text
         // colours as a side effect.
         builder.append(Swatch.class.getSimpleName())
                 .append(decrypt_string.decrypt(new int[]{38154,42,81,88,77,72,48,42,41}))
                 .append(Integer.toHexString(this.getRgb()))
                 .append(']')
                 .append(decrypt_string.decrypt(new int[]{8857,185,194,209,202,213,163,185}))
                 .append(Arrays.toString(this.getHsl()))
                 .append(']')
                 .append(decrypt_string.decrypt(new int[]{38816,128,251,240,207,208,213,204,193,212,201,207,206,154,128}))
                 .append(this.population)
                 .append(']')
                 .append(decrypt_string.decrypt(new int[]{21626,90,33,46,19,14,22,31,90,46,31,2,14,64,90,89}))
                 .append(Integer.toHexString(this.getBodyTextColor()))
                 .append(']')
                 .append(decrypt_string.decrypt(new int[]{11484,252,135,158,179,184,165,252,136,185,164,168,230,252,255}))
                 .append(Integer.toHexString(this.getTitleTextColor()))
                 .append(']');
         return builder.toString();
      }
   }

   public static final class Builder {
      private final Bitmap bitmap;
      private Rect region;
      private final List<Target> targets;
      private int maxColors;
      private final List<Palette.Swatch> swatches;
      private int maxDimension;
      private final List<Palette.PixelFilter> filters;
      private int maxPixels;

      public Builder(Bitmap bitmap) {
         this.targets = new ArrayList();
         // With maxPixels positive, maxDimension (-1) is never consulted by scaleBitmap.
         this.maxColors = 16;
         this.maxPixels = 12544;
         this.maxDimension = -1;
         this.filters = new ArrayList();
         // A null or recycled bitmap fails here, so every Builder built this way holds a bitmap
         // and no preset swatch list.
         if (bitmap != null && !bitmap.isRecycled()) {
            this.filters.add(Palette.defaultFilter);
            this.bitmap = bitmap;
            this.swatches = null;
            this.targets.add(Target.PRESET_1);
            this.targets.add(Target.PRESET_2);
            this.targets.add(Target.PRESET_3);
            this.targets.add(Target.PRESET_4);
            this.targets.add(Target.PRESET_5);
            this.targets.add(Target.PRESET_6);
         } else {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(
                            new int[]{25014,244,223,194,219,215,198,150,223,197,150,216,217,194,150,192,215,218,223,210}));
         }
      }


      // Downscales by pixel count, or else by largest side; returns the input when no scaling is needed
      private Bitmap scaleBitmap(Bitmap bitmap) {
         double scale = -1.0D;
         if (this.maxPixels > 0) {
            int pixelCount = bitmap.getWidth() * bitmap.getHeight();
            if (pixelCount > this.maxPixels) {
               // Keeps the aspect ratio while targeting the pixel budget. A 400x300 bitmap (120000
               // pixels) against 12544 gives a scale of about 0.3233.
               scale = Math.sqrt((double)this.maxPixels / (double)pixelCount);
            }
         } else if (this.maxDimension > 0) {
            int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxSide > this.maxDimension) {
               scale = (double)this.maxDimension / (double)maxSide;
            }
         }

         // Rounding up means the result can slightly exceed the budget. In the example above, the
         // bitmap becomes 130x97 = 12610 pixels. A scale of -1 means no limit was exceeded.
         return scale <= 0.0D ? bitmap : Bitmap.createScaledBitmap(bitmap, (int)Math.ceil((double)bitmap.getWidth() * scale), (int)Math.ceil((double)bitmap.getHeight() * scale), false);
      }


      public Palette generate() {
         List<Palette.Swatch> swatchList;
         if (this.bitmap != null) {
            Bitmap scaled = this.scaleBitmap(this.bitmap);
            Rect region = this.region;
            if (scaled != this.bitmap && region != null) {
               // The crop region is converted into the scaled bitmap's coordinates. The Rect
               // object itself is modified, rounding left and top down and right and bottom up,
               // then clamped to the scaled size. At scale 0.5, left 3 becomes 1 and right 7
               // becomes 4.
               double scale = (double)scaled.getWidth() / (double)this.bitmap.getWidth();
               region.left = (int)Math.floor((double)region.left * scale);
               region.top = (int)Math.floor((double)region.top * scale);
               region.right = Math.min((int)Math.ceil((double)region.right * scale), scaled.getWidth());
               region.bottom = Math.min((int)Math.ceil((double)region.bottom * scale), scaled.getHeight());
            }

            int[] pixels = this.getCroppedPixels(scaled);
            int colorCount = this.maxColors;
            // Passes null rather than an empty array when no filters are registered.
            Object filterArray = this.filters.isEmpty() ? null : this.filters.toArray(new Palette.PixelFilter[this.filters.size()]);
            ColorCutQuantizer quantizer = new ColorCutQuantizer(pixels, colorCount, (Palette.PixelFilter[])filterArray);
            // Only the temporary scaled copy is recycled; its pixels were already copied into the
            // array, and the caller's bitmap is left alone.
            if (scaled != this.bitmap) {
               scaled.recycle();
            }

            swatchList = quantizer.getQuantizedColors();
         } else {
            swatchList = this.swatches;
         }

         Palette palette = new Palette(swatchList, this.targets);
         palette.generate();
         return palette;
      }

      public AsyncTask<Bitmap, Void, Palette> generateAsync(Palette.GenerateListener listener) {
         if (listener == null) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(
                            new int[]{10364,16,21,15,8,25,18,25,14,92,31,29,18,92,18,19,8,92,30,25,92,18,9,16,16}));
         } else {
            return new AsyncTask<Bitmap,Void,Palette>() {
               @Override
               protected Palette doInBackground(Bitmap... bitmaps) {
                  // The bitmap argument is ignored; generate() works from the builder's own
                  // fields, run on the shared thread-pool executor.
                  try {
                     return Builder.this.generate();
                  } catch (Exception e) {
                     Log.e(decrypt_string.decrypt(
                             new int[]{36413,109,92,81,88,73,73,88}),
                             decrypt_string.decrypt(
                                     new int[]{20819,22,43,48,54,35,39,58,60,61,115,39,59,33,60,36,61,115,55,38,33,58,61,52,115,50,32,42,61,48,115,52,54,61,54,33,50,39,54}), e);
                     // On failure the error is logged and the listener receives a null palette, so
                     // onGenerated must handle null.
                     return null;
                  }
               }

               @Override
               protected void onPostExecute(Palette palette) {
                  // Runs on the thread that AsyncTask delivers results to, after doInBackground
                  // finishes.
                  listener.onGenerated(palette);
               }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{this.bitmap});
         }
      }

      private int[] getCroppedPixels(Bitmap bitmap) {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int[] pixels = new int[width * height];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         Rect region = this.region;
         if (region == null) {
            return pixels;
         } else {
            int regionWidth = region.width();
            int regionHeight = region.height();
            int[] cropped = new int[regionWidth * regionHeight];

            for(int row = 0; row < regionHeight; ++row) {
               // The full bitmap is stored row by row with a stride of width. For width 10 and a
               // region at left 2, top 3, the first copied row starts at index 32. The region must
               // lie inside the bitmap for these copies to stay in bounds.
               System.arraycopy(pixels, (region.top + row) * width + region.left, cropped, row * regionWidth, regionWidth);
            }

            return cropped;
         }
      }
   }
}
