package com.qq.e.comm.plugin.nativeadunified;

/** Holds the controller's callback for a native ad's touch listener (set once the ad is bound). */
class MonitorListener {
    volatile UnifiedAdController.Callback callback;
}
