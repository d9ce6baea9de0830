package com.vivo.ad.click;

import android.content.Context;

public class BaseCardView {
    public BaseCardView(Context arg0) {
    }
}
