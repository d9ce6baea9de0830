/*
 * Extends the simple countdown so that, once the regular remaining time drops below the end-phase
 * remaining time and is within a second of running out, it counts down the end-phase time instead.
 * It shows that count with part of the label text colored. update picks the phase and either draws
 * the count itself or defers to the parent, and getDurationMillis follows the same phase through
 * the nearEnd flag. The first time either the count or the finished text is shown, the view is
 * revealed with a 400 ms grow-and-fade-in animation.
 */
package com.qq.e.comm.plugin.fs.floatview.widget.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.fs.floatview.resource.IconAssets;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.e.comm.plugin.ui.RoundLabelView;
import com.qq.e.comm.plugin.ui.TripleTextView;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.util.Locale;

public class AnimatedCountdown extends SimpleCountdown {

    private final String label;
    /**
     * Shared by showCount and onFinished, so the entry animation runs once, from whichever shows
     * text first.
     */
    private boolean firstRun = true;
    /**
     * Recomputed only while the regular remaining time is below the end-phase remaining time;
     * otherwise it keeps its last value.
     */
    private boolean nearEnd = false;

    public AnimatedCountdown(RoundLabelView label, AdData info) {
        super(label, info);
        this.label = (String) RewardInfoBuilder.getLabelPair(info).first;
    }

    private void showCount(final int sec) {
        if (view.getIconView() == null) {
            view.setIcon(ResourceUtil.decodeBase64Bitmap(
                    IconAssets.LABEL_ICON));
        }
        Locale l = Locale.getDefault();
        String desc = String.format(l, decrypt_string.decrypt(new int[]{46426, 117896, 123220, 124597, 79597, 125645, 122, 127, 41}), label);
        SpannableString ss = new SpannableString(desc);
        int color = Color.parseColor(decrypt_string.decrypt(new int[]{61829, 166, 195, 195, 199, 192, 181, 181}));
        // Colors the last label.length() + 1 characters of the formatted text, for example chars 7
        // to 12 for a 4-character label in a 12-character string; the text must be longer than the
        // label or the start index goes negative.
        ss.setSpan(new ForegroundColorSpan(color), ss.length() - label.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setLabelParts(decrypt_string.decrypt(new int[]{27529, 123467, 72834}), String.valueOf(sec), ss);
        if (firstRun) {
            firstRun = false;
            animateIn();
        }
    }

    private void animateIn() {
        final TripleTextView labelView = view.getLabel();
        if (labelView == null) {
            return;
        }
        // Kept invisible until the animation starts, so the view does not appear at its final size
        // before animating.
        view.setVisibility(View.INVISIBLE);
        // Posted to the label view so its width is read on a later turn of the message queue,
        // after layout has had a chance to measure it.
        labelView.post(new Runnable() {
            @Override
            public void run() {
                // Final size: label width plus the view's horizontal padding, a 4 dp margin and
                // the icon's measured width when there is an icon.
                int targetWidth = labelView.getWidth() + view.getPaddingLeft()
                        + view.getPaddingRight()
                        + DensityUtil.dp2px(view.getContext(), 4)
                        + (view.getIconView() == null ? 0 : view.getIconView().getMeasuredWidth());
                ObjectAnimator o = ObjectAnimator.ofInt(view,
                        decrypt_string.decrypt(new int[]{5092, 147, 141, 128, 144, 140}),
                        DensityUtil.dp2px(view.getContext(), 20),
                        targetWidth)
                        .setDuration(400);
                o.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (valueAnimator.getAnimatedValue() instanceof Integer) {
                            if (view != null) {
                                // Alpha is the animated value as a fraction of the end value: with
                                // targetWidth 200 px and 20 dp = 60 px, alpha rises from 0.3 to
                                // 1.0.
                                view.setAlpha(((Integer) valueAnimator.getAnimatedValue()).floatValue() / targetWidth);
                            }
                        }
                    }
                });
                o.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // Sets the layout width back to WRAP_CONTENT once the animation ends, so
                        // the view follows its content from then on.
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.setLayoutParams(params);
                    }
                });
                o.start();
            }
        });
    }

    @Override
    public int getDurationMillis() {
        // Follows the phase chosen in update: the end-phase time once nearEnd is set, the regular
        // remaining time before that.
        return nearEnd ? PlayTimeCalc.getEndRemainingMillis() : PlayTimeCalc.getRemainingMillis();
    }

    @Override
    public void update(long elapsed) {
        // Example: 3000 ms regular left, 5000 ms end-phase, elapsed 2500: 3000 - 2500 = 500 <
        // 1000, so nearEnd is set and the end-phase count is shown; with elapsed 1500 the result
        // is 1500, so the parent's countdown continues.
        if (PlayTimeCalc.getRemainingMillis() < PlayTimeCalc.getEndRemainingMillis()) {
            // less than a second of the regular countdown left: continue with the longer one
            nearEnd = PlayTimeCalc.getRemainingMillis() - elapsed < 1000;
            if (nearEnd) {
                final int end = getRemainingSeconds(elapsed);
                if (end > 0) {
                    // Marks the countdown as shown because this path returns before the parent's
                    // update runs.
                    this.displayed = true;
                    showCount(end);
                    return;
                }
            }
        }
        super.update(elapsed);
    }

    @Override
    protected void onFinished() {
        // Sets the same icon as showCount when it is missing, shows the final label text in place
        // of the count, and animates in if nothing was shown before.
        if (view.getIconView() == null) {
            view.setIcon(ResourceUtil.decodeBase64Bitmap(
                    IconAssets.LABEL_ICON));
        }
        view.setLabelText(String.format(Locale.getDefault(),
                decrypt_string.decrypt(new int[]{62071, 110469, 94656, 110048, 82, 4}),
                label));
        if (firstRun) {
            firstRun = false;
            animateIn();
        }
    }

}
