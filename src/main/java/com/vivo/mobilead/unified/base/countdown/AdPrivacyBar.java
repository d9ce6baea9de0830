/*
 * Shows an ad's download details in two centred rows and opens a tabbed policy dialog from the
 * three underlined links in the second row. The constructor builds the rows once. update stores
 * the ad and tag and makes the bar INVISIBLE for an ad that AdValidator rejects. Otherwise it
 * applies the light or dark colours, and fillContent then writes the title, banner and click URL.
 * openDialog builds the dialog from the stored ad and tag and attaches the listener set through
 * setDialogListener. The info texts have width caps in dip, so the first row stays bounded however
 * long the ad text is.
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

public class AdPrivacyBar extends LinearLayout {

    private TextView nameView; // 标题
    private TextView summaryView; // 描述
    private TextView versionView;
    private TextView middleLinkView;
    private TextView leftLinkView;
    private TextView rightLinkView;
    private View divider1;
    private View divider2;
    private View divider3;
    /**
     * Dividers 1 and 2 sit between the first row's texts, and 3 and 4 between the links; both
     * theme methods recolour all four.
     */
    private View divider4;

    /**
     * Written by update and read by openDialog; null before the first update.
     */
    private AdInfo adData;
    private String adTag;
    /**
     * Passed to each new dialog; null until setDialogListener is called.
     */
    private PrivacyPolicyDialog.Listener dialogListener;

    public void setDialogListener(PrivacyPolicyDialog.Listener listener) {
        this.dialogListener = listener;
    }

    public AdPrivacyBar(Context context) {
        this(context, null);
    }

    public AdPrivacyBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the children exist before update or a click can reach them.
     */
    public AdPrivacyBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Builds the views, caps the info text widths, lays out both rows and wires the link clicks;
     * colours and ad text wait for update.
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
        // The version text is capped at 64 dip on a single line with an end ellipsis, since it
        // holds a prefix plus a click URL of any length.
        versionView.setMaxWidth(DensityUtils.dip2px(context , 64));
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setSingleLine();
        middleLinkView.setIncludeFontPadding(false);
        leftLinkView.setIncludeFontPadding(false);
        rightLinkView.setIncludeFontPadding(false);

        // With name and summary capped at 64 and 136 dip, the three info texts take at most 64 +
        // 136 + 64 = 264 dip. Adding two dividers of 1 + 5 + 5 = 11 dip gives 286 dip for the
        // first row.
        nameView.setMaxLines(1);
        nameView.setMaxWidth(DensityUtils.dip2px(context , 64));
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        summaryView.setMaxLines(1);
        summaryView.setMaxWidth(DensityUtils.dip2px(context , 136));
        summaryView.setEllipsize(TextUtils.TruncateAt.END);


        // All texts use 9 dip, scaled by display density rather than the user's font scale.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        middleLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        leftLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        rightLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // Only the three links are underlined; their labels are fixed here and update leaves them
        // unchanged.
        middleLinkView.setPaintFlags(middleLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        leftLinkView.setPaintFlags(leftLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rightLinkView.setPaintFlags(rightLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        middleLinkView.setText(decrypt_string.decrypt(new int[]{62921, 103050, 91033}));
        leftLinkView.setText(decrypt_string.decrypt(new int[]{44510, 80718, 119839}));
        rightLinkView.setText(decrypt_string.decrypt(new int[]{16481, 69290, 81580}));

        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);

        // Shared by all four dividers: 1 by 10 dip with 5 dip margins, centred vertically so the
        // short bar lines up with the middle of the taller texts.
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.gravity = Gravity.CENTER_VERTICAL;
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

        // The left link opens tab 0, the middle one tab 1 and the right one tab 2, matching their
        // order on screen.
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
     * adData and adTag are saved first, so links still open a dialog for the last ad passed in. A
     * rejected ad makes the bar INVISIBLE rather than GONE, so it keeps its measured space and the
     * surrounding layout does not shift.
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
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets one decoded text colour on all six texts and one decoded line colour on all four
     * dividers, then fills the content. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private void applyLightTheme(final AdInfo adInfo, final String tag) {
        String mTextColor = decrypt_string.decrypt(new int[]{47007, 188, 169, 175, 217, 217, 217, 217, 217, 217});
        nameView.setTextColor(Color.parseColor(mTextColor));
        summaryView.setTextColor(Color.parseColor(mTextColor));
        versionView.setTextColor(Color.parseColor(mTextColor));
        middleLinkView.setTextColor(Color.parseColor(mTextColor));
        leftLinkView.setTextColor(Color.parseColor(mTextColor));
        rightLinkView.setTextColor(Color.parseColor(mTextColor));

        String mLinetColor = decrypt_string.decrypt(new int[]{33968, 147, 131, 128, 246, 246, 246, 246, 246, 246});
        divider1.setBackgroundColor(Color.parseColor(mLinetColor));
        divider2.setBackgroundColor(Color.parseColor(mLinetColor));
        divider3.setBackgroundColor(Color.parseColor(mLinetColor));
        divider4.setBackgroundColor(Color.parseColor(mLinetColor));

        fillContent(adInfo, tag);
    }

    /**
     * Takes the same steps as the light theme with its own decoded colours; only the colours
     * differ between the modes.
     */
    private void applyDarkTheme(final AdInfo adInfo, final String tag) {
        String mTextColor = decrypt_string.decrypt(new int[]{61986, 1, 26, 26, 26, 26, 26, 26});
        nameView.setTextColor(Color.parseColor(mTextColor));
        summaryView.setTextColor(Color.parseColor(mTextColor));
        versionView.setTextColor(Color.parseColor(mTextColor));
        middleLinkView.setTextColor(Color.parseColor(mTextColor));
        leftLinkView.setTextColor(Color.parseColor(mTextColor));
        rightLinkView.setTextColor(Color.parseColor(mTextColor));

        String mLinetColor = decrypt_string.decrypt(new int[]{26609, 210, 194, 194, 193, 193, 193, 193, 193, 193});
        divider1.setBackgroundColor(Color.parseColor(mLinetColor));
        divider2.setBackgroundColor(Color.parseColor(mLinetColor));
        divider3.setBackgroundColor(Color.parseColor(mLinetColor));
        divider4.setBackgroundColor(Color.parseColor(mLinetColor));

        fillContent(adInfo, tag);
    }

    /**
     * Without download info the method returns early, leaving the texts as they were, which is
     * empty before the first successful fill.
     */
    private void fillContent(final AdInfo adInfo, final String tag) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) return;
        DownloadAppInfo downloadInfo = adInfo.getDownloadInfo();
        nameView.setText(downloadInfo.getTitle());
        summaryView.setText(downloadInfo.getBanner());
        // The decoded prefix is joined to the click URL, and the whole string falls under the 64
        // dip cap, so a long URL ends in an ellipsis; a null URL appears as the text null.
        versionView.setText(decrypt_string.decrypt(new int[]{42384, 198}) + downloadInfo.getClickUrl());
    }

    /**
     * Creates a new dialog on every tap from the resolved activity context, attaches the current
     * listener, and shows it on the requested tab.
     */
    private void openDialog(int tabIndex) {
        Context mContext = ActivityUtils.getActivityContext(getContext());
        final PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, adData, adTag);
        privacyPolicyDialog.setListener(dialogListener);
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.showWithTab(tabIndex);
        }
    }

}
