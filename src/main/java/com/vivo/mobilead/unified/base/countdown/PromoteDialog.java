/*
 * A confirmation dialog with a message line and two side-by-side buttons, 328dp wide, with no
 * title and not closable by tapping outside. The constructor builds the content view and wires
 * both buttons: the primary one reports a promote activation and closes the dialog, and the
 * secondary one closes it and then hands the click URL and ad data to AdPermissionChecker.
 * showDialog and dismissDialog act only when ActivityValidator accepts the context.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.ActivityValidator;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowAction;

public class PromoteDialog {
    private com.vivo.ad.config.AdInfo adData;
    private Context context;
    private Dialog dialog;
    private PromoteDialogContent contentView;
    /**
     * Passed unchanged to ReportUtil and AdPermissionChecker.
     */
    private boolean reportFlag = false;
    private String clickUrl;

    public PromoteDialog(Context context, String title, String clickUrl,com.vivo.ad.config.AdInfo adData, boolean reportFlag) {
        this.context = context;
        this.clickUrl = clickUrl;
        this.reportFlag = reportFlag;
        this.adData = adData;
        dialog = new Dialog(context);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new PromoteDialogContent(context, title);
        dialog.setContentView(contentView);
        // The window may be null, in which case the default background and size are kept.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(IdUtils.getWindowBackground(context));
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Height wraps the content; width is fixed at 328dp converted to pixels for this
                // display.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = DensityUtils.dip2px(context, 328);
                window.setAttributes(params);
            }
        }
        dialog.setCanceledOnTouchOutside(false);
        contentView.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports with code 2 before dismissing, using the adData and reportFlag given to
                // the constructor.
                ReportUtil.reportPromoteActivation(adData, reportFlag, 2);
                dismissDialog();
            }
        });
        contentView.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is closed before the permission check runs.
                dismissDialog();
                AdPermissionChecker.check(clickUrl, adData, reportFlag);
            }
        });
    }

    public void dismissDialog() {
        // Skipped when ActivityValidator rejects the context, which leaves the dialog as it is.
        if (dialog != null && ActivityValidator.isValid(context)) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // Prevents showing twice or showing with no context; the show itself is handed to
        // ActivityValidator, which runs the ShowAction only for a valid context.
        if (dialog != null && !dialog.isShowing() && context != null) {
            ActivityValidator.runIfValid(new ShowAction() {
                @Override
                public void show() {
                    dialog.show();
                }
            }, context);
        }
    }

    /**
     * Content layout for the dialog: a bold centred message above a row holding two equal buttons
     * separated by a short divider.
     */
    private static class PromoteDialogContent extends LinearLayout {
        /**
         * Text for titleView; it must be set before initViews reads it.
         */
        private String message;
        private TextView titleView;
        private LinearLayout buttonRow;
        private TextView primaryButton;
        private TextView secondaryButton;

        public PromoteDialogContent(Context context) {
            this(context, null, 0);
        }

        /**
         * These constructors build no children; only the title constructor calls initViews, which
         * is why the click setters check for null buttons.
         */
        public PromoteDialogContent(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public PromoteDialogContent(Context context, String title) {
            this(context);
            // A null or empty title uses a fixed message; otherwise the title is the single
            // argument to a format string.
            if (TextUtils.isEmpty(title)) {
                message = decrypt_string.decrypt(new int[]{49160, 106656, 105978, 105345, 84173, 2, 111544, 104224, 84361, 107099, 106248, 103455});
            } else {
                Object[] objArr = new Object[1];
                objArr[0] = title;
                message = String.format(decrypt_string.decrypt(new int[]{51847, 109103, 104309, 102670, 82498, 165, 162, 244, 165, 112951, 105903, 82694, 108756, 103815, 106128, 184}), objArr);
            }
            // Runs after message is chosen, because initViews copies message into titleView.
            initViews(context);
        }

        private void initViews(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(HORIZONTAL);
            primaryButton = new TextView(context);
            secondaryButton = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19893, 150, 132, 130, 132, 131, 132, 131})));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            int padding = DensityUtils.dip2px(context, (float) 26.67);
            // Uses 26.67dp side padding, 32dp above the message and 20dp below it.
            titleView.setPadding(padding, DensityUtils.dip2px(context, 32), padding, DensityUtils.dip2px(context, 20));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(message);
            // Long messages are cut to two lines with an ellipsis at the end.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView);
            // buttonRow is added with default layout parameters, below the message.
            addView(buttonRow);
            // One params instance with weight 1 is shared by both buttons, so they share the row
            // width on either side of the 1dp divider.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            int buttonPadding = DensityUtils.dip2px(context, (float) 17.3);
            primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
            primaryButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{15054, 237, 248, 248, 248, 248, 248, 248})));
            primaryButton.setIncludeFontPadding(false);
            primaryButton.setText(decrypt_string.decrypt(new int[]{24814, 78648, 68966}));
            primaryButton.setGravity(Gravity.CENTER);
            primaryButton.setPadding(0, buttonPadding, 0, buttonPadding);
            buttonRow.addView(primaryButton, params);
            View verticalLine = new View(context);
            verticalLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{30296, 123, 29, 97, 29, 25, 30, 105})));
            // The divider is 1dp by 20dp, held at the bottom of the row and lifted 16dp off its
            // bottom edge.
            LayoutParams lineParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 20));
            lineParams.gravity = Gravity.BOTTOM;
            lineParams.bottomMargin = DensityUtils.dip2px(context, 16);
            buttonRow.addView(verticalLine, lineParams);
            secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
            secondaryButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{6725, 102, 113, 112, 115, 3, 3, 3})));
            secondaryButton.setIncludeFontPadding(false);
            secondaryButton.setText(decrypt_string.decrypt(new int[]{45400, 119563, 126552}));
            secondaryButton.setGravity(Gravity.CENTER);
            secondaryButton.setPadding(0, buttonPadding, 0, buttonPadding);
            buttonRow.addView(secondaryButton, params);
        }

        public void setPrimaryClickListener(OnClickListener listener) {
            // Protects instances built without initViews, where the buttons are null.
            if (primaryButton != null) {
                primaryButton.setOnClickListener(listener);
            }
        }

        public void setSecondaryClickListener(OnClickListener listener) {
            if (secondaryButton != null) {
                secondaryButton.setOnClickListener(listener);
            }
        }
    }
}
