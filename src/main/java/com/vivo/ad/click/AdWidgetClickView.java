/*
 * Layout version of the click reporting in AdClickReportView: a click is reported to the
 * registered AdWidgetClickListener as an AdModel built from the recorded touch points plus
 * NativeManager's jump URL and area. It can also show a bitmap as its background.
 */
package com.vivo.ad.click;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.widget.BaseAdLayout;

public class AdWidgetClickView extends BaseAdLayout implements View.OnClickListener, S8View {
    private AdWidgetClickListener clickListener;
    private String payloadKey = decrypt_string.decrypt(new int[]{47390, 47});
    private String payloadValue = decrypt_string.decrypt(new int[]{63395, 144});
    private String payloadLabel = decrypt_string.decrypt(new int[]{12990, 139});

    public AdWidgetClickView(Context context) {
        this(context, null);
    }

    public AdWidgetClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own clicks, so a setOnClickListener call from outside replaces
        // the reporting.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        AdModel adModel = new AdModel();
        // Passes false where AdClickReportView passes true. Only Exception is caught here, so an
        // Error thrown while building the model propagates; after a caught Exception the default
        // AdModel is reported.
        try {
            adModel = AdModel.create(upX, upY, downX, downY, false, ((AdClickInfo) null).config)
                    .setJumpUrl(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        // Nothing is reported until setOnADWidgetClickListener has been called.
        if (clickListener != null) {
            clickListener.onAdClick(v, adModel);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
    /** Shows the image (the video's frame) over the whole view. */
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap clears the background; otherwise a new BitmapDrawable using this view's
        // resources is set, and the view stretches it to its bounds.
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }
}
