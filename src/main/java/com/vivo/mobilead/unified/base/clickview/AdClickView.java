/*
 * Turns a click on this AdClickReportView into an AdModel and reports it. The model is built from
 * the touch coordinates the superclass tracks and passed to the listener's onAdClick.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.AdClickReportView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class AdClickView extends AdClickReportView implements S6View {
    private String primaryText = decrypt_string.decrypt(new int[]{54675, 162});
    private String secondaryText = decrypt_string.decrypt(new int[]{19420, 232});
    private String extraText = decrypt_string.decrypt(new int[]{31596, 89});

    public AdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is dropped and no model is built.
        if (adClickListener != null) {
            // Passes true as the fifth create argument, as AdNativeClickView and AdTouchAttrView
            // also do, and completes the model with fillNativeInfo on the clicked view. No
            // exception is caught here.
            AdModel model = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, true,
                    RequestUrls.CLICK).fillNativeInfo(view);
            adClickListener.onAdClick(view, model);
        }
    }
}
