/*
 * Shows an ad's banner text beside three underlined links in a single horizontal row, each link
 * opening a policy dialog on its own tab. initViews builds the row once in the constructor. update
 * stores the ad and tag and hides the bar for an ad that AdValidator rejects; otherwise it colours
 * the views and writes the banner into the title text. openDialog builds the dialog from the
 * stored ad and tag and passes it the listener set through setPermissionDialogListener.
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

public class AdPermissionBar extends LinearLayout {

    private TextView titleView;
    private TextView summaryView;
    private TextView versionView;
    private TextView rightLinkView;
    private View divider1;
    private View divider2;
    private View divider3;

    private AdInfo adData;
    private String adTag;
    /**
     * Passed to every dialog that openDialog creates; null if setPermissionDialogListener was
     * never called.
     */
    private PrivacyPolicyDialog.Listener listener;

    public void setPermissionDialogListener(PrivacyPolicyDialog.Listener listener) {
        this.listener = listener;
    }

    public AdPermissionBar(Context context) {
        this(context, null);
    }

    public AdPermissionBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPermissionBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * Only the title holds ad content; the other three texts get fixed link labels here. The title
     * starts limited to one line of 20 ems with an end ellipsis.
     */
    private void initViews(Context context) {
        titleView = new TextView(context);
        summaryView = new TextView(context);
        versionView = new TextView(context);
        rightLinkView = new TextView(context);

        titleView.setIncludeFontPadding(false);
        summaryView.setIncludeFontPadding(false);
        versionView.setIncludeFontPadding(false);
        rightLinkView.setIncludeFontPadding(false);

        titleView.setMaxLines(1);
        titleView.setMaxEms(20);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        rightLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        summaryView.setPaintFlags(summaryView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        versionView.setPaintFlags(versionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rightLinkView.setPaintFlags(rightLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        summaryView.setText(decrypt_string.decrypt(new int[]{48911, 120908, 76127}));
        versionView.setText(decrypt_string.decrypt(new int[]{27501, 130557, 70316}));
        rightLinkView.setText(decrypt_string.decrypt(new int[]{20296, 65923, 78213}));

        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);

        // One LayoutParams instance serves all three dividers: 1 by 10 dip with 5 dip margins on
        // each side.
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.height = DensityUtils.dip2px(context, 10);
        lineParams.width = DensityUtils.dip2px(context, 1);
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Children are added in the order title, version, summary, right link, so the link held by
        // versionView sits left of summaryView on screen.
        addView(titleView);
        addView(divider1, lineParams);
        addView(versionView);
        addView(divider2, lineParams);
        addView(summaryView);
        addView(divider3, lineParams);
        addView(rightLinkView);

        bindClickListeners();
    }

    /**
     * versionView opens tab 0, summaryView tab 1 and rightLinkView tab 2, which matches the
     * left-to-right order of the links.
     */
    private void bindClickListeners() {
        summaryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(1);
            }
        });

        versionView.setOnClickListener(new OnClickListener() {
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
     * The colours are the same in both modes; darkMode only decides whether the title is narrowed
     * to 12 ems. That limit stays in force on later calls, because nothing here sets it back to
     * 20. A rejected ad sets the bar to GONE. As in the other bars, adData and adTag are stored
     * before the check.
     */
    public void update(AdInfo adInfo, boolean darkMode, String tag) {
        this.adData = adInfo;
        this.adTag = tag;
        if (AdValidator.isValid(adInfo)) {
            String mTextColor = decrypt_string.decrypt(new int[]{8149, 246, 237, 237, 237, 237, 237, 237});
            titleView.setTextColor(Color.parseColor(mTextColor));
            summaryView.setTextColor(Color.parseColor(mTextColor));
            versionView.setTextColor(Color.parseColor(mTextColor));
            rightLinkView.setTextColor(Color.parseColor(mTextColor));

            String mLinetColor = decrypt_string.decrypt(new int[]{471, 244, 228, 228, 231, 231, 231, 231, 231, 231});
            divider1.setBackgroundColor(Color.parseColor(mLinetColor));
            divider2.setBackgroundColor(Color.parseColor(mLinetColor));
            divider3.setBackgroundColor(Color.parseColor(mLinetColor));

            if (!darkMode) {
                titleView.setMaxEms(12);
            }
            fillContent(adInfo, tag);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The title shows the banner text. Any exception while reading it is swallowed, leaving the
     * previous text in place.
     */
    private void fillContent(final AdInfo adInfo, final String tag) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) return;
        try {
            DownloadAppInfo downloadInfo = adInfo.getDownloadInfo();
            titleView.setText(downloadInfo.getBanner());
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh dialog for each tap from the activity context, attaches the current listener,
     * and opens it on the requested tab.
     */
    private void openDialog(int tabIndex) {
        Context mContext = ActivityUtils.getActivityContext(getContext());
        final PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, adData, adTag);
        privacyPolicyDialog.setListener(listener);
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.showWithTab(tabIndex);
        }
    }

}
