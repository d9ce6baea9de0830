package com.vivo.sdkplugin.callback;

public interface PayInfoCallback {
}
