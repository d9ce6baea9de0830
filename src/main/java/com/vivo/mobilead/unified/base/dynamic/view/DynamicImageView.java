package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.dynamic.DynamicImageMockVideoHelper;

public class DynamicImageView extends ImageView {
    public DynamicImageView(Context arg0) {
        super(arg0);
    }
    public void setViewStatusListener(DynamicImageMockVideoHelper arg0) {
        
    }
    public static interface OnTouchListener {
    }
}
