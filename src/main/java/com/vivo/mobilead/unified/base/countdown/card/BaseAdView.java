package com.vivo.mobilead.unified.base.countdown.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * Base of the ad cards: the card's click listeners, where the last touch started and ended (for
 * the click's model), and the ad the card is bound to.
 */
public class BaseAdView extends RelativeLayout {
    public Object pendingView;
    public Object clickArea;
    public AdWidgetClickListener clickListener;
    protected ActionListener actionListener;
    protected int startX;
    protected int startY;
    protected int endX;
    protected int endY;
    protected AdInfo boundAd;

    public BaseAdView(Context context, AttributeSet attributeSet, int arg2) {
        super(context, attributeSet, arg2);
    }

    /** What the card tells of clicks on itself, on its ad widgets, and of its close. */
    public interface ActionListener {
        void onViewClick(View view, AdInfo adInfo, AdModel model);

        void onAdClick(View view, AdInfo adInfo, AdModel model);

        void onClose();
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) ev.getRawX();
            startY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            endX = (int) ev.getRawX();
            endY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The card, built and bound, now shows this ad. */
    protected void attachAdView(View card, AdInfo adInfo) {
        this.boundAd = adInfo;
    }

    /** The card's description line: the ad's description, else its subtitle. */
    protected String buildDescText(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        return TextUtils.isEmpty(adInfo.getDescription()) ? adInfo.getSubtitle() : adInfo.getDescription();
    }
}
