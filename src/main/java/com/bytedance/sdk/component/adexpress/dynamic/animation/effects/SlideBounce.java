/*
 * Animates an encoded float property of the view toward a negative offset equal to the template's
 * bounce height converted from dp, choosing one of four builders from the slide type. One builder
 * halves the duration and doubles the shared repeat count so the motion plays out and back. The
 * others run a single slide, and two of them reset translationY to 0 when the animator ends. Every
 * builder finishes through applyConfig, which sets delay, repeat count, possibly repeat mode, and
 * its own interpolator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideBounce extends AnimationBase {
    public SlideBounce(View view, TemplateItem item) {
        super(view, item);

    }

    @Override
    List<ObjectAnimator> createAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();
        // slideType must be non-null because equals is called on it; unmatched values fall back to
        // the same builder as the second branch.
        String slideType = config.getSlideType();
        if (slideType.equals(decrypt_string.decrypt(new int[]{53099, 9, 4, 31, 3}))) {
            addRepeatingSlide(animators);
        } else if (slideType.equals(decrypt_string.decrypt(new int[]{36572, 178, 179, 178, 185}))) {
            addBounceSlideResetAlt(animators);
        } else if (slideType.equals(decrypt_string.decrypt(new int[]{58833, 183, 190, 163, 166, 176, 163, 181, 162}))) {
            addBounceSlide(animators);
        } else if (slideType.equals(decrypt_string.decrypt(new int[]{62150, 164, 167, 165, 173, 177, 167, 180, 162, 181}))) {
            addBounceSlideReset(animators);
        } else {
            addBounceSlideResetAlt(animators);
        }
        return animators;
    }

    private void addRepeatingSlide(List<ObjectAnimator> animators) {
        // Negative target offset in pixels, e.g. a bounce height of 10 dp at density 3 gives -30.
        float targetY = -DisplayUtils.dpToPx(AdConfig.getContext(), config.getBounceHeight());
        // Each leg gets half the configured time, e.g. 1.0 s gives 500 ms per leg.
        int duration = (int) (config.getDuration() * 1000) / 2;

        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{9135, 219, 221, 206, 193, 220, 195, 206, 219, 198, 192, 193, 246}), 0f, targetY)
            .setDuration(duration);
        // applyConfig, called below, replaces this interpolator and, unless the direction is the
        // first value it checks, the repeat mode as well.
        downAnimator.setInterpolator(new LinearInterpolator());
        downAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Doubling writes back into the shared config: a count of 3 becomes 6, which applyConfig
        // turns into setRepeatCount(5), i.e. six half-length plays; zero stays zero and so loops
        // forever.
        config.setRepeatCount(config.getRepeatCount() * 2);
        animators.add(applyConfig(downAnimator));

    }

    private void addBounceSlideReset(List<ObjectAnimator> animators) {
        float targetY = -DisplayUtils.dpToPx(AdConfig.getContext(), config.getBounceHeight());
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{38622, 170, 172, 191, 176, 173, 178, 191, 170, 183, 177, 176, 135}), 0f, targetY)
            .setDuration((int) (config.getDuration() * 1000));
        // applyConfig replaces this bounce interpolator with the one it chooses.
        slideUp.setInterpolator(new BounceInterpolator());
        slideUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after cancel, so translationY returns to 0 whenever
                // the animator stops.
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(applyConfig(slideUp));
    }

    /**
     * Built the same way as addBounceSlideReset, but used for its own slide type and for any
     * unrecognised one.
     */
    private void addBounceSlideResetAlt(List<ObjectAnimator> animators) {
        float targetY = -DisplayUtils.dpToPx(AdConfig.getContext(), config.getBounceHeight());
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{51443, 135, 129, 146, 157, 128, 159, 146, 135, 154, 156, 157, 170}), 0f, targetY)
            .setDuration((int) (config.getDuration() * 1000));
        slideUp.setInterpolator(new BounceInterpolator());
        slideUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(applyConfig(slideUp));
    }

    /**
     * A single slide with no end listener, so the view keeps whatever offset the animation leaves
     * it at.
     */
    private void addBounceSlide(List<ObjectAnimator> animators) {
        float targetY = -DisplayUtils.dpToPx(AdConfig.getContext(), config.getBounceHeight());
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{35681, 21, 19, 0, 15, 18, 13, 0, 21, 8, 14, 15, 56}), 0f, targetY)
            .setDuration((int) (config.getDuration() * 1000));
        slideUp.setInterpolator(new BounceInterpolator());
        animators.add(applyConfig(slideUp));
    }
}
