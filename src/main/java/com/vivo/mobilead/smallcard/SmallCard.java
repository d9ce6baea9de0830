package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureListener;
import com.vivo.mobilead.util.CommonReportParams;

/**
 * The small card's container: bind lays out the ad's title, description and action with a close
 * button, tells the render callback, and a click on the card goes to the widget click listener.
 * The first time the card is on screen it tells the exposure listener.
 */
public class SmallCard extends FrameLayout {
    private VivoNativeSmallCardListener cardListener;
    private ExposureListener exposureListener;
    private SmallCardRenderCallback renderCallback;
    private View.OnClickListener closeClickListener;
    private AdWidgetClickListener widgetClickListener;
    private boolean exposed;

    public SmallCard(Context context) {
        super(context);
    }

    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener vivoNativeSmallCardListener) {
        this.cardListener = vivoNativeSmallCardListener;
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    public SmallCard setSmallCardRenderCallback(SmallCardRenderCallback smallCardRenderCallback) {
        this.renderCallback = smallCardRenderCallback;
        return this;
    }

    public SmallCard setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        return this;
    }

    public SmallCard setOnADWidgetItemClickListener(AdWidgetClickListener onADWidgetItemClickListener) {
        this.widgetClickListener = onADWidgetItemClickListener;
        return this;
    }

    public void bind(AdInfo adInfo, AdParams adParams) {
        removeAllViews();
        if (adInfo == null) {
            if (renderCallback != null) {
                renderCallback.onRenderResult(false);
            }
            return;
        }
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, adInfo.getAdTitle()));
        texts.addView(text(context, adInfo.getDescription()));
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(text(context, adInfo.getButtonText()));
        TextView close = text(context, "\u00d7");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(SmallCard.this);
                }
            }
        });
        row.addView(close);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    widgetClickListener.onAdClick(v, CommonReportParams.createAdModel(SmallCard.this));
                }
            }
        });
        if (renderCallback != null) {
            renderCallback.onRenderResult(true);
        }
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value == null ? "" : value);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && exposureListener != null) {
            exposed = true;
            exposureListener.onExposure();
        }
    }

    public void setTag(int arg0, long arg1) {
        super.setTag(arg0, arg1);
    }
}
