package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/** A square media mark of the given side, drawn with one paint; the frame time sets its phase. */
abstract class MarkView extends View implements MediaPlayer {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int size;
    /** 0 to 1, once a second. */
    protected float phase;

    MarkView(Context context, int size, int color) {
        super(context);
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void onFrame(long timeMs) {
        phase = (timeMs % 1000) / 1000f;
        invalidate();
    }
}
