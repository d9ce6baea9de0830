package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.widget.FrameLayout;

public class WebViewManager extends FrameLayout {
    public WebViewManager(Context context) {
        super(context);
    }
}
