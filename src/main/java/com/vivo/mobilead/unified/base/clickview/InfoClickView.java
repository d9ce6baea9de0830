/*
 * Builds the click AdModel setter by setter instead of through AdModel.create, then copies view
 * details from ViewUtils into it. The view's alpha percentage goes to subType and desc, and its
 * position string goes to landingUrl and videoUrl. The model reaches clickListener only when one
 * is set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.clickview.AdListenerView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.view.ViewUtils;

public class InfoClickView extends AdListenerView implements S9View {
    private String primaryText = decrypt_string.decrypt(new int[]{9083, 73});
    private String secondaryText = decrypt_string.decrypt(new int[]{24509, 137});
    private String extraText = decrypt_string.decrypt(new int[]{48457, 124});

    public InfoClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Nothing here is caught, so an exception from fillNativeInfo or ViewUtils propagates out
        // of onClick.
        AdModel adModel = new AdModel().
                setDownX(rawTouchX).
                setDownY(rawTouchY).
                setUpX(touchX).
                setUpY(touchY).
                setMute(true).
                setAdConfig(RequestUrls.reportUrl).
                fillNativeInfo(view);
        adModel.subType = ViewUtils.getAlphaPercent(view);
        adModel.landingUrl = ViewUtils.getViewPositionString(view);

        // desc is String.valueOf of subType, and videoUrl repeats landingUrl, so each pair carries
        // the same value.
        adModel.desc = String.valueOf(adModel.subType);
        adModel.videoUrl = adModel.landingUrl;
        if (clickListener != null) {
            clickListener.onAdClick(view, adModel);
        }
    }

}
