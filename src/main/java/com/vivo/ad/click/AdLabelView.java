/*
 * Shows a small rounded label with an optional logo icon, a one-line title and an optional arrow,
 * and opens a feedback dialog when tapped. bind stores the ad data, the caller's dialog listeners
 * and an id. loadIcon then takes the logo from the bitmap cache or the loader and passes it to
 * updateContent, which sets the icon, title text and arrow. The inner show and dismiss listeners
 * track whether the dialog is open before forwarding to the caller's listeners, and the feedback
 * callback switches later taps from the dialog to a toast.
 */
package com.vivo.ad.click;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.feedback.FeedbackDialog;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.listener.SingleClickListener;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class AdLabelView extends LinearLayout {

    /**
     * Both colours are parsed once per instance; Color.parseColor throws IllegalArgumentException
     * for a string it cannot read.
     */
    private final int backgroundColor = Color.parseColor(decrypt_string.decrypt(new int[]{64710, 229, 244, 240, 246, 246, 246, 246, 246, 246}));
    private final int textColor = Color.parseColor(decrypt_string.decrypt(new int[]{809, 10, 79, 79, 79, 79, 79, 79}));
    /**
     * Caller listeners from bind; the inner listeners below forward to them only when they are
     * non-null.
     */
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private AdInfo adInfo;
    private ImageView iconView;
    private TextView titleView;
    private ImageView arrowView;
    /**
     * Holds the id given to bind, which the click handler passes to the dialog through setPosId.
     */
    private String imageUrl;
    /**
     * Set to true by the feedback callback and never cleared here, so after one selection every
     * later tap only shows the toast.
     */
    private boolean dialogDisabled = false;
    /**
     * True between the dialog's show and dismiss callbacks.
     */
    private boolean shown;
    private View.OnClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (AdLabelView.this.dialogDisabled) {
                AdLabelView.this.showToast();
            } else {
                // The dialog is built on an activity context resolved from the view's context. The
                // inner listeners are wired in so that the view's flags are updated before the
                // caller's listeners run.
                Context context = ActivityUtils.getActivityContext(AdLabelView.this.getContext());
                new FeedbackDialog.Builder(context).setPosId(AdLabelView.this.imageUrl).setAdData(AdLabelView.this.adInfo).setDismissListener(AdLabelView.this.innerDismissListener).setShowListener(AdLabelView.this.innerShowListener).setListener(AdLabelView.this.dialogCallback).show();
            }

        }
    };
    private DialogInterface.OnShowListener innerShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // Set before forwarding so the flag is already true inside the caller's onShow.
            AdLabelView.this.shown = true;
            if (AdLabelView.this.showListener != null) {
                AdLabelView.this.showListener.onShow(dialog);
            }

        }
    };
    private DialogInterface.OnDismissListener innerDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            AdLabelView.this.shown = false;
            if (AdLabelView.this.dismissListener != null) {
                AdLabelView.this.dismissListener.onDismiss(dialog);
            }

        }
    };
    private FeedbackDialog.FeedbackListener dialogCallback = new FeedbackDialog.FeedbackListener() {
        @Override
        public void onSelected(String tags) {
            // The selected tags are ignored; only the fact that a selection happened matters.
            AdLabelView.this.dialogDisabled = true;
        }
    };

    public AdLabelView(Context context) {
        super(context);
        this.init();
    }

    /**
     * Replaces any previous background; init calls it with null radii.
     */
    public void setCornerBackground(int bgPureColor, float[] radii) {
        GradientDrawable drawableRounded = new GradientDrawable();
        drawableRounded.setColor(bgPureColor);
        drawableRounded.setCornerRadii(radii);
        this.setBackground(drawableRounded);
    }

    /**
     * Overrides the rounded background set in init with a drawable made by the caller.
     */
    public void setTagBackground(GradientDrawable drawable) {
        this.setBackground(drawable);
    }

    private void showToast() {
        Toast toast = Toast.makeText(this.getContext(), decrypt_string.decrypt(new int[]{18977, 76606, 116227, 76425, 81061, 72172, 119721, 111917, 72172, 119721, 71635, 66603, 75908}), Toast.LENGTH_SHORT);
        // Centred rather than at the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void init() {
        this.setTag(decrypt_string.decrypt(new int[]{54182, 192, 195, 195, 194, 196, 199, 197, 205}));
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        int horizontalPadding = DensityUtils.dp2px(this.getContext(), 4.0F);
        int vertivalPadding = DensityUtils.dp2px(this.getContext(), 2.0F);
        // Padding is 4 dp left and right and 2 dp top and bottom.
        this.setPadding(horizontalPadding, vertivalPadding, horizontalPadding, vertivalPadding);
        this.titleView = new TextView(this.getContext());
        this.titleView.setMaxLines(1);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        this.titleView.setTextColor(this.textColor);
        // The title goes first and the arrow second; the icon is later inserted at index 0, giving
        // the order icon, title, arrow.
        this.addView(this.titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.arrowView = new ImageView(this.getContext());
        // Hidden until updateContent finds a non-empty extra list.
        this.arrowView.setVisibility(GONE);
        this.arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.arrowView.setImageDrawable(ResourceUtils.getDrawable(this.getContext(), decrypt_string.decrypt(new int[]{35377, 71, 88, 71, 94, 110, 92, 94, 85, 68, 93, 84, 110, 87, 84, 84, 85, 83, 80, 82, 90, 110, 80, 67, 67, 94, 70, 110, 85, 94, 70, 95, 31, 65, 95, 86})));
        // The arrow is 6.5 by 3.73 dp with a 2 dp gap after the title; FIT_XY stretches the
        // drawable to exactly that box.
        LayoutParams imgParam = new LayoutParams(DensityUtils.dp2px(this.getContext(), 6.5F), DensityUtils.dp2px(this.getContext(), 3.73F));
        imgParam.leftMargin = DensityUtils.dip2px(this.getContext(), 2.0F);
        this.addView(this.arrowView, imgParam);
        this.setOnClickListener(this.clickListener);
        this.setCornerBackground(this.backgroundColor, (float[]) null);
    }

    private void loadIcon() {
        // Without bound ad data nothing is loaded and the label keeps its current content.
        if (this.adInfo != null) {
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(this.adInfo.getLogoUrl());
            // A cache hit updates the label immediately. On a miss the loader is asked for the
            // logo URL, and both success and error end in onIconLoaded, the error with a null
            // bitmap so the label falls back to text only.
            if (bitmap == null) {
                LoadManager.getInstance().loadWithListener(this.adInfo.getLogoUrl(), new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String s, Bitmap bitmap) {
                        // adInfo is read when the callback runs, so a bind made in the meantime
                        // decides which content is shown.
                        AdLabelView.this.onIconLoaded(bitmap, AdLabelView.this.adInfo.getContent(), AdLabelView.this.adInfo.getSceneId());
                    }

                    @Override
                    public void onError(GalbeTecError error) {
                        AdLabelView.this.onIconLoaded((Bitmap) null, AdLabelView.this.adInfo.getContent(), AdLabelView.this.adInfo.getSceneId());
                    }
                });
            } else {
                this.onIconLoaded(bitmap, this.adInfo.getContent(), this.adInfo.getSceneId());
            }

        }
    }

    public void onIconLoaded(Bitmap bitmap, String title, String abbr) {
        this.updateContent(bitmap, title, abbr);
    }

    public void bind(AdInfo adInfo, String id, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener) {
        // A null adInfo is ignored entirely, and the listeners and id from this call are not
        // stored either.
        if (adInfo != null) {
            this.showListener = showListener;
            this.dismissListener = dismissListener;
            this.imageUrl = id;
            this.adInfo = adInfo;
            // Loading starts only after all fields are set, because a cache hit calls
            // updateContent at once and the click handler reads these fields.
            this.loadIcon();
        }
    }

    public void updateContent(Bitmap bitmap, String title, String abbr) {
        // A null abbreviation is replaced by a fixed decrypted default.
        if (abbr == null) {
            abbr = decrypt_string.decrypt(new int[]{25410});
        }

        // Without an icon, the title is placed in front of the abbreviation and any existing icon
        // is hidden; with an icon, only the abbreviation is shown.
        if (bitmap == null) {
            if (!TextUtils.isEmpty(title)) {
                abbr = title + abbr;
            }

            if (this.iconView != null) {
                this.iconView.setVisibility(GONE);
            }
        } else {
            // The icon view is created once, as an 11 dp square with 3 dp of space after it, and
            // then reused.
            if (this.iconView == null) {
                int iconWidth = DensityUtils.dp2px(this.getContext(), 11.0F);
                this.iconView = new ImageView(this.getContext());
                this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams params = new LayoutParams(iconWidth, iconWidth);
                params.rightMargin = DensityUtils.dp2px(this.getContext(), 3.0F);
                this.addView(this.iconView, 0, params);
            }

            this.iconView.setImageBitmap(bitmap);
            this.iconView.setVisibility(VISIBLE);
        }

        // Text longer than 10 characters is cut to its first 10 plus a fixed suffix. Example:
        // title ABCDEFG and abbreviation XYZW with no bitmap make ABCDEFGXYZW, 11 characters,
        // shown as ABCDEFGXYZ plus the suffix.
        if (abbr.length() > 10) {
            abbr = abbr.substring(0, 10) + decrypt_string.decrypt(new int[]{21339, 117, 117, 117});
        }

        this.titleView.setText(abbr);
        // The arrow appears only when the bound ad has at least one extra entry.
        if (this.adInfo != null && this.adInfo.getExtraList() != null && this.adInfo.getExtraList().size() > 0) {
            this.arrowView.setVisibility(VISIBLE);
        } else {
            this.arrowView.setVisibility(GONE);
        }

    }


}
