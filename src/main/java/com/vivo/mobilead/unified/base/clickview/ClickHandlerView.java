/*
 * Handles a click on this AdLogoView by building an AdModel from the stored touch coordinates, the
 * report URL, and NativeManager's jump URL and area for the view. It passes the model to
 * clickListener only when one is set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.AdLogoView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class ClickHandlerView extends AdLogoView implements S2View {
    private String primaryText = decrypt_string.decrypt(new int[]{57541, 244});
    private String secondaryText = decrypt_string.decrypt(new int[]{12506, 238});
    private String extraText = decrypt_string.decrypt(new int[]{48735, 106});

    public ClickHandlerView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The empty fallback model is what the listener receives if any step of the chain below
        // throws an Exception.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, true, RequestUrls.reportUrl).
                            setJumpUrl(NativeManager.getInstance().handlerJump(view)).
                            setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }

        if (clickListener != null) {
            clickListener.onAdClick(view, adModel);
        }
    }

}
