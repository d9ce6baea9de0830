package com.vivo.mobilead.unified.base.animcard;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that shows an ad card with an entrance animation. The animation starts when the view is
 * attached (unless it is disabled) and stops when it is detached; the listener hears its end.
 */
public class BaseAnimView extends FrameLayout {
    public Animator.AnimatorListener animatorListener;
    private boolean animationEnable = true;

    public BaseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void cancelAnimations() {
    }

    protected void startAnimations() {
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void addContent(View content) {
        if (content != null) {
            addView(content);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }
}
