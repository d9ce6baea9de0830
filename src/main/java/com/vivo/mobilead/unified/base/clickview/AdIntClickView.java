/*
 * A click reporter over BaseClickView. Each click builds an AdModel from rawTouchX/rawTouchY and
 * touchX/touchY, with false as the fifth argument and RequestUrls.CLICK. It completes the model
 * from the clicked view and delivers it to the listener.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdIntClickView extends BaseClickView implements S7View {
    private String primaryText = decrypt_string.decrypt(new int[]{53410, 147});
    private String secondaryText = decrypt_string.decrypt(new int[]{36271, 155});
    private String extraText = decrypt_string.decrypt(new int[]{38486, 99});

    public AdIntClickView(Context context, int source) {
        super(context, source);
    }

    @Override
    public void onClick(View v) {
        // Nothing is caught here, so any exception while building the model escapes into the
        // view's click dispatch.
        AdModel model = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false,
                        RequestUrls.CLICK).fillNativeInfo(v);
        // A null listener means the built model is simply dropped.
        if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
