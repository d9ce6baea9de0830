package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** The plain ground under a video or image mark: a dark rounded square of the given side. */
public class PlaceholderView extends View {

    public PlaceholderView(Context context, int size) {
        super(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.DKGRAY);
        shape.setCornerRadius(size / 8f);
        setBackground(shape);
    }
}
