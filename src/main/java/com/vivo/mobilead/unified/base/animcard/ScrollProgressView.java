/*
 * Reveals its child content through a horizontal band that starts at the vertical centre and grows
 * to the full height as progress goes from 0 to 1. draw clips to that band, paints a scroll
 * background inset from the sides, draws the children, then caps the band's top and bottom with an
 * edge drawable. startAnimations moves progress to 1 with a 200 ms ValueAnimator. Each update
 * calls setProgress, which invalidates the view so it draws again. Turning animation off jumps
 * straight to 1.
 */
package com.vivo.mobilead.unified.base.animcard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.util.ResourceUtils;

public class ScrollProgressView extends BaseAnimView {

    /**
     * This Rect is reused by every draw call, so drawing allocates no Rect.
     */
    private final Rect clipRect;
    private final Drawable edgeDrawable;
    private final Drawable scrollDrawable;

    private ValueAnimator progressAnimator;
    /**
     * At 0 only the centre band shows, and at 1 the whole view shows; draw does not clamp the
     * value.
     */
    private float progress = 0f;

    public ScrollProgressView(Context context) {
        this(context, null);
    }

    public ScrollProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipRect = new Rect();
        edgeDrawable = ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[] {384, 246, 233, 246, 239, 223, 237, 239, 228, 245, 236, 229, 223, 229, 248, 240, 242, 229, 243, 243, 223, 243, 227, 242, 239, 236, 236, 229, 242, 174, 240, 238, 231}));
        scrollDrawable = PluginResoures.getInstance().getDrawable(context, R.drawable.bg_novel_scroll);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawScrollBackground(Canvas canvas) {
        // Insets the scroll image by 5% of the width on each side: in a 200px-wide view it is
        // drawn from x=10 to x=190, at full height.
        int paddingW = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(paddingW, 0, getWidth() - paddingW, getHeight());
        scrollDrawable.draw(canvas);
    }

    @Override
    public void cancelAnimations() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            // cancel runs while the listener is still attached, so a running animation still
            // delivers onAnimationEnd to it. Setting the animator to null lets the next
            // startAnimations build a new one.
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        final int height = getHeight();
        final int width = getWidth();
        final int halfHeight = height >> 1;
        // minWidth is 6% of the width. It sets both the half-height of the starting band and the
        // height of each edge cap.
        final int minWidth = (int) (width * 0.06f);

        // Reveal the content from the vertical center outwards as progress grows
        clipRect.top = (int) ((halfHeight - minWidth) * (1f - progress));
        // Worked case for a 200 x 400 view: halfHeight is 200 and minWidth is 12. At progress 0
        // the band spans 188..212, at 0.5 it spans 94..306, and at 1 it spans 0..400.
        clipRect.bottom = (int) (halfHeight + minWidth + (halfHeight - minWidth) * progress);
        clipRect.left = 0;
        clipRect.right = width;
        // The clip covers the background, the children and the edge caps alike; restoreToCount at
        // the end removes it.
        canvas.clipRect(clipRect);

        drawScrollBackground(canvas);

        super.draw(canvas);

        // The caps are drawn after the children, so they overlay the content at the band's moving
        // top and bottom edges.
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + minWidth);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - minWidth, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAnimationEnable(boolean animationEnable) {
        super.setAnimationEnable(animationEnable);
        // Disabling animation shows the content fully at once.
        if (!animationEnable) {
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        // An animator that already exists also gets the listener; animators built later pick it up
        // in startAnimations.
        if (progressAnimator != null) {
            progressAnimator.addListener(animatorListener);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void startAnimations() {
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        // When the view is already fully open, no animator is created, so the listener is not
        // called.
        if (this.progress >= 1f) {
            return;
        }
        // Starts from the current progress, so a restart after cancel carries on from there rather
        // than jumping back to 0.
        progressAnimator = ValueAnimator.ofFloat(progress, 1f);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.addListener(animatorListener);

        Path interpolator = new Path();
        // The curve runs from (0,0) through control points (0,0) and (0.5,0.78) to (1,1), and it
        // eases the 200 ms run.
        interpolator.cubicTo(0, 0, 0.5f, 0.78f, 1f, 1f);

        progressAnimator.setInterpolator(new PathInterpolator(interpolator));
        progressAnimator.setDuration(200);
        progressAnimator.start();
    }

}
