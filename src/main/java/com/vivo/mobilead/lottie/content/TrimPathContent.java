package com.vivo.mobilead.lottie.content;


public class TrimPathContent {
    public void addListener(StrokeContent arg0) {
        
    }
    public float getOffset() {
        return 0f;
    }
    public float getStart() {
        return 0f;
    }
    public float getEnd() {
        return 0f;
    }
}
