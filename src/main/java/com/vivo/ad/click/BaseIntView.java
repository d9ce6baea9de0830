package com.vivo.ad.click;

import android.content.Context;

public class BaseIntView {
    public BaseIntView(Context arg0) {
    }
}
