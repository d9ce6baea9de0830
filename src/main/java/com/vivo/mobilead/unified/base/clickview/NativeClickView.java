/*
 * A BaseClickView built with a touch radius that turns clicks into an AdModel for clickListener.
 * The model uses the touch coordinates, the report URL with the flag set to false, and
 * NativeManager's jump URL and area. Any Throwable while building leaves the empty model in place.
 * loadImage forwards image bytes and a file to setImageData.
 */
package com.vivo.mobilead.unified.base.clickview;

import java.io.File;
import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class NativeClickView extends BaseClickView implements S1View {
    private String primaryText = decrypt_string.decrypt(new int[]{49624, 233});
    private String secondaryText = decrypt_string.decrypt(new int[]{9866, 184});
    private String extraText = decrypt_string.decrypt(new int[]{64197, 241});

    /**
     * touchRadius is passed to BaseClickView unchanged.
     */
    public NativeClickView(Context context, int touchRadius) {
        super(context, touchRadius);
    }

    @Override
    public void onClick(View view) {
        // This fallback is kept if create, handlerJump or getArea throws, because the catch below
        // is empty.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false, RequestUrls.reportUrl).
                            setJumpUrl(NativeManager.getInstance().handlerJump(view)).
                            setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable th) {
        }

        if (clickListener != null) {
            clickListener.onAdClick(view, adModel);
        }
    }
    /** Shows image bytes (or, without them, the file), as setImageData does. */
    public void loadImage(byte[] data, File file) {
        setImageData(data, file);
    }
}
