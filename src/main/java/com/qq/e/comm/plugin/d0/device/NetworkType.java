package com.qq.e.comm.plugin.d0.device;

/** The mobile operator group of the device's SIM (DeviceInfo.getNetworkType), DEFAULT when unknown. */
public enum NetworkType {
    DEFAULT, FIRST, SECOND, THIRD
}
