package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.view.View;

/** What a slide hint animation runs on: the context and the host whose target view slides. */
public class SlideAnimTask {
    public Context context;
    public Host host;

    public static class Host {
        public View target;
    }
}
