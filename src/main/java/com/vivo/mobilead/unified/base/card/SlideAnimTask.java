package com.vivo.mobilead.unified.base.card;

import android.content.Context;

public class SlideAnimTask {
    public Context context;
    public Object host;
}
