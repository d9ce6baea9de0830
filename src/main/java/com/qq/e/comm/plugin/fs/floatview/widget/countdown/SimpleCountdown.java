/*
 * Counts down the regular remaining play time from PlayTimeCalc as a fixed prefix, whole seconds
 * and a fixed suffix, and hides the view when finished.
 */
package com.qq.e.comm.plugin.fs.floatview.widget.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.ui.RoundLabelView;

public class SimpleCountdown extends CountdownDisplay {


    public SimpleCountdown(RoundLabelView view, AdData info) {
        super(view);
    }

    @Override
    public int getDurationMillis() {
        return PlayTimeCalc.getRemainingMillis();
    }


    @Override
    protected void onFinished() {
        // GONE, so the finished countdown also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    protected void showCountdown() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Seconds come from integer division, so 999 ms left shows 0 while the countdown is still
        // running.
        view.setLabelParts(decrypt_string.decrypt(new int[]{38012}),
                String.valueOf(getDurationMillis() / 1000),
                decrypt_string.decrypt(new int[]{46305, 118067, 123119, 124686, 124306, 73996}));
    }
}
