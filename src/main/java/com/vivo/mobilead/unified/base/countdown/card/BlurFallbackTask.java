/*
 * Posted when blurring fails, this task takes the listener's own bitmap, which is scaled but not
 * blurred, and rounds its corners to 16dp through the owning CardAdView. It then sets that bitmap
 * as the card's background.
 */
package com.vivo.mobilead.unified.base.countdown.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurFallbackTask extends SafeRunnable {
    final CardAdView.BackgroundBlurListener blurListener;

    BlurFallbackTask(CardAdView.BackgroundBlurListener blurListener) {
        this.blurListener = blurListener;
    }

    @Override
    public void safelyRun() {
        Bitmap roundedBitmap = blurListener.owner.roundCorners(blurListener.bitmap, DensityUtils.dip2px(blurListener.context, 16f));
        blurListener.owner.setBackground(new BitmapDrawable(roundedBitmap));
    }
}
