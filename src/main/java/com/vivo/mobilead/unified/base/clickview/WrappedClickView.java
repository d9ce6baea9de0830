/*
 * Reports clicks on a BaseNativeClickView only when clickListener is set. It first passes the
 * current clickState to updateClickState. It then builds an AdModel from the touch coordinates,
 * the report URL, down and up ratios of -1.0, and NativeManager's jump URL and area. The model is
 * delivered even if building it threw.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.countdown.BaseNativeClickView;

public class WrappedClickView extends BaseNativeClickView implements S9View {
    private String primaryText = decrypt_string.decrypt(new int[]{41751, 37});
    private String secondaryText = decrypt_string.decrypt(new int[]{3928, 108});
    private String extraText = decrypt_string.decrypt(new int[]{42738, 199});

    public WrappedClickView(Context context) {
        super(context);
    }
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // updateClickState runs before the model is built, so the state update happens even
            // when building later throws.
            updateClickState(clickState);
            AdModel adModel = new AdModel();
            try {
                // Any Throwable in this chain is swallowed, leaving the empty model from the line
                // above for the listener.
                adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, true, RequestUrls.reportUrl)
                        .setDownRatio(-1.0)
                        .setUpRatio(-1.0)
                        .setJumpUrl(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable th) {
            }
            clickListener.onAdClick(view, adModel);
        }

    }

}
