/*
 * A BaseAttrView that reports clicks. onClick builds an AdModel from the tracked touch points,
 * attaches a jump URL and an area looked up for the clicked view through the NativeManager
 * singleton, and hands the model to the listener's onClick. Each constructor assigns the three
 * decrypt_string values itself, using different inputs per constructor.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseAttrView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdConfigView extends BaseAttrView implements S8View {
    private String primaryText;
    private String secondaryText;
    private String extraText;

    public AdConfigView(Context context, float[] temp) {
        super(context, temp);
        primaryText = decrypt_string.decrypt(new int[]{13313, 48});
        secondaryText = decrypt_string.decrypt(new int[]{53332, 103});
        extraText = decrypt_string.decrypt(new int[]{62774, 3});
    }

    public AdConfigView(Context context, int source) {
        super(context, source);
        primaryText = decrypt_string.decrypt(new int[]{7766, 103});
        secondaryText = decrypt_string.decrypt(new int[]{63559, 116});
        extraText = decrypt_string.decrypt(new int[]{3771, 142});
    }

    @Override
    public void onClick(View v) {
        // Starts from an empty AdModel so the listener still receives a non-null model when
        // building the full one fails.
        AdModel model = new AdModel();
        try {
        // model is reassigned only after the whole create/setJumpUrl/setArea chain finishes. Any
        // Exception along the way therefore leaves the empty default in place rather than a
        // half-filled model.
        model = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false,
                        RequestUrls.CLICK).setJumpUrl(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
    } catch (Exception ignored) {}
    // The listener is checked only after the lookups, so they run even when no listener is set.
    if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
