/*
 * Label countdown variant that shows no prefix, the end-phase seconds from LabelCountdown and a
 * label-formatted suffix; everything else is inherited.
 */
package com.qq.e.comm.plugin.fs.floatview.widget.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ui.RoundLabelView;

public class DetailCountdown extends LabelCountdown {

    public DetailCountdown(RoundLabelView label, AdData info) {
        super(label, info);
    }

    @Override
    protected void showCountdown() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Seconds are truncated by integer division, so 4999 ms shows 4.
        view.setLabelParts(null,
                String.valueOf(getDurationMillis() / 1000),
                String.format(decrypt_string.decrypt(new int[]{43726, 119580, 130752, 76153, 128345, 235, 189}), label));
    }

}
