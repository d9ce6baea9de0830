/*
 * Builds a fixed-layout title bar for a hybrid ad page from the colors, sizes, text and image
 * names held in a HybridADSetting. The constructor does all the work in one pass: it creates a
 * back button, a thin vertical separator, a close button, a centered title and a bottom divider,
 * and adds them to the RelativeLayout in that order. The back button, separator and close button
 * are chained left to right through view ids and RIGHT_OF rules, so their ids and rules must
 * change together. The separator and close button start invisible, and four getters hand out child
 * views for callers to adjust later.
 */
package com.qq.e.comm.plugin.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.valtevio.rhsdk.R;

class TitleBar extends RelativeLayout {

    private final ImageView backButton;

    private final View leftSeparator;

    private final ImageView closeButton;

    private final TextView titleView;

    private final View bottomSeparator;

    /**
     * All children are created and positioned here and nothing rebuilds them, so a later change to
     * hybridADSetting has no effect on an existing bar.
     */
    public TitleBar(Context context, HybridADSetting hybridADSetting) {
        super(context);
        setBackgroundColor(hybridADSetting.getTitleBarColor());
        int buttonWidth, buttonHeight;
        // back button
        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setId(R.plurals.al_exo_controls_rewind_by_amount_description);
        // Half the screen density, used only to scale the built-in fallback bitmaps; for example a
        // density of 3.0 gives 1.5, so a 40 by 40 bitmap is laid out at 60 by 60 pixels, with the
        // int cast dropping any fraction.
        float miniDensity = context.getResources().getDisplayMetrics().density / 2;
        // An empty or null image name skips the lookup and forces the fallback; a name that
        // resolves to anything other than a BitmapDrawable also falls back, because of the
        // instanceof test below.
        Drawable backDrawable = TextUtils.isEmpty(hybridADSetting.getBackButtonImage()) ? null : ResourceUtil.getDrawableByName(context, hybridADSetting.getBackButtonImage());
        if (backDrawable instanceof BitmapDrawable) {
            // A named drawable is sized at its intrinsic pixel size with no extra density scaling.
            buttonWidth = backDrawable.getIntrinsicWidth();
            buttonHeight = backDrawable.getIntrinsicHeight();
            backButton.setImageDrawable(backDrawable);
        } else {
            // The fallback image is the string returned by decrypt_string.decrypt, decoded by
            // ResourceUtil from base64 into a Bitmap.
            Bitmap backButtonBitmap = ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{57263,198,249,237,224,253,216,159,228,232,200,192,238,238,238,238,225,252,250,199,234,250,200,238,238,238,233,200,238,238,238,237,246,237,238,226,238,238,238,236,235,218,214,159,231,238,238,238,238,226,233,237,226,249,234,250,238,238,238,238,221,227,251,254,222,227,251,226,214,226,197,226,218,227,197,254,221,227,197,226,221,227,251,226,220,227,213,246,221,227,213,226,218,227,196,246,220,227,213,226,221,227,251,254,221,227,213,250,220,227,213,254,221,226,235,254,222,227,251,226,201,157,251,204,201,238,238,238,238,235,156,253,252,251,195,226,238,157,224,246,246,229,128,221,213,250,251,216,227,253,220,219,132,246,197,217,199,199,229,246,155,238,238,238,238,247,196,195,234,254,249,253,230,215,157,226,246,237,206,225,200,233,230,214,236,196,254,216,155,249,154,228,200,157,255,238,156,151,248,222,245,154,251,132,253,246,255,235,128,204,237,230,226,128,195,192,216,206,217,238,254,225,245,198,251,233,230,224,154,128,217,151,199,230,252,231,221,201,157,220,200,247,221,247,251,128,216,213,198,233,205,224,226,232,197,158,192,197,204,155,197,215,202,198,255,235,236,254,246,251,246,223,198,154,220,220,226,192,157,238,250,197,230,229,253,226,238,192,230,238,254,238,235,155,252,154,157,213,199,155,222,195,200,238,238,238,238,237,229,253,250,154,234,221,196,229,200,200,200,146,146}));
            buttonWidth = (int) (backButtonBitmap.getWidth() * miniDensity);
            buttonHeight = (int) (backButtonBitmap.getHeight() * miniDensity);
            backButton.setImageBitmap(backButtonBitmap);
        }
        // Width and height come from whichever branch ran above; the same two locals are then
        // overwritten for the close button.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        addView(backButton, params);
        //left separator
        leftSeparator = new View(context);
        // This id is the anchor for the close button's RIGHT_OF rule further down.
        leftSeparator.setId(com.unity3d.player.R.raw.applovin_consent_flow_unified_cmp);
        leftSeparator.setBackgroundColor(hybridADSetting.getSeparatorColor());
        // One dp wide, with its height in dp taken from getBackSeparatorLength.
        params = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 1),
                DensityUtil.dipToPx(context, hybridADSetting.getBackSeparatorLength()));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Must name the same id set on backButton above, or RelativeLayout cannot find the anchor
        // and the separator is not placed to the right of the back button.
        params.addRule(RelativeLayout.RIGHT_OF, R.plurals.al_exo_controls_rewind_by_amount_description);
        addView(leftSeparator, params);
        //close button
        closeButton = new ImageView(context);
        closeButton.setId(com.unity3d.player.R.raw.applovin_settings);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Same lookup and fallback rule as the back button, with its own built-in image.
        Drawable closeDrawable = TextUtils.isEmpty(hybridADSetting.getCloseButtonImage()) ? null : ResourceUtil.getDrawableByName(context, hybridADSetting.getCloseButtonImage());
        if (closeDrawable instanceof BitmapDrawable) {
            buttonWidth = closeDrawable.getIntrinsicWidth();
            buttonHeight = closeDrawable.getIntrinsicHeight();
            closeButton.setImageDrawable(closeDrawable);
        } else {
            Bitmap closeButtonBitmap = ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{7563,226,221,201,196,217,252,187,192,204,236,228,202,202,202,202,197,216,222,227,206,222,236,202,202,202,205,236,202,202,202,201,210,201,202,198,202,202,202,200,207,254,242,187,195,202,202,202,202,192,231,201,198,221,206,222,202,202,202,202,250,199,223,218,248,198,225,198,249,199,241,198,249,199,225,198,249,199,225,218,250,199,225,198,249,199,223,218,254,199,225,198,243,198,223,185,202,236,194,202,248,199,225,198,250,199,225,218,250,199,223,198,187,250,252,186,232,202,202,202,202,207,211,217,216,223,231,198,202,229,216,197,201,178,238,196,250,232,223,232,221,202,228,234,205,201,196,241,211,186,236,202,202,202,199,205,193,217,206,205,222,216,198,237,255,187,249,206,197,252,231,202,198,217,221,205,207,204,250,207,189,200,242,207,178,224,236,204,242,217,251,251,198,252,202,193,194,221,200,241,200,202,250,241,202,201,250,242,218,194,250,221,184,202,234,250,233,242,248,179,207,160,195,209,254,225,231,252,179,250,189,250,250,250,254,194,254,185,160,219,190,248,250,226,178,197,191,190,227,160,231,225,222,252,217,238,196,187,209,254,205,229,233,187,201,249,178,184,200,239,255,200,225,241,187,210,243,207,234,243,251,210,206,187,207,234,243,251,210,187,179,202,251,204,231,225,223,252,202,224,234,196,206,206,188,248,192,234,201,209,210,219,188,186,233,192,197,188,224,248,234,229,255,234,233,255,241,218,179,198,241,191,197,239,179,234,229,210,232,234,211,236,218,186,234,252,178,202,209,204,205,249,207,187,201,250,204,186,229,200,216,219,236,199,164,189,211,253,179,201,237,200,219,205,229,198,189,253,233,253,217,228,186,255,221,221,221,222,221,178,218,220,179,219,224,243,184,233,221,192,254,254,252,202,202,202,202,201,193,217,222,190,206,249,224,193,236,236,236,182,182}));
            buttonWidth = (int) (closeButtonBitmap.getWidth() * miniDensity);
            buttonHeight = (int) (closeButtonBitmap.getHeight() * miniDensity);
            closeButton.setImageBitmap(closeButtonBitmap);
        }
        params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Anchored to the separator's id, so the close button follows the back button with the
        // separator between them.
        params.addRule(RelativeLayout.RIGHT_OF, com.unity3d.player.R.raw.applovin_consent_flow_unified_cmp);
        addView(closeButton, params);
        //title
        titleView = new TextView(context);
        // The single-argument setTextSize treats the value as scaled pixels (sp).
        titleView.setTextSize(hybridADSetting.getTitleSize());
        titleView.setTextColor(hybridADSetting.getTitleColor());
        titleView.setText(hybridADSetting.getTitle());
        titleView.setGravity(Gravity.CENTER);
        // Capped at 160 dp on a single line, a long title is cut with an ellipsis at its end
        // instead of wrapping.
        titleView.setMaxWidth(DensityUtil.dipToPx(context, 160));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar independently of the buttons, so it does not move when they
        // are shown or hidden.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(titleView, params);

        // Has no id or getter; it only draws a one-dp line in the separator color across the full
        // width at the bottom.
        bottomSeparator = new View(context);
        bottomSeparator.setBackgroundColor(hybridADSetting.getSeparatorColor());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 1));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(bottomSeparator, params);
        // INVISIBLE rather than GONE keeps the separator's and close button's space in the layout,
        // so making them visible later does not shift the other views.
        leftSeparator.setVisibility(INVISIBLE);
        closeButton.setVisibility(INVISIBLE);
    }

    /**
     * Returns the same instance that was added to the bar, so changes made through it show on
     * screen directly.
     */
    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * The constructor leaves this view invisible, so a caller must set its visibility for it to
     * appear.
     */
    public View getLeftSeparator() {
        return leftSeparator;
    }

    /**
     * Also left invisible by the constructor; its position is already reserved to the right of the
     * separator.
     */
    public ImageView getCloseButton() {
        return closeButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

}
