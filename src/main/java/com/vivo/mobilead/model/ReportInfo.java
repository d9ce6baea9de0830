package com.vivo.mobilead.model;

/** Kinds of the ad's own reports; a page's tracking event comes beside the click and dsp events. */
public class ReportInfo {
    public static class EventType extends RequestUrls.EventType {
        public static final int TRACK = 4;
    }
}
