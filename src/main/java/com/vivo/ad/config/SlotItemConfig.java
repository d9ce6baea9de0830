package com.vivo.ad.config;


public class SlotItemConfig {
    public SlotItemConfig(int arg0, String arg1, int arg2) {
    }
}
