/*
 * Records where a finger lifts and turns the next click into an AdModel for an
 * AdWidgetClickListener. onTouchEvent stores raw screen and view-local coordinates on ACTION_UP.
 * The click callback this view registers on itself then reads them, so a click reports the last
 * recorded lift. Before any ACTION_UP, all four coordinates stay 0.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class TouchTrackingView extends InterstitialBaseView implements View.OnClickListener, S1View {
    /**
     * View-local coordinates from getX and getY, truncated to int. The raw pair below holds screen
     * coordinates from getRawX and getRawY.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;

    private AdWidgetClickListener clickListener;
    private String primaryText = decrypt_string.decrypt(new int[]{44228, 245});
    private String secondaryText = decrypt_string.decrypt(new int[]{29267, 97});
    private String extraText = decrypt_string.decrypt(new int[]{61361, 133});

    public TouchTrackingView(Context context) {
        super(context);
        // Registers the view as its own click listener so that onClick runs. A later
        // setOnClickListener call replaces it and stops the reporting.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdModel adModel = new AdModel();
        try {
            // Any Exception here leaves the empty model, which is still delivered.
            adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false, RequestUrls.reportUrl).
                    setArea(NativeManager.getInstance().getArea(view)).
                    setJumpUrl(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adModel);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is stored, and it is written before super.onTouchEvent. The values are
        // therefore in place when the standard View handling triggers the click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener onADWidgetClickListener) {
        // Only one listener is kept: each call replaces the previous one, and null stops delivery.
        clickListener = onADWidgetClickListener;
    }
    private int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
