/*
 * Builds and plays an AnimatorSet of ObjectAnimators on a View, configured from NodeData. start
 * makes one animator per child item, setting property name, duration, delay, start and end values,
 * repeat count and mode, evaluator and interpolator. It then applies set-wide duration, delay and
 * ordering and starts the set. While scanning the items it also captures the ripple colour;
 * drawRipple later uses that colour and the centre stored by setSize.
 */
package com.bytedance.adsdk.ugeno.element;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private View view;

    private AnimatorSet animatorSet;

    private NodeData config;

    /**
     * Reused for every ripple draw.
     */
    Paint ripplePaint;

    private int centerX;

    private int centerY;

    /**
     * Set only in start, when an item of the ripple type is present. Until then drawRipple draws
     * nothing.
     */
    private String rippleColor;

    public ViewAnimator(View view, NodeData config) {
        this.view = view;
        this.config = config;
        animatorSet = new AnimatorSet();
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
    }

    public void start() {
        // 开始播放动画
        List<Animator> animators = new ArrayList<Animator>();
        List<NodeData.NodeItem> items = config.getChildren();
        // With no children, start returns before the set's delay or ordering is applied and
        // nothing plays.
        if (items == null || items.size() <= 0) {
            return;
        }
        for (NodeData.NodeItem item : items) {
            // Null entries are skipped and leave no gap in the sequence.
            if (item == null) {
                continue;
            }
            ObjectAnimator animator = new ObjectAnimator();
            // 动画时长
            animator.setDuration(item.getBaseTime());
            // Two item types map to fixed property names. Any other type is used directly as the
            // property name on the target view.
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{34299, 143, 137, 154, 149, 136, 151, 154, 143, 158, 163}))) {
                animator.setPropertyName(decrypt_string.decrypt(new int[]{12798, 138, 140, 159, 144, 141, 146, 159, 138, 151, 145, 144, 166}));
            } else if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{57878, 98, 100, 119, 120, 101, 122, 119, 98, 115, 79}))) {
                animator.setPropertyName(decrypt_string.decrypt(new int[]{11330, 54, 48, 35, 44, 49, 46, 35, 54, 43, 45, 44, 27}));
            } else {
                animator.setPropertyName(item.getType());
            }

            animator.setStartDelay(item.getStartDelay());
            animator.setTarget(view);
            // For this type the values are truncated to ints, and an ArgbEvaluator is set below,
            // so the ints are blended as colours.
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{42648, 250, 249, 251, 243, 255, 234, 247, 237, 246, 252, 219, 247, 244, 247, 234}))) {
                animator.setIntValues((int) item.getSize(), (int) item.getRadius());
                Log.d(decrypt_string.decrypt(new int[]{3235, 246, 228, 198, 205, 226, 205, 202, 206, 194, 215, 202, 204, 205}), decrypt_string.decrypt(new int[]{15196, 44, 48, 61, 37, 29, 50, 53, 49, 61, 40, 53, 51, 50, 102, 124, 58, 46, 51, 49, 124, 97, 124}) + item.getSize() + decrypt_string.decrypt(new int[]{698, 129, 154, 206, 213, 135}) + item.getRadius());
            } else {
                // All other types animate floats from getSize to getRadius.
                animator.setFloatValues(item.getSize(), item.getRadius());
            }
            // A non-zero set-wide scale overrides each item's repeat count. For example, 2.7
            // truncates to 2, while 0.5 truncates to 0 and so falls back to the item's width.
            int scale = (int) config.getScale();
            // 重复次数
            if (scale != 0) {
                animator.setRepeatCount(scale);
            } else {
                animator.setRepeatCount((int) item.getWidth());
            }
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{42648, 250, 249, 251, 243, 255, 234, 247, 237, 246, 252, 219, 247, 244, 247, 234}))) {
                animator.setEvaluator(new ArgbEvaluator());
            }

            // 重复模式：优先使用整体配置，否则使用单项配置
            String repeatMode = config.getTitle();
            if (TextUtils.isEmpty(repeatMode)) {
                repeatMode = item.getValue();
            }

            // This one value selects REVERSE. Anything else, including null, selects RESTART.
            if (TextUtils.equals(repeatMode, decrypt_string.decrypt(new int[]{27922, 96, 119, 100, 119, 96, 97, 119}))) {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }

            // A non-empty values array replaces the start and end pair set earlier with its own
            // list of floats.
            if (item.getValues() != null && item.getValues().length > 0) {
                animator.setFloatValues(item.getValues());
            }
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{9312, 18, 15, 20, 1, 20, 9, 15, 14, 56}))) {
                // Posted so the pivot is set after layout has given the view a real size. The
                // pivot sits at the bottom centre.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // 以视图底部中点为变换中心
                        view.setPivotX(view.getWidth() / 2f);
                        view.setPivotY(view.getHeight());
                    }
                });
            }
            // If several ripple items appear, the last one's hint sets the colour.
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{56049, 131, 152, 129, 129, 157, 148}))) {
                rippleColor = item.getHint();
            }

            // 设置动画插值器
            String interpolation = item.getText();
            // The item text must not be null, because equals is called on it. Names that match
            // none of these keep the animator's default interpolator, and two different names both
            // give a linear one.
            if (interpolation.equals(decrypt_string.decrypt(new int[]{24609, 64, 66, 66, 68, 77, 68, 83, 64, 85, 68}))) {
                animator.setInterpolator(new AccelerateInterpolator());
            } else if (interpolation.equals(decrypt_string.decrypt(new int[]{43469, 169, 168, 174, 168, 161, 168, 191, 172, 185, 168}))) {
                animator.setInterpolator(new DecelerateInterpolator());
            } else if (interpolation.equals(decrypt_string.decrypt(new int[]{59910, 106, 111, 104, 99, 103, 116}))) {
                animator.setInterpolator(new LinearInterpolator());
            } else if (interpolation.equals(decrypt_string.decrypt(new int[]{63176, 169, 171, 171, 173, 164, 173, 186, 169, 188, 173, 140, 173, 171, 173, 164, 173, 186, 169, 188, 173}))) {
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
            } else if (interpolation.equals(decrypt_string.decrypt(new int[]{14952, 27, 28, 9, 6, 12, 9, 26, 12}))) {
                animator.setInterpolator(new LinearInterpolator());
            }
            animators.add(animator);
        }
        // A zero timestamp keeps each child's own duration. A non-zero timestamp applies one
        // duration to every child.
        if (config.getTimestamp() != 0) {
            animatorSet.setDuration(config.getTimestamp());
        }
        animatorSet.setStartDelay(config.getDelay());
        // One key value plays the animators in order; any other value plays them at the same time.
        if (TextUtils.equals(config.getKey(), decrypt_string.decrypt(new int[]{24294, 149, 131, 151, 147, 131, 136, 146, 143, 135, 138, 138, 159}))) {
            animatorSet.playSequentially(animators);
        } else {
            animatorSet.playTogether(animators);
        }
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void drawRipple(Canvas canvas, Ripple ripple) {
        try {
            // Nothing is painted when the ripple progress is zero or no colour was captured.
            if (ripple.getRipple() != 0 && !TextUtils.isEmpty(rippleColor)) {
                int color = ColorParser.parseColor(rippleColor);
                ripplePaint.setColor(color);
                // The alpha is set after the colour, so it replaces the colour's own alpha. The
                // cast to ViewGroup throws if the parent is not a ViewGroup, and that failure,
                // like a colour parse failure, ends up in the catch below.
                ripplePaint.setAlpha(90);
                ((ViewGroup) (view.getParent())).setClipChildren(true);
                // The radius is twice the smaller half-size times the progress. For a 100x60 view
                // at progress 1, this gives min(50,30)*2 = 60.
                canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * ripple.getRipple(), ripplePaint);
            }
        } catch (Throwable t) {
            // Errors are logged and swallowed, so a bad ripple does not stop the rest of the
            // drawing.
            Log.d(decrypt_string.decrypt(new int[]{52931, 150, 132, 166, 173, 130, 173, 170, 174, 162, 183, 170, 172, 173}), decrypt_string.decrypt(new int[]{43758, 156, 135, 158, 158, 130, 139, 206, 143, 128, 135, 131, 143, 154, 135, 129, 128, 206, 139, 156, 156, 129, 156, 206}) + t.getMessage());
        }
    }

    public void setSize(int width, int height) {
        // Integer halves of the view size, which set the ripple centre. They stay 0 until this is
        // called.
        centerX = width / 2;
        centerY = height / 2;
    }
}
