package com.vivo.mobilead.bridge;


public class PluginInterface {
    public static interface OnPluginUpdateListener {
    }
}
