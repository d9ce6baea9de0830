package com.vivo.ad.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ShakeableNativeView extends FrameLayout {
    public ShakeableNativeView(Context context) {
        super(context);
    }
    private ShakeManager shakeManager;

    /** The shake manager runs while this view is on screen. */
    public void setShakeManager(ShakeManager arg0) {
        unregisterShake();
        shakeManager = arg0;
        if (shakeManager != null && isAttachedToWindow()) {
            shakeManager.start();
        }
    }

    public void unregisterShake() {
        if (shakeManager != null) {
            shakeManager.stop();
            shakeManager = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
    private ImageView animationView;
    private Boolean compositionLoaded;
    private OnCompositionLoadedListener compositionListener;

    /** Keeps playing the animation when it is an animated drawable. */
    public void loop(boolean arg0) {
        Drawable drawable = getDrawable();
        if (arg0 && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** The animation's drawable, or null when none is set. */
    public Drawable getDrawable() {
        return animationView == null ? null : animationView.getDrawable();
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener onCompositionLoadedListener) {
        compositionListener = onCompositionLoadedListener;
        if (compositionListener != null && compositionLoaded != null) {
            compositionListener.onCompositionLoaded(compositionLoaded);
        }
    }

    /**
     * Shows the animation's material when it is a bitmap or drawable; an animation's JSON text
     * has no renderer here and shows nothing. The composition listener hears whether there was
     * something to show.
     */
    public void setAnimation(Object arg0, String arg1) {
        if (animationView == null) {
            animationView = new ImageView(getContext());
            addView(animationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (arg0 instanceof Bitmap) {
            animationView.setImageBitmap((Bitmap) arg0);
        } else if (arg0 instanceof Drawable) {
            animationView.setImageDrawable((Drawable) arg0);
        } else {
            animationView.setImageDrawable(null);
        }
        compositionLoaded = animationView.getDrawable() != null;
        if (compositionListener != null) {
            compositionListener.onCompositionLoaded(compositionLoaded);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (animationView == null) {
            animationView = new ImageView(getContext());
            addView(animationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        animationView.setScaleType(scaleType);
    }

    public static interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean arg0);
    }
}
