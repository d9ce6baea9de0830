package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.dynamic.DynamicImageMockVideoHelper;

public class DynamicImageView extends ImageView {
    private DynamicImageMockVideoHelper statusListener;

    public DynamicImageView(Context context) {
        super(context);
    }
    public void setViewStatusListener(DynamicImageMockVideoHelper viewStatusListener) {
        this.statusListener = viewStatusListener;
    }

    /** The helper that registered itself pauses its playback while the window is out of focus. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (statusListener != null) {
            statusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public static interface OnTouchListener {
    }
}
