package com.vivo.sdkplugin.schedule;

public interface TickListener {
    void onCheck(String name);
}
