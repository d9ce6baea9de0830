/*
 * A BaseClickView with an int source, typed S3View, that reports clicks. It builds a model from
 * the tracked touch points plus a jump URL and an area from NativeManager for the clicked view,
 * then gives it to the listener's onClick.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdLabelClickView extends BaseClickView implements S3View {
    private String primaryText = decrypt_string.decrypt(new int[]{20557, 126});
    private String secondaryText = decrypt_string.decrypt(new int[]{40459, 63});
    private String extraText = decrypt_string.decrypt(new int[]{76, 121});

    public AdLabelClickView(Context context, int source) {
        super(context, source);
    }

    @Override
    public void onClick(View view) {
        // The empty AdModel is what the listener receives if building the full model fails.
        AdModel model = new AdModel();
        try {
        // Catches Throwable rather than Exception, so even an Error thrown during create or the
        // NativeManager lookups falls back to the empty model.
        model = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false,
                        RequestUrls.CLICK).setJumpUrl(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
    } catch (Throwable ignored) {}
    // The null check guards only the callback; the lookups above have already run by this point.
    if (adClickListener != null) adClickListener.onClick(view, model);
    }
}
