/*
 * Counts down the end-phase remaining time from PlayTimeCalc on a RoundLabelView, with text built
 * around the ad's label, which is taken from the first item of the reward label pair. While
 * counting it shows a label-formatted prefix, whole seconds and a fixed suffix. When finished it
 * replaces all three with a single label-formatted text.
 */
package com.qq.e.comm.plugin.fs.floatview.widget.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.e.comm.plugin.ui.RoundLabelView;

import java.util.Locale;

public class LabelCountdown extends CountdownDisplay {


    protected final String label;

    public LabelCountdown(RoundLabelView label, AdData info) {
        super(label);
        this.label = (String) RewardInfoBuilder.getLabelPair(info).first;
    }

    @Override
    public int getDurationMillis() {
        return PlayTimeCalc.getEndRemainingMillis();
    }

    @Override
    protected void onFinished() {
        // Both display paths make the view visible first, so text is never set on a hidden view.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.setLabelText(String.format(decrypt_string.decrypt(new int[]{51483, 108918, 105607, 84652, 104076, 62, 104}), label));
    }

    @Override
    protected void showCountdown() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Integer division truncates the seconds, so 2500 ms shows 2.
        view.setLabelParts(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{153, 188, 234, 89247, 85527}), label),
                String.valueOf(getDurationMillis() / 1000),
                decrypt_string.decrypt(new int[]{4514, 92272, 83372, 82547, 95388}));
    }
}
