/*
 * Reports a click on this view as an AdModel built from the recorded touch points plus the jump
 * URL and area that NativeManager gives for the clicked view, then hands it to the registered
 * AdWidgetClickListener.
 */
package com.vivo.ad.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.widget.BaseAdView;

public class AdClickReportView extends BaseAdView implements View.OnClickListener {

    protected AdWidgetClickListener adClickListener;

    public AdClickReportView(Context context) {
        this(context, null);
    }

    public AdClickReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own clicks, so a setOnClickListener call from outside replaces
        // this reporting.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdModel adModel = new AdModel();
        // Passes true where AdWidgetClickView passes false. Any Throwable while building the model
        // is swallowed and the default AdModel is reported instead, so a set listener is still
        // called.
        try {
            adModel = AdModel.create(upX, upY, downX, downY, true, ((AdClickInfo) null).config)
                    .setJumpUrl(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        if (adClickListener != null) {
            adClickListener.onAdClick(v, adModel);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.adClickListener = listener;
    }
}
