package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.util.ReportUtil;

/**
 * The view of one loaded native-express (template) ad that the app adds to its layout: the ad's
 * picture with a close button. Its first time on screen reports the show; the show, the picture's
 * click and the close go to the listener.
 */
public class VivoNativeExpressView extends FrameLayout {
    private final AdInfo adInfo;
    private final UnifiedVivoNativeExpressAdListener listener;
    /** The app's source (AdParams.getSourceAppend) that the show and click reports carry. */
    private final String sourceAppend;
    private boolean shown;

    public VivoNativeExpressView(Context context, AdInfo adInfo, UnifiedVivoNativeExpressAdListener listener, String sourceAppend) {
        super(context);
        this.adInfo = adInfo;
        this.listener = listener;
        this.sourceAppend = sourceAppend;
        ImageView image = BaseAdPlugin.createAdImage(context, adInfo);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdPlugin.clickAd(v.getContext(), VivoNativeExpressView.this.adInfo, sourceAppend, String.valueOf(NativeExpressAdHelper.AD_TYPE));
                VivoNativeExpressView.this.listener.onAdClick(VivoNativeExpressView.this);
            }
        });
        addView(BaseAdPlugin.createAdLayout(context, image, "\u00d7", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(VivoNativeExpressView.this);
                }
                VivoNativeExpressView.this.listener.onAdClose(VivoNativeExpressView.this);
            }
        }));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            ReportUtil.reportAdShow(null, adInfo, -999, -999, -999, -999, String.valueOf(NativeExpressAdHelper.AD_TYPE), sourceAppend, 1);
            listener.onAdShow(this);
        }
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
