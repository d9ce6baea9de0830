package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdConfig;

public class ThirdPartyReporter {
    /**
     * The ad's third-party event (type, touch down/up and view position/size, source, slot): its
     * tracking URL is called with the macros filled, and the event is reported.
     */
    public static void report(AdInfo adInfo, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, String arg10, AdConfig.AdSlot adSlot, Object arg12) {
        ReportUtil.reportAdThirdPartyEvent(adInfo, arg1, arg2, arg3, arg4, arg5, null, arg6, arg7, arg8, arg9, arg10, adSlot,
                arg12 == null ? null : String.valueOf(arg12));
    }

    /** A tracking event that an ad page sends through the JS bridge: reported as the ad's third-party event. */
    public static void reportEvent(AdInfo adInfo, int eventType, String positionId, String eventName, String eventArgs, Object extra, Object slot) {
        ReportUtil.reportAdThirdPartyEvent(adInfo, eventType, eventName, eventArgs);
    }
}
