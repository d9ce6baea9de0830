package com.vivo.mobilead.model;

/**
 * The ad server's addresses and the request constants that go with them. The addresses are
 * settings: each is read from a system property (so a test or a debug build points them at a
 * server of its own) and can be set again at run time; unset, it is empty and a request fails on
 * its own error path.
 */
public class RequestUrls {
    public static String AD_LIST_URL = System.getProperty("vivo.ad.list.url", "");
    public static String AD_MODEL_URL = System.getProperty("vivo.ad.model.url", "");
    public static String PLUGIN_UPDATE_URL = System.getProperty("vivo.ad.plugin.url", "");
    public static String REPORT_URL = System.getProperty("vivo.ad.report.url", "");

    /** Slot of a click on the ad's own area, and of one on its report/info area. */
    public static final AdConfig.AdSlot CLICK = AdConfig.AdSlot.CLICK;
    public static final AdConfig.AdSlot reportUrl = AdConfig.AdSlot.REPORT;

    public static class AdClickInfo extends com.vivo.mobilead.model.click.AdClickInfo {
    }

    /** Third-party tracking events. */
    public static class EventType {
        public static final int CLICK_EVENT = 2;
        public static final int DSP_EVENT = 3;
    }

    public static class AdModel {
        public static final int MATERIAL_LOADED = 1;
    }
}
