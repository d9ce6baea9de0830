/*
 * Builds a one-row footer for an ad: an app name, a summary, an info text from the ad's download
 * data and three underlined links, with thin bars between them. Callers pick text limits with one
 * of the apply*Layout methods or configureSingleLine. They then call bind or applyLightTheme,
 * which set colors and fill the texts from AdInfo.getDownloadInfo(). bind also stores the AdInfo
 * and text in fields, and each link click passes them to a PrivacyPolicyDialog opened on tab 0, 1
 * or 2.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.click.PrivacyPolicyDialog;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;

public class AdFooterBar extends LinearLayout {

    /**
     * Name and summary are filled from the download info's title and banner.
     */
    private TextView nameView;
    private TextView summaryView;
    /**
     * Shows a prefix picked by compact, followed by the click URL.
     */
    private TextView infoView;

    /**
     * Each of the three underlined links opens the same dialog on a different tab.
     */
    private TextView linkOne;
    private TextView linkTwo;
    private TextView linkThree;

    /**
     * Five 1dp by 10dp bars sit between the six text views; only a theme method gives them a
     * color.
     */
    private View separatorOne;
    private View separatorTwo;
    private View separatorThree;
    private View separatorFour;
    private View separatorFive;

    /**
     * All five separators share this one LayoutParams object, so a margin change here moves every
     * bar at once.
     */
    private LayoutParams separatorParams;

    /**
     * Read only in bindData to pick the info prefix, so it must be set before bind runs.
     */
    private boolean compact;
    /**
     * adInfo and source are kept by bind for the link dialogs; they stay null until bind is
     * called, and applyLightTheme does not set them.
     */
    private AdInfo adInfo;
    private String source;

    public AdFooterBar(Context context) {
        this(context, null);
    }

    public AdFooterBar(Context context, boolean compact) {
        this(context);
        // compact is set after the chained constructor has built the views; that is early enough
        // because it is read only when data is bound.
        this.compact = compact;
    }

    public AdFooterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFooterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void initViews(Context context) {
        nameView = new TextView(context);
        summaryView = new TextView(context);
        infoView = new TextView(context);
        linkOne = new TextView(context);
        linkTwo = new TextView(context);
        linkThree = new TextView(context);

        nameView.setIncludeFontPadding(false);
        summaryView.setIncludeFontPadding(false);
        infoView.setIncludeFontPadding(false);
        linkOne.setIncludeFontPadding(false);
        linkTwo.setIncludeFontPadding(false);
        linkThree.setIncludeFontPadding(false);

        // These are starting limits for name (5 ems) and summary (10 ems); the apply*Layout
        // methods and configureSingleLine overwrite them.
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        summaryView.setMaxLines(1);
        summaryView.setMaxEms(10);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        linkOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        linkTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        linkThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // OR-ing keeps the TextView's existing paint flags and only adds the underline.
        linkOne.setPaintFlags(linkOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkTwo.setPaintFlags(linkTwo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkThree.setPaintFlags(linkThree.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        linkOne.setText(decrypt_string.decrypt(new int[]{427,91880,104443}));
        linkTwo.setText(decrypt_string.decrypt(new int[]{45815,74855,117558}));
        linkThree.setText(decrypt_string.decrypt(new int[]{31767,78556,66266}));

        separatorOne = new View(context);
        separatorTwo = new View(context);
        separatorThree = new View(context);
        separatorFour = new View(context);
        separatorFive = new View(context);

        // The dp sizes are turned into pixels for this screen: a bar 1dp wide and 10dp high, with
        // 5dp on each side.
        separatorParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        separatorParams.height = DensityUtils.dip2px(context, 10);
        separatorParams.width = DensityUtils.dip2px(context, 1);
        separatorParams.leftMargin = DensityUtils.dip2px(context, 5);
        separatorParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Child order is fixed: name, summary, info, then linkTwo, linkOne, linkThree, with one
        // separator between each pair. Because linkTwo comes first, the links read left to right
        // as tabs 0, 1, 2.
        addView(nameView);
        addView(separatorOne, separatorParams);
        addView(summaryView);
        addView(separatorTwo, separatorParams);
        addView(infoView);
        addView(separatorThree, separatorParams);
        addView(linkTwo);
        addView(separatorFour, separatorParams);
        addView(linkOne);
        addView(separatorFive, separatorParams);
        addView(linkThree);

        bindClicks();
    }

    /**
     * Maps each link to a dialog tab: linkTwo to 0, linkOne to 1, linkThree to 2.
     */
    private void bindClicks() {
        linkOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLinkDialog(1);
            }
        });
        linkTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLinkDialog(0);
            }
        });
        linkThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLinkDialog(2);
            }
        });
    }

    /**
     * A new dialog is built on every click from the Activity found for this view's context, plus
     * the adInfo and source last stored by bind. Repeated taps therefore each create their own
     * instance.
     */
    private void openLinkDialog(int tabIndex) {
        final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(
                ActivityUtils.getActivity(getContext()), adInfo, source);
        if (!dialog.isShowing()) {
            dialog.showWithTab(tabIndex);
        }
    }

    /**
     * On a TextView, setMaxWidth and setMaxEms replace each other, so the last call wins. Here
     * infoView ends up capped at 52dp in pixels.
     */
    public void applyExpandedLayout() {
        summaryView.setMaxEms(6);
        nameView.setMaxEms(12);
        infoView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setSingleLine();
    }

    public void applyNarrowLayout() {
        summaryView.setMaxEms(8);
        nameView.setMaxEms(4);
        infoView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setSingleLine();
    }

    /**
     * The 27dp width set first is replaced by the 9-em limit on the next line, so infoView ends up
     * limited by ems; applyCompactLayout behaves the same.
     */
    public void applyWideLayout() {
        summaryView.setMaxEms(12);
        nameView.setMaxEms(15);
        infoView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        infoView.setMaxEms(9);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setSingleLine();
    }

    public void applyCompactLayout() {
        summaryView.setMaxEms(6);
        nameView.setMaxEms(4);
        infoView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        infoView.setMaxEms(9);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setSingleLine();
    }

    /**
     * bind uses this in the non-dark case. Unlike applyDarkTheme, it returns before touching
     * colors when there is no download info, so the views keep their default colors.
     */
    private void applyDetailTheme(AdInfo adInfo, String text) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return;
        }

        // One color string serves all six text views and another the five bars; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        String paramA = decrypt_string.decrypt(new int[]{28855,148,129,135,241,241,241,241,241,241});
        nameView.setTextColor(Color.parseColor(paramA));
        summaryView.setTextColor(Color.parseColor(paramA));
        infoView.setTextColor(Color.parseColor(paramA));
        linkOne.setTextColor(Color.parseColor(paramA));
        linkTwo.setTextColor(Color.parseColor(paramA));
        linkThree.setTextColor(Color.parseColor(paramA));

        String paramB = decrypt_string.decrypt(new int[]{5177,26,10,9,127,127,127,127,127,127});
        separatorOne.setBackgroundColor(Color.parseColor(paramB));
        separatorTwo.setBackgroundColor(Color.parseColor(paramB));
        separatorThree.setBackgroundColor(Color.parseColor(paramB));
        separatorFour.setBackgroundColor(Color.parseColor(paramB));
        separatorFive.setBackgroundColor(Color.parseColor(paramB));

        bindData(adInfo, text);
    }

    /**
     * Same steps as applyDetailTheme with another color pair. Here colors are applied even when
     * the ad has no download info; bindData then returns without setting any text.
     */
    private void applyDarkTheme(AdInfo adInfo, String text) {
        String paramA = decrypt_string.decrypt(new int[]{42150,133,158,158,158,158,158,158});
        nameView.setTextColor(Color.parseColor(paramA));
        summaryView.setTextColor(Color.parseColor(paramA));
        infoView.setTextColor(Color.parseColor(paramA));
        linkOne.setTextColor(Color.parseColor(paramA));
        linkTwo.setTextColor(Color.parseColor(paramA));
        linkThree.setTextColor(Color.parseColor(paramA));

        String paramB = decrypt_string.decrypt(new int[]{23570,49,33,33,34,34,34,34,34,34});
        separatorOne.setBackgroundColor(Color.parseColor(paramB));
        separatorTwo.setBackgroundColor(Color.parseColor(paramB));
        separatorThree.setBackgroundColor(Color.parseColor(paramB));
        separatorFour.setBackgroundColor(Color.parseColor(paramB));
        separatorFive.setBackgroundColor(Color.parseColor(paramB));

        bindData(adInfo, text);
    }

    /**
     * Public theme entry that narrows separator margins from 5dp to 4dp on the shared params
     * before coloring. It fills the texts through bindData, but it skips the AdValidator check and
     * does not store adInfo or text for the link dialogs.
     */
    public void applyLightTheme(AdInfo adInfo, String text) {
        separatorParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
        separatorParams.rightMargin = DensityUtils.dip2px(getContext(), 4);

        String paramA = decrypt_string.decrypt(new int[]{7741,30,4,4,4,4,4,4});
        nameView.setTextColor(Color.parseColor(paramA));
        summaryView.setTextColor(Color.parseColor(paramA));
        infoView.setTextColor(Color.parseColor(paramA));
        linkOne.setTextColor(Color.parseColor(paramA));
        linkTwo.setTextColor(Color.parseColor(paramA));
        linkThree.setTextColor(Color.parseColor(paramA));

        String paramB = decrypt_string.decrypt(new int[]{23785,202,218,218,208,208,208,208,208,208});
        separatorOne.setBackgroundColor(Color.parseColor(paramB));
        separatorTwo.setBackgroundColor(Color.parseColor(paramB));
        separatorThree.setBackgroundColor(Color.parseColor(paramB));
        separatorFour.setBackgroundColor(Color.parseColor(paramB));
        separatorFive.setBackgroundColor(Color.parseColor(paramB));

        bindData(adInfo, text);
    }

    /**
     * Forces name, summary and info onto one line each with an end ellipsis, at 5, 9 and 5 ems.
     */
    public void configureSingleLine() {
        nameView.setSingleLine();
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        summaryView.setSingleLine();
        summaryView.setMaxEms(9);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);

        infoView.setMaxEms(5);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setSingleLine();
    }

    /**
     * Stores adInfo and text first so link clicks use them. If AdValidator accepts the ad, the bar
     * is themed and filled; otherwise it is set to GONE and takes no space. Nothing here sets it
     * visible again, so a later valid bind leaves it hidden.
     */
    public void bind(AdInfo adInfo, boolean darkTheme, String text) {
        this.adInfo = adInfo;
        this.source = text;
        if (AdValidator.isValid(adInfo)) {
            if (darkTheme) {
                applyDarkTheme(adInfo, text);
            } else {
                applyDetailTheme(adInfo, text);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Download info is required; without it the views keep their previous text.
     */
    private void bindData(AdInfo adInfo, String text) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return;
        }
        // Any exception while reading or setting is dropped. Views filled before the failure keep
        // their new text, and the rest keep the old.
        try {
            DownloadAppInfo adItem = adInfo.getDownloadInfo();
            nameView.setText(adItem.getTitle());
            summaryView.setText(adItem.getBanner());
            // infoView text is one of two prefixes, chosen by compact, joined by string
            // concatenation with the click URL.
            infoView.setText((compact
                    ? decrypt_string.decrypt(new int[]{15009,84201,89485})
                    : decrypt_string.decrypt(new int[]{5054,232}))
                    + adItem.getClickUrl());
        } catch (Exception e) {
        }
    }
}
