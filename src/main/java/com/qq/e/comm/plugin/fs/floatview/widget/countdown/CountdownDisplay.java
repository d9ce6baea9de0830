package com.qq.e.comm.plugin.fs.floatview.widget.countdown;

import com.qq.e.comm.plugin.ui.RoundLabelView;

/**
 * A countdown shown on a label view of a full-screen ad. Each update gets the milliseconds
 * elapsed in the current second; the countdown shows the time left (getDurationMillis less
 * that), and once none is left it finishes, once.
 */
public abstract class CountdownDisplay {
    protected final RoundLabelView view;
    /** Whether the countdown has been shown. */
    protected boolean displayed;
    private boolean finished;

    protected CountdownDisplay(RoundLabelView view) {
        this.view = view;
    }

    /** The milliseconds left of the time this countdown counts. */
    public abstract int getDurationMillis();

    protected abstract void onFinished();

    protected abstract void showCountdown();

    public void update(long elapsed) {
        if (getDurationMillis() - elapsed <= 0) {
            if (!finished) {
                finished = true;
                onFinished();
            }
            return;
        }
        showCountdown();
        displayed = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Whole seconds left after the elapsed milliseconds, rounded up. */
    protected int getRemainingSeconds(long elapsed) {
        return (int) Math.ceil((getDurationMillis() - elapsed) / 1000.0);
    }
}
