package com.bytedance.adsdk.lottie;

/**
 * Stand-in for the lottie library repackaged under com.bytedance.adsdk.lottie (outside code): gives
 * the text that a text layer shows in place of the text written in the animation.
 */
public class LottieTextDelegate {
    private final LottieAnimationView view;

    public LottieTextDelegate(LottieAnimationView view) {
        this.view = view;
    }

    /** The text to show for the animation's text; the text itself unless overridden. */
    public String getText(String input) {
        return input;
    }
}
