package com.qq.e.dl.layout.view;

/** Whether a rendered tree's media plays: 0 is idle, any other state is active. */
public class PlayState {
    private volatile int state;

    public boolean isActive() {
        return state != 0;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
