package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A plain shape over the element's size: a rectangle, rounded by its corner radius, filled with its
 * color (or outlined with its stroke width).
 */
public class ShapeElement extends LkBaseView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;

    public ShapeElement(SceneEngine engine) {
        super(engine);
        paint.setColor(Color.GRAY);
    }

    public boolean parseElement(XmlPullParser parser, String endTag) {
        parseAttributes(parser);
        try {
            String color = parser.getAttributeValue(null, "color");
            if (color != null) {
                paint.setColor(Color.parseColor(color));
            }
            String radiusValue = parser.getAttributeValue(null, "radius");
            if (radiusValue != null) {
                radius = Float.parseFloat(radiusValue) * engine.scale;
            }
            String stroke = parser.getAttributeValue(null, "stroke");
            if (stroke != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Float.parseFloat(stroke) * engine.scale);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return parseUntilTag(parser, endTag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
