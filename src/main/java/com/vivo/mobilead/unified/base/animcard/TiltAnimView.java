/*
 * Stacks two padded image layers and tilts them apart. initViews builds a back layer and a front
 * layer from bitmaps scaled by tiltScale, and addContent places the ad content on the front layer.
 * startAnimations then animates the front layer from 0 to 5 and the back layer from 0 to -5, both
 * at the same time. Only the animator on the front layer carries the listener, so its end marks
 * the tilt as finished. Disabling animation sets the duration to 0 and starts at once, so the
 * layers snap to their final values.
 */
package com.vivo.mobilead.unified.base.animcard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class TiltAnimView extends BaseAnimView {

    private FrameLayout leftLayer;
    private FrameLayout rightLayer;
    /**
     * This density factor applies to every size here. It must be set before initViews runs, and
     * the (Context, float) constructor ensures that.
     */
    private float tiltScale;
    private ObjectAnimator leftAnimator, rightAnimator;

    /**
     * Duration in ms for both animators; it is set to 0 when animation is disabled.
     */
    private int duration = 200;

    public TiltAnimView(Context context, float tiltScale) {
        this(context, null);
        // The chained constructor does not build the layers, so tiltScale is set first and
        // initViews runs after it. A view made through the two-argument constructor alone has no
        // layers, and addContent ignores its content.
        this.tiltScale = tiltScale;
        initViews();
    }

    public TiltAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new bitmap scaled by the same factor on both axes, with filtering; for example,
     * 100 x 200 at 1.5 becomes 150 x 300.
     */
    private Bitmap scaleBitmap(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private void initViews() {
        // Each layer holds a 268 x 479.3 dp image inside 24dp padding on every side, all
        // multiplied by tiltScale.
        int barWidth = DensityUtils.dip2px(getContext(), 24 * tiltScale);
        int leftMockWidth = DensityUtils.dip2px(getContext(), 268 * tiltScale);
        int leftMockHeight = DensityUtils.dip2px(getContext(), 479.3f * tiltScale);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(leftMockWidth, leftMockHeight);
        leftLayer = new FrameLayout(getContext());
        Bitmap bmp = scaleBitmap(ResourceUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{57830, 144, 143, 144, 137, 185, 139, 137, 130, 147, 138, 131, 185, 132, 143, 156, 185, 147, 143, 185, 131, 158, 150, 148, 131, 149, 149, 185, 132, 137, 137, 141, 139, 135, 148, 141, 185, 132, 129, 185, 132, 146, 139, 200, 150, 136, 129})), tiltScale);
        ImageView left = new ImageView(getContext());
        // FIT_XY stretches the scaled bitmap to exactly the layer's image size, whatever the
        // bitmap's own aspect ratio.
        left.setScaleType(ImageView.ScaleType.FIT_XY);
        left.setImageBitmap(bmp);
        leftLayer.addView(left);
        left.setLayoutParams(lp);
        leftLayer.setPadding(barWidth, barWidth, barWidth, barWidth);
        // leftLayer is added first, so rightLayer, added next, draws above it.
        addView(leftLayer);


        bmp = scaleBitmap(ResourceUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{7589, 211, 204, 211, 202, 250, 200, 202, 193, 208, 201, 192, 250, 199, 204, 223, 250, 208, 204, 250, 192, 221, 213, 215, 192, 214, 214, 250, 199, 202, 202, 206, 200, 196, 215, 206, 250, 199, 194, 250, 208, 213, 139, 213, 203, 194})), tiltScale);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(leftMockWidth, leftMockHeight);
        rightLayer = new FrameLayout(getContext());
        left = new ImageView(getContext());
        left.setScaleType(ImageView.ScaleType.FIT_XY);
        left.setImageBitmap(bmp);
        rightLayer.addView(left);
        left.setLayoutParams(rightParams);
        rightLayer.setPadding(barWidth, barWidth, barWidth, barWidth);
        addView(rightLayer);
    }

    @Override
    protected void cancelAnimations() {
        // Only leftAnimator carries the listener, so only it has the listener removed. It is
        // removed after cancel, so a running animation still delivers its end.
        if (leftAnimator != null) {
            leftAnimator.cancel();
            leftAnimator.removeListener(animatorListener);
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean animationEnable) {
        super.setAnimationEnable(animationEnable);
        if (!animationEnable) {
            // With a zero duration, the animators jump to their end values and leftAnimator's
            // listener receives the end.
            duration = 0;
            startAnimations();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void addContent(View content) {
        // Content is ignored before the layers exist, and null content is ignored too.
        if (rightLayer == null || content == null) {
            return;
        }
        // Wraps the content with 35.6dp top and bottom padding and adds it above the front layer's
        // image.
        int verticalPadding = DensityUtils.dip2px(getContext(), 35.6f * tiltScale);
        FrameLayout lastLayout = new FrameLayout(getContext());
        lastLayout.addView(content);
        lastLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        rightLayer.addView(lastLayout);
    }

    @Override
    protected void startAnimations() {
        if (leftAnimator != null && leftAnimator.isStarted()) {
            return;
        }
        // Skip when the layers are missing or already tilted
        if (leftLayer == null || leftLayer.getRotation() == 5) {
            return;
        }
        // leftLayer ends at -5, so a later call after the tilt has finished returns here.
        if (leftLayer.getRotation() == -5) {
            return;
        }
        // Both layers get hardware layers before their animators start.
        rightLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        // leftAnimator drives rightLayer from 0 to 5 and holds the listener; rightAnimator drives
        // leftLayer from 0 to -5. Both always start from 0, and with equal durations they end
        // together.
        leftAnimator = ObjectAnimator.ofFloat(rightLayer, decrypt_string.decrypt(new int[]{20620, 254, 227, 248, 237, 248, 229, 227, 226}), 0, 5);
        leftAnimator.setDuration(duration);
        leftAnimator.addListener(animatorListener);
        leftLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        rightAnimator = ObjectAnimator.ofFloat(leftLayer, decrypt_string.decrypt(new int[]{20620, 254, 227, 248, 237, 248, 229, 227, 226}), 0, -5);
        rightAnimator.setDuration(duration);
        leftAnimator.start();
        rightAnimator.start();
    }
}
