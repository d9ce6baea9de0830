/*
 * Turns a click on this AdLogoView into an AdModel and hands it to clickListener. The model
 * combines the touch coordinates the base class holds, the report URL, and the jump URL and area
 * that NativeManager derives from the clicked view. The model is delivered even when building it
 * fails.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.AdLogoView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AttrClickView extends AdLogoView implements S9View {
    private String primaryText = decrypt_string.decrypt(new int[]{28293, 183});
    private String secondaryText = decrypt_string.decrypt(new int[]{9554, 102});
    private String extraText = decrypt_string.decrypt(new int[]{40616, 157});

    public AttrClickView(Context context) {
        // Chains to the two-argument constructor with no attributes, which then passes style 0.
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        // The listener gets this empty model if create or either NativeManager call throws. The
        // catch below swallows the exception.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, true, RequestUrls.reportUrl).
                            setJumpUrl(NativeManager.getInstance().handlerJump(view)).
                            setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }

        // With no listener, the model is built and then dropped.
        if (clickListener != null) {
            clickListener.onAdClick(view, adModel);
        }
    }

    public AttrClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
