package com.qq.e.dl.container.recycler;

/**
 * Paging of a recycler container's list: whether it is on, its flags (bits 2 to 4 of the list's
 * setting) and its mode, as the template sets them.
 */
class RecyclerHelper {
    private final RecyclerContainer container;
    private boolean enabled = true;
    private int flags;
    private int mode;

    RecyclerHelper(RecyclerContainer container) {
        this.container = container;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    void setMode(int mode) {
        this.mode = mode;
    }
}
