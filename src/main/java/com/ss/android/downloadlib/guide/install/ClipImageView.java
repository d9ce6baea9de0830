package com.ss.android.downloadlib.guide.install;

import android.graphics.Bitmap;

public class ClipImageView {
    private int backgroundColor;
    private Bitmap imageBitmap;
    private Object roundRadius;

    public void setBackgroundColor(int arg0) {
        this.backgroundColor = arg0;
    }

    public void setImageBitmap(Bitmap arg0) {
        this.imageBitmap = arg0;
    }

    public void setRoundRadius(Object arg0) {
        this.roundRadius = arg0;
    }
}
