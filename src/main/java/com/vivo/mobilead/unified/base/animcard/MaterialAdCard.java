/*
 * Builds an animated ad card. initDimens assembles a vertical content column: a media area
 * carrying the ad mark and close button, a title, an optional app row, an action button and an
 * optional compliance row. It wraps that column in either a ScrollProgressView or a TiltAnimView,
 * chosen by adType, and adds the result to the inherited container. The animator listener set
 * there marks animationDone and calls onContentShown again, because the override holds that call
 * back until the animation has ended or been turned off. When the material bitmap arrives,
 * onBitmapLoaded shows it, puts a blurred, downscaled copy behind the media and reports
 * onMaterialLoaded.
 */
package com.vivo.mobilead.unified.base.animcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.countdown.AdTextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.webview.WebAdView;
import com.vivo.mobilead.unified.base.clickview.ClickableAdView;
import com.vivo.mobilead.unified.base.clickview.WrappedClickView;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdImageUrlUtils;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

/**
 * Every size in this card is a dp value multiplied by the inherited densityScale, so the whole
 * card scales as one.
 */
public class MaterialAdCard extends WebAdView {

    private ImageView backgroundImage;
    private BaseAnimView animView;
    /**
     * True once the entrance animation has ended or animation has been turned off; until then
     * onContentShown returns without calling the base.
     */
    private boolean animationDone;
    /**
     * Only the (Context, int) constructor sets this. The value 52 selects the scroll reveal in
     * initDimens, and any other value selects the tilt card, including the 0 left by the other
     * constructors.
     */
    private int adType;

    public MaterialAdCard(Context context, int adType) {
        this(context, null);
        this.adType = adType;
    }

    public MaterialAdCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a horizontal row with a 24dp square icon, then a single-line app name ellipsized at
     * the end, 8dp to the icon's right and vertically centred. The caller gives the row the same
     * 24dp height as the icon.
     */
    private LinearLayout createAppInfoRow() {

        int iconSize = DensityUtils.dip2px(getContext(), 24 * densityScale);
        // Container
        LinearLayout horizontalContainer = new LinearLayout(getContext());

        // Icon
        ClickableAdView adIconWidget = new ClickableAdView(getContext(), DensityUtils.dip2px(getContext(), 4 * densityScale));
        // Icon clicks go to the same clickListener as the media area and the action button.
        adIconWidget.setOnADWidgetClickListener(clickListener);
        horizontalContainer.addView(adIconWidget, iconSize, iconSize);
        loadImage(adIconWidget, AdImageUrlUtils.getIconUrl(adInfo));

        // App name TextView
        TextView appNameTextView = new TextView(getContext());
        appNameTextView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{15171, 96, 2, 118, 115, 115, 115, 115, 115, 115})));
        appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * densityScale);
        appNameTextView.setMaxLines(1);
        appNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        appNameTextView.setIncludeFontPadding(false);
        appNameTextView.setText(AdImageUrlUtils.getAppName(adInfo));
        appNameTextView.setText(adInfo.getDownloadInfo().getName());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        nameParams.leftMargin = DensityUtils.dip2px(getContext(), 8 * densityScale);
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        horizontalContainer.addView(appNameTextView, nameParams);


        return horizontalContainer;
    }

    /**
     * Builds the column, 268dp wide, that initDimens wraps in the animation view. Children are
     * added top to bottom, so the order of the addView calls is the visual order.
     */
    private LinearLayout createContentLayout() {
        int horizontalMargin = DensityUtils.dip2px(getContext(), 12 * densityScale);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Create media container
        if (AdImageUrlUtils.getMaterialType(adInfo) == 4) {
            contentType = 0;
            materialContainer = createVideoContainer();
            videoView = createVideoView();
            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }
            videoView.bindAd(
                    adInfo,
                    adParams == null ? decrypt_string.decrypt(new int[]{48472}) : adParams.getSourceAppend(),
                    decrypt_string.decrypt(new int[]{62407, 243}),
                    audioFocus);
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(clickListener);
            bindMaterialView(videoView, adInfo);
        } else {
            contentType = 0;
            materialContainer = createImageContainer();
            // backgroundImage is created only here, so in the video branch it stays null and
            // onBitmapLoaded skips setting it.
            backgroundImage = createImageView();
            materialContainer.addView(backgroundImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            materialContainer.setOnADWidgetClickListener(clickListener);
            bindMaterialView(materialContainer, adInfo);
        }

        LinearLayout.LayoutParams materialParams = new LinearLayout.LayoutParams(
                getMaterialContainerWidth(),
                getMaterialContainerHeight()
        );
        contentLayout.addView(materialContainer, materialParams);

        prepareMaterial(adInfo);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = horizontalMargin;
        layoutParams.leftMargin = horizontalMargin;

        // The ad mark and close button are added after the media view, so they draw over it. Both
        // sit 12dp below the top edge, the mark 12dp from the left and the button 12dp from the
        // right.
        View adMark = createAdMarkView(adInfo, adParams);
        materialContainer.addView(adMark, layoutParams);

        int closeButtonSize = DensityUtils.dp2px(getContext(), 24 * densityScale); // 关闭按钮大小
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 靠右对齐
        closeParams.setMargins(0, horizontalMargin, horizontalMargin, 0); // 右侧留出边距
        materialContainer.addView(createCloseButton(), closeParams);

        TextView titleTextView = createTitleView(2, adInfo);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0);
        contentLayout.addView(titleTextView, titleParams);

        // The app row appears only when the ad carries app info; initDimens uses the same check to
        // decide whether to add the app background.
        if (AdValidator.hasAppInfo(adInfo)) {
            // App info row
            LinearLayout appInfoLayout = createAppInfoRow();
            LinearLayout.LayoutParams appInfoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(getContext(), 24 * densityScale)
            );
            appInfoParams.topMargin = horizontalMargin;
            appInfoParams.leftMargin = horizontalMargin;
            appInfoParams.rightMargin = horizontalMargin;
            contentLayout.addView(appInfoLayout, appInfoParams);
        }

        // The action button is fixed at 244 x 48 dp, times densityScale, centred horizontally and
        // 28.67dp below the view above it.
        bottomInfoWidget = new WrappedClickView(getContext());
        bottomInfoWidget.applyStyle();
        bottomInfoWidget.setText(adInfo);
        bottomInfoWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * densityScale);
        bottomInfoWidget.setOnAWClickListener(clickListener);
        int btnWidth = DensityUtils.dip2px(getContext(), 244 * densityScale);
        int btnHeight = DensityUtils.dip2px(getContext(), 48 * densityScale);
        bottomInfoWidget.setWidth(btnWidth);
        bottomInfoWidget.setHeight(btnHeight);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 28.67f * densityScale);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(bottomInfoWidget, buttonParams);

        // When compliance info is shown, it sits 8dp under the button in a row 20.67dp high, and
        // the returned view replaces adFeedbackView.
        if (AdClickUtils.shouldShowComplianceInfo(adContext, contentLayout, adInfo)) {
            LinearLayout.LayoutParams protocolParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * densityScale));
            protocolParams.topMargin = DensityUtils.dip2px(getContext(), 8 * densityScale);
            protocolParams.gravity = Gravity.CENTER_HORIZONTAL;
            adFeedbackView = AdClickUtils.addComplianceInfo(adContext, contentLayout,
                    protocolParams, adInfo, (int) (12 * densityScale), adFeedbackView, clickListener);
        } else {
            // buttonParams is the instance already attached to the button, so this assignment
            // still applies: without the compliance row, the button gets a 28dp bottom gap in its
            // place.
            buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 28 * densityScale);
        }

        AdLayoutHelper.setupClickArea(adContext, 5, adInfo, bottomInfoWidget);
        return contentLayout;
    }

    /**
     * Builds the close button as a RelativeLayout with an 8dp icon centred in it; the caller sizes
     * it at 24dp. The button is stored in the inherited closeButton field as well as returned.
     */
    private RelativeLayout createCloseButton() {
        int closeIconSize = DensityUtils.dip2px(getContext(), 8 * densityScale);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(decrypt_string.decrypt(new int[]{16425, 74, 69, 70, 90, 76, 106, 70, 71, 93, 72, 64, 71, 76, 91}));
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageDrawable(ResourceUtils.getDrawable(getContext(), decrypt_string.decrypt(new int[]{24717, 251, 228, 251, 226, 210, 224, 226, 233, 248, 225, 232, 210, 232, 245, 253, 255, 232, 254, 254, 210, 238, 225, 226, 254, 232, 163, 253, 227, 234})));
        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(
                closeIconSize,
                closeIconSize
        );
        closeIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(closeIcon, closeIconParams);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClickListener is read when the click happens, so it only has to be assigned
                // before a tap, not before this method runs.
                closeClickListener.onClick(v);
            }
        });

        // A 12dp radius on a 24dp button is half its side, so the background draws as a circle.
        // All eight x/y corner values use the same radius.
        float radius = DensityUtils.dip2px(getContext(), 12 * densityScale);
        float[] cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{28808, 171, 188, 203, 184, 184, 184, 184, 184, 184})));
        drawable.setCornerRadii(cornerRadii);
        closeButton.setBackground(drawable);
        return closeButton;
    }

    /**
     * The media area is 268 x 214.33 dp times densityScale. createContentLayout and the blur
     * downscale in onBitmapLoaded both read these two getters.
     */
    @Override
    protected int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * densityScale);
    }

    @Override
    protected int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 268 * densityScale);
    }

    /**
     * Unlike the other sizes here, these two values are fixed and not multiplied by densityScale.
     */
    @Override
    protected int[] getMinSize() {
        return new int[]{240, 377};
    }

    /**
     * A call that arrives before animationDone is true does nothing here. The listener set in
     * initDimens calls this method again once the animation ends.
     */
    @Override
    protected void onContentShown() {
        if (!animationDone) {
            return;
        }
        super.onContentShown();
    }

    /**
     * Forwards the flag to animView when it exists and sets animationDone to its opposite. With
     * animation off, the card counts as shown at once; with it on, the card waits for the
     * listener. Called before initDimens, this changes only the flag.
     */
    public void setAnimationEnable(boolean animationEnable) {
        if (animView != null) {
            animView.setAnimationEnable(animationEnable);
        }
        animationDone = !animationEnable;
    }

    /**
     * Keeps the base shape and corner radii and replaces only the fill colour.
     */
    @Override
    protected GradientDrawable createRoundedBackground(float[] radii) {
        GradientDrawable gd = super.createRoundedBackground(radii);
        gd.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{32934, 133, 146, 229, 150, 150, 150, 150, 150, 150})));
        return gd;
    }

    @Override
    protected void initDimens(AdInfo adInfo, AdParams adParams) {
        super.initDimens(adInfo, adParams);
        // Without adParams, a fixed string is used as the source append.
        String sourceAppend = adParams == null ? decrypt_string.decrypt(new int[]{50066}) : adParams.getSourceAppend();
        setBackgroundColor(AdReportHelper.getBackgroundColor(adInfo));
        if (AdValidator.hasAppInfo(adInfo)) {
            // The app background goes into container before animView does, so it lies underneath
            // the card.
            addAppBackground(container, adInfo, sourceAppend);
        }

        LinearLayout materialLayout = createContentLayout();
        // For type 52, the content gets a solid background and sits inside the scroll reveal, with
        // 32.67dp padding at the sides and 48dp at top and bottom. Otherwise the content goes to
        // the tilt card through addContent, which places it on the front layer.
        if (adType == 52) {
            materialLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{22454, 149, 130, 242, 240, 240, 240, 240, 240, 240})));
            animView = new ScrollProgressView(getContext());
            int horizontalPadding = DensityUtils.dip2px(getContext(), 32.67f * densityScale);
            int verticalPadding = DensityUtils.dip2px(getContext(), 48 * densityScale);
            animView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            animView.addView(materialLayout);
        } else {
            animView = new TiltAnimView(getContext(), densityScale);
            materialLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[] {53967, 236, 246, 246, 137, 137, 137, 253, 138, 255})));
            animView.addContent(materialLayout);
        }
        setPadding(0, 0, 0, 0);
        // The animation's end marks the card done and replays onContentShown. This includes the
        // zero-duration tilt run that happens when animation is disabled.
        animView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                MaterialAdCard.this.onContentShown();
            }
        });
        container.addView(animView);

        loadMaterialImage(AdImageUrlUtils.getImageUrl(adInfo));
    }

    /**
     * The progress label has 4dp horizontal and 2dp vertical padding and white text at size 10;
     * these sizes are not scaled by densityScale.
     */
    @Override
    protected AdTextView createProgressView(Context context) {
        AdTextView progressView = new AdTextView(context);
        int left = DensityUtils.dip2px(getContext(), 4);
        int top = DensityUtils.dip2px(getContext(), 2);
        progressView.setPadding(left, top, left, top);
        progressView.setTextStyle(10, Color.WHITE);
        return progressView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // Without a usable bitmap, video cards still report loaded (material type 4 gives true)
        // and image cards report false.
        if (bitmap == null || bitmap.isRecycled()) {
            onMaterialLoaded(AdImageUrlUtils.getMaterialType(adInfo) == 4);
            return;
        }
        // overlayImage is updated only together with backgroundImage, so in the video branch
        // neither one receives the bitmap.
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(bitmap);
            if (overlayImage != null) {
                overlayImage.setImageBitmap(bitmap);
            }
        }
        // The blur runs on a copy scaled to a third of the media area on each side. For example,
        // 268 x 214.33 dp becomes about 89 x 71 dp worth of pixels, leaving far fewer pixels to
        // blur.
        Bitmap smallBitmap = BitmapUtils.scale(bitmap,
                getMaterialContainerWidth() / 3,
                getMaterialContainerHeight() / 3);
        BitmapUtils.blur(smallBitmap, 3f, 50,
                new BitmapUtils.BlurListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The blurred copy is inserted at index 0, behind the media, the mark and
                        // the close button. CENTER_CROP scales the small bitmap back up to cover
                        // the whole area.
                        if (materialContainer != null) {
                            ImageView bg = new ImageView(getContext());
                            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            bg.setImageBitmap(bitmap);
                            materialContainer.addView(bg, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        }
                        onMaterialLoaded(true);
                    }

                    @Override
                    public void onFail() {
                        onMaterialLoaded(true);
                    }
                });
    }
}
