/*
 * Posted by the blur listener after a blur succeeds, this task rounds the blurred bitmap's corners
 * to a 16dp radius through the owning CardAdView. It then sets the result as that view's
 * background, replacing the rounded-rectangle drawable set in initViews.
 */
package com.vivo.mobilead.unified.base.countdown.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurBackgroundTask extends SafeRunnable {
    final CardAdView.BackgroundBlurListener blurListener;
    final Bitmap bitmap;

    BlurBackgroundTask(CardAdView.BackgroundBlurListener blurListener, Bitmap bitmap) {
        this.blurListener = blurListener;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        Bitmap roundedBitmap = blurListener.owner.roundCorners(bitmap, DensityUtils.dip2px(blurListener.context, 16f));
        blurListener.owner.setBackground(new BitmapDrawable(roundedBitmap));
    }
}
