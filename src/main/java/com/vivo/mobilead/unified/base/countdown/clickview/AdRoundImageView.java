package com.vivo.mobilead.unified.base.countdown.clickview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;

/**
 * An image view with rounded corners (radius in px). A GIF is shown by its first frame (no decoder
 * of animations here), under the given overlay color.
 */
public class AdRoundImageView extends ImageView {
    private final float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int overlayColor;

    public AdRoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public void setGifData(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setGifRoundWithOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
        canvas.restoreToCount(save);
    }
}
