/*
 * Builds a horizontal strip that holds a fixed-size icon and a framed two-line label, fills the
 * label from ad data, and passes taps on to a listener. The two-argument constructor first runs
 * the three-argument one, which installs the click handler, and then creates the children, so
 * updateAd and setScaleType rely on that path having run. updateAd picks the label text from the
 * ad's style, a package check and the control config, and collapses the label frame when there is
 * nothing to show. Each click becomes an AdModel built from touch coordinates held by the
 * TouchLinearLayout parent.
 */
package com.vivo.mobilead.unified.base.brand;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.BaseAd;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.base.TouchLinearLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class AdBrandView extends TouchLinearLayout implements S4View {

    private ImageView iconView;
    private TextView labelView;
    /**
     * Frame that wraps the label; it is hidden together with the label whenever updateAd ends
     * without text.
     */
    private ViewGroup container;
    /**
     * Optional; while null, taps on the view are ignored.
     */
    private AdWidgetClickListener downloadListener;
    private String textKeyA = decrypt_string.decrypt(new int[]{28291, 178});
    private String textKeyB = decrypt_string.decrypt(new int[]{60039, 181});
    private String textKeyC = decrypt_string.decrypt(new int[]{52982, 197});

    /**
     * Can be set at any time, because the click handler reads this field when the tap happens
     * rather than when it is registered.
     */
    public void setDownloadListener(AdWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        iconView.setScaleType(scaleType);
    }


    public AdBrandView(Context context) {
        this(context, null);
    }

    public AdBrandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Runs after the three-argument constructor, so the click handler is already installed
        // before any child exists.
        setOrientation(LinearLayout.HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), ResourceUtils.getBitmap(context,
                decrypt_string.decrypt(new int[]{40456, 126, 97, 126, 103, 87, 101, 103, 108, 125, 100, 109, 87, 127,
                        109, 106, 87, 108, 103, 127, 102, 100, 103, 105, 108, 38, 120, 102, 111}))));
        // The icon is 52 by 60 dp, and the label frame below also gets a 60 dp height, so both
        // items in the row are the same height.
        LayoutParams iconLp = new LayoutParams(DensityUtils.dp2px(context, 52f), DensityUtils.dp2px(context, 60f));
        addView(iconView, iconLp);
        FrameLayout labelLy = new FrameLayout(context);
        labelLy.setPadding(0, 0, DensityUtils.dip2px(context, 6f), 0);
        container = labelLy;
        labelLy.setBackground(new BitmapDrawable(context.getResources(), ResourceUtils.getBitmap(context,
                decrypt_string.decrypt(new int[]{39138, 148, 139, 148, 141, 189, 143, 141, 134, 151, 142, 135, 189, 149,
                        135, 128, 189, 134, 141, 149, 140, 142, 141, 131, 134, 189, 144, 139, 133, 138, 150, 189, 128, 133, 204,
                        146, 140, 133}))));
        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60f));
        addView(labelLy, labelLayoutParams);
        labelView = new TextView(context);
        labelView.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{41393, 146, 132, 242, 137, 128, 247, 247})));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        // Width is capped at 36 dp and the height is fixed at two lines, so the label's size stays
        // bounded whatever text it gets.
        labelView.setMaxWidth(DensityUtils.dip2px(context, 36f));
        labelView.setLines(2);

        FrameLayout.LayoutParams txtLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtLayoutParams.gravity = Gravity.CENTER;
        labelLy.addView(labelView, txtLayoutParams);
    }

    public void updateAd(AdInfo adInfo, Context context) {
        if (SystemUtils.isVivoPhone()){
            if (adInfo != null){
                boolean isH5 = false;
                boolean isInterstitial = adInfo.isInterstitialStyle();
                // Decoded default text, kept unless the config title replaces it below.
                String newTxt = decrypt_string.decrypt(new int[]{57235});
                // The package check is skipped for interstitial and style-eight ads, which leaves
                // isH5 false for them.
                if (!isInterstitial && !adInfo.isStyleEight()) {
                    BaseAd baseAd = adInfo.getDownloadInfo();
                    // With no download info, the check runs on the default text instead of the
                    // subtitle.
                    isH5 = AdPermissionChecker.isPackageAvailable(context, baseAd == null ? newTxt : baseAd.getSubtitle());
                }
                // The config title is used only when the package check failed and the ad is not
                // interstitial, style eight or style nine. For example, a plain ad whose subtitle
                // package is not available and whose config is valid shows the config title.
                if (!isH5 && !adInfo.isInterstitialStyle() && !adInfo.isStyleEight() && !adInfo.isStyleNine()) {
                    AdConfig adConfig = adInfo.getControlInfo();
                    if (AdReportHelper.isConfigValid(adConfig) && adConfig != null) {
                        newTxt = adConfig.getTitle();
                    }
                }
                // Empty or null text hides both the frame and the label, which leaves only the
                // icon in the row.
                if (!TextUtils.isEmpty(newTxt)){
                    labelView.setText(newTxt);
                } else {
                    container.setVisibility(GONE);
                    labelView.setVisibility(GONE);
                }
            } else {
                container.setVisibility(GONE);
                labelView.setVisibility(GONE);
            }
        } else {
            // On non-vivo devices the label is hidden, whatever the ad data.
            container.setVisibility(GONE);
            labelView.setVisibility(GONE);
        }

    }

    public AdBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors reach this line, so every instance gets the handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    // Uses the raw and view-relative touch coordinates recorded by the parent
                    // layout, true, and CLICK_TDC_DEF, then fills native info from the clicked
                    // view.
                    AdModel adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, true, AdClickInfo.CLICK_TDC_DEF).fillNativeInfo(v);
                    downloadListener.onAdClick(v, adModel);
                }
            }
        });
    }
}
