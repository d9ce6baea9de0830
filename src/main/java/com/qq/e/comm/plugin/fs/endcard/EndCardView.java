package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;

/**
 * The end card's stand-in while its landing page does not load: the ad's name on a plain card that
 * the user can tap like the page. Used where the config turns it on for the ad's position.
 */
class EndCardView extends TextView {

    EndCardView(Context context, AdData adInfo) {
        super(context);
        String name = adInfo.getTitle();
        if (TextUtils.isEmpty(name)) {
            name = adInfo.getAppName();
        }
        setText(TextUtils.isEmpty(name) ? "Open" : name);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x20, 0x28, 0x38));
    }

    /** On for a position whose bit is set in the config's "endCardFallbackPositions" (none by default). */
    static boolean isFeatureEnabled(int position) {
        int positions = PluginManager.getInstance().getStateStore().getInt("endCardFallbackPositions", 0);
        return position >= 0 && position < 31 && (positions & (1 << position)) != 0;
    }

    /** Seconds the page may take to load before the stand-in shows ("endCardFallbackDelay", 5 by default). */
    static int getCountdownSeconds() {
        return PluginManager.getInstance().getStateStore().getInt("endCardFallbackDelay", 5);
    }
}
