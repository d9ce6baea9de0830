package com.vivo.mobilead.unified.base.card;


public class SlideAnimTask {
    public Object context;
    public Object host;
}
