package com.vivo.mobilead.model;

/**
 * Where on an ad a click landed, carried by AdModel into the click reports.
 */
public class AdConfig {
    public enum AdSlot {
        CLICK,
        REPORT
    }
}
