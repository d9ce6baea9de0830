package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;

import java.io.File;

/**
 * The native view of a TextWidget: a TextView with per-corner rounding, a colour or picture
 * background, and the template's click area and display condition.
 */
public class NativeTextView extends TextView {
    private TextWidget viewBase;
    private DynamicCondition dynamicCondition;
    private String clickArea;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public NativeTextView(Context context) {
        super(context);
    }

    public void setViewBase(TextWidget viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public String getClickArea() {
        return clickArea;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setBorderTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
        invalidate();
    }

    public void setBorderTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
        invalidate();
    }

    public void setBorderBottomRightRadius(int radius) {
        radii[4] = radii[5] = radius;
        invalidate();
    }

    public void setBorderBottomLeftRadius(int radius) {
        radii[6] = radii[7] = radius;
        invalidate();
    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void setLineSpacingValues(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setTextSizeWithUnit(int unit, float size) {
        setTextSize(unit, size);
    }

    /** A plain colour background (0 clears it). */
    public void setTvBg(int color) {
        setBackground(color == 0 ? null : new ColorDrawable(color));
    }

    public void setPicBg(Bitmap bitmap) {
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    /** A background from image bytes (or, without them, from the file). */
    public void setFileBg(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean rounded = false;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (rounded) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
