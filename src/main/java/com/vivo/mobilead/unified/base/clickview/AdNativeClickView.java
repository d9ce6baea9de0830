/*
 * A BaseNativeClickView that reports clicks only when a listener is set. It first updates the
 * inherited clickInfo, then builds an AdModel with true as the fifth create argument. Both ratios
 * are set to -1 and the ad type to 1, the area and jump URL come from NativeManager, and the
 * result is handed to the listener's onClick.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.countdown.BaseNativeClickView;

public class AdNativeClickView extends BaseNativeClickView implements S4View {
    private String primaryText = decrypt_string.decrypt(new int[]{60211, 2});
    private String secondaryText = decrypt_string.decrypt(new int[]{10853, 87});
    private String extraText = decrypt_string.decrypt(new int[]{29926, 213});

    public AdNativeClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Returning early here also skips updateClickInfo, so clickInfo changes only for clicks
        // that will be reported.
        if (adClickListener == null) {
            return;
        }
        // Runs before the model is built, so any state it refreshes is in place before create and
        // the lookups.
        updateClickInfo(clickInfo);

        // Fallback delivered to the listener when building the full model throws.
        AdModel model = new AdModel();

        try {
            // Down and up ratios are fixed at -1 and ad type at 1 on top of the touch data. The
            // area and jump URL are then looked up for the clicked view.
            model = AdModel.create(rawTouchX, rawTouchY, touchX,
                            touchY, true,
                            RequestUrls.CLICK).
                    setDownRatio(-1d).
                    setUpRatio(-1d).
                    setAdType(1).
                    setArea(NativeManager.getInstance().getArea(v))
                    .setJumpUrl(NativeManager.getInstance().handlerJump(v));
        } catch (Throwable throwable) { }
        // Any Throwable above leaves the empty model, which is still delivered. The early return
        // guarantees the listener is non-null here.
        adClickListener.onClick(v, model);
    }
}
