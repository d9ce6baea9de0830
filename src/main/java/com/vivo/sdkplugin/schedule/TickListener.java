package com.vivo.sdkplugin.schedule;

public interface TickListener {
}
