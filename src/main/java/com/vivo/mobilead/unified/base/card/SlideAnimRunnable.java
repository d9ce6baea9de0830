/*
 * Runs an ObjectAnimator on the owner's host target for 1200 ms. In landscape it runs from 0 to
 * -80dp. In portrait it starts at 51dp and ends at the same -80dp. A SlideAnimListener built from
 * this runnable is attached before start, so it sees the whole animation.
 */
package com.vivo.mobilead.unified.base.card;

import android.animation.ObjectAnimator;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

class SlideAnimRunnable extends SafeRunnable {
    final SlideAnimTask owner;

    SlideAnimRunnable(SlideAnimTask owner) {
        this.owner = owner;
    }

    @Override
    public void safelyRun() {
        // -80dp converted to pixels; both orientations end here.
        float offsize = (float) -DensityUtils.dip2px(owner.context, 80.0F);
        ObjectAnimator oa;
        if (ScreenUtil.isLandscape(owner.context)) {
            oa = ObjectAnimator.ofFloat(owner.host.target, decrypt_string.decrypt(new int[]{46660,48,54,37,42,55,40,37,48,45,43,42,29}), new float[]{0.0F, offsize});
        } else {
            float startY = (float) DensityUtils.dip2px(owner.context, 51.0F);
            oa = ObjectAnimator.ofFloat(owner.host.target, decrypt_string.decrypt(new int[]{46660,48,54,37,42,55,40,37,48,45,43,42,29}), new float[]{startY, offsize});
        }

        oa.addListener(new SlideAnimListener(this));
        long duration = 1200L;
        oa.setDuration(duration);
        oa.start();
    }
}
