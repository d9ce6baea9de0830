package com.vivo.ad.appcard.view;

import android.content.Context;

public class BaseEndCardView {
    public BaseEndCardView(Context arg0, Object arg1) {
    }
}
