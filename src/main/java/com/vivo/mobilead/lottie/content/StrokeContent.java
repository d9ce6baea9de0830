/*
 * Strokes the outlines of animated shape paths onto a canvas, using keyframed opacity, width and
 * an optional dash pattern and offset, and optionally trims paths to a start, end and offset. The
 * constructor turns the animatable values into keyframe animations, registers them with the layer
 * and listens to them, so any change invalidates the drawable. setContents must run before
 * drawing, because it groups the sibling path contents by the trim path that governs them. Each
 * draw then sets alpha, width, dash effect and color filter on the shared paint and strokes every
 * group, either whole or trimmed along its measured length.
 */
package com.vivo.mobilead.lottie.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.LottieTrace;
import com.vivo.mobilead.lottie.animation.AntiAliasPaint;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.model.animatable.AnimatableFloatValue;
import com.vivo.mobilead.lottie.model.animatable.AnimatableIntegerValue;
import com.vivo.mobilead.lottie.model.content.TrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;
import com.vivo.mobilead.lottie.utils.MathUtils;
import com.vivo.mobilead.lottie.utils.PathUtils;
import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描边画笔
 */
public abstract class StrokeContent
        implements DrawingContent, KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
    /**
     * Measures contour lengths of the combined and per-path geometry when a group is trimmed.
     */
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Scratch path reused by draw, getBounds and drawDashedGroup; each resets it before adding
     * geometry, so none of them depends on its earlier contents.
     */
    private final Path path = new Path();
    /**
     * Holds one transformed child path at a time while it is trimmed and drawn.
     */
    private final Path pathCopy = new Path();
    private final RectF bounds = new RectF();

    /**
     * Filled by setContents; each group pairs a list of paths with the trim path, possibly null,
     * that applies to them.
     */
    private final List<PathGroup> pathGroups = new ArrayList<>();
    /**
     * Single stroke paint shared by every group; its alpha and width are set from the animations
     * at the start of each draw.
     */
    final Paint paint = new AntiAliasPaint(1);

    private final BaseKeyframeAnimation<?, Float> widthAnimation;
    private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
    /**
     * One animation per dash or gap length, in pattern order: even indices are dashes and odd
     * indices are gaps.
     */
    private final List<BaseKeyframeAnimation<?, Float>> dashAnimations;

    /**
     * Null when no offset was supplied, in which case the dash phase is 0.
     */
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;
    private final LottieDrawable drawable;
    protected final BaseLayer baseLayer;

    /**
     * Null until a color filter callback is added, and set back to null when that callback is
     * removed.
     */
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    /**
     * Reused buffer with one slot per dash animation, refilled by applyDashPattern before each
     * DashPathEffect is built.
     */
    private final float[] dashPattern;

    /**
     * Paths that share one trim path; a null trimPath means the group is stroked untrimmed.
     */
    private static final class PathGroup {
        private final List<PathContent> paths = new ArrayList<>();
        private final TrimPathContent trimPath;

        private PathGroup(TrimPathContent trimPath) {
            this.trimPath = trimPath;
        }
    }

    /**
     * Cap, join and miter are applied to the paint once here, while opacity, width, dashes, offset
     * and color filter vary over time. offset may be null, and an empty dashPattern gives a solid
     * stroke.
     */
    StrokeContent(
            LottieDrawable lottieDrawable,
            BaseLayer baseLayer,
            Paint.Cap cap,
            Paint.Join join,
            float miterLimit,
            AnimatableIntegerValue opacity,
            AnimatableFloatValue width,
            List<AnimatableFloatValue> dashPattern,
            AnimatableFloatValue offset
    ) {
        this.drawable = lottieDrawable;
        this.baseLayer = baseLayer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);

        // Opacity values are treated as a 0–100 percentage in draw.
        this.opacityAnimation = opacity.createAnimation();
        this.widthAnimation = width.createAnimation();
        if (offset == null) {
            offsetAnimation = null;
        } else {
            this.offsetAnimation = offset.createAnimation();
        }
        dashAnimations = new ArrayList<>(dashPattern.size());
        this.dashPattern = new float[dashPattern.size()];
        for (int i = 0; i < dashPattern.size(); i++) {
            dashAnimations.add(dashPattern.get(i).createAnimation());
        }
        // Adding the animations to the layer lets the layer drive their progress, and the update
        // listeners below make each change repaint.
        baseLayer.addAnimation(opacityAnimation);
        baseLayer.addAnimation(widthAnimation);
        for (int i = 0; i < dashAnimations.size(); i++) {
            baseLayer.addAnimation(dashAnimations.get(i));
        }
        if (offsetAnimation != null) {
            baseLayer.addAnimation(offsetAnimation);
        }

        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashPattern.size(); i++) {
            dashAnimations.get(i).addUpdateListener(this);
        }
        if (offsetAnimation != null) {
            offsetAnimation.addUpdateListener(this);
        }
    }

    /**
     * Called by every registered animation and trim path; it requests a redraw so the new value is
     * used on the next draw.
     */
    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    /**
     * Scanning contentsBefore from its end to its start means the trim path kept is the matching
     * one with the lowest index.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        TrimPathContent trimPathBefore = null;
        for (int i = contentsBefore.size() - 1; i >= 0; i--) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == TrimPath.ShapeType.TRIM) {
                trimPathBefore = ((TrimPathContent) content);
            }
        }
        if (trimPathBefore != null) {
            trimPathBefore.addListener(this);
        }

        // Walking contentsAfter from the end, each trim path closes the current group and opens a
        // new one, and paths met before any trim path go into a group led by trimPathBefore. For
        // example, with contentsAfter [P1, T1, P2], P2 forms a group with trimPathBefore and P1 a
        // group with T1.
        PathGroup currentPathGroup = null;
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            Content content = contentsAfter.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == TrimPath.ShapeType.TRIM) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (currentPathGroup != null) {
                    pathGroups.add(currentPathGroup);
                }
                currentPathGroup = new PathGroup(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof PathContent) {
                if (currentPathGroup == null) {
                    // If there is no trim path specified then it effects all of the previous paths
                    currentPathGroup = new PathGroup(trimPathBefore);
                }
                currentPathGroup.paths.add((PathContent) content);
            }
        }
        if (currentPathGroup != null) {
            pathGroups.add(currentPathGroup);
        }
    }

    /**
     * Draws nothing when the parent matrix has zero scale or the scaled stroke width is not
     * positive; every return ends the trace section it began, so begin and end stay paired.
     */
    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        LottieTrace.beginSection(decrypt_string.decrypt(new int[]{2629, 22, 49, 55, 42, 46, 32, 6, 42, 43, 49, 32, 43, 49, 102, 33, 55, 36, 50}));

        if (PathUtils.hasZeroScale(parentMatrix)) {
            LottieTrace.endSection(decrypt_string.decrypt(new int[]{2629, 22, 49, 55, 42, 46, 32, 6, 42, 43, 49, 32, 43, 49, 102, 33, 55, 36, 50}));
            return;
        }

        // Combines parent alpha (0–255) with the animated opacity percentage. Example: parentAlpha
        // 255 and opacity 50 give 255/255*50/100*255 = 127.5, truncated to 127, and the clamp
        // keeps out-of-range opacity within 0–255.
        int alpha = (int) ((parentAlpha / 255f *
                ((IntegerKeyframeAnimation) opacityAnimation).getIntValue() / 100f) * 255);
        paint.setAlpha(MathUtils.clamp(alpha, 0, 255));
        // The width is multiplied by the matrix scale because the paths are transformed into
        // canvas space before stroking, while the paint is not.
        paint.setStrokeWidth(((FloatKeyframeAnimation) widthAnimation).getFloatValue() *
                PathUtils.getScale(parentMatrix));

        if (paint.getStrokeWidth() <= 0) {
            // Nothing to draw for a non-positive stroke width.
            LottieTrace.endSection(decrypt_string.decrypt(new int[]{2629, 22, 49, 55, 42, 46, 32, 6, 42, 43, 49, 32, 43, 49, 102, 33, 55, 36, 50}));
            return;
        }

        // Sets the dash effect before any group is stroked; with no dash animations the paint's
        // existing path effect is left unchanged.
        applyDashPattern(parentMatrix);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);

            if (pathGroup.trimPath != null) {
                drawDashedGroup(canvas, pathGroup, parentMatrix);
            } else {
                LottieTrace.beginSection(decrypt_string.decrypt(new int[]{14881, 114, 85, 83, 78, 74, 68, 98, 78, 79, 85, 68, 79, 85, 2, 67, 84, 72, 77, 69, 113, 64, 85, 73}));
                path.reset();
                // Untrimmed group: all its paths are transformed by the parent matrix into one
                // path and stroked with a single drawPath call.
                for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
                    path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
                }
                LottieTrace.endSection(decrypt_string.decrypt(new int[]{14881, 114, 85, 83, 78, 74, 68, 98, 78, 79, 85, 68, 79, 85, 2, 67, 84, 72, 77, 69, 113, 64, 85, 73}));

                LottieTrace.beginSection(decrypt_string.decrypt(new int[]{16462, 29, 58, 60, 33, 37, 43, 13, 33, 32, 58, 43, 32, 58, 109, 42, 60, 47, 57, 30, 47, 58, 38}));
                canvas.drawPath(path, paint);
                LottieTrace.endSection(decrypt_string.decrypt(new int[]{16462, 29, 58, 60, 33, 37, 43, 13, 33, 32, 58, 43, 32, 58, 109, 42, 60, 47, 57, 30, 47, 58, 38}));
            }
        }

        LottieTrace.endSection(decrypt_string.decrypt(new int[]{2629, 22, 49, 55, 42, 46, 32, 6, 42, 43, 49, 32, 43, 49, 102, 33, 55, 36, 50}));
    }

    /**
     * Unions every group's paths under parentMatrix, then pads the result by half the unscaled
     * animated width for the stroke and by one more unit on each side. Example: geometry bounds
     * 0,0,10,10 with width 4 become -3,-3,13,13.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        LottieTrace.beginSection(decrypt_string.decrypt(new int[]{12878, 29, 58, 60, 33, 37, 43, 13, 33, 32, 58, 43, 32, 58, 109, 41, 43, 58, 12, 33, 59, 32, 42, 61}));
        path.reset();
        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);
            for (int j = 0; j < pathGroup.paths.size(); j++) {
                path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
            }
        }
        path.computeBounds(bounds, false);
        // Add padding to account for rounding errors.
        float width = ((FloatKeyframeAnimation) widthAnimation).getFloatValue();
        bounds.set(
                bounds.left - width / 2f,
                bounds.top - width / 2f,
                bounds.right + width / 2f,
                bounds.bottom + width / 2f);
        outBounds.set(bounds);
        outBounds.set(
                outBounds.left - 1,
                outBounds.top - 1,
                outBounds.right + 1,
                outBounds.bottom + 1);

        LottieTrace.endSection(decrypt_string.decrypt(new int[]{12878, 29, 58, 60, 33, 37, 43, 13, 33, 32, 58, 43, 32, 58, 109, 41, 43, 58, 12, 33, 59, 32, 42, 61}));
    }

    /**
     * Builds a DashPathEffect from the current dash and offset values, scaled by the matrix so
     * they match the transformed path coordinates.
     */
    private void applyDashPattern(Matrix parentMatrix) {
        LottieTrace.beginSection(decrypt_string.decrypt(new int[]{15566, 157, 186, 188, 161, 165, 171, 141, 161, 160, 186, 171, 160, 186, 237, 175, 190, 190, 162, 183, 138, 175, 189, 166, 158, 175, 186, 186, 171, 188, 160}));
        if (dashAnimations.isEmpty()) {
            LottieTrace.endSection(decrypt_string.decrypt(new int[]{15566, 157, 186, 188, 161, 165, 171, 141, 161, 160, 186, 171, 160, 186, 237, 175, 190, 190, 162, 183, 138, 175, 189, 166, 158, 175, 186, 186, 171, 188, 160}));
            return;
        }

        float scale = PathUtils.getScale(parentMatrix);
        for (int i = 0; i < dashAnimations.size(); i++) {
            dashPattern[i] = dashAnimations.get(i).getValue();
            // If the value of the dash pattern or gap is less than 1, the number of dashes ends up being
            // huge and exhausts the memory.
            if (i % 2 == 0) {
                if (dashPattern[i] < 1f) {
                    dashPattern[i] = 1f;
                }
            } else {
                if (dashPattern[i] < 0.1f) {
                    dashPattern[i] = 0.1f;
                }
            }
            // Example: a dash of 0.5 and a gap of 0.05 are raised to 1 and 0.1, and with scale 2
            // the pattern passed on is [2, 0.2].
            dashPattern[i] *= scale;
        }
        // The offset is scaled by the matrix like the dash lengths.
        float offset = offsetAnimation == null ? 0f : offsetAnimation.getValue() * scale;
        paint.setPathEffect(new DashPathEffect(dashPattern, offset));
        LottieTrace.endSection(decrypt_string.decrypt(new int[]{15566, 157, 186, 188, 161, 165, 171, 141, 161, 160, 186, 171, 160, 186, 237, 175, 190, 190, 162, 183, 138, 175, 189, 166, 158, 175, 186, 186, 171, 188, 160}));
    }

    /**
     * Strokes only the part of the group's paths that lies between the trim start and end,
     * measured along their combined length; it returns at once if the group has no trim path.
     */
    private void drawDashedGroup(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
        LottieTrace.beginSection(decrypt_string.decrypt(new int[]{49658, 169, 142, 136, 149, 145, 159, 185, 149, 148, 142, 159, 148, 142, 217, 155, 138, 138, 150, 131, 174, 136, 147, 151, 170, 155, 142, 146}));

        TrimPathContent trimPath = pathGroup.trimPath;
        if (null == trimPath) {
            LottieTrace.endSection(decrypt_string.decrypt(new int[]{49658, 169, 142, 136, 149, 145, 159, 185, 149, 148, 142, 159, 148, 142, 217, 155, 138, 138, 150, 131, 174, 136, 147, 151, 170, 155, 142, 146}));
            return;
        }

        path.reset();
        for (int i = pathGroup.paths.size() - 1; i >= 0; i--) {
            path.addPath(pathGroup.paths.get(i).getPath(), parentMatrix);
        }

        // The total sums every contour of the combined path, because PathMeasure starts on the
        // first contour and nextContour advances to the rest.
        pathMeasure.setPath(path, false);
        float totalLength = pathMeasure.getLength();
        while (pathMeasure.nextContour()) {
            totalLength += pathMeasure.getLength();
        }
        // The offset is in degrees, a full turn being the whole length, while start and end are
        // percentages. Example: total 200, offset 90, start 0 and end 100 give offsetLength 50,
        // startLength 50 and endLength 250.
        float offsetLength = trimPath.getOffset().getValue() * totalLength / 360f;
        float startLength = trimPath.getStart().getValue() * totalLength / 100f + offsetLength;
        float endLength = trimPath.getEnd().getValue() * totalLength / 100f + offsetLength;

        // Each path is measured on its own and placed on the combined length by currentLength, the
        // summed length of the paths already visited in the same reverse order.
        float currentLength = 0;
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
            pathCopy.set(pathGroup.paths.get(j).getPath());
            pathCopy.transform(parentMatrix);
            pathMeasure.setPath(pathCopy, false);
            float length = pathMeasure.getLength();

            // Handles an end beyond the total, which wraps to the beginning. Continuing the
            // example, a first path of length 100 has currentLength 0 and contains 250-200 = 50,
            // so it is trimmed from 0 to min(50/100, 1) = 0.5 and drawn.
            if (endLength > totalLength && endLength - totalLength < currentLength + length &&
                    currentLength < endLength - totalLength) {
                // Draw the segment when the end is greater than the length which wraps around to the
                // beginning.
                float startValue;
                if (startLength > totalLength) {
                    startValue = (startLength - totalLength) / length;
                } else {
                    startValue = 0;
                }
                float endValue = Math.min((endLength - totalLength) / length, 1);
                PathUtils.applyTrimPathIfNeeded(pathCopy, startValue, endValue, 0f);
                canvas.drawPath(pathCopy, paint);
            } else if (currentLength + length < startLength || currentLength > endLength) {
                // Do nothing
            } else if (currentLength + length <= endLength && startLength < currentLength) {
                // The path lies fully between start and end, so it is drawn untrimmed.
                canvas.drawPath(pathCopy, paint);
            } else {
                // The path straddles the start or end, so each bound becomes a fraction of this
                // path, clamped to 0 or 1. Example: startLength 20, endLength 100, currentLength 0
                // and length 100 trim it from 0.2 to 1.
                float startValue;
                if (startLength < currentLength) {
                    startValue = 0f;
                } else {
                    startValue = (startLength - currentLength) / length;
                }
                float endValue;
                if (endLength > currentLength + length) {
                    endValue = 1f;
                } else {
                    endValue = (endLength - currentLength) / length;
                }
                PathUtils.applyTrimPathIfNeeded(pathCopy, startValue, endValue, 0f);
                canvas.drawPath(pathCopy, paint);
            }
            // Advances for skipped paths too, so later paths keep their correct position on the
            // combined length.
            currentLength += length;
        }

        LottieTrace.endSection(decrypt_string.decrypt(new int[]{49658, 169, 142, 136, 149, 145, 159, 185, 149, 148, 142, 159, 148, 142, 217, 155, 138, 138, 150, 131, 174, 136, 147, 151, 170, 155, 142, 146}));
    }

    /**
     * Key path matching is delegated to MathUtils, with this content as the target.
     */
    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Only opacity, stroke width and color filter are handled, and any other property is ignored.
     * Opacity and width callbacks go on the existing animations, while a color filter callback
     * gets a new animation that is listened to and added to the layer; a null callback removes it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            this.widthAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation =
                        new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                baseLayer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
