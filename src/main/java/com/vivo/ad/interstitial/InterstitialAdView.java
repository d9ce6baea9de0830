/*
 * Lays out an interstitial ad as an abstract FrameLayout, leaving the ad body to subclasses
 * through initLayout and initContent. The constructor builds, in order, a root layout with a
 * centered vertical content column, an optional strip of three privacy-policy tabs, a close
 * control and a back control, then optionally a looping full-size animation, then a feedback label
 * in adContainer. Both the close and back controls call OnCloseListener, and setInterstitialStyle
 * picks which one is visible based on orientation. A pre-draw listener reports the ad container's
 * screen rectangle once to OnShowListener. Dialog show and dismiss events are forwarded to two
 * empty hooks that subclasses can override.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.click.AdLabelView;
import com.vivo.ad.click.PrivacyPolicyDialog;
import com.vivo.ad.click.ShakeableNativeView;
import com.vivo.ad.config.ActionInfo;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.mobilead.base.IconView;
import com.vivo.mobilead.base.TouchFrameLayout;
import com.vivo.mobilead.base.TouchRelativeLayout;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.unified.base.clickview.AdBaseView;
import com.vivo.mobilead.unified.base.clickview.AdListenerView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.AdWidgetView;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.video.VideoAdLoader;

/**
 * Subclasses must assign adContainer in initLayout or initContent, because initAdDialog adds the
 * feedback label to it right after those run.
 */
public abstract class InterstitialAdView extends TouchFrameLayout {

    protected AdInfo adData;
    protected int adStyle;
    protected AdWidgetClickListener adListener;
    protected String positionId;
    protected VideoAdLoader adLoader;
    /**
     * 0 or 1 select a layout in updateStyle; no other value changes anything. It is applied only
     * through setInterstitialStyle, so until then both the close container and the back button
     * stay visible as built.
     */
    private int interstitialStyle = 0;

    protected LinearLayout contentLayout;
    protected IconView closeIconView;
    protected TextView buttonView;
    protected OnCloseListener closeListener;
    protected OnShowListener showListener;

    protected TextView titleView;
    protected TextView subLabelView;
    protected TextView descView;
    protected View contentView;

    private TouchFrameLayout closeContainer;
    protected TouchRelativeLayout rootView;
    protected AdListenerView adContainer;
    protected IconView backView;
    protected AdLabelView privacyDialog;
    /**
     * Non-null only while the background animation is loaded and attached; isVideoReady depends on
     * it.
     */
    private ShakeableNativeView lottieView;

    /**
     * Index of the tapped privacy tab (0, 1 or 2), passed to PrivacyPolicyDialog.showWithTab.
     */
    protected int privacyChoice;
    private LinearLayout privacyLayout;
    /**
     * Top margins in dp for the privacy strip, used by updateStyle through setPrivacyTopMargin.
     */
    private float portraitTopMargin = 20F;
    private float landscapeTopMargin = 45F;
    protected TextView labelView;
    protected TextView tipView;

    /**
     * The init order matters: initViews creates rootView and contentLayout, which initLayout,
     * initVideo and initAdDialog all use.
     */
    public InterstitialAdView(Context context, AdInfo adInfo, DownloadAppInfo downloadInfo, IconInfo
                              icon, String positionId, AdWidgetClickListener listener, VideoAdLoader adLoader, int adStyle) {
        super(context);
        this.adStyle = adStyle;
        this.adLoader = adLoader;
        this.adData = adInfo;
        this.positionId = positionId;
        this.adListener = listener;
        initViews();
        initLayout();
        initVideo();
        initAdDialog(adInfo, context);
        AdLayoutHelper.prepare(context, adInfo);
    }

    /**
     * Adds the full-size animation only when action info is active, has a deeplink, and that
     * deeplink is in ResourceCache. If setAnimation throws, lottieView stays null, so isVideoReady
     * returns false.
     */
    private void initVideo() {
        if (adData == null || adData.getControlInfo() == null || adData.getControlInfo().getActionInfo() == null) {
            return;
        }
        ActionInfo actionInfo = adData.getControlInfo().getActionInfo();
        // Also requires the deeplink to already be in ResourceCache, so no network load is started
        // here.
        if (actionInfo == null || !actionInfo.isActive() || TextUtils.isEmpty(actionInfo.getDeeplink()) || !ResourceCache.getInstance().containsMain(actionInfo.getDeeplink())) {
            return;
        }

        // Full-size, center-cropped and looping, so it works as an animated background behind the
        // content.
        lottieView = new ShakeableNativeView(getContext());
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lottieView.loop(true);
        try {
            lottieView.setAnimation(ResourceCache.getInstance().load(getContext(), actionInfo.getDeeplink()), actionInfo.getDeeplink());

        } catch (Exception e) {
            lottieView = null;
            VADLog.print(e);
            return;
        }
        // If the composition fails to load, the view is removed and the root's background color
        // and click handling are undone, so a failed animation leaves a plain transparent root.
        lottieView.setOnCompositionLoadedListener(new ShakeableNativeView.OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(boolean ok) {
                if (!ok && rootView != null) {
                    rootView.removeView(lottieView);
                    rootView.setBackgroundColor(Color.TRANSPARENT);
                    if (rootView instanceof AdWidgetView) {
                        ((AdWidgetView) rootView).setOnADWidgetClickListener(null);
                    }
                    rootView.setClickable(false);
                    lottieView = null;
                }
            }
        });
        // Added after contentLayout and the privacy strip, so it is drawn above them in rootView.
        rootView.addView(lottieView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The action info's getUrl value is parsed as the root's background color.
        rootView.setBackgroundColor(ColorUtils.parseColor(actionInfo.getUrl()));
        if (rootView instanceof AdWidgetView) {
            ((AdWidgetView) rootView).setOnADWidgetClickListener(adListener);
        }
    }

    /**
     * Builds the vertical strip of three small tabs that opens the privacy policy dialog; each tab
     * has the same style and only the first has a generated id.
     */
    private View createPrivacyLayout() {
        privacyLayout = new LinearLayout(getContext());
        privacyLayout.setOrientation(LinearLayout.VERTICAL);
        privacyLayout.setId(IdUtils.generateId());
        float r = DensityUtils.dp2px(getContext(), 3);
        // GradientDrawable corner radii go as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners are rounded by 3dp.
        float[] outerR = new float[]{r, r, 0f, 0f, 0f, 0f, r, r};
        int padding = DensityUtils.dp2px(getContext(), 3f);

        TextView firstTabView = new TextView(getContext());
        firstTabView.setText(decrypt_string.decrypt(new int[]{13503, 107055, 181, 85374}));
        firstTabView.setId(IdUtils.generateId());
        firstTabView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{43694, 141, 232, 232, 232, 232, 232, 232})));
        firstTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        firstTabView.setPadding(padding, padding, padding, padding);
        firstTabView.setBackground(createBackground(Color.parseColor(decrypt_string.decrypt(new int[]{19448, 219, 203, 203, 203, 203, 203, 203})), outerR));
        LinearLayout.LayoutParams firstTabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView secondTabView = new TextView(getContext());
        secondTabView.setText(decrypt_string.decrypt(new int[]{55486, 114685, 180, 85742}));
        secondTabView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{43694, 141, 232, 232, 232, 232, 232, 232})));
        secondTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondTabView.setPadding(padding, padding, padding, padding);
        secondTabView.setBackground(createBackground(Color.parseColor(decrypt_string.decrypt(new int[]{19448, 219, 203, 203, 203, 203, 203, 203})), outerR));
        LinearLayout.LayoutParams secondTabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondTabParams.topMargin = DensityUtils.dp2px(getContext(), 4f);

        TextView thirdTabView = new TextView(getContext());
        thirdTabView.setText(decrypt_string.decrypt(new int[]{34692, 117071, 142, 129353}));
        thirdTabView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{43694, 141, 232, 232, 232, 232, 232, 232})));
        thirdTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        thirdTabView.setPadding(padding, padding, padding, padding);
        thirdTabView.setBackground(createBackground(Color.parseColor(decrypt_string.decrypt(new int[]{19448, 219, 203, 203, 203, 203, 203, 203})), outerR));
        LinearLayout.LayoutParams thirdTabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thirdTabParams.topMargin = DensityUtils.dp2px(getContext(), 4f);

        privacyLayout.addView(firstTabView, firstTabParams);
        privacyLayout.addView(secondTabView, secondTabParams);
        privacyLayout.addView(thirdTabView, thirdTabParams);

        // Each tab records its index, reports the click, then shows the dialog with that tab
        // selected; the index must be set before showPrivacyDialog reads it.
        secondTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyChoice = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(adData, positionId);
                showPrivacyDialog();
            }
        });

        firstTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyChoice = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(adData, positionId);
                showPrivacyDialog();
            }
        });

        thirdTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyChoice = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(adData, positionId);
                showPrivacyDialog();
            }
        });
        return privacyLayout;
    }


    /**
     * Builds the fixed frame shared by all subclasses; initContent runs between the close and back
     * buttons, so its views land between them in the vertical contentLayout.
     */
    private void initViews() {
        rootView = createRootView();// 主视图

        // The content column has a fixed width from getRootWidth (266.67dp unless overridden), a
        // wrapped height, and is centered in the root.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(getRootWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(IdUtils.generateId());
        rootView.addView(contentLayout, rParams);

        // The privacy strip exists only when the ad has a privacy policy; setPrivacyTopMargin
        // checks the same condition later.
        if (AdValidator.hasPrivacyPolicy(adData)) {
            View privacyPolicyView = createPrivacyLayout();
            rootView.addView(privacyPolicyView, getPrivacyPolicyParams());
        }

        addView(rootView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        initCloseButton();
        initContent();
        initBackButton();
    }

    /**
     * Places the 16dp-wide strip to the left of the content column, with its top aligned to the
     * column's top. The margin is 10dp when getOrientation returns 2 and 20dp otherwise.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        int margin;
        if (DensityUtils.getOrientation(getContext()) == 2) {
            margin = DensityUtils.dp2px(getContext(), 10F);
        } else {
            margin = DensityUtils.dp2px(getContext(), 20F);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 16F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        params.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());
        return params;
    }

    /**
     * Show and dismiss of the privacy dialog go to onDismissStateChanged (true on show, false on
     * dismiss), unlike the feedback label, which uses onShowStateChanged.
     */
    private void showPrivacyDialog() {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(ActivityUtils.getActivity(getContext()),
                adData, positionId);
        privacyPolicyDialog.setListener(new PrivacyPolicyDialog.Listener() {
            @Override
            public void dismiss() {
                onDismissStateChanged(false);
            }

            @Override
            public void onShow() {
                onDismissStateChanged(true);
            }
        });
        privacyPolicyDialog.showWithTab(privacyChoice);
    }

    protected int getRootWidth() {
        return DensityUtils.dp2px(getContext(), 266.67F);
    }

    /**
     * Returns -1 when there is no root, a value that differs from the VISIBLE, INVISIBLE and GONE
     * constants (0, 4, 8).
     */
    public int getViewVisible() {
        if (rootView != null) {
            return rootView.getVisibility();
        }
        return -1;
    }

    /**
     * True when a subclass set contentView to an animation view; the pre-draw listener uses it to
     * report the float-layer show.
     */
    protected boolean isContentLottie() {
        return contentView != null && contentView instanceof ShakeableNativeView;
    }

    /**
     * Also requires the view to be attached and to have a drawable, so a view whose composition is
     * still pending reports false.
     */
    public boolean isVideoReady() {
        return lottieView != null && lottieView.isAttachedToWindow() && lottieView.getDrawable() != null;
    }

    protected abstract void initLayout();

    protected abstract void initContent();

    /**
     * Subclasses may return another root; initVideo attaches the click listener only when the root
     * is an AdWidgetView.
     */
    protected TouchRelativeLayout createRootView() {
        return new AdBaseView(getContext());
    }

    /**
     * Rebuilds the back button's params each time instead of changing the existing ones.
     */
    protected void updateStyle() {
        int h = DensityUtils.dp2px(getContext(), 33.0F);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(h, h);

        int orientation = DensityUtils.getOrientation(getContext());
        // Style 0: orientation 1 shows the centered back button 27dp under the content and hides
        // the close container (privacy margin 20dp); any other orientation shows the close
        // container only (privacy margin 45dp).
        if (interstitialStyle == 0) {
            if (orientation == 1) {
                backParams.topMargin = DensityUtils.dp2px(getContext(), 27F);
                backParams.gravity = Gravity.CENTER_HORIZONTAL;
                backView.setLayoutParams(backParams);
                backView.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
                setPrivacyTopMargin(portraitTopMargin);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                backView.setVisibility(View.GONE);
                setPrivacyTopMargin(landscapeTopMargin);
            }
        } else if (interstitialStyle == 1) {
            backView.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);
            if (orientation == 1) {
                backParams.topMargin = DensityUtils.dp2px(getContext(), 27F);
            } else {
                backParams.topMargin = DensityUtils.dp2px(getContext(), 13.0f);
            }
            backParams.gravity = Gravity.CENTER_HORIZONTAL;
            backView.setLayoutParams(backParams);
            setPrivacyTopMargin(portraitTopMargin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed after its first report, so the show rectangle is
        // reported once per attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed here as well, in case the listener never reported before detach.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * Waits for a draw pass in which showListener and adContainer are both set and position and
     * size arrays with at least two entries are available.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (showListener != null && adContainer != null) {
                int[] leftTop = ScreenUtil.getLocationOnScreen(adContainer);
                int[] widthHeight = ScreenUtil.getViewSize(adContainer);
                if (leftTop != null && leftTop.length > 1 && widthHeight != null && widthHeight.length > 1) {
                    // Right and bottom are derived from position plus size; for example, top-left
                    // (40, 300) and size 800×600 give (40, 300, 840, 900).
                    showListener.onShow2(leftTop[0], leftTop[1], leftTop[0] + widthHeight[0], leftTop[1] + widthHeight[1]);
                    if (isContentLottie()) {
                        ReportUtil.reportFloatLayerShow(adData);
                    }
                    // Removing itself inside onPreDraw stops further reports until the view is
                    // attached again.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
            }
            // Returning true lets every frame draw, including the frames before the report is
            // made.
            return true;
        }
    };

    /**
     * Applies the style right away, which needs backView and closeContainer and so is valid only
     * after construction.
     */
    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
        updateStyle();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    public void setOnShowListener(OnShowListener listener) {
        showListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnShowListener {
        void onShow2(int left, int top, int right, int bottom);
    }


    /**
     * The 15.33dp icon sits at the right inside a 25dp container, and the container takes the
     * clicks, so the tappable area is larger than the icon.
     */
    protected void initCloseButton() {
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33f), DensityUtils.dp2px(getContext(), 15.33f));
        closeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        closeIconView = new IconView(getContext());
        closeIconView.setClickable(false);
        closeIconView.setBackgroundDrawable(ResourceUtils.getDrawable(getContext(), decrypt_string.decrypt(new int[]{18527, 41, 54, 41, 48, 0, 50, 48, 59, 42, 51, 58, 0, 60, 55, 62, 0, 42, 54, 0, 43, 48, 47, 0, 60, 51, 48, 44, 58, 113, 47, 49, 56})));
        closeIconView.setLayoutParams(closeParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25), DensityUtils.dp2px(getContext(), 25));
        layoutParams.gravity = Gravity.RIGHT;
        closeContainer = new TouchFrameLayout(getContext());
        closeContainer.setLayoutParams(layoutParams);
        closeContainer.addView(closeIconView);
        // Added before initContent runs, so the close control sits at the top of the content
        // column.
        contentLayout.addView(closeContainer);
        closeContainer.setOnClickListener(closeClickListener);
    }

    /**
     * Shared by the close container and the back button; it does nothing when no OnCloseListener
     * is set.
     */
    protected OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    /**
     * May run more than once. An existing feedback label is bound again rather than a second one
     * being added. Its dialog's show and dismiss are forwarded to onShowStateChanged.
     */
    public void initAdDialog(AdInfo adInfo, Context context) {
        DialogInterface.OnShowListener onShow = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onShowStateChanged(true);
            }
        };
        DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onShowStateChanged(false);
            }
        };
        // Creates the label only the first time, aligned to the right of adContainer; later calls
        // only rebind it.
        if (privacyDialog == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            privacyDialog = new AdLabelView(context);
            privacyDialog.setId(IdUtils.generateId());
            adContainer.addView(privacyDialog, params);
        }
        privacyDialog.bind(adInfo, positionId, onShow, onDismiss);
    }

    /**
     * Added after initContent, so the back button sits below the ad content; updateStyle later
     * replaces its params.
     */
    protected void initBackButton() {
        backView = new IconView(getContext());
        backView.setBackgroundDrawable(ResourceUtils.getDrawable(getContext(), decrypt_string.decrypt(new int[]{49565, 235, 244, 235, 242, 194, 240, 242, 249, 232, 241, 248, 194, 254, 245, 252, 194, 232, 244, 194, 255, 242, 233, 233, 242, 240, 194, 254, 241, 242, 238, 248, 179, 237, 243, 250})));
        int h = DensityUtils.dp2px(getContext(), 33.0F);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(h, h);
        backParams.topMargin = DensityUtils.dp2px(getContext(), 27F);
        backParams.gravity = Gravity.CENTER_HORIZONTAL;
        backView.setLayoutParams(backParams);
        contentLayout.addView(backView);
        backView.setOnClickListener(closeClickListener);
    }

    /**
     * Empty hook for subclasses, called with true or false when the feedback label's dialog is
     * shown or dismissed.
     */
    public void onShowStateChanged(boolean shown) {

    }

    /**
     * Empty hook for subclasses, called with true when the privacy dialog is shown and false when
     * it is dismissed.
     */
    public void onDismissStateChanged(boolean shown) {

    }

    /**
     * outerR must hold 8 values (x,y radius pairs for the four corners), as
     * GradientDrawable.setCornerRadii requires.
     */
    public Drawable createBackground(int color, float[] outerR) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(outerR);
        return gradientDrawable;
    }

    /**
     * Margin is given in dp and converted here; it does nothing when the ad has no privacy policy
     * or the strip was never built.
     */
    protected void setPrivacyTopMargin(float margin) {
        if (!AdValidator.hasPrivacyPolicy(adData)) {
            return;
        }
        if (privacyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) privacyLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), margin);
            privacyLayout.setLayoutParams(params);
        }
    }

}
