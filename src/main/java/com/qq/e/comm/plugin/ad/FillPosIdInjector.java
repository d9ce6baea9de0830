package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;

/**
 * The ad a landing page's download starts for: the page's own ad, or, when the page has none, an
 * ad read from the callback info the page sent (an empty one without it).
 */
public final class FillPosIdInjector {
    private FillPosIdInjector() {
    }

    public static AdInfo2 fillDefaults(AdInfo2 ad, JSONObject callbackInfo) {
        if (ad != null) {
            return ad;
        }
        return new AdInfo2(null, null, null, null, AdType.DEFAULT, callbackInfo, AdLoadMode.DEFAULT);
    }
}
