package com.vivo.mobilead.model.click;

import com.vivo.mobilead.model.AdConfig;

/**
 * The slot a click is reported under when its view names none.
 */
public class ClickSource {
    public static final AdConfig.AdSlot DEFAULT = AdConfig.AdSlot.CLICK;
}
