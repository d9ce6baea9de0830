/*
 * Shows an ad's download details as a two-row strip and opens a tabbed policy dialog from its
 * links. The constructor builds all child views once through initViews. update then stores the ad
 * and tag and hides the bar for an ad that AdValidator rejects. Otherwise it colours every text
 * and divider for the light or dark theme, and fillContent writes the ad's title, banner and click
 * URL. Each of the three underlined links in the second row calls openDialog with its own tab
 * index, and the dialog uses the ad and tag saved by the latest update.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.click.PrivacyPolicyDialog;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;

/**
 * Vertical container whose first horizontal row holds the info texts and whose second holds the
 * link texts, both centred.
 */
public class AdDetailBar extends LinearLayout {

    private TextView nameView; // 标题
    private TextView summaryView; // 描述
    private TextView versionView;
    private TextView middleLinkView;
    private TextView leftLinkView;
    private TextView rightLinkView;
    /**
     * Dividers 1 and 2 separate the first row's texts, and 3 and 4 separate the second row's
     * links; each theme method recolours all four together.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;

    /**
     * Set by update and read only by openDialog; until update runs, both are null and a tapped
     * link builds its dialog with a null ad and tag.
     */
    private AdInfo adData;
    private String adTag;

    public AdDetailBar(Context context) {
        this(context, null);
    }

    public AdDetailBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist before any update call.
     */
    public AdDetailBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Creates the six text views and four dividers, lays them out in two rows and wires the link
     * clicks; it sets fixed sizes and link labels only, leaving colours and ad text to update.
     */
    private void initViews(Context context) {
        nameView = new TextView(context);
        summaryView = new TextView(context);
        versionView = new TextView(context);
        middleLinkView = new TextView(context);
        leftLinkView = new TextView(context);
        rightLinkView = new TextView(context);

        nameView.setIncludeFontPadding(false);
        summaryView.setIncludeFontPadding(false);
        versionView.setIncludeFontPadding(false);
        middleLinkView.setIncludeFontPadding(false);
        leftLinkView.setIncludeFontPadding(false);
        rightLinkView.setIncludeFontPadding(false);

        // The name is kept to one line at most 5 ems wide and cut with a trailing ellipsis; the
        // summary gets the same treatment at 10 ems, while the version text has no limit.
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        summaryView.setMaxLines(1);
        summaryView.setMaxEms(10);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);


        // All six texts use a 9 dip size, scaled by display density rather than by the user's font
        // scale.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        middleLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        leftLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        rightLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // The underline marks the three link texts as tappable; their labels are set once here and
        // update never changes them.
        middleLinkView.setPaintFlags(middleLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        leftLinkView.setPaintFlags(leftLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rightLinkView.setPaintFlags(rightLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        middleLinkView.setText(decrypt_string.decrypt(new int[]{31110, 73413, 126934}));
        leftLinkView.setText(decrypt_string.decrypt(new int[]{40295, 68599, 124070}));
        rightLinkView.setText(decrypt_string.decrypt(new int[]{8149, 86302, 90392}));

        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);

        // One LayoutParams instance is shared by all four dividers: a 1 by 10 dip bar with 5 dip
        // on each side, converted to pixels by DensityUtils.dip2px.
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.height = DensityUtils.dip2px(context, 10);
        lineParams.width = DensityUtils.dip2px(context, 1);
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);

        LinearLayout layout1 = new LinearLayout(context);
        layout1.setGravity(Gravity.CENTER);
        layout1.setOrientation(HORIZONTAL);
        layout1.addView(nameView);
        layout1.addView(divider1, lineParams);
        layout1.addView(summaryView);
        layout1.addView(divider2, lineParams);
        layout1.addView(versionView);
        // The first row fills the bar's width and is as tall as its tallest text.
        addView(layout1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout layout2 = new LinearLayout(context);
        layout2.setGravity(Gravity.CENTER);
        layout2.setOrientation(HORIZONTAL);
        layout2.addView(leftLinkView);
        layout2.addView(divider3, lineParams);
        layout2.addView(middleLinkView);
        layout2.addView(divider4, lineParams);
        layout2.addView(rightLinkView);
        LayoutParams layout2Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 5 dip gap separates the link row from the info row.
        layout2Params.topMargin = DensityUtils.dip2px(context, 5);
        addView(layout2, layout2Params);

        // Tab indices follow the on-screen order: the left link opens tab 0, the middle one tab 1
        // and the right one tab 2.
        middleLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(1);
            }
        });

        leftLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(0);
            }
        });

        rightLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(2);
            }
        });

    }

    /**
     * adData and adTag are stored before validation, so a link tap after an invalid update still
     * builds the dialog with that ad. A rejected ad sets the bar to GONE, which also frees its
     * layout space. For a valid ad, darkMode picks the theme method, and that method then fills
     * the texts.
     */
    public void update(AdInfo adInfo, boolean darkMode, String tag) {
        this.adData = adInfo;
        this.adTag = tag;
        if (AdValidator.isValid(adInfo)) {
            if (darkMode) {
                applyDarkTheme(adInfo, tag);
            } else {
                applyLightTheme(adInfo, tag);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Applies one decoded text colour to all six texts and one decoded line colour to all four
     * dividers, then fills the content. Color.parseColor throws IllegalArgumentException if either
     * decoded string is not a colour it accepts.
     */
    private void applyLightTheme(final AdInfo adInfo, final String tag) {
        String mTextColor = decrypt_string.decrypt(new int[]{63892, 183, 162, 164, 210, 210, 210, 210, 210, 210});
        nameView.setTextColor(Color.parseColor(mTextColor));
        summaryView.setTextColor(Color.parseColor(mTextColor));
        versionView.setTextColor(Color.parseColor(mTextColor));
        middleLinkView.setTextColor(Color.parseColor(mTextColor));
        leftLinkView.setTextColor(Color.parseColor(mTextColor));
        rightLinkView.setTextColor(Color.parseColor(mTextColor));

        String mLinetColor = decrypt_string.decrypt(new int[]{38535, 164, 180, 183, 193, 193, 193, 193, 193, 193});
        divider1.setBackgroundColor(Color.parseColor(mLinetColor));
        divider2.setBackgroundColor(Color.parseColor(mLinetColor));
        divider3.setBackgroundColor(Color.parseColor(mLinetColor));
        divider4.setBackgroundColor(Color.parseColor(mLinetColor));

        fillContent(adInfo, tag);
    }

    /**
     * Takes the same steps as the light theme with its own decoded colours, so only the colours
     * differ between the two modes.
     */
    private void applyDarkTheme(final AdInfo adInfo, final String tag) {
        String mTextColor = decrypt_string.decrypt(new int[]{56858, 57, 34, 34, 34, 34, 34, 34});
        nameView.setTextColor(Color.parseColor(mTextColor));
        summaryView.setTextColor(Color.parseColor(mTextColor));
        versionView.setTextColor(Color.parseColor(mTextColor));
        middleLinkView.setTextColor(Color.parseColor(mTextColor));
        leftLinkView.setTextColor(Color.parseColor(mTextColor));
        rightLinkView.setTextColor(Color.parseColor(mTextColor));

        String mLinetColor = decrypt_string.decrypt(new int[]{51634, 145, 129, 129, 130, 130, 130, 130, 130, 130});
        divider1.setBackgroundColor(Color.parseColor(mLinetColor));
        divider2.setBackgroundColor(Color.parseColor(mLinetColor));
        divider3.setBackgroundColor(Color.parseColor(mLinetColor));
        divider4.setBackgroundColor(Color.parseColor(mLinetColor));

        fillContent(adInfo, tag);
    }

    /**
     * Without download info the method returns early and the texts keep what they held before,
     * which on first use means they stay empty.
     */
    private void fillContent(final AdInfo adInfo, final String tag) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) return;
        DownloadAppInfo downloadInfo = adInfo.getDownloadInfo();
        nameView.setText(downloadInfo.getTitle());
        summaryView.setText(downloadInfo.getBanner());
        // The third text is a decoded prefix joined to the click URL; string concatenation turns a
        // null URL into the text null.
        versionView.setText(decrypt_string.decrypt(new int[]{16597, 131}) + downloadInfo.getClickUrl());
    }

    /**
     * Creates a new dialog on every tap, using the activity context resolved from this view's
     * context, and opens it on the requested tab.
     */
    private void openDialog(int tabIndex) {
        Context mContext = ActivityUtils.getActivityContext(getContext());
        final PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, adData, adTag);
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.showWithTab(tabIndex);
        }
    }

}
