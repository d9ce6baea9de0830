/*
 * A BaseIntView marked as S3View that reports clicks. It turns the tracked touch coordinates into
 * an AdModel, with false as the fifth argument, completes it from the clicked view and passes it
 * to the listener's onClick.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseIntView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdTouchClickView extends BaseIntView implements S3View {
    private String primaryText = decrypt_string.decrypt(new int[]{23566, 61});
    private String secondaryText = decrypt_string.decrypt(new int[]{36230, 178});
    private String extraText = decrypt_string.decrypt(new int[]{10969, 236});

    public AdTouchClickView(Context context) {
        super(context);
        
    }

    @Override
    public void onClick(View v) {
        // Built without a try block, so an exception from create or fillNativeInfo leaves onClick
        // and no model reaches the listener.
        AdModel model = AdModel.create(rawTouchX, rawTouchY,
                touchX, touchY, false,
                RequestUrls.CLICK).fillNativeInfo(v);
        // The model is discarded when no listener is set.
        if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
