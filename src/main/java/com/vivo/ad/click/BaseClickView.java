package com.vivo.ad.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * Base of the SDK's click views: keeps where the last touch was released (view and screen
 * coordinates) for the click report, and the listeners that the subclass's onClick tells.
 */
public class BaseClickView extends ImageView implements View.OnClickListener {
    protected int touchX;
    protected int touchY;
    protected int rawTouchX;
    protected int rawTouchY;
    protected AdWidgetClickListener adClickListener;
    protected AdWidgetClickListener clickListener;
    protected int source;

    public BaseClickView(Context context, int source) {
        super(context);
        this.source = source;
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Subclasses build the click's model and tell their listener. */
    @Override
    public void onClick(View v) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = this.adClickListener = listener;
    }

    /** Shows image bytes (or, without them, the file). */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** A GIF is shown by its first frame. */
    public void setGifData(byte[] data, File file) {
        setImageData(data, file);
    }

    /** Tints the image with an overlay colour (0 removes it). */
    public void setGifRoundWithOverlayColor(int color) {
        if (color == 0) {
            clearColorFilter();
        } else {
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
