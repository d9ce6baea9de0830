/*
 * Builds a centred vertical card for one ad in code: icon, title, a description or tip line, a row
 * with stars, score, downloads and size, an action button and a footer bar. The constructor's
 * initViews creates every child view. bindAd then fills those views from an AdInfo. showTipText,
 * showDefaultTip and showDescView only switch between the tip and the description. Background
 * clicks go through onClick to the listener from setBgClick, which also serves the icon. Each time
 * the card is attached, a one-shot pre-draw listener passes the bound ad, title and button to
 * AdImageLoader, so bindAd should run before the first draw.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.appcard.view.StarRatingView;
import com.vivo.ad.click.dialog.DialogListener;
import com.vivo.ad.config.AdDisplayConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.BaseAdConfig;
import com.vivo.mobilead.base.TouchRelativeLayout;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.countdown.AdFooterBar;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;
import com.vivo.mobilead.unified.base.clickview.NativeClickView;
import com.vivo.mobilead.util.AdClickChecker;
import com.vivo.mobilead.util.AdImageLoader;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.SpanUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AppInfoCardView extends TouchRelativeLayout implements View.OnClickListener, S1View {
    private LinearLayout layoutContainer;
    private NativeClickView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView tipView,scoreView ;
    private LinearLayout  scoreLayout;
    private TextView downloadView;
    private TextView sizeView;
    private AdTouchAttrView actionButton;
    private StarRatingView ratingBar;

    private AdInfo adModel;
    private AdWidgetClickListener clickListener;

    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y in onTouchEvent.
     */
    private float downY;
    private AdFooterBar adInfoView;
    private LinearLayout.LayoutParams titleParams,descParams ,scoreParams ;
    private String posId;
    /**
     * Set by setScene and read only in bindAd, so it must be set before bindAd to have any effect;
     * it defaults to 0.
     */
    private int scene;
    private Context context;

    private String labelOne = decrypt_string.decrypt(new int[]{20930,243});
    private String labelTwo = decrypt_string.decrypt(new int[]{1737,251});
    private String labelThree = decrypt_string.decrypt(new int[]{24711,179});
    /**
     * Marker that showTipText appends when absent and splits the tip colours around; that code
     * treats it as two characters long, from start to start + 2.
     */
    private String tipSeparator = decrypt_string.decrypt(new int[]{60862,111848,114447});

    /**
     * Its first value is replaced in bindAd, and the pre-draw listener later reads it.
     */
    private String titleText = decrypt_string.decrypt(new int[]{55381});

    public AppInfoCardView(Context context) {
        this(context, null);
    }

    public AppInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        // Kept so bindAd checks orientation against the same context the views were built with.
        this.context = context;

        layoutContainer = new LinearLayout(context);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);
        layoutContainer.setGravity(Gravity.CENTER);


        // The icon is a 65.33dp square; NativeClickView also receives 16dp converted to pixels.
        iconView = new NativeClickView(context,DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParams);
        layoutContainer.addView(iconView);


        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        // Single line, capped at 181dp and ellipsised at the end, so a long name cannot widen the
        // card.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(decrypt_string.decrypt(new int[]{62435,144,130,141,144,206,144,134,145,138,133,206,142,134,135,138,150,142}), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        layoutContainer.addView(titleView);


        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context,4);
        descView.setLayoutParams(descParams);
        // Size is given in pixels from a 12dp conversion. Text wraps to at most two lines, and the
        // width cap (480dp landscape, 300dp portrait) is fixed here at construction.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context,ScreenUtil.isLandscape(getContext())?480f:300f));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53289,10,16,16,16,16,16,16})));
        layoutContainer.addView(descView);



        tipView = new TextView(getContext());
        final LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipTextParams.gravity = (Gravity.CENTER);
        tipTextParams.topMargin = (DensityUtils.dip2px(getContext(), 8));
        tipTextParams.bottomMargin = (DensityUtils.dip2px(getContext(), 8));
        tipView.setLayoutParams(tipTextParams);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Starts GONE. showTipText and showDefaultTip show it and hide descView, and showDescView
        // reverses that.
        tipView.setVisibility(GONE);
        layoutContainer.addView(tipView, tipTextParams);


        /*两个竖线 一个星星*/
        scoreLayout = new LinearLayout(context);
        // Row order is stars, score text, divider, download text, divider, size text; bindAd
        // switches it between VISIBLE and INVISIBLE.
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreParams);
        layoutContainer.addView(scoreLayout,scoreParams);

        ratingBar = new StarRatingView(context);
        LinearLayout.LayoutParams scoreViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreViewParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);


        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{34026,201,172,174,171,168,219,211})));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView,scoreViewParams);


        final View verticalOne = new View(context);
        final View verticalTwo = new View(context);
        // Both dividers share this one 1x8dp params object with 5dp side margins.
        LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,1), DensityUtils.dip2px(context,8));
        verticalParams.leftMargin = DensityUtils.dip2px(context,5);
        verticalParams.rightMargin = DensityUtils.dip2px(context,5);
        verticalOne.setLayoutParams(verticalParams);
        verticalOne.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60648,203,219,219,209,209,209,209,209,209})));


        verticalTwo.setLayoutParams(verticalParams);
        verticalTwo.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60648,203,219,219,209,209,209,209,209,209})));

        downloadView = new TextView(context);
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        downloadView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53289,10,16,16,16,16,16,16})));
        Drawable drawable;
        drawable = ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{53707,189,162,189,164,148,166,164,175,190,167,174,148,169,162,177,148,190,162,148,175,164,188,165,167,164,170,175,148,172,185,170,178,229,187,165,172}));
        // The icon is optional; if the lookup returns null, the download text shows without it.
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, unlike the
            // WithIntrinsicBounds variant, so bounds must be set here first.
            drawable.setBounds(0, 0,DensityUtils.dip2px(context, drawable.getMinimumWidth()),DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadView.setCompoundDrawables( drawable,null, null, null);
            downloadView.setCompoundDrawablePadding(DensityUtils.dip2px(context,5));
        }

        scoreLayout.addView(verticalOne);
        scoreLayout.addView(downloadView);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        sizeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53289,10,16,16,16,16,16,16})));

        scoreLayout.addView(verticalTwo);
        scoreLayout.addView(sizeView);

        actionButton = new AdTouchAttrView(context);

        // Button style is chosen once, at construction, from the orientation at that moment.
        if (ScreenUtil.isLandscape(context)) {
            actionButton.useLandscapeStyle();
        } else {
            actionButton.usePortraitStyle();
        }

        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        actionParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);

        layoutContainer.addView(actionButton, actionParams);


        adInfoView = new AdFooterBar(context);
        layoutContainer.addView(adInfoView);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The container is full width and content height, centred inside this RelativeLayout.
        lp.addRule(CENTER_IN_PARENT);
        addView(layoutContainer, lp);

        // The whole card is its own click target, and onClick forwards to the background listener.
        setOnClickListener(this);

    }

    /**
     * Stores the ad and placement id, then fills every child view; call setScene first, because
     * the scene is read while setting up the action button.
     */
    public void bindAd(AdInfo adModel, String posId){
        this.adModel = adModel;
        this.posId = posId;

        String icon = AdReportHelper.getIconUrl(adModel);
        Bitmap bitmap = null;
        // Icon URLs with the checked suffix load asynchronously through LoadManager as GIF data;
        // other URLs are read from ResourceCache as a bitmap.
        if (!TextUtils.isEmpty(icon) && icon.endsWith(decrypt_string.decrypt(new int[]{53129,167,238,224,239}))){
            LoadManager.getInstance().loadWithListener(icon, new ImageLoadCallback() {
                @Override
                public void onFilesLoaded(String url, final byte[] data, final File gifFile) {
                    super.onFilesLoaded(url, data, gifFile);
                    // Posted to this view's queue so iconView is updated on the UI thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(data, gifFile);
                        }
                    });
                }
            });
        }else {
            ResourceCache cache = ResourceCache.getInstance();
            bitmap = cache.getBitmap(icon);
        }
        // In the loader branch bitmap is still null here, so no bitmap is shown until the posted
        // GIF data arrives.
        iconView.setImageBitmap(bitmap);


        // For app ads with download info, the download info's title replaces the generic one; the
        // result stays in titleText for the pre-draw listener.
        titleText = AdReportHelper.getTitle(adModel);
        if (AdValidator.isAppAd(adModel)) {
            DownloadAppInfo adItem = adModel.getDownloadInfo();
            if (adItem != null) {
                titleText = adItem.getTitle();
            }
        }
        titleView.setText(titleText);

        descView.setText(AdReportHelper.getDescription(adModel));

        DownloadAppInfo adItem = adModel.getDownloadInfo();
        // -1 marks "no rating". It stays -1 when download info is missing, which hides the score
        // row below.
        float rating = -1;
        String downloadPopularValue = decrypt_string.decrypt(new int[]{13583});
        long size = 0;
        if (adItem != null) {
            rating = adItem.getRating();
            downloadPopularValue = adItem.getCover();
            size = adItem.getDuration();
        }

        // The row is shown only for app ads whose rating is not -1. INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (AdValidator.isAppAd(adModel)) {
            if (rating == -1) {
                setLlScoreState(false);
            }else{
                setLlScoreState(true);
                ratingBar.setRating(rating);
                setAppTextScore(rating);
                downloadView.setText(downloadPopularValue);
                try {
                    // Integer division by 1024 before the fixed suffix is appended; e.g. 52428800
                    // becomes 51200.
                    sizeView.setText( size/1024+ decrypt_string.decrypt(new int[]{59149,64,79}) );
                } catch (Exception e) {
                }
            }
        }else{
            setLlScoreState(false);
        }

        actionButton.setText(adModel);
        // Uses the scene from setScene, or 0 if it was never set.
        AdLayoutHelper.setupActionButton(getContext(), scene, adModel, actionButton);

        adInfoView.bind(this.adModel, true, this.posId);
        adInfoView.applyLightTheme(this.adModel, this.posId);

        // The footer layout follows the current orientation on each bind.
        if (ScreenUtil.isLandscape(context)){
            adInfoView.applyWideLayout();
        }else {
            adInfoView.applyExpandedLayout();
        }

    }

    /**
     * Rounds to one decimal by scaling by 10, rounding and dividing. For example, 4.26 becomes
     * 42.6, then 43, then 4.3. A value of 3.7 stays 3.7 and is then raised to 4, shown as "4.0".
     */
    private void setAppTextScore(float score) {
        float value = (float) Math.round(score * 10) / 10;
        if (value < 4) {
            value = 4;
        }
        if (null != scoreView) {
            scoreView.setText(String.valueOf(value));
        }
    }

    /**
     * Hidden uses INVISIBLE, so the row's height is still reserved.
     */
    private void setLlScoreState(boolean isVisible) {
        if (isVisible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the description in place of any tip; safe to call repeatedly.
     */
    public void showDescView(){
        if (tipView!=null){
            tipView.setVisibility(GONE);
        }
        if (descView!=null){
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * Acts only when the material is an AdDisplayConfig with a non-empty title; otherwise the
     * views are left unchanged.
     */
    protected void showTipText(AdInfo adItem){
        if (null == adItem){
            return;
        }

        final BaseAdConfig adConfig = adItem.getAdMaterial();
        if (!(adConfig instanceof AdDisplayConfig)) {
            return;
        }

        final AdDisplayConfig config = (AdDisplayConfig)adConfig;
        String text = config.getTitle();
        if (text == null || text.isEmpty()) {
            return;
        }
        final DownloadAppInfo adElement = adItem.getDownloadInfo();
        final String attentionTip = decrypt_string.decrypt(new int[]{33454,127511,119637,123303,71168,97698,129125,118933,65817,122169,121848,118815});
        // With no download info or app extra, the text is kept. Otherwise, if AdPermissionChecker
        // passes for the package, the fixed attention tip replaces the text, is written back into
        // the config, and progress 2 is set on the ad.
        if (adElement == null  || adItem.getAppExtra() == null) {
        } else if (AdPermissionChecker.check(getContext(), adItem.getDownloadInfo().getPackageName())) {
            adItem.setVideoProgress(2);
            config.setTitle(attentionTip);
            text = attentionTip;
        }

        // Appending the separator when it is missing means the indexOf below always finds it.
        if (!text.contains(tipSeparator)) {
            text += tipSeparator;
        }

        final SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        final int start = text.indexOf(tipSeparator);
        if (start != -1) {
            String style = decrypt_string.decrypt(new int[]{52953,250,232,238,232,239,232,239});
            // For a 5-character label with the separator
            // appended, 0..5 and 7..end get the first colour and 5..7 get the second.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(style)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{36122,57,92,41,41,35,43,89}))), start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(style)), start + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tip takes the description's place, as in showDefaultTip.
            tipView.setText(spannable);
            tipView.setVisibility(VISIBLE);
            descView.setVisibility(GONE);
        }
    }

    /**
     * This shows a fixed tip built by SpanUtils and hides the description.
     */
    public void showDefaultTip(){
        // Needs no bound ad, so it works before bindAd.
        tipView.setText(SpanUtils.buildColoredText(decrypt_string.decrypt(new int[]{49157,110780,102910,106106,103503,82866,106386,104787,103092}),
                decrypt_string.decrypt(new int[]{5581,85147,83836}),
                decrypt_string.decrypt(new int[]{63194,249,234,234,234,234,234,234}),
                decrypt_string.decrypt(new int[]{55669,86,51,51,69,69,69,69})));
        tipView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Reporting data describing the action button, built by CommonReportParams.
     */
    public JSONObject getBtnCompntInfo(){
        return CommonReportParams.buildComponentInfo(actionButton);
    }

    /**
     * Removes itself before loading, so AdImageLoader.load runs once on the first frame after each
     * attach; returning true lets that frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Reads adModel and titleText, so bindAd must have run before this first draw.
            AdImageLoader.load(getContext(), adModel, titleView, titleText,actionButton, AppInfoCardView.this, DrawableUtils.Style.CARD, 2);

            return true;
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again on every attach; onDetachedFromWindow removes it in case it never
        // fired.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);

    }

    @Override
    public void onClick(View v) {
        // The click is dropped if there is no background listener or AdClickChecker rejects the
        // ad.
        if (null == clickListener) {
            return;
        }
        if(!AdClickChecker.canClick(adModel)){
            return;
        }
        // Builds the click model from the inherited raw and local touch coordinates, with
        // ClickSource.DEFAULT, then fills native info from the clicked view.
        AdModel adv = AdModel.create(rawTouchX, rawTouchY, touchX,
                touchY, false, ClickSource.DEFAULT).fillNativeInfo(v);

        clickListener.onAdClick(v, adv);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP, TouchUtils.handleTouchUp gets the up and down Y values. When it returns
        // true the UP is consumed and never reaches super, so no click fires. All other cases use
        // the default handling.
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (TouchUtils.handleTouchUp(getContext(),adModel, event.getY(), downY)){
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setDialogListener(DialogListener listener) {

    }

    /**
     * One listener serves both the card background, through onClick, and the icon.
     */
    public void setBgClick(AdWidgetClickListener listener) {
        this.clickListener = listener;
        iconView.setOnADWidgetClickListener(listener);
    }
    public void setBtnClick(AdWidgetClickListener clickListener) {
        // Ignored before initViews has created the button.
        if (actionButton != null) {
            actionButton.setOnAWClickListener(clickListener);
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

}
