/*
 * Lays out a float layer that pairs the inherited content area with an AppInfoCardView. In
 * landscape the card takes 70% of the screen width on the right; in portrait it takes 70% of the
 * screen height at the bottom. The content area is anchored left of or above the card by the
 * card's id. Each layout path creates and binds a new card, repositions the reward close view,
 * then after 100 ms adds the action view again and may report the show. Card clicks reach the
 * inherited actionListener as a button click or as an area click.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 浮层布局：横屏时应用信息卡片位于右侧，竖屏时位于底部。
 */
public class FloatLayerContainer extends BaseFloatLayer {

    public FloatLayerContainer(Context context) {
        super(context);
    }


    /**
     * 按钮点击
     */
    final AdWidgetClickListener innerClickListener = new AdWidgetClickListener() {
        @Override
        public void onAdClick(View v, AdModel adv) {
            if (null == actionListener || null == adData || null == adv ) {
                return;
            }
            int clickType  = fullscreenFlag?3:0;
            adv.setUpRatio(0).setDownRatio(0);
            actionListener.onButtonClick(v, adv, clickType);
        }
    };

    /**
     * 卡片背景点击，仅在允许外部点击时回调
     */
    final AdWidgetClickListener outerClickListener = new AdWidgetClickListener() {
        @Override
        public void onAdClick(View v, AdModel adv) {
            if (null == actionListener || !allowOuterClick || null == adData || null == adv) {
                return;
            }

            actionListener.onAreaClick(v, adv, 4);
        }
    };

    @Override
    protected void onAdShown() {

        // The tip replaces the description only outside fullscreen mode.
        if (!fullscreenFlag) {
            appInfoView.showTipText(adData);
        }

    }

    @Override
    protected void onPortraitLayout() {
        super.onPortraitLayout();
        // The card is hidden after the base class's portrait layout runs.
        if (appInfoView != null) {
            appInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void resetBackground() {
        super.resetBackground();

        // Set after the base reset so white overrides whatever the base applied.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void layoutLandscape() {

        // For example, a 2400px-wide screen gives a 1680px-wide card.
        final int width = (int) (ScreenUtil.getScreenWidth() * 0.7f);
        // The card must exist with appInfoViewId before the LEFT_OF rule below refers to that id.
        createAppInfoView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoView, params);
        appInfoView.bindAd(adData, posId);

        //left
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        leftLayoutParams.addRule(RelativeLayout.LEFT_OF, appInfoView.getId());
        contentLayout.setLayoutParams(leftLayoutParams);
        String styleValue = decrypt_string.decrypt(new int[]{24706,161,183,187,178,178,178,178,178,178});
        rewardCloseView.applyStyle(styleValue, decrypt_string.decrypt(new int[]{26,57,41,41,42,42,42,42,42,42}), styleValue);
        rewardCloseView.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 20));
        // The card was just added above, so the close view is brought forward to stay on top of
        // it.
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);

        postActionView();
    }

    @Override
    protected void layoutPortrait() {

        // For example, a 2400px-tall screen gives a 1680px-tall card.
        final int height = (int) (ScreenUtil.getScreenHeight() * 0.7f);

        createAppInfoView();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoView, params);
        appInfoView.bindAd(adData, posId);

        //bottom
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) contentLayout
                .getLayoutParams();
        bottomLayoutParams.addRule(RelativeLayout.ABOVE, appInfoView.getId());
        contentLayout.setLayoutParams(bottomLayoutParams);
        // Passes the card height less 6.67dp, so the close view's placement tracks the card's top
        // edge.
        rewardCloseView.updateLayout(getContext(), height - DensityUtils.dp2px(getContext(), 6.67f));
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);

        postActionView();

    }

    /**
     * Scene is 3 in landscape and 1 in portrait; it is set before the layout methods call bindAd,
     * which reads it.
     */
    private void createAppInfoView() {

        appInfoView = new AppInfoCardView(context);

        int scene;

        if (landscapeMode) {
            scene = 3;
        } else {
            scene = 1;
        }
        appInfoView.setScene(scene);


        // A fixed id lets the content area's LEFT_OF or ABOVE rule find the card.
        appInfoView.setId(appInfoViewId);
        appInfoView.setDialogListener(dialogListener);
        appInfoView.setBtnClick(innerClickListener);
        appInfoView.setBgClick(outerClickListener);

    }

    @Override
    public void showAppInfo() {
        // 仅在showMode为1时显示默认提示
        if (showMode == 1) {
            if (appInfoView != null) {
                appInfoView.showDefaultTip();
            }
        }

    }

    @Override
    protected void hideAppInfo() {
        // Restores the description in place of any tip.
        if (appInfoView != null) {
            appInfoView.showDescView();
        }
    }


    private void postActionView() {

        // Runs 100 ms after the layout call. It clears any earlier action view, then gives the new
        // one a fresh id. If its params are RelativeLayout params, it is pinned to the bottom
        // before being added to contentLayout.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                clearActionView();
                actionView = getActionView();
                if (actionView != null) {

                    actionView.setId(IdUtils.generateId());

                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }

                // The show is reported only when shouldReportShow allows it.
                if (shouldReportShow()) {
                    ReportUtil.reportFloatLayerShow(adData, reportFlag, 3);
                }

            }
        },100);

    }
}
