/*
 * Builds an advertising card as a vertical LinearLayout: a styled header text on top, then a
 * rounded card with an app icon, title, metadata and privacy links, a gradient action button with
 * two looping hint animations, an ad label and close controls. The constructor builds the whole
 * view tree at once, in an order where later views anchor to the ids of earlier ones. bindData
 * then fills the texts, loads the icon, shows or hides the metadata rows and routes button and
 * card clicks to one shared listener with different ad types. Window focus starts and stops the
 * animators, and releaseAnimators discards them.
 */
package com.vivo.mobilead.unified.base.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseClickView;
import com.vivo.ad.click.PrivacyPolicyDialog;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.AdVideoConfig;
import com.vivo.ad.config.BaseAdConfig;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;
import com.vivo.mobilead.unified.base.clickview.TouchTrackingView;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.AdLabelUtils;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.span.TextStyleSpan;

import java.io.File;

import org.json.JSONObject;

/**
 * Unified ad card view (Style 2): a header text above a rounded card holding
 * the app icon, title, app info links, action button and close views.
 */
public class HeaderAdCardView extends LinearLayout {

    /** Whether to use the compact layout with the title beside the icon. */
    private final boolean compact;

    /**
     * Rounded app icon; created before the title and action button because both position
     * themselves relative to its id.
     */
    private BaseClickView iconView;
    private AdTouchAttrView actionButton;
    /**
     * Hand-shaped hint image that the scale animator moves and enlarges from its top-left corner.
     */
    private ImageView clickHintView;
    /**
     * Image over the right side of the action button that the alpha animator fades and grows
     * around its center.
     */
    private ImageView pulseView;
    /**
     * Rounded container holding every card child; its children use RelativeLayout params, and in
     * double mode it also reports card-wide clicks.
     */
    private TouchTrackingView cardLayout;
    /**
     * Line at the top of the card showing either a countdown built by setCountText or a fixed text
     * chosen by setCommonActionText.
     */
    private TextView actionText;
    /**
     * Header shown above the card; created first in the constructor so it becomes this layout's
     * first child.
     */
    private TextView policyText;
    private TextView titleText;
    private TextView developerText;
    private TextView sizeText;
    private TextView versionText;
    private TextView closeText;
    private TextView privacyText;
    private TextView permissionText;
    private TextView introText;
    private TextView adLabelText;
    private ImageView closeIcon;
    /**
     * Slot id saved by bindData and passed along with adData to privacy reporting and the privacy
     * dialog.
     */
    private String sourceId;
    private AdWidgetClickListener adWidgetListener;
    /**
     * Ad bound by bindData; it stays null until bindData runs, which makes the privacy links do
     * nothing before binding.
     */
    private AdInfo adData;

    /**
     * Looping 500 ms animator for the hint image; it stays null until startAnimations runs and
     * becomes null again after releaseAnimators.
     */
    private ValueAnimator scaleAnimator;
    /**
     * Looping 1000 ms pulse animator; it is created lazily on the same terms as scaleAnimator.
     */
    private ValueAnimator alphaAnimator;

    /**
     * Creates a card view.
     *
     * @param context current context
     * @param compact whether to use the compact layout
     */
    public HeaderAdCardView(Context context, boolean compact) {
        // The compact flag is stored before any init method runs, because each of them reads it to
        // pick sizes, margins and placement.
        super(context);
        this.compact = compact;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // The header must be added before initViews adds the card, so that in this vertical layout
        // it sits above the card.
        initBottomText();
        initViews();
    }

    /**
     * Creates extra info views such as developer, privacy links and intro link.
     */
    private void initInfoViews() {
        // Developer, size and version are created here but get their text in bindData; all
        // metadata texts use 11dp translucent black (alpha 0x59 of 0xFF, about 35%).
        developerText = new TextView(getContext());
        developerText.setId(IdUtils.generateViewId());
        developerText.setIncludeFontPadding(false);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        developerText.setTextColor(0x59000000);
        developerText.setSingleLine(true);
        // A five-em cap with end ellipsis keeps a long developer name from pushing the rest of the
        // row off the card.
        developerText.setMaxEms(5);
        developerText.setEllipsize(TextUtils.TruncateAt.END);
        // Each text except the last in its row carries a trailing divider drawable, which gives
        // the row separators without extra views.
        developerText.setCompoundDrawables(null, null, createDivider(), null);
        developerText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));

        sizeText = new TextView(getContext());
        sizeText.setId(IdUtils.generateViewId());
        sizeText.setIncludeFontPadding(false);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        sizeText.setTextColor(0x59000000);
        sizeText.setMaxLines(1);
        sizeText.setGravity(Gravity.CENTER);
        sizeText.setMaxEms(4);
        // Middle ellipsis keeps both the start and the end of the size string visible when it
        // exceeds four ems.
        sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sizeText.setCompoundDrawables(null, null, createDivider(), null);
        sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));

        versionText = new TextView(getContext());
        versionText.setId(IdUtils.generateViewId());
        versionText.setIncludeFontPadding(false);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        versionText.setTextColor(0x59000000);
        versionText.setSingleLine(true);
        versionText.setMaxEms(4);
        versionText.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode version ends the first row, so it gets no trailing divider; in the full
        // layout more links follow it in the same row.
        if (!compact) {
            versionText.setCompoundDrawables(null, null, createDivider(), null);
            versionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));
        }

        privacyText = new TextView(getContext());
        privacyText.setId(IdUtils.generateViewId());
        privacyText.setIncludeFontPadding(false);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        privacyText.setTextColor(0x59000000);
        // Each link text is fixed at construction; only the tab index passed to openPrivacyPage
        // differs among the three links.
        privacyText.setText(decrypt_string.decrypt(new int[]{9496, 111496, 89305}));
        privacyText.setCompoundDrawables(null, null, createDivider(), null);
        privacyText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));
        privacyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every privacy link reports the click before opening the dialog, and the report
                // happens even when openPrivacyPage's guard then blocks the dialog.
                ReportUtil.reportPrivacyPolicyDialogClick(adData, sourceId);
                openPrivacyPage(0);
            }
        });

        permissionText = new TextView(getContext());
        permissionText.setId(IdUtils.generateViewId());
        permissionText.setIncludeFontPadding(false);
        permissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        permissionText.setTextColor(0x59000000);
        permissionText.setText(decrypt_string.decrypt(new int[]{48032, 122083, 77296}));
        permissionText.setCompoundDrawables(null, null, createDivider(), null);
        permissionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4f));
        permissionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtil.reportPrivacyPolicyDialogClick(adData, sourceId);
                openPrivacyPage(1);
            }
        });

        // Intro gets no generated id because no other view anchors to it; it always ends its row.
        introText = new TextView(getContext());
        introText.setIncludeFontPadding(false);
        introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        introText.setTextColor(0x59000000);
        introText.setText(decrypt_string.decrypt(new int[]{15232, 95563, 83277}));
        introText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtil.reportPrivacyPolicyDialogClick(adData, sourceId);
                openPrivacyPage(2);
            }
        });

        // Both branches anchor to titleText's id, so initTitleView must already have run;
        // initViews calls it just before this method.
        if (compact) {
            // In compact mode the metadata is placed in two rows under the
            // title: developer, size and version, then privacy, permission and intro.
            RelativeLayout.LayoutParams devParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Developer starts the first metadata row, aligned with the title's left edge and 4dp
            // below it.
            devParams.addRule(RelativeLayout.ALIGN_LEFT, titleText.getId());
            devParams.addRule(RelativeLayout.BELOW, titleText.getId());
            devParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
            cardLayout.addView(developerText, devParams);

            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sizeParams.addRule(RelativeLayout.ALIGN_TOP, developerText.getId());
            sizeParams.addRule(RelativeLayout.RIGHT_OF, developerText.getId());
            sizeParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            cardLayout.addView(sizeText, sizeParams);

            RelativeLayout.LayoutParams verParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            verParams.addRule(RelativeLayout.ALIGN_TOP, developerText.getId());
            verParams.addRule(RelativeLayout.RIGHT_OF, sizeText.getId());
            verParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            cardLayout.addView(versionText, verParams);

            // The second row starts under developer, so privacy lines up with the first row's left
            // edge.
            RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            privacyParams.addRule(RelativeLayout.ALIGN_LEFT, developerText.getId());
            privacyParams.addRule(RelativeLayout.BELOW, developerText.getId());
            privacyParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
            cardLayout.addView(privacyText, privacyParams);

            RelativeLayout.LayoutParams permParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            permParams.addRule(RelativeLayout.RIGHT_OF, privacyText.getId());
            permParams.addRule(RelativeLayout.ALIGN_TOP, privacyText.getId());
            permParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            cardLayout.addView(permissionText, permParams);

            RelativeLayout.LayoutParams introParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            introParams.addRule(RelativeLayout.RIGHT_OF, permissionText.getId());
            introParams.addRule(RelativeLayout.ALIGN_TOP, permissionText.getId());
            introParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
            cardLayout.addView(introText, introParams);
        } else {
            // One shared params object gives every text after the first a 4dp left gap in the
            // single horizontal row.
            LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            metaParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);

            LinearLayout metaContainer = new LinearLayout(getContext());
            metaContainer.setOrientation(LinearLayout.HORIZONTAL);
            metaContainer.addView(developerText);
            metaContainer.addView(sizeText, metaParams);
            metaContainer.addView(versionText, metaParams);
            metaContainer.addView(privacyText, metaParams);
            metaContainer.addView(permissionText, metaParams);
            metaContainer.addView(introText, metaParams);

            // The whole row is centered under the centered title, 8dp below it, to match the
            // non-compact layout where icon and title are stacked.
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            containerParams.addRule(RelativeLayout.BELOW, titleText.getId());
            containerParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
            cardLayout.addView(metaContainer, containerParams);
        }
    }

    // ==== View initialization ====

    /**
     * Creates and initializes foundational views, sizes the card and starts animations.
     */
    private void initViews() {
        // The background depends on the compact flag, which is why the card is built only after
        // the constructor has stored that flag.
        LayerDrawable bgDrawable = createBackground();

        cardLayout = new TouchTrackingView(getContext());
        cardLayout.setRadius(DensityUtils.dip2px(getContext(), 15f));
        cardLayout.setBackground(bgDrawable);

        // The card is 330dp wide and either 276.33dp (compact) or 340dp tall, with a 7dp or 11dp
        // gap below the header.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 330f),
                DensityUtils.dip2px(getContext(), compact ? 276.33f : 340f));
        cardParams.topMargin = DensityUtils.dip2px(getContext(), compact ? 7f : 11f);
        addView(cardLayout, cardParams);

        actionText = new TextView(getContext());
        actionText.setId(IdUtils.generateViewId());
        actionText.setIncludeFontPadding(false);
        actionText.setTypeface(null, Typeface.BOLD);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // This text color is set at construction; setCommonActionText later sets its own color,
        // while setCountText only applies spans.
        actionText.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{63429, 230, 246, 246, 246, 246, 246, 246})));
        actionText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams actionTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 21f));
        actionTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionTextParams.topMargin = DensityUtils.dip2px(getContext(), 24f);
        // The action text is centered 24dp from the card's top, above the icon, which starts at
        // 68.67dp.
        cardLayout.addView(actionText, actionTextParams);

        // Order matters: the title anchors to the icon, info views to the title, the button to the
        // icon, and the ad label and close text to the button's id.
        initCloseIcon();
        initIconView();
        initTitleView();
        initInfoViews();
        // The card is passed as a RelativeLayout here and as an InterstitialBaseView to
        // addAdLabel; both calls depend on TouchTrackingView being a subclass of those types.
        initActionButton((RelativeLayout) cardLayout);
        addAdLabel(cardLayout);
        initCloseView();

        // Animations start right after construction, before the view is attached;
        // onWindowFocusChanged later pauses and resumes them.
        startAnimations();
    }

    /**
     * Starts scale and pulse animations for the action button.
     */
    private void startAnimations() {
        // Animators are reused once created, so repeated focus gains call start again on the same
        // objects rather than adding listeners each time.
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleAnimator.setDuration(500L);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The value runs 0 to 1 in 500 ms and then reverses; at 0.5 the hint is scaled
                    // 1.05 and shifted 5px right and down, at 1 it is scaled 1.1 and shifted 10px.
                    float fraction = (Float) animation.getAnimatedValue();
                    // A top-left pivot makes the image grow toward the bottom right, moving with
                    // the translation like a press gesture.
                    clickHintView.setPivotX(0f);
                    clickHintView.setPivotY(0f);
                    clickHintView.setScaleX(1f + 0.1f * fraction);
                    clickHintView.setScaleY(1f + 0.1f * fraction);
                    clickHintView.setTranslationX(10f * fraction);
                    clickHintView.setTranslationY(10f * fraction);
                }
            });
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setInterpolator(new LinearInterpolator());
        }

        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.setDuration(1000L);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The value runs 0 to 1 over 1000 ms and restarts from 0; at 0.5 the pulse is
                    // half transparent at scale 1.5, and at 1 it is invisible at double size.
                    float fraction = (Float) animation.getAnimatedValue();
                    pulseView.setAlpha(1f - fraction);
                    // The pivot is set on every frame from the current size, so the scale stays
                    // centered even if the first frames run before layout, when width and height
                    // are 0.
                    pulseView.setPivotX(pulseView.getWidth() / 2f);
                    pulseView.setPivotY(pulseView.getHeight() / 2f);
                    pulseView.setScaleX(1f + fraction);
                    pulseView.setScaleY(1f + fraction);
                }
            });
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setInterpolator(new LinearInterpolator());
        }

        scaleAnimator.start();
        alphaAnimator.start();
    }

    /** Stops running animations. */
    private void stopAnimations() {
        // Cancel keeps the animators and their listeners, so a later startAnimations resumes them
        // without rebuilding anything.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    /**
     * Returns the reporting payload for the action button.
     *
     * @return component info JSON
     */
    public JSONObject getBtnCompntInfo() {
        // Report info is taken from the action button only, not from the card or the icon.
        return CommonReportParams.getComponentInfo(actionButton);
    }

    /** Cancels and clears any running animators. */
    public void releaseAnimators() {
        // Unlike stopAnimations this clears the fields, so if the window gains focus again
        // startAnimations creates fresh animators.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator = null;
        }
    }

    /**
     * Handles window focus changes to start or stop animations.
     *
     * @param hasWindowFocus {@code true} when gaining focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus decides animation state: losing window focus, for example when a dialog opens,
        // pauses both loops, and regaining it restarts them from the start.
        if (hasWindowFocus) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }

    /**
     * Sets the default action text matching the CTA type.
     *
     * @param ctaType CTA type constant
     */
    public void setCommonActionText(int ctaType) {
        if (actionText != null) {
            // The CTA text replaces any countdown spans from setCountText and gets its own color.
            actionText.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{32123, 88, 72, 72, 72, 72, 72, 72})));
            actionText.setText(getActionText(ctaType));
        }
    }

    /**
     * Sets the click listener for ad widget interactions.
     *
     * @param listener widget click listener
     */
    public void setOnAdWidgetClickListener(AdWidgetClickListener listener) {
        // The listener is read only at click time inside the wrappers built by bindData, so it can
        // be set before or after bindData.
        this.adWidgetListener = listener;
    }

    /**
     * Sets the click listener on the close widgets.
     *
     * @param listener click listener
     */
    public void setOnCloseClick(OnClickListener listener) {
        // The same listener goes on both the text below the button and the corner icon; calling
        // this before initViews has run would find null fields.
        if (closeText != null) {
            closeText.setOnClickListener(listener);
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(listener);
        }
    }

    /**
     * Opens the privacy policy dialog.
     *
     * @param tabIndex index of the tab to display
     */
    private void openPrivacyPage(int tabIndex) {
        // Both a bound ad and a passing validity check are needed, so link taps before bindData or
        // on an invalid ad do nothing.
        if (adData != null && AdValidator.isValid(adData)) {
            new PrivacyPolicyDialog(ActivityUtils.getActivity(getContext()), adData, sourceId).showWithTab(tabIndex);
        }
    }

    /**
     * Initializes the app icon view.
     */
    private void initIconView() {
        // The icon is 60dp square with a 12dp corner value passed to BaseClickView, placed 68.67dp
        // from the card's top.
        int iconSize = DensityUtils.dip2px(getContext(), 60f);
        iconView = new BaseClickView(getContext(), DensityUtils.dip2px(getContext(), 12f));
        iconView.setId(IdUtils.generateViewId());
        // On Android setOnClickListener makes a view clickable even with a null listener, so
        // setClickable(false) must follow it; the icon then does not consume taps, which reach the
        // card.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp.topMargin = DensityUtils.dip2px(getContext(), 68.67f);
        // Compact mode puts the icon at a fixed left margin so the title can sit to its right;
        // otherwise the icon is centered and the title goes below it.
        if (compact) {
            lp.leftMargin = DensityUtils.dip2px(getContext(), 46.67f);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        cardLayout.addView(iconView, lp);
    }

    /**
     * Initializes the ad title view.
     */
    private void initTitleView() {
        titleText = new TextView(getContext());
        titleText.setId(IdUtils.generateViewId());
        titleText.setIncludeFontPadding(false);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
        // -13421773 is the ARGB int 0xFF333333, an opaque dark gray.
        titleText.setTextColor(-13421773);
        titleText.setSingleLine(true);
        // The compact title has less room beside the icon, so it is capped at 8 ems instead of 11
        // before the end ellipsis applies.
        titleText.setMaxEms(compact ? 8 : 11);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (compact) {
            titleParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        } else {
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleParams.addRule(RelativeLayout.BELOW, iconView.getId());
            titleParams.topMargin = DensityUtils.dip2px(getContext(), 16f);
        }
        cardLayout.addView(titleText, titleParams);
    }

    /**
     * Initializes the close text view shown below the button.
     */
    private void initCloseView() {
        closeText = new TextView(getContext());
        closeText.setIncludeFontPadding(false);
        closeText.setText(decrypt_string.decrypt(new int[]{7475, 91092, 91102, 96670, 96269, 103669, 99746}));
        // -10066330 is the ARGB int 0xFF666666, an opaque mid gray.
        closeText.setTextColor(-10066330);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This needs actionButton's id, so initActionButton must run first; it is the last child
        // initViews adds.
        closeParams.addRule(RelativeLayout.BELOW, actionButton.getId());
        closeParams.topMargin = DensityUtils.dip2px(getContext(), 42f);
        cardLayout.addView(closeText, closeParams);
    }

    /** Initializes the close icon displayed in the card corner. */
    private void initCloseIcon() {
        closeIcon = new ImageView(getContext());
        // The corner close icon is built first and anchors only to the card's top-right edges, so
        // it has no ordering dependency on other children.
        closeIcon.setImageBitmap(ResourceUtils.getBitmap(getContext(),
                decrypt_string.decrypt(new int[]{55297, 119, 104, 119, 110, 94, 108, 110, 101, 116, 109, 100, 94, 115, 100, 118, 96, 115, 101, 94, 101, 100, 100, 113, 94, 98, 110, 111, 119, 94, 98, 109, 110, 114, 100, 47, 113, 111, 102})));
        int size = DensityUtils.dip2px(getContext(), 18f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        params.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        cardLayout.addView(closeIcon, params);
    }

    /**
     * Adds the ad label below the button.
     *
     * @param layout parent layout
     */
    private void addAdLabel(InterstitialBaseView layout) {
        adLabelText = new TextView(getContext());
        adLabelText.setIncludeFontPadding(false);
        // The label text is fixed here; bindData decides whether it is visible.
        adLabelText.setText(decrypt_string.decrypt(new int[]{17684, 113180, 116721, 74302, 73373, 118225, 72576, 77884, 71437, 116967, 117368, 115966, 71612, 68383, 117353, 113181}));
        adLabelText.setTextColor(0x59000000);
        adLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The label and the close text both sit below the button, at 8dp and 42dp, so the close
        // text ends up lower.
        labelParams.addRule(RelativeLayout.BELOW, actionButton.getId());
        labelParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
        layout.addView(adLabelText, labelParams);
    }

    /**
     * Creates the layered background drawable for the card.
     *
     * @return layered background drawable
     */
    private LayerDrawable createBackground() {
        // A vertical gradient fills the whole card, and a bitmap overlay is drawn on top of it at
        // alpha 178 of 255, about 70%.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-11603, -1034, -1034, -1034});
        BitmapDrawable overlay = new BitmapDrawable(getResources(),
                ResourceUtils.getBitmap(getContext(),
                        decrypt_string.decrypt(new int[]{21754, 140, 147, 140, 149, 165, 151, 149, 158, 143, 150, 159, 165, 158, 159, 159, 138, 165, 153, 149, 148, 140, 165, 136, 159, 141, 155, 136, 158, 165, 152, 157, 212, 138, 148, 157})));
        overlay.setAlpha(178);
        // Explicit bounds at the bitmap's intrinsic size; the layer inset below then limits where
        // the overlay is drawn.
        overlay.setBounds(0, 0, overlay.getIntrinsicWidth(), overlay.getIntrinsicHeight());
        Drawable[] layers = new Drawable[]{gradient, overlay};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Only layer 1, the overlay, gets a bottom inset of 188dp or 124.33dp, so it covers the
        // top part of the card while the gradient shows below it.
        layerDrawable.setLayerInset(1, 0, 0, 0, DensityUtils.dip2px(getContext(), compact ? 124.33f : 188f));
        return layerDrawable;
    }

    /**
     * Creates a thin vertical divider drawable used between metadata texts.
     *
     * @return divider drawable
     */
    private Drawable createDivider() {
        GradientDrawable divider = new GradientDrawable();
        divider.setShape(GradientDrawable.RECTANGLE);
        // A bar 0.67dp wide and 10dp tall; with the bounds set below, setCompoundDrawables can
        // draw it, since that method needs bounds already set.
        divider.setSize(DensityUtils.dip2px(getContext(), 0.67f), DensityUtils.dip2px(getContext(), 10f));
        // 352321536 is the ARGB int 0x15000000, black at alpha 0x15 (about 8%).
        divider.setColor(352321536);
        divider.setBounds(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        return divider;
    }

    /**
     * Creates the primary action button and related hint views.
     *
     * @param container parent layout
     */
    private void initActionButton(RelativeLayout container) {
        // Compact cards use a wider button, 240dp against 206.67dp; its height is 46dp either way.
        int btnWidth = DensityUtils.dip2px(getContext(), compact ? 240f : 206.67f);
        int btnHeight = DensityUtils.dip2px(getContext(), 46f);

        GradientDrawable btnDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-26288, -39859});
        // A radius of half the height (23dp) rounds both ends fully into a pill shape.
        btnDrawable.setCornerRadius(btnHeight / 2f);

        actionButton = new AdTouchAttrView(getContext());
        actionButton.setId(IdUtils.generateViewId());
        actionButton.setIncludeFontPadding(false);
        actionButton.setBackground(btnDrawable);
        actionButton.setTypeface(Typeface.MONOSPACE);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText(decrypt_string.decrypt(new int[]{3850, 93467, 99979, 93402, 89415, 93685, 87644, 89531}));
        actionButton.setTag(2);

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnParams.addRule(RelativeLayout.BELOW, iconView.getId());
        // The button is 80dp below the icon in the full layout, leaving room for the stacked title
        // and metadata row; compact uses 21.33dp.
        btnParams.topMargin = DensityUtils.dip2px(getContext(), compact ? 21.33f : 80f);
        container.addView(actionButton, btnParams);

        pulseView = new ImageView(getContext());
        pulseView.setId(IdUtils.generateViewId());
        pulseView.setImageBitmap(ResourceUtils.getBitmap(getContext(),
                decrypt_string.decrypt(new int[]{59985, 39, 56, 39, 62, 14, 60, 62, 53, 36, 61, 52, 14, 48, 63, 56, 60, 14, 53, 52, 52, 33, 14, 50, 62, 63, 39, 14, 35, 56, 33, 33, 61, 52, 127, 33, 63, 54})));
        int pulseSize = DensityUtils.dip2px(getContext(), 22f);
        RelativeLayout.LayoutParams pulseParams = new RelativeLayout.LayoutParams(pulseSize, pulseSize);
        // The pulse is placed inside the button's right end: right edges aligned with an 18dp
        // inset, and 12dp down from the button's top.
        pulseParams.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
        pulseParams.rightMargin = DensityUtils.dip2px(getContext(), 18f);
        pulseParams.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
        pulseParams.topMargin = DensityUtils.dip2px(getContext(), 12f);
        container.addView(pulseView, pulseParams);

        clickHintView = new ImageView(getContext());
        clickHintView.setImageBitmap(ResourceUtils.getBitmap(getContext(),
                decrypt_string.decrypt(new int[]{21452, 186, 165, 186, 163, 147, 161, 163, 168, 185, 160, 169, 147, 173, 162, 165, 161, 147, 168, 169, 169, 188, 147, 175, 163, 162, 186, 147, 164, 173, 162, 168, 226, 188, 162, 171})));
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56f), DensityUtils.dip2px(getContext(), 48f));
        // The hint image is anchored 4dp right and 4dp down from the pulse's top-left, so it
        // overlaps the pulse; the scale animator then moves it further from there.
        hintParams.addRule(RelativeLayout.ALIGN_LEFT, pulseView.getId());
        hintParams.leftMargin = DensityUtils.dip2px(getContext(), 4f);
        hintParams.addRule(RelativeLayout.ALIGN_TOP, pulseView.getId());
        hintParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
        clickHintView.setLayoutParams(hintParams);
        container.addView(clickHintView, hintParams);
    }

    /**
     * Initializes the header text view shown above the card.
     */
    private void initBottomText() {
        policyText = new TextView(getContext());
        // The typeface set here is overridden per character by the span setPolicyText applies; the
        // text itself is set only in setPolicyText.
        policyText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        policyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        policyText.setIncludeFontPadding(false);

        BitmapDrawable iconDrawable = new BitmapDrawable(getResources(),
                ResourceUtils.getBitmap(getContext(),
                        decrypt_string.decrypt(new int[]{18203, 109, 114, 109, 116, 68, 118, 116, 127, 110, 119, 126, 68, 105, 126, 108, 122, 105, 127, 68, 127, 126, 126, 107, 68, 120, 116, 117, 109, 68, 104, 111, 122, 105, 53, 107, 117, 124})));
        int iconSize = DensityUtils.dip2px(getContext(), 13.33f);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        policyText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        policyText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3f));
        // The same drawable, sized 13.33dp with explicit bounds, is placed on both sides of the
        // header text.
        policyText.setCompoundDrawables(iconDrawable, null, iconDrawable, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        policyText.setLayoutParams(params);
        addView(policyText);
    }

    /**
     * Binds advert data to the card and configures listeners.
     *
     * @param ad ad data
     * @param sourceId slot id
     */
    public void bindData(AdInfo ad, String sourceId) {
        // Binding quietly does nothing for a null ad, missing material or disabled material; the
        // view then keeps its construction-time texts and visibility.
        if (ad == null || ad.getAdMaterial() == null) {
            return;
        }
        BaseAdConfig slot = ad.getAdMaterial();
        if (slot == null || !slot.isEnabled()) {
            return;
        }

        // These fields are stored before any listener is attached, so privacy links and click
        // wrappers use the newly bound ad.
        this.sourceId = sourceId;
        this.adData = ad;

        // The material count decides the header variant (6 picks the first text), the button text
        // (1 replaces it) and, for non-video material, the action text.
        int materialType = ad.getAdMaterialCount();
        // bindData always passes false for the second flag, so the middle header variant is used
        // only when setPolicyText is called from outside with (false, true).
        setPolicyText(materialType == 6, false);

        String iconUrl = AdReportHelper.getIconUrl(ad);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The icon loads asynchronously; whichever callback fires writes to iconView, and an
            // empty URL leaves the icon blank.
            LoadManager.getInstance().loadWithListener(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onFilesLoaded(String url, byte[] data, File file) {
                    iconView.setImageData(data, file);
                }
            });
        }

        if (ad.getAdMaterialCount() == 1) {
            actionButton.setText(decrypt_string.decrypt(new int[]{5595, 96202, 105562, 96036, 85133, 83818}));
        }

        titleText.setText(AdReportHelper.getTitle(ad));
        DownloadAppInfo item = ad.getDownloadInfo();
        // All six metadata and link views are shown only for style-two ads with download info that
        // pass validation; otherwise every one is GONE, which in compact mode also removes the
        // anchors they share.
        if (ad.isStyleTwo() && item != null && AdValidator.isValid(ad)) {
            developerText.setText(item.getBanner());
            // Long integer division by 1024 drops the remainder, so 5,120 gives 5 and 1,023 gives
            // 0, followed by a fixed suffix.
            sizeText.setText(item.getDuration() / 1024L + decrypt_string.decrypt(new int[]{40447, 178, 189}));
            versionText.setText(decrypt_string.decrypt(new int[]{31704, 142}) + item.getClickUrl());
            developerText.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.VISIBLE);
            versionText.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.VISIBLE);
            permissionText.setVisibility(View.VISIBLE);
            introText.setVisibility(View.VISIBLE);
        } else {
            developerText.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
            permissionText.setVisibility(View.GONE);
            introText.setVisibility(View.GONE);
        }

        adLabelText.setVisibility(ad.isStyleTwo() && AdLabelUtils.shouldShowLabel(ad) ? View.VISIBLE : View.GONE);

        // Video material shows a countdown of its duration with the default prefix; other material
        // shows the fixed text chosen by material count.
        if (slot instanceof AdVideoConfig) {
            int duration = ((AdVideoConfig) slot).getDuration();
            setCountText(duration, false);
        } else {
            setCommonActionText(ad.getAdMaterialCount());
        }

        // The corner close icon appears only when the material is primary; the close text below
        // the button is always visible.
        closeIcon.setVisibility(slot.isPrimary() ? VISIBLE : GONE);

        // Button clicks are tagged with ad type 1002 before forwarding; a null model is still
        // forwarded, just untagged.
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View view, AdModel model) {
                if (model != null) {
                    model.setAdType(1002);
                }
                if (adWidgetListener != null) {
                    adWidgetListener.onAdClick(view, model);
                }
            }
        });

        // Card-wide clicks are reported, tagged 1001, only in double mode; otherwise the card gets
        // no widget listener from this method.
        if (slot.isDoubleMode()) {
            cardLayout.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onAdClick(View view, AdModel model) {
                    if (model != null) {
                        model.setAdType(1001);
                    }
                    if (adWidgetListener != null) {
                        adWidgetListener.onAdClick(view, model);
                    }
                }
            });
        }
    }

    /**
     * Applies one of three header texts.
     *
     * @param containsMaterial selects the first text variant
     * @param useTripleText selects the second text variant when the first is not selected
     */
    public void setPolicyText(boolean containsMaterial, boolean useTripleText) {
        // Returns early when called before the header exists, which the constructor's order rules
        // out once construction finishes.
        if (policyText == null) {
            return;
        }
        int textColor = ColorUtils.parseColor(decrypt_string.decrypt(new int[]{20368, 179, 214, 214, 214, 212, 213, 210}));
        int linkColor = ColorUtils.parseColor(decrypt_string.decrypt(new int[]{13030, 197, 222, 214, 214, 214, 214, 214, 214, 214}));
        // 1.33dp converted to pixels is the third argument to the span's setShadow.
        int paddingAround = DensityUtils.dip2px(getContext(), 1.33f);
        SpannableString content;
        if (containsMaterial) {
            content = new SpannableString(decrypt_string.decrypt(new int[]{22354, 79679, 66254, 120037, 67781, 67058, 116557, 77928, 71752}));
        } else if (useTripleText) {
            content = new SpannableString(decrypt_string.decrypt(new int[]{51752, 111823, 111813, 102820, 108600, 99539, 104585, 104903, 105317, 113955, 103511, 106082}));
        } else {
            content = new SpannableString(decrypt_string.decrypt(new int[]{5443, 95534, 82143, 104180, 84692, 82958, 90696, 84796, 82185, 94841, 88665}));
        }
        // One span over the whole string applies bold, the text color and the shadow settings, so
        // every variant looks the same apart from its text.
        TextStyleSpan style = new TextStyleSpan()
                .setBold(true)
                .setTextColor(textColor)
                .setShadow(5, 0, paddingAround, linkColor);
        content.setSpan(style, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(content);
    }

    /**
     * Sets the action text with the given number highlighted between a prefix and a suffix.
     *
     * @param seconds number to show
     * @param useAltPrefix whether to use the alternative prefix
     */
    public void setCountText(int seconds, boolean useAltPrefix) {
        if (actionText != null) {
            String secondsText = String.valueOf(seconds);
            String prefix = useAltPrefix ? decrypt_string.decrypt(new int[]{4141, 93898, 93888, 91942}) : decrypt_string.decrypt(new int[]{43732, 122335});
            String suffix = decrypt_string.decrypt(new int[]{47725, 115647, 117913, 121288, 74475, 123707});
            String fullText = prefix + secondsText + suffix;
            // For a two-character prefix and 15 seconds the span runs from index 2 to 5: the two
            // digits plus the first suffix character, since textEnd adds 1.
            int textStart = prefix.length();
            int textEnd = textStart + secondsText.length() + 1;
            SpannableString spannable = new SpannableString(fullText);
            // Color and bold cover the same range, so only the highlighted part differs from the
            // rest of the action text.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{65428, 183, 210, 210, 162, 172, 160, 208})));
            spannable.setSpan(colorSpan, textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(styleSpan, textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionText.setText(spannable);
        }
    }

    /**
     * Returns the default action text for the given CTA type.
     *
     * @param ctaType CTA type constant
     * @return action text
     */
    private String getActionText(int ctaType) {
        // Types 1 and 2 share one text, 3 and 4 another, 5 has its own, and any other value,
        // including 0 or a negative, gets the default.
        switch (ctaType) {
            case 1:
            case 2:
                return decrypt_string.decrypt(new int[]{3085, 97460, 89590, 93956, 104611, 127745, 97017, 94120, 103563, 87387});
            case 3:
            case 4:
                return decrypt_string.decrypt(new int[]{6302, 92199, 84325, 83688, 87701, 104419, 124818, 93802, 97083, 98328, 82376});
            case 5:
                return decrypt_string.decrypt(new int[]{23402, 76755, 68241, 66844, 65763, 119727, 107622, 77214, 80079, 115692, 66108});
            default:
                return decrypt_string.decrypt(new int[]{15367});
        }
    }
}
