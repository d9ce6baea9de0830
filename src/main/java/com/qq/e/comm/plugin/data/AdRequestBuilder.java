package com.qq.e.comm.plugin.data;

import android.util.DisplayMetrics;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.d0.device.DeviceInfo;

/** Values of an ad request worked out from the device. */
public final class AdRequestBuilder {
    private AdRequestBuilder() {
    }

    /**
     * The ad's size on this screen: the screen's width, and the format's default height (dp, in
     * pixels), the whole screen height for full-screen formats, 0 for formats sized by their
     * content.
     */
    public static ADSize resolveSize(AdType type, DeviceInfo device) {
        if (device == null) {
            return new ADSize(0, 0);
        }
        int defaultHeight = type == null ? 0 : type.getDefaultHeight();
        int height;
        if (defaultHeight > 0) {
            DisplayMetrics metrics = device.getDisplayMetricsInfo();
            float density = metrics == null ? 1f : metrics.density;
            height = Math.round(defaultHeight * density);
        } else if (defaultHeight == -1) {
            height = device.getHeightPx();
        } else {
            height = 0;
        }
        return new ADSize(device.getWidthPx(), height);
    }
}
