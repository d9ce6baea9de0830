/*
 * Extends InterstitialBaseView so taps on an interstitial are reported. onClick packs the
 * coordinates held by the superclass into an AdModel and forwards it to the listener together with
 * the clicked view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class AdInterstitialClickView extends InterstitialBaseView implements S7View {
    private String primaryText = decrypt_string.decrypt(new int[]{56775, 246});
    private String secondaryText = decrypt_string.decrypt(new int[]{39406, 218});
    private String extraText = decrypt_string.decrypt(new int[]{62972, 201});

    public AdInterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The fifth create argument is false. fillNativeInfo(v) fills in the rest from the view
        // that received the click, and no exception from either call is caught.
        AdModel model = AdModel.create(rawTouchX, rawTouchY,
                touchX, touchY, false,
                RequestUrls.CLICK).fillNativeInfo(v);
        // The model is handed over only if a listener is present; otherwise it is discarded.
        if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
