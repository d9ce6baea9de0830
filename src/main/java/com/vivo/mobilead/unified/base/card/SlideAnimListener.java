package com.vivo.mobilead.unified.base.card;


public class SlideAnimListener {
    public SlideAnimListener(SlideAnimRunnable arg0) {
    }
}
