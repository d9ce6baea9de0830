/*
 * A BaseTouchClickView that reports each click to its listener. The model it sends is built from
 * the superclass's raw and local touch coordinates with false as the fifth argument, then
 * completed from the clicked view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseTouchClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdSimpleClickView extends BaseTouchClickView implements S7View {
    private String secondaryText = decrypt_string.decrypt(new int[]{11621, 81});
    private String extraText = decrypt_string.decrypt(new int[]{26809, 140});
    private String primaryText = decrypt_string.decrypt(new int[]{31076, 85});

    public AdSimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Nothing is caught, so a failure in create or fillNativeInfo propagates out of onClick
        // instead of delivering a fallback model.
        AdModel model = AdModel.create(rawTouchX,
                rawTouchY, touchX, touchY, false,
                RequestUrls.CLICK).fillNativeInfo(v);
        // Without a listener, the built model is discarded.
        if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
