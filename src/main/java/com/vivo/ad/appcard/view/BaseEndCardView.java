package com.vivo.ad.appcard.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.countdown.AdFooterBar;
import com.vivo.mobilead.unified.base.countdown.card.RewardCloseView;
import com.vivo.mobilead.unified.base.listener.AdClickListener;

/**
 * Base of the end cards shown after an ad: its close button (or reward countdown), footer and
 * interaction view, and the ad and button listener it was given.
 */
public class BaseEndCardView extends RelativeLayout {
    public ImageView closeButton;
    public RewardCloseView rewardView;
    public AdFooterBar bottomView;
    public Object interactionView;
    protected AdInfo adInfo;
    protected AdClickListener buttonListener;

    public BaseEndCardView(Context context, Object arg1) {
        super(context);
    }

    /** The button's text comes from the ad: kept for the card's later binds. */
    public void setBtnText(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setBtnClick(AdClickListener listener) {
        this.buttonListener = listener;
    }

    public void setAdData(AdInfo adInfo, boolean createImage, String text) {
        this.adInfo = adInfo;
    }

    public void setAdInfo(AdInfo adInfo, String model) {
        this.adInfo = adInfo;
    }
}
