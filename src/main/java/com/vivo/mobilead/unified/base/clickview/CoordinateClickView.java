/*
 * Reports clicks on an AdClickReportView through adClickListener. It checks for the listener
 * first, so no model is built without one. It sets both the down and up ratios to -1.0 before
 * adding NativeManager's jump URL and area.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.AdClickReportView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class CoordinateClickView extends AdClickReportView implements S9View {
    private String primaryText = decrypt_string.decrypt(new int[]{4061, 239});
    private String secondaryText = decrypt_string.decrypt(new int[]{23250, 230});
    private String extraText = decrypt_string.decrypt(new int[]{54718, 139});

    public CoordinateClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (adClickListener != null) {
            AdModel adModel = new AdModel();
            try {
                // Catching Throwable keeps any Error as well as any Exception from this chain
                // inside onClick. The listener then gets the empty model.
                adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, true, RequestUrls.reportUrl)
                        .setDownRatio(-1.0)
                        .setUpRatio(-1.0)
                        .setJumpUrl(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable th) {
            }
            adClickListener.onAdClick(view, adModel);
        }
    }
}
