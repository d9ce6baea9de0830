package com.qq.e.comm.plugin.rewardvideo;

/** A granted reward of a full-screen ad, as FSCallback.onReward hands it on. */
public class RewardEvent {
    /** When the reward was reached (ms into the play), -1 when the page gave none. */
    public final long time;
    /** The time played (ms) when the reward was granted. */
    public final int elapsed;
    /** The strategy's style (1 with extra data, else 2). */
    public final int style;
    /** The error code of a failed grant, -1 when none. */
    public final int errorCode;
    /** Where the reward was reached (the presenter's reward position). */
    public final int position;
    /** The reward code (see MonitorListener). */
    public final int reward;

    public RewardEvent(long time, int elapsed, int style, int errorCode, int position, int reward) {
        this.time = time;
        this.elapsed = elapsed;
        this.style = style;
        this.errorCode = errorCode;
        this.position = position;
        this.reward = reward;
    }
}
