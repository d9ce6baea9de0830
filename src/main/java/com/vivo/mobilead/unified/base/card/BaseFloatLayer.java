package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.click.dialog.DialogListener;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.countdown.card.RewardCloseView;
import com.vivo.mobilead.util.IdUtils;

/**
 * The layer shown over a rewarded ad's end: a content area, the app's info card and the close
 * view. Subclasses lay them out for portrait and landscape and tell the action listener of
 * clicks on the card's button or on the outer area.
 */
public abstract class BaseFloatLayer extends RelativeLayout {

    public interface ActionListener {
        void onButtonClick(View view, AdModel model, int clickType);

        void onAreaClick(View view, AdModel model, int clickType);
    }

    protected final Context context;
    protected AdInfo adData;
    protected String posId;
    protected AppInfoCardView appInfoView;
    protected final int appInfoViewId = IdUtils.generateId();
    protected final RelativeLayout contentLayout;
    protected final RewardCloseView rewardCloseView;
    protected DialogListener dialogListener;
    protected ActionListener actionListener;
    protected boolean fullscreenFlag;
    protected boolean landscapeMode;
    protected boolean allowOuterClick = true;
    /** 1 shows the card's default tip when the app info is shown. */
    protected int showMode;
    protected View actionView;
    protected boolean reportFlag;
    private boolean showReported;

    public BaseFloatLayer(Context context) {
        super(context);
        this.context = context;
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rewardCloseView = new RewardCloseView(context);
        addView(rewardCloseView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(AdInfo adData, String posId, boolean landscapeMode, ActionListener actionListener) {
        this.adData = adData;
        this.posId = posId;
        this.landscapeMode = landscapeMode;
        this.actionListener = actionListener;
        if (landscapeMode) {
            layoutLandscape();
        } else {
            layoutPortrait();
            onPortraitLayout();
        }
        onAdShown();
    }

    protected abstract void onAdShown();

    protected void onPortraitLayout() {
    }

    public void resetBackground() {
        setBackground(null);
    }

    protected abstract void layoutLandscape();

    protected abstract void layoutPortrait();

    public abstract void showAppInfo();

    protected abstract void hideAppInfo();

    /** The view that carries the ad's action (a download button); none by default. */
    protected View getActionView() {
        return null;
    }

    protected void clearActionView() {
        if (actionView != null) {
            contentLayout.removeView(actionView);
            actionView = null;
        }
    }

    /** True only the first time, so the layer's show is reported once. */
    protected boolean shouldReportShow() {
        if (showReported) {
            return false;
        }
        showReported = true;
        return true;
    }
}
