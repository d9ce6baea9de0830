/*
 * An inflatable BaseNativeClickView that reports clicks only when a listener is set. On click it
 * refreshes the inherited clickInfo, then builds an AdModel from touch coordinates with true as
 * the fifth create argument, ad type 1 and up ratio -1. It adds an area and jump URL from
 * NativeManager for the clicked view and passes the model to the listener's onClick. The three
 * standard constructors allow creation from code or from XML.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.countdown.BaseNativeClickView;

public class AdTouchAttrView extends BaseNativeClickView implements S2View {
    private String primaryText = decrypt_string.decrypt(new int[]{62445, 220});
    private String secondaryText = decrypt_string.decrypt(new int[]{29593, 173});
    private String extraText = decrypt_string.decrypt(new int[]{8914, 231});

    /**
     * Code creation goes through null attributes and style 0. The three-argument form is the only
     * one that calls the superclass.
     */
    public AdTouchAttrView(Context context) {
        this(context, null);
    }

    public AdTouchAttrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTouchAttrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Bailing out here skips updateClickInfo as well, so clickInfo is refreshed only for
        // clicks that get reported.
        if (adClickListener == null) {
            return;
        }
        // Must run before the model is built, because the return statement above is the only place
        // where unreported clicks are filtered out.
        updateClickInfo(clickInfo);

        // Fallback model delivered if the chain below throws.
        AdModel model = new AdModel();

        try {
            // Any Throwable from create or the NativeManager lookups abandons the chain, and the
            // empty model above is sent instead.
            model = AdModel.create(rawTouchX, rawTouchY, touchX,
                            touchY, true,
                            RequestUrls.CLICK).
                    setAdType(1).
                    setUpRatio(-1d).
                    setUpRatio(-1d).
                    setArea(NativeManager.getInstance().getArea(v))
                    .setJumpUrl(NativeManager.getInstance().handlerJump(v));
        } catch (Throwable throwable) { }
        // The listener is known to be non-null because of the early return.
        adClickListener.onClick(v, model);
    }

}
