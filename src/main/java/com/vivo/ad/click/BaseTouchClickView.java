package com.vivo.ad.click;

import android.content.Context;

public class BaseTouchClickView {
    public BaseTouchClickView(Context arg0) {
    }
}
