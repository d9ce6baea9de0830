package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.widget.AdWidgetView;

/**
 * Base of the SDK's click views: an ad widget container (which keeps where the last touch was
 * released for the click report) with the listeners that the subclass's onClick tells.
 */
public class BaseCardView extends AdWidgetView implements View.OnClickListener {

    public BaseCardView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /** Tells the listener with the click's model, built as TouchTrackingView builds it. */
    @Override
    public void onClick(View v) {
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false, RequestUrls.reportUrl)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJumpUrl(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(v, adModel);
        }
    }
}
