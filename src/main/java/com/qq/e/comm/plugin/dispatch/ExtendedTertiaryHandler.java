package com.qq.e.comm.plugin.dispatch;

/** An extended ad's app download, as for native ads. */
class ExtendedTertiaryHandler extends NativeSecondaryHandler {
}
