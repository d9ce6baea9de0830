package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The install (or open) button of an app ad's card.
 */
public class AdInstallView extends TextView {
    public AdInstallView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
