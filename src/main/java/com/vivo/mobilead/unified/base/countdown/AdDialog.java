/*
 * Builds a modal card dialog, a fixed 304dp wide, that shows an ad's icon, title and description,
 * an install-style action view and a second text button, and reports taps to a ClickHandler. The
 * constructor builds every view through initViews, so the setters can use the views at once.
 * bindData then fills them from an AdInfo and wires the action view's listener. One touch listener
 * stores the last ACTION_UP position in four fields, and each click callback copies them into a
 * ClickEventData sent with code 503, 504 or 505 depending on the view. A handled click records the
 * ad id with AdClickRecorder and dismisses the dialog, and dismiss releases the action view.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.AdNativeClickView;
import com.vivo.mobilead.unified.base.clickview.AdPlainView;
import com.vivo.mobilead.unified.base.countdown.clickview.AdRoundImageView;
import com.vivo.mobilead.unified.base.countdown.dialog.AdDialogContract;
import com.vivo.mobilead.unified.base.countdown.dialog.listener.ClickHandler;
import com.vivo.mobilead.unified.base.countdown.dialog.model.ClickEventData;
import com.vivo.mobilead.util.AdClickChecker;
import com.vivo.mobilead.util.AdClickRecorder;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.SpanUtils;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * The dialog is its own OnTouchListener, so every view it builds shares one set of stored tap
 * coordinates.
 */
public class AdDialog extends Dialog implements AdDialogContract<AdInfo>, View.OnTouchListener {
    private Context context;
    /**
     * Chooses the smaller layout: a 15dp instead of 20dp top margin on both buttons, a 57.14dp
     * instead of 66.67dp icon, and 20dp side margins on the header. It also gates refreshSubtitle.
     */
    private boolean compact;
    /**
     * Header text. createTitleView colors it in two spans, split at the first occurrence of a
     * marker string found with indexOf.
     */
    private String titleText = decrypt_string.decrypt(new int[]{33371, 127714, 119712, 123218, 71413, 97623, 129168, 118880,
            66028, 122316, 121613, 119018});
    /**
     * Label handed to the action view in createInstallButton. openText is the second button's
     * label.
     */
    private String installText = decrypt_string.decrypt(new int[]{36842, 130899, 122385, 119907, 67375});
    private String openText = decrypt_string.decrypt(new int[]{44033, 116618, 127948, 120250, 127745});

    private TextView titleView;
    private TextView adTitleView;
    private TextView subtitleView;
    private TextView openButton;
    /**
     * Created in createInstallButton but given its text, style and click listener only in
     * bindData. dismiss releases it.
     */
    private AdNativeClickView nativeClickView;
    /**
     * Vertical card. Children stack in the order the create methods add them, and the card is
     * itself a click target.
     */
    private AdPlainView container;
    private AdRoundImageView iconView;

    /**
     * The four coordinate fields are shared by every click handler and keep their values between
     * taps. A click with no ACTION_UP before it on a listened view reuses the previous values,
     * which are 0 before the first tap.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    /**
     * Stays 0 until setAdId is called. Every handled click passes it to AdClickRecorder.
     */
    private long adId;

    /**
     * Stays null until bindData gets a non-null AdInfo. While it is null, taps on the icon, the
     * card and the action view are ignored.
     */
    private AdInfo adData = null;

    private ClickHandler clickHandler;

    /**
     * Only the value 1 has an effect: bindData then applies the scene style to the action view. It
     * must therefore be set before bindData.
     */
    private int scene;

    /**
     * 创建对象
     *
     * @param context 上下文对象
     */
    public AdDialog(Context context, boolean compact) {
        super(context);
        container = null;
        this.context = context;
        this.compact = compact;
        // All views exist once the constructor returns, so setTitle, bindData and refreshSubtitle
        // can use them without null checks.
        initViews();
    }

    @Override
    public void dismiss() {
        // The action view is released after the window closes. Every handled click ends in
        // dismiss, so the action view is released once a click has been handled.
        super.dismiss();
        if (nativeClickView != null) {
            nativeClickView.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_UP, view-local coordinates go into downX/downY and screen
        // coordinates into upX/upY. Returning false lets the view go on to its own click handling,
        // so the onClick that follows reads the coordinates just stored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                break;
            }
        }
        return false;
    }

    @Override
    public void setScene(int type) {
        scene = type;
    }

    /**
     * 设置标题
     *
     * @param title 用户自定义标题
     */
    @Override
    public void setTitle(String title) {
        // A null or empty title leaves the default header from createTitleView in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The text before the last occurrence of the marker gets the first color, and the text
        // from the marker to the end gets the second. Example: a title of length 10 with the
        // marker at 6 gives the first color on [0,6) and the second on [6,10). If the marker is
        // absent, the whole title gets the first color.
        int index = title.lastIndexOf(decrypt_string.decrypt(new int[]{15422, 91496, 93839}));
        final String firstColor = decrypt_string.decrypt(new int[]{48683, 8, 26, 28, 26, 29, 26, 29});
        if (index == -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(firstColor)),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(firstColor)),
                    0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{54680, 187, 222,
                            171, 171, 161, 169, 219}))),
                    index, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(builder);
    }

    /**
     * Description line under the ad title. It is kept to one line, truncated with an ellipsis at
     * the end, with 15dp side margins.
     */
    private void createSubtitleView() {
        subtitleView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dip2px(context, 10);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = lp.rightMargin = DensityUtils.dip2px(context, 15);
        subtitleView.setLayoutParams(lp);
        subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{33973, 150, 131, 131, 131, 131, 131, 131})));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(subtitleView, lp);
    }

    private void createAdTitleView() {
        adTitleView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dip2px(context, 13.333333f);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        adTitleView.setLayoutParams(lp);
        adTitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64667, 184, 168, 168, 168, 168, 168, 168})));
        adTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        adTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // These margins are set after setLayoutParams but still apply, because the same params
        // object is handed to addView below.
        lp.leftMargin = lp.rightMargin = DensityUtils.dip2px(context, 15);
        adTitleView.setLines(1);
        adTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(adTitleView, lp);
    }

    private void createOpenButton() {
        openButton = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The compact layout gets a 15dp top margin and the full layout 20dp. The 20dp bottom
        // margin closes off the card.
        if (!compact) {
            lp.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            lp.topMargin = DensityUtils.dip2px(context, 15);
        }
        lp.bottomMargin = DensityUtils.dip2px(context, 20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        openButton.setLayoutParams(lp);
        openButton.setText(openText);
        openButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53405, 190, 171, 171, 171, 171, 171, 171})));
        openButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        openButton.setTypeface(Typeface.DEFAULT_BOLD);
        // No params are passed here, so the ones set with setLayoutParams above are used.
        container.addView(openButton);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the handler is checked, not adData or clickability, so this button reacts
                // even before bindData. Its taps go out with code 504 and are recorded as a skip
                // rather than a click.
                if (clickHandler != null) {
                    ClickEventData clickEventData = new ClickEventData(upX, upY, downX, downY);
                    clickHandler.handleClick(v, 504, clickEventData,
                            ((AdClickInfo) null).materialInfo);
                    AdClickRecorder.getInstance().recordSkip(adId);
                    dismiss();
                }
            }
        });
        // Registered so that onTouch stores this tap's coordinates before the onClick above reads
        // them.
        openButton.setOnTouchListener(this);
    }

    /**
     * Fixed 206.67 by 46 dp. Its text, style and click listener are added later in bindData.
     */
    private void createInstallButton() {
        nativeClickView = new AdNativeClickView(context);
        nativeClickView.initStyle();
        nativeClickView.setInstallText(installText);
        int w = DensityUtils.dp2px(context, 206.66667f);
        int h = DensityUtils.dp2px(context, 46);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        if (!compact) {
            lp.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            lp.topMargin = DensityUtils.dip2px(context, 15);
        }
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(nativeClickView, lp);
    }

    private void createImageView() {
        // The corners are rounded by 12dp. FIT_XY stretches any image to fill the square.
        iconView = new AdRoundImageView(context, DensityUtils.dip2px(context, 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lp;
        if (compact) {
            lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 57.142857f), DensityUtils.dip2px(context, 57.142857f));
        } else {
            lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 66.666664f), DensityUtils.dip2px(context, 66.666664f));
        }
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DensityUtils.dip2px(context, 15);
        container.addView(iconView, lp);
        iconView.setOnTouchListener(this);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until bindData has run, and whenever AdClickChecker reports the
                // ad as not clickable.
                if (clickHandler != null && adData != null && AdClickChecker.isClickable(adData)) {
                    int area = 0;
                    String url;
                    // Area and jump URL both come from NativeManager. If a call throws, url falls
                    // back to a fixed string, and area stays 0 unless getArea had already
                    // returned.
                    try {
                        area = NativeManager.getInstance().getArea(v);
                        url = NativeManager.getInstance().handlerJump(v);
                    } catch (Throwable e) {
                        url = decrypt_string.decrypt(new int[]{24623});
                    }
                    ClickEventData clickEventData = new ClickEventData(upX, upY, downX, downY, area, url);
                    // Code 505 is shared with taps on the card itself, and the tap is recorded as
                    // a click.
                    clickHandler.handleClick(v, 505, clickEventData,
                            ((AdClickInfo) null).materialInfo);
                    AdClickRecorder.getInstance().recordClick(adId);
                    dismiss();
                }
            }
        });
    }

    private void createTitleView() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DensityUtils.dip2px(context, 20);
        if (compact) {
            lp.leftMargin = lp.rightMargin = DensityUtils.dip2px(context, 20);
        }
        titleView.setLayoutParams(lp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        String marker = decrypt_string.decrypt(new int[]{48987, 124429, 126442});
        // The first occurrence is used here, while setTitle splits at the last one. Text before
        // the marker gets the first color, and the rest gets the second.
        int index = titleText.indexOf(marker);
        final String firstColor = decrypt_string.decrypt(new int[]{17812, 183, 165, 163, 165, 162, 165, 162});
        final String secondColor = decrypt_string.decrypt(new int[]{60327, 132, 225, 148, 148, 158, 150, 228});
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(firstColor)),
                0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(secondColor)),
                index, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(titleView, lp);
    }

    /**
     * 初始化弹窗视图
     */
    private void initViews() {
        // A window feature has to be requested before setContentView, which is called further
        // down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(IdUtils.createWindowBackground(context));
        }
        container = new AdPlainView(context);
        int width = DensityUtils.dip2px(context, 304);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(DrawableUtils.createRoundedBackground(getContext(), 30, decrypt_string.decrypt(new int[]{36125, 62, 88, 43, 91, 91, 91, 91, 91, 91})));
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(container);
        setContentView(frameLayout);
        // Touches outside the card do not close the dialog. Only the click paths or outside code
        // can dismiss it.
        setCanceledOnTouchOutside(false);
        // The call order fixes the vertical order: header, icon, ad title, description, action
        // view and text button.
        createTitleView();
        createImageView();
        createAdTitleView();
        createSubtitleView();
        createInstallButton();
        createOpenButton();
        // Taps on the card's own area, outside children that consume them, count as ad clicks with
        // code 505, just like the icon.
        container.setOnTouchListener(this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHandler != null && adData != null && AdClickChecker.isClickable(adData)) {
                    int area = 0;
                    String url;
                    try {
                        area = NativeManager.getInstance().getArea(v);
                        url = NativeManager.getInstance().handlerJump(v);
                    } catch (Throwable e) {
                        url = decrypt_string.decrypt(new int[]{7842});
                    }
                    ClickEventData clickEventData = new ClickEventData(upX, upY, downX, downY, area, url);
                    clickHandler.handleClick(v, 505, clickEventData,
                            ((AdClickInfo) null).materialInfo);
                    AdClickRecorder.getInstance().recordClick(adId);
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置弹窗消失监听
     *
     * @param listener 弹窗消失监听对象
     */
    @Override
    public void setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /**
     * 设置弹窗显示监听
     *
     * @param listener 弹窗显示监听对象
     */
    @Override
    public void setShowListener(OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void bindData(AdInfo adInfo) {
        // A null AdInfo is ignored, and whatever was bound before stays.
        if (adInfo == null) {
            return;
        }
        adData = adInfo;
        // The icon loads asynchronously. Each callback posts through container so the view is
        // updated on the UI thread.
        if (iconView != null) {
            LoadManager.getInstance().loadWithListener(AdReportHelper.getIconUrl(adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String source, final Bitmap bitmap) {
                    container.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A null bitmap leaves the icon empty.
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFilesLoaded(String source, final byte[] bytes, final File file) {
                    super.onFilesLoaded(source, bytes, file);
                    container.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either in-memory bytes or a file is enough to show animated image
                            // data. The overlay color is set before the data.
                            if (bytes != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{11347, 112, 22, 101, 21, 21, 21, 21, 21, 21})));
                                iconView.setGifData(bytes, file);
                            }
                        }
                    });
                }
            });
        }
        // Both texts start from a fixed default. Report info is used first, then image info, and
        // if the title is still empty, the guide title when guide info exists. Example: no report
        // info and an image name of "" give the guide title with the image URL as description.
        String title = decrypt_string.decrypt(new int[]{59066});
        String desc = title;
        if (adInfo.getReportInfo() != null) {
            title = adInfo.getReportInfo().getIcon();
            desc = adInfo.getReportInfo().getUrl();
        } else if (adInfo.getImageInfo() != null) {
            title = adInfo.getImageInfo().getName();
            desc = adInfo.getImageInfo().getUrl();
        }
        if (TextUtils.isEmpty(title) && adInfo.getGuideInfo() != null) {
            title = adInfo.getGuideInfo().getTitle();
        }
        adTitleView.setText(title);
        subtitleView.setText(desc);
        // The text comes from the ad, and the size and bold typeface are applied after
        // refreshStyle.
        nativeClickView.setText(adData);
        nativeClickView.refreshStyle();
        nativeClickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nativeClickView.setTypeface(Typeface.DEFAULT_BOLD);
        // Each bindData call replaces this listener. Taps go out with code 503, with area, jump
        // URL and material taken from the AdModel, and a null AdModel is ignored. Unlike the icon,
        // there is no clickability check.
        nativeClickView.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View v, AdModel adModel) {
                if (clickHandler != null && adData != null) {
                    if (adModel != null) {
                        ClickEventData clickEventData = new ClickEventData(upX, upY, downX, downY, adModel.area,
                                adModel.jumpUrl);
                        clickHandler.handleClick(v, 503, clickEventData, adModel.material);
                        AdClickRecorder.getInstance().recordClick(adId);
                        dismiss();
                    }
                }
            }
        });
        // Routes the action view's touches through onTouch so its clicks carry coordinates.
        nativeClickView.setOnTouchListener(this);
        if (scene == 1) {
            AdLayoutHelper.applySceneStyle(getContext(), 1, adData, nativeClickView);
        }
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    @Override
    public void refreshSubtitle() {
        // Only the compact layout replaces the description with a fixed colored text. bindData
        // overwrites the description, so this must run after bindData for its text to remain.
        if (compact) {
            subtitleView.setText(
                    SpanUtils.buildColoredText(
                            decrypt_string.decrypt(
                                    new int[]{5602, 91483, 82969, 84893, 82344, 104021, 84597, 85172, 83795}),
                            decrypt_string.decrypt(
                                    new int[]{36795, 120557, 122122}), decrypt_string.decrypt(
                                    new int[]{44360, 107, 113, 113, 113, 113, 113, 113}), decrypt_string.decrypt(
                                    new int[]{4409, 26, 127, 10, 10, 0, 8, 122})));
        }
    }
}
