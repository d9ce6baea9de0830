package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.dynamic.DynamicImageMockVideoHelper;

public class DynamicImageView extends ImageView {
    public void setViewStatusListener(DynamicImageMockVideoHelper arg0) {
        
    }
    public void setKeepScreenOn(boolean arg0) {
        
    }
    public Drawable getContext() {
        return null;
    }
    public DynamicImageView setOnTouchListener(OnTouchListener arg0) {
        return null;
    }
    public static interface OnTouchListener {
    }
}
