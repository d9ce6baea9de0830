package com.vivo.mobilead.unified.base.widget;

import android.content.Context;

import com.vivo.mobilead.base.TouchRelativeLayout;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * A touch-recording ad container whose clicks go to the ad's widget click listener.
 */
public class AdWidgetView extends TouchRelativeLayout {
    protected AdWidgetClickListener clickListener;

    public AdWidgetView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
