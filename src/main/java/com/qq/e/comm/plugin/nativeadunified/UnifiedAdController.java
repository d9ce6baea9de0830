package com.qq.e.comm.plugin.nativeadunified;

/** The native unified ad's controller as its touch listeners see it. */
final class UnifiedAdController {
    private UnifiedAdController() {
    }

    /** Told when a gated click of the ad has been handled and the ad takes plain clicks again. */
    interface Callback {
        void onClickHandled();
    }
}
