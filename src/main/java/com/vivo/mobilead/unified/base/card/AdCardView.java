/*
 * Builds an ad card: a rounded vertical container holding an icon, a row of title, description and
 * size text, a coloured tip line, an action button and, once bindAd runs, a permission bar.
 * onInterceptTouchEvent records where the finger was released, and the container and icon click
 * handlers pass those coordinates to the AdClickListener set through setBtnClick, with area code
 * 4. The action button reports through its own listener with code 3. Call setScene before bindAd,
 * because bindAd reads the scene. bindAd only stores the material title as the tip text, so
 * updateTip must run afterwards for it to show.
 */
package com.vivo.mobilead.unified.base.card;

import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import com.vivo.ad.click.PrivacyPolicyDialog;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdDisplayConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.BaseAdConfig;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.listener.OnAWClickListener;
import com.vivo.mobilead.unified.base.countdown.AdPermissionBar;
import com.vivo.mobilead.unified.base.clickview.AdContainerView;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;
import com.vivo.mobilead.unified.base.clickview.NativeClickView;
import com.vivo.mobilead.util.AdClickChecker;
import com.vivo.mobilead.util.AdImageLoader;
import com.vivo.mobilead.util.AdLayoutHelper;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AdCardView extends LinearLayout {
    /**
     * Coordinates of the last ACTION_UP: the raw pair is screen-relative and the other pair is
     * relative to this view; click handlers read them after the release that fired the click.
     */
    protected int touchRawX, touchRawY;
    protected int touchX, touchY;
    /**
     * Starts as the constructor default. bindAd may replace it with the material title, and
     * updateTip may replace it with the installed-app text, then appends tipSuffix once.
     */
    private String tipContent;
    private String tipSuffix;

    private int scene;
    private AdInfo ad = null;
    private AdContainerView container = null;
    private AdTouchAttrView actionButton;
    private NativeClickView imageView;
    private TextView titleText;
    private TextView infoText;
    private TextView sizeText;
    private LinearLayout infoRow;
    private AdClickListener clickListener;
    private TextView tipText;
    /**
     * 0 makes the container fill the width and 1 gives it a fixed width; onLayout reads it.
     */
    private int orientation = 0;
    private AdPermissionBar permissionView;
    private PrivacyPolicyDialog.Listener permissionListener;

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both tip strings must be set before initViews, because initTitle calls updateTip, which
        // calls contains on them.
        tipContent = decrypt_string.decrypt(new int[]{23981,77076,68694,81572,116995,107169,75622,69526,122394,66106});
        tipSuffix = decrypt_string.decrypt(new int[]{2105,86383,88712});
        initViews();
    }

    /**
     * One-shot: it unregisters itself on the first pre-draw so handlePreDraw runs once per attach,
     * and returns true so that frame still draws.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener=new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdImageLoader.handlePreDraw(getContext(), ad, titleText, String.valueOf(titleText.getText()), actionButton, container);
            return true;
        }
    };

    public JSONObject getBtnCompntInfo() {
        // Builds reporting data for the action button, not for the whole card.
        return CommonReportParams.buildComponentInfo(actionButton);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registered on each attach, so the pre-draw work runs again after the view is
        // re-attached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener if it never fired, so a detached card keeps no observer
        // registration.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the release is recorded, and the event is always handed to super, so children still
        // receive the full gesture.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container == null) {
            return;
        }

        // Runs after every layout; the tip text size follows the orientation, 18 dp for full width
        // and 16 dp for the fixed width.
        if(container.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
            if (orientation == 0) {
                // Orientation 0 fills the width, 1 uses a fixed 233 dp, and
                // any other value leaves the width as it is. The params are changed in place with
                // no new layout request, so the width applies on the next layout pass.
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Matches the size initTitle sets, so switching back to 0 restores the original
                // tip size.
                tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (orientation == 1) {
                params.width = DensityUtils.dip2px(getContext(), 233);
                tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    public void setBtnClick(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLayoutOrientation(int orientation) {
        // Layout is requested only when the value changes; onLayout then applies the matching
        // width.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public void setPermissionDialogListener(PrivacyPolicyDialog.Listener listener) {
        permissionListener = listener;
        // permissionView is created in initViews, so after construction the listener is forwarded
        // straight to the bar.
        if (permissionView != null) {
            permissionView.setPermissionDialogListener(listener);
        }
    }

    public void setScene(int scene){
        this.scene = scene;
    }

    private void initViews() {
        // A generated id gives the card an id for the view hierarchy without any layout resource.
        setId(IdUtils.generateViewId());
        container = new AdContainerView(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LayoutParams containeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containeLayoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containeLayoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        // Corner radius 16 for the container background.
        container.setBackground(DrawableUtils.createRoundBackground(getContext(), 16, decrypt_string.decrypt(new int[]{2719,188,218,169,217,217,217,217,217,217})));
        addView(container);
        // The order of these calls sets the vertical order inside the container: icon, info row,
        // tip, button. bindAd adds the permission bar last.
        initImage();//初始图片
        initInfoRow(getContext());//初始标题、描述、APP大小组件
        initTitle();//初始提示语
        initActionButton();//操作按钮
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until a listener is set and AdClickChecker accepts the bound
                // ad, which is null before bindAd.
                if (clickListener != null && AdClickChecker.canClick(ad)) {
                    AdModel adModel = new AdModel();
                    try {
                        adModel = AdModel.create(touchRawX, touchRawY, touchX, touchY, false, ((AdClickInfo) null).clickType).setJumpUrl(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception exception) {
                        // the default model is used
                    }
                    // Code 4 marks a click on the card body or icon; the action button reports 3
                    // instead.
                    clickListener.onAdClick(v, ad, adModel, 4);
                }
            }
        });
        // Created here but added to the container only in bindAd.
        permissionView = new AdPermissionBar(getContext());
    }

    private void initImage() {
        // 12 dp is passed to NativeClickView along with the context; the icon itself is 50 by 50
        // dp and centred.
        imageView = new NativeClickView(getContext(), DensityUtils.dip2px(getContext(), 12));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(getContext(), 50), DensityUtils.dip2px(getContext(), 50));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (container != null) {
            container.addView(imageView, layoutParams);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gating and area code as the container handler, so a tap on the icon reports
                // like a tap on the card.
                if (clickListener != null && AdClickChecker.canClick(ad)) {
                    AdModel adModel = new AdModel();
                    try {
                        adModel = AdModel.create(touchRawX, touchRawY, touchX, touchY, false, ((AdClickInfo) null).clickType).setJumpUrl(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception exception) {
                        // the default model is used
                    }
                    clickListener.onAdClick(v, ad, adModel, 4);
                }
            }
        });
    }

    private void initInfoRow(Context context) {
        LinearLayout.LayoutParams paramsTitle, paramsDesc, paramsSize;
        titleText = new TextView(context);
        infoText = new TextView(context);
        sizeText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        titleText.setMaxLines(1);
        // With setMaxEms the title is cut with an ellipsis after about 5 ems and the description
        // after about 9, so all three texts fit on one centred row.
        titleText.setMaxEms(5);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        infoText.setMaxLines(1);
        infoText.setMaxEms(9);
        infoText.setEllipsize(TextUtils.TruncateAt.END);

        titleText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{60574,189,174,174,174,174,174,174})));
        infoText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{60574,189,174,174,174,174,174,174})));
        sizeText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{60574,189,174,174,174,174,174,174})));
        paramsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.rightMargin = DensityUtils.dip2px(context, 5);
        paramsDesc = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsDesc.rightMargin = DensityUtils.dip2px(context, 5);
        paramsSize = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoRow = new LinearLayout(context);
        // Children keep this order left to right: title, description, size. Only the first two
        // have a 5 dp gap after them.
        infoRow.addView(titleText, paramsTitle);
        infoRow.addView(infoText, paramsDesc);
        infoRow.addView(sizeText, paramsSize);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams paramsRow = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsRow.gravity = Gravity.CENTER;
        paramsRow.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (container != null) {
            container.addView(infoRow, paramsRow);
        }
    }

    private void initTitle() {
        tipText = new TextView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        tipText.setLayoutParams(params);
        // The same 18 dp that onLayout restores for orientation 0.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipText.setLines(1);
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        tipText.setTypeface(Typeface.DEFAULT_BOLD);
        tipText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Called before any ad is bound, so the installed-app check is skipped and the tip shows
        // the default content plus the suffix.
        updateTip(false);
        container.addView(tipText, params);
    }

    public void updateTip(boolean isPause) {
        if (tipText != null) {
            if (isPause) {
                // INVISIBLE keeps the line's space, so pausing does not shift the button below it.
                tipText.setVisibility(View.INVISIBLE);
            } else {
                if (ad != null && ad.getDownloadInfo() != null && ad.getControlInfo() != null) {
                    // When the ad's package is already installed, the tip text is swapped, the
                    // ad's video progress is set to 2 and the material title is overwritten, so
                    // later reads of that title get the installed-app text.
                    if(AdPermissionChecker.isAppInstalled(getContext(), ad.getDownloadInfo().getPackageName())) {
                        tipContent = decrypt_string.decrypt(new int[]{40104,125969,118099,130977,67590,91044,124515,118419,73503,115519,116222,118297});
                        ad.setVideoProgress(2);
                        BaseAdConfig model = ad.getAdMaterial();
                        if(model instanceof AdDisplayConfig) {
                            AdDisplayConfig proSpec = (AdDisplayConfig)model;
                            proSpec.setTitle(tipContent);
                        }
                    }
                }

                // The contains check keeps repeated calls from stacking the suffix.
                if (!tipContent.contains(tipSuffix)) {
                    tipContent = tipContent + tipSuffix;
                }
                SpannableStringBuilder span = new SpannableStringBuilder(tipContent);
                // Example: content "ABC" with suffix "XY" becomes "ABCXY" and index is 3. Span
                // [0,3) gets the first colour, [3,5) the second and [5,5) the first. indexOf finds
                // the first match, so a suffix already inside the content moves the coloured part
                // there.
                int index = tipContent.indexOf(tipSuffix);
                if (index != -1) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{25550,237,255,249,255,248,255,248}))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{16320,227,134,243,243,249,241,131}))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{25550,237,255,249,255,248,255,248}))), index + 2, tipContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipText.setText(span);
                }
            }
        }
    }

    private void initActionButton() {
        actionButton = new AdTouchAttrView(getContext());
        // 41.33 dp tall and full width, with 15 dp side margins and 10 dp above and below.
        int height = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int topBottomMargin = DensityUtils.dip2px(getContext(), 10);
        int leftRightMargin = DensityUtils.dip2px(getContext(), 15);
        params.topMargin = topBottomMargin;
        params.leftMargin = leftRightMargin;
        params.rightMargin = leftRightMargin;
        params.bottomMargin = topBottomMargin;

        container.addView(actionButton, params);
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View v, AdModel model) {
                // Unlike the container handler, this one skips AdClickChecker and relies on the
                // model built by the button; a null model or ad drops the click.
                if (clickListener != null && ad != null && model != null) {
                    clickListener.onButtonClick(v, ad, model, 3);
                }
            }
        });
    }

    public void bindAd(final AdInfo ad, AdBaseInfo adBaseInfo) {
        this.ad = ad;
        // Native ads get no top padding; all others get 15 dp on every side.
        int padding = DensityUtils.dip2px(getContext(), 15);
        if (adBaseInfo != null && adBaseInfo.isNativeAd()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }

        if(imageView!=null) {
            LoadManager.getInstance().loadWithListener(AdReportHelper.getIconUrl(ad), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    // Loader callbacks are posted to this view's thread before touching the
                    // ImageView; a null bitmap leaves the icon unchanged.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFilesLoaded(String url, final byte[] data, final File file) {
                    super.onFilesLoaded(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The animated path runs when either raw bytes or a file came back,
                            // and gets its overlay colour before the data.
                            if (data != null || file != null) {
                                imageView.setGifRoundWithOverlayColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{33551,44,74,57,73,73,73,73,73,73})));
                                imageView.setGifData(data, file);
                            }
                        }
                    });
                }
            });
        }

        // do/while(false) lets break leave the block early: ads that are not app ads, or a failure
        // while reading the download info, leave the row texts as they were.
        do {
            if(!AdValidator.isAppAd(ad)){
                break;
            }

            try {
                DownloadAppInfo appInfo = ad.getDownloadInfo();
                if (appInfo != null) {
                    titleText.setText(appInfo.getTitle());
                    infoText.setText(decrypt_string.decrypt(new int[]{51051,61}) + appInfo.getClickUrl());
                    // Integer division truncates, so 2560 shows as 2 and any value below 1024
                    // shows as 0.
                    sizeText.setText(appInfo.getDuration() / 1024 + decrypt_string.decrypt(new int[]{21746,191,176}));
                }
            } catch (Exception e) {
                break;
            }
        }while(false);

        actionButton.setText(ad);
        // Setup uses the scene set by setScene. The colour, size and typeface below are set after
        // applyStyle, so they are the last values applied in this bind.
        AdLayoutHelper.setupActionButton(getContext(), scene, ad, actionButton);
        actionButton.applyStyle();
        actionButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{29900,239,170,170,170,170,170,170})));
        // With no button colour on the ad, a two-colour gradient is used. Otherwise a background
        // is built from the ad's colour; both use radius 30.
        if (TextUtils.isEmpty(AdReportHelper.getButtonColor(ad))) {
            actionButton.setBackground(
                    DrawableUtils.createGradientBackground(
                            getContext(),
                            30f,
                            decrypt_string.decrypt(new int[]{50148,199,209,167,220,213,162,162}),
                            decrypt_string.decrypt(new int[]{4295,228,242,244,240,243,130,241})));

        } else {
            actionButton.setBackground(DrawableUtils.createButtonBackground(getContext(), 30f, AdReportHelper.getButtonColor(ad)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if(ad!=null) {
            BaseAdConfig model = ad.getAdMaterial();
            String title = null;
            if(model instanceof AdDisplayConfig) {
                AdDisplayConfig proSpec = (AdDisplayConfig)model;
                title = proSpec.getTitle();
                // A null or empty title keeps whatever tip text was there before; nothing is
                // redrawn until updateTip runs.
                if(title!=null && !title.isEmpty()){
                    tipContent = title;
                }
            }
        }
        // The boolean passed to the bar is true in portrait and false otherwise; the string
        // argument is the same in both cases.
        if(DensityUtils.getOrientation(getContext())==Configuration.ORIENTATION_PORTRAIT){
            permissionView.update(ad,true,decrypt_string.decrypt(new int[]{42323}));
        } else {
            permissionView.update(ad,false,decrypt_string.decrypt(new int[]{42323}));
        }
        LayoutParams paramsPermission = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsPermission.gravity = Gravity.CENTER;
        paramsPermission.bottomMargin = DensityUtils.dip2px(getContext(),13);
        // Added as the last child of the container, below the action button, with a 13 dp bottom
        // margin.
        container.addView(permissionView,paramsPermission);
    }
}
