package com.bytedance.u.f.ci;

/** Bits marking which start-up steps of the monitor have been seen in this process. */
final class StartupFlags {
    private static volatile long flags;

    private StartupFlags() {
    }

    static synchronized void mark(long bit) {
        flags |= bit;
    }
}
