/*
 * Sends each click to clickListener as an AdModel. AdModel.create builds it from the touch
 * coordinates and report URL with the flag false, and fillNativeInfo then fills it from the view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseTouchClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class SimpleClickView extends BaseTouchClickView implements S1View {
    private String primaryText = decrypt_string.decrypt(new int[]{21819, 10});
    private String secondaryText = decrypt_string.decrypt(new int[]{3997, 175});
    private String extraText = decrypt_string.decrypt(new int[]{4322, 214});

    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Nothing is caught, so a failure in create or fillNativeInfo propagates out of onClick.
        // The model is built even with no listener.
        AdModel adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false, RequestUrls.reportUrl).fillNativeInfo(view);
        if (clickListener != null) {
            clickListener.onAdClick(view, adModel);
        }
    }
}
