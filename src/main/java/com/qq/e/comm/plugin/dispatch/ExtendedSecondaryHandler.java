package com.qq.e.comm.plugin.dispatch;

/** An extended ad's app: opened when installed, as for native ads. */
class ExtendedSecondaryHandler extends NativePrimaryHandler {
}
