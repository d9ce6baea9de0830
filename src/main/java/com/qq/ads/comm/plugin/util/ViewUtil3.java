package com.qq.ads.comm.plugin.util;

import android.view.View;

/** Places a full-screen ad's layer (end card, landing page) on its z-order among its siblings. */
public class ViewUtil3 {

    public static void setZOrder(View view, int z) {
        if (view != null) {
            view.setZ(z);
        }
    }
}
