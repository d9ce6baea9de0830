package com.vivo.mobilead.model.click;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The click constants that the click views put into their AdModel: where the click was (all
 * clicks on an ad's own views count as CLICK), its source, and the back-URL info (none).
 */
public class AdClickInfo {
    public static final AdConfig.AdSlot clickInfo = AdConfig.AdSlot.CLICK;
    public static final AdConfig.AdSlot config = AdConfig.AdSlot.CLICK;
    public static final AdConfig.AdSlot clickType = AdConfig.AdSlot.CLICK;
    public static final AdConfig.AdSlot CLICK_TDC_DEF = AdConfig.AdSlot.CLICK;
    public static final int clickSource = 0;
    public static final AdConfig.AdSlot downX = AdConfig.AdSlot.CLICK;
    public static final BackUrlInfo backUrlInfo = null;
    /** The material of a click that names none. */
    public static final Object materialInfo = null;
}
