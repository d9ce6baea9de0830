/*
 * A BaseClickView with an int source that reports clicks. onClick builds an AdModel from touch
 * coordinates, adds a jump URL and an area looked up through NativeManager for the clicked view,
 * and hands it to the listener's onClick.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableAdView extends BaseClickView implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{1665, 176});
    private String secondaryText = decrypt_string.decrypt(new int[]{52821, 102});
    private String extraText = decrypt_string.decrypt(new int[]{4540, 137});

    public ClickableAdView(Context context, int source) {
        super(context, source);
    }

    @Override
    public void onClick(View v) {
        // Starting from an empty AdModel means the listener still gets a non-null model when the
        // full build fails.
        AdModel model = new AdModel();
        try {
        // Any Exception in create, handlerJump or getArea skips the assignment, so the empty model
        // remains.
        model = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false,
                        RequestUrls.CLICK).setJumpUrl(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
    } catch (Exception ignored) {}
    // The lookups have already run even when no listener exists to receive the result.
    if (adClickListener != null) adClickListener.onClick(v, model);
    }
}
