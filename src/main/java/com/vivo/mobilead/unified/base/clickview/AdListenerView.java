/*
 * An InterstitialBaseView that registers itself as its own click listener, so taps reach onClick.
 * onClick builds an AdModel from touch coordinates plus a NativeManager area and jump URL, and
 * reports it to the AdWidgetClickListener set through setOnADWidgetClickListener. That listener
 * lives in this class's own field, not in the adClickListener that AdInterstitialClickView uses on
 * the same superclass.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class AdListenerView extends InterstitialBaseView implements View.OnClickListener, S8View {
    /**
     * Holds the callback for reported clicks; it stays null until setOnADWidgetClickListener is
     * called.
     */
    protected AdWidgetClickListener clickListener;
    private String primaryText = decrypt_string.decrypt(new int[]{53883, 74});
    private String secondaryText = decrypt_string.decrypt(new int[]{24313, 202});
    private String extraText = decrypt_string.decrypt(new int[]{86, 99});

    public AdListenerView(Context context) {
        super(context);
        // Without this registration, taps would not reach onClick. A caller that later calls
        // setOnClickListener replaces it, and clicks are then no longer reported here.
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        // Replaces any earlier listener; passing null turns reporting off.
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        AdModel model = new AdModel();
        try {
        // If create, getArea or handlerJump throws an Exception, the chain is abandoned and the
        // empty model from above is kept.
        model = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false,
                        RequestUrls.CLICK).setArea(NativeManager.getInstance().getArea(view)).setJumpUrl(NativeManager.getInstance().handlerJump(view));
    } catch (Exception ignored) {}
    // Reports through onAdClick. When no listener is set, the model is dropped after being built.
    if (clickListener != null) clickListener.onAdClick(view, model);
    }
}
