package com.bytedance.sdk.component.adexpress.dynamic;

/** A template view that shows its ad video's state: the countdown text and the sound switch. */
public interface VideoStatusListener {
    /** The countdown's text and progress (remaining and total seconds); force shows it even when unchanged. */
    void updateCountdownText(CharSequence message, int progress, int duration, boolean force);

    void setSoundMute(boolean isMuted);
}
