/*
 * A BaseTouchClickView that both reports clicks and recognises a vertical slide. onClick builds an
 * AdModel from the tracked coordinates, completes it from the view and gives it to the listener.
 * onTouchEvent records Y on ACTION_DOWN and, on ACTION_UP, asks TouchUtils.handleSlide about the
 * movement against the data set through setData.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseTouchClickView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.card.TouchUtils;

public class SwipeAdView extends BaseTouchClickView implements S1View {
    /**
     * Y of the most recent ACTION_DOWN; it is 0 before any down.
     */
    private float downY;

    private String primaryText = decrypt_string.decrypt(new int[]{44133, 84});
    private String secondaryText = decrypt_string.decrypt(new int[]{30364, 174});
    private String extraText = decrypt_string.decrypt(new int[]{23619, 119});

    public SwipeAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The fifth argument is false. Nothing is caught, so a failure here leaves onClick without
        // reporting.
        AdModel model = AdModel.create(rawTouchX,
                rawTouchY, touchX, touchY, false,
                RequestUrls.CLICK).fillNativeInfo(v);
        if (adClickListener != null) adClickListener.onClick(v, model);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP are handled here; every other action goes to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // adData is passed as it stands, with no null check. Example: a down at y=500 and
                // an up at y=150 pass 150 and 500.
                if (TouchUtils.handleSlide(getContext(), adData, event.getY(), downY)) {
                    // A true result consumes the up, so the superclass handler is not called for
                    // it.
                    return true;
                }
                break;
        }
        // Non-slide ups and all other actions keep the superclass behavior.
        return super.onTouchEvent(event);
    }

    /**
     * Set only through setData, and read on every ACTION_UP.
     */
    private AdInfo adData;

    public void setData(AdInfo data) {
        adData = data;
    }
}
