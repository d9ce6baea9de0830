/*
 * A BaseAttrView built from an int source. On click it wraps the touch coordinates held by the
 * superclass into an AdModel and passes it to the listener's onClick.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseAttrView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdIntAttrClickView extends BaseAttrView implements S7View {
    private String primaryText = decrypt_string.decrypt(new int[]{51562, 91});
    private String secondaryText = decrypt_string.decrypt(new int[]{36160, 116});
    private String extraText = decrypt_string.decrypt(new int[]{58163, 6});

    public AdIntAttrClickView(Context context, int source) {
        super(context, source);
    }

    @Override
    public void onClick(View v) {
        // fillNativeInfo completes the model from the clicked view. There is no try block, so an
        // exception from create or fillNativeInfo propagates out of onClick.
        AdModel model = AdModel.create(rawTouchX, rawTouchY, touchX,
                        touchY, false,
                        RequestUrls.CLICK).fillNativeInfo(v);
        // The model is built even when no listener is set, and is then discarded.
        if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
