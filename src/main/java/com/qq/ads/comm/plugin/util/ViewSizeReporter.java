/*
 * Checks a laid-out view's size in dp. When the view is shorter than 48 dp, or its height is more
 * than 0.32 of its width, it logs an error and sends one report carrying a state code.
 */
package com.qq.ads.comm.plugin.util;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.util.GDTLogger;

public class ViewSizeReporter {
    public ViewSizeReporter() {
        super();
    }

    public static void reportLayoutState(View v) {
        if(v == null) {
            return;
        }
        else {
            int m = DensityUtil.toDp(v.getContext(), v.getWidth());
            int n = DensityUtil.toDp(v.getContext(), v.getHeight());
            // For example, a 320x40 dp view is too short and 40/320 = 0.125 is within the ratio,
            // so the state is 1. A 320x120 dp view gives 0.375 > 0.32, so the state is 2.
            boolean tooShort = n < 48 ? true : false;
            boolean ratioExceeded;
            // A zero width would divide by zero, so it counts as exceeding the ratio. A view not
            // yet laid out, 0 by 0, therefore reports state 3.
            if(m == 0) {
                ratioExceeded = true;
            } else {
                ratioExceeded = (float)n / m > 0.32f?true:false;
            }


            // Views that pass both checks return here without logging or reporting.
            if(!tooShort) {
                if(!ratioExceeded) {
                    return;
                }
            }

            int state;
            if(tooShort && ratioExceeded) {
                state = 3;
            } else{
                if(tooShort) {
                    state = 1;
                }
                else {
                    state = ratioExceeded ? 2 : 0;
                }
            }

            GDTLogger.e(decrypt_string.decrypt(new int[]{2464, 92424, 83584, 88261, 98084, 226, 193, 206, 206, 197, 210, 88031, 89578, 86553, 90056, 87450, 86616, 83885, 94854, 89512, 98337, 91618, 128684, 88655, 100701, 87761, 89453, 88031, 89578, 87541, 94362, 90519, 87727, 128684, 98903, 92841, 228, 197, 205, 207, 83853, 98404, 101027, 99747, 93396, 128673}));
            ReportManager.report(1050020, null, Integer.valueOf(state));
        }
    }
}
