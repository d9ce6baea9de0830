/*
 * Layout component whose view draws a ring in up to three layers: a base arc over the configured
 * angle span, triangle markers at both ends when cap style is 1, and a progress arc on top.
 * bindAttr compares each attribute key with decoded names and forwards the value to a view setter,
 * and it passes unknown keys to the base class. Every setter stores its field and calls
 * postInvalidate, so onDraw always reads the latest values. Measuring is delegated to the
 * component's presenter, and ProcessorFactory builds new instances for the layout engine.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.container.MeasureHelper;

import org.json.JSONArray;

/**
 * AbstractComponent that draws a circular progress ring, optionally with triangle markers at both ends,
 * and maps layout attributes onto the view's setters.
 */
class CircleLoadingProcessor extends BaseComponent<CircleLoadingProcessor.CircleLoadingView> {

    public CircleLoadingProcessor(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    protected CircleLoadingProcessor.CircleLoadingView createView(RenderContext renderContext) {
        return new CircleLoadingProcessor.CircleLoadingView(renderContext.getContext());
    }

    @Override
    protected boolean bindAttr(String key, ActionArgs args) {
        if (key.equals(decrypt_string.decrypt(new int[]{27538, 226, 224, 253, 245, 224, 247, 225, 225, 244}))) {
            view.setProgress(args.asFloat());
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{33003, 152, 159, 146, 135, 142}))) {
            view.setCapStyle(args.asInt());
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{50580, 230, 241, 250, 240, 241, 230, 198, 245, 250, 243, 241}))) {
            // Angles come only from a JSON array, and missing entries default to 0 and 360; other
            // value types are ignored but still report the key as handled.
            if (args.getValue() instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) args.getValue();
                view.setAngles((float) jsonArray.optDouble(0, 0), (float)
                        jsonArray.optDouble(1, 360));
            }
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{53444, 245, 242}))) {
            view.setBackgroundColor(ValueParser.parseColor(args));
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{1695, 174, 166}))) {
            view.setProgressColor(ValueParser.parseColor(args));
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{62928, 225, 232}))) {
            view.setStrokeWidth((int) args.toExprResult().getValue());
            return true;
        }
        return super.bindAttr(key, args);
    }

    static class CircleLoadingView extends View implements ComponentView<CircleLoadingProcessor> {
        private float progress;
        private int strokeWidth;
        private int capStyle;
        /**
         * Start, end, sweep (end minus start) and mid angle (start plus half the sweep), in
         * degrees; the defaults give a full circle from 0 with its mid at 180.
         */
        private final float[] arcAngles = {0, 360, 360, 180};
        private int baseColor;
        private int progressColor;

        private CircleLoadingProcessor processor;

        private final RectF arcBounds = new RectF();
        private final Paint paint = new Paint();
        private final Path path = new Path();

        public CircleLoadingView(Context context) {
            super(context);
        }

        @Override
        public void setComponent(CircleLoadingProcessor processor) {
            this.processor = processor;
        }

        /**
         * 进度
         *
         * @param progress 进度值，[0 - 1]
         */
        void setProgress(float progress) {
            this.progress = progress;
            postInvalidate();
        }

        /**
         * 指定起始角度和结束角度
         */
        void setAngles(float start, float end) {
            arcAngles[0] = start;
            arcAngles[1] = end;
            // setAngles(90, 270) stores sweep 180 and mid 90 + 90 = 180.
            arcAngles[2] = end - start;
            arcAngles[3] = start + arcAngles[2] / 2;
            postInvalidate();
        }

        /**
         * 设置描边宽度（像素）
         *
         * @param width 宽度
         */
        void setStrokeWidth(int width) {
            this.strokeWidth = width;
            postInvalidate();
        }

        /**
         * 笔帽样式
         * 1 - 平头笔帽， 其他 - 圆形笔帽；2 时进度从起始角度开始绘制
         */
        void setCapStyle(int capStyle) {
            this.capStyle = capStyle;
            postInvalidate();
        }

        @Override
        public void setBackgroundColor(int baseColor) {
            this.baseColor = baseColor;
            postInvalidate();
        }

        /**
         * 进度条颜色
         *
         * @param progressColor 颜色
         */
        void setProgressColor(int progressColor) {
            this.progressColor = progressColor;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Insets the ring by 1.5 stroke widths on each side and fits it to the smaller side: a
            // 200x300 view with stroke 10 gives left 15, width 170, radius 85 and bounds 15 to
            // 185.
            float left = strokeWidth * 1.5f;
            float width = Math.min(getWidth(), getHeight()) - left * 2;
            float radius = width / 2;
            arcBounds.left = arcBounds.top = left;
            arcBounds.right = arcBounds.bottom = width + left;

            drawBaseArc(canvas);

            // Markers are drawn before the progress arc, so the arc paints over them.
            if (isButtCap()) {
                drawMarkers(canvas, radius, left);
            }

            // Progress of 0 or below skips this layer; no clamping is done, so values above 1
            // sweep past the configured span.
            if (progress > 0) {
                drawProgressArc(canvas);
            }
        }

        private boolean isRoundCap() {
            return capStyle == 2;
        }

        private boolean isButtCap() {
            return capStyle == 1;
        }

        private void drawBaseArc(Canvas canvas) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(baseColor);
            paint.setStyle(Paint.Style.STROKE);
            // The base arc has butt ends only for cap style 1, matching the flat markers drawn at
            // its ends.
            paint.setStrokeCap(isButtCap() ? Paint.Cap.BUTT : Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(arcBounds, arcAngles[0], arcAngles[2], false,
                    paint);
        }

        private void drawMarkers(Canvas canvas, float radius, float left) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            // Markers switch to the progress color only once progress reaches 1.
            paint.setColor(progress >= 1f ? progressColor : baseColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            // The start marker passes true and the end marker false, so their tips point away from
            // the arc on opposite sides.
            buildTriangle(path, radius, left, arcAngles[0], true);
            canvas.drawPath(path, paint);
            buildTriangle(path, radius, left, arcAngles[1], false);
            canvas.drawPath(path, paint);
        }

        /**
         * 构造圆弧端点处的三角形标记路径
         */
        private void buildTriangle(Path path, float radius, float left, double angle,
                                   boolean counterClockwise) {
            // The base runs radially from radius - left to radius + left at the angle, and the tip
            // is offset by left along the tangent; at angle 0 with radius 85 and left 15, the
            // start tip sits at (85, -15) and the base at (100, 0) and (70, 0), all relative to
            // the centre.
            double gradian = angle * Math.PI / 180f;

            float relCos = (float) Math.cos(gradian);
            float relSin = (float) Math.sin(gradian);

            float x = radius * relCos;
            float y = radius * relSin;

            float maxRadius = radius + left;
            float minRadius = radius - left;

            float offset = left * relSin;
            float offset2 = left * relCos;

            float fx = counterClockwise ? x + offset : x - offset;
            float fy = counterClockwise ? y - offset2 : y + offset2;

            float tx = maxRadius * relCos;
            float ty = maxRadius * relSin;

            float bx = minRadius * relCos;
            float by = minRadius * relSin;

            // The offsets computed above are relative to the ring centre, so they are shifted by
            // the bounds' centre here.
            float cx = arcBounds.centerX();
            float cy = arcBounds.centerY();
            path.reset();
            path.moveTo(cx + fx, cy + fy);
            path.lineTo(cx + tx, cy + ty);
            path.lineTo(cx + bx, cy + by);
            path.close();
        }

        private void drawProgressArc(Canvas canvas) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.STROKE);
            // Always round here, even when the base arc uses butt ends.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            // Unless cap style is 2, the arc grows symmetrically from the mid angle: span 360, mid
            // 180 and progress 0.5 give sweep 180 and start 90, covering 90 to 270.
            float sweepAngle = arcAngles[2] * progress;
            float startAngle = isRoundCap() ? arcAngles[0] : arcAngles[3] - (sweepAngle / 2);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false,
                    paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // setComponent must have been called before measuring, because processor is
            // dereferenced here.
            MeasureHelper<CircleLoadingProcessor.CircleLoadingView> measureHelper =
                    processor.getPresenter();
            Pair<Integer, Integer> pair = measureHelper.measureDefault(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(pair.first, pair.second);
            // A non-null fallback pair overrides the first result by measuring again with its
            // specs.
            pair = measureHelper.measureFallback(widthMeasureSpec, heightMeasureSpec);
            if (pair != null) {
                super.onMeasure(pair.first, pair.second);
            }
        }
    }

    static class ProcessorFactory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext renderContext) {
            return new CircleLoadingProcessor(renderContext);
        }
    }
}
