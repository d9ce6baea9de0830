package com.vivo.mobilead.lottie;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
