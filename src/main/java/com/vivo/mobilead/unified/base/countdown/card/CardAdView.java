/*
 * Builds a rounded ad card from an AdInfo each time bindAdData is called, discarding and
 * recreating every child view. bindAdData first creates the shared widgets in initViews, then
 * picks one of four layouts by ad style, download status and whether the image info carries a
 * non-empty list. After that it adds the close button, an optional template widget and an optional
 * feedback logo, in that fixed order. Clicks reach the inherited actionListener as view clicks, ad
 * clicks or close events. Icon loading and background blurring finish later through post, so their
 * views change on the view's thread.
 */
package com.vivo.mobilead.unified.base.countdown.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.click.AdLogoView;
import com.vivo.ad.click.BaseClickView;
import com.vivo.ad.click.ProgressButton;
import com.vivo.ad.config.AdAppInfo;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.AdLayoutConfig;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.dialog.ComponentInfoProvider;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.clickview.AttrClickView;
import com.vivo.mobilead.unified.base.clickview.ClickableAdView;
import com.vivo.mobilead.unified.base.clickview.WrappedClickView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdImageLoader;
import com.vivo.mobilead.util.AdImageUrlUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableResourceUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 卡片广告视图
 */
public class CardAdView extends BaseAdView implements S8View, ComponentInfoProvider {

    /**
     * Root container of whichever layout bindAdData chose; each layout method creates a new one.
     */
    private RelativeLayout contentLayout;
    /**
     * Icon with a 15dp rounding argument; its generated id anchors the RIGHT_OF rule in both icon
     * layouts.
     */
    private ClickableAdView iconImage;
    // 标题
    private TextView titleText;
    // 跳转按钮
    private WrappedClickView actionButton;
    // 评分小图标
    private ImageView arrowImage;
    // 评分文字
    private TextView scoreText;
    /**
     * Shows buildLabelText output next to the score in the icon layout.
     */
    private TextView countText;
    /**
     * Small icon that ends the score row, 4.3dp after the count.
     */
    private ImageView infoImage;
    // 描述
    private TextView descText;
    /**
     * Shows the click URL with a prefix added and cut to 8 characters, in the download layout
     * only.
     */
    private TextView developerText;
    /**
     * Shows the size computed from getDuration in units of 1024, never less than 1.
     */
    private TextView sizeText;
    /**
     * Banner text in the download layout; the only weighted child of its row.
     */
    private TextView detailText;
    /**
     * Created only by layoutDownloadStyle, so it stays null for the other three layouts.
     */
    private ProgressButton downloadButton;
    /**
     * Holds actionButton and any shortcutView; its generated id anchors the LEFT_OF rules so text
     * panels end before it.
     */
    private RelativeLayout actionLayout;
    /**
     * Present only when the template config has width and height; it then takes over click
     * reporting from actionButton.
     */
    private AttrClickView shortcutView;
    /**
     * Created by addCloseButton; addLogoView reads both this and closeImage, so it must run later.
     */
    private RelativeLayout closeLayout;
    private ImageView closeImage;
    /**
     * Feedback logo; it is attached to closeLayout only when its config has width and height.
     */
    private AdLogoView logoView;

    /**
     * Ad currently bound; every actionListener callback passes it along, so bindAdData sets it
     * before building any listener.
     */
    private AdInfo adData;

    private String firstReservedString = decrypt_string.decrypt(new int[]{61103, 158});
    private String secondReservedString = decrypt_string.decrypt(new int[]{51535, 124});
    private String thirdReservedString = decrypt_string.decrypt(new int[]{39017, 92});

    public CardAdView(Context context) {
        this(context, null);
    }

    public CardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructors build no children; the card stays empty until bindAdData runs initViews and
     * a layout method.
     */
    public CardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recreates the widgets that the layout methods later arrange. Only actionButton is placed
     * here, inside actionLayout; every other widget is added by the chosen layout.
     */
    private void initViews(Context context) {
        // Without this, binding a second ad would stack the new content on top of the old.
        removeAllViews();


        // Taps on the card that no child handles report onViewClick with the whole card as the
        // view; nothing happens while actionListener is null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    AdModel model = new AdModel();
                    try {
                        // 读取空引用会抛出异常，此时使用默认的 model
                        model = AdModel.create(startX, startY,
                                        endX, endY, false, ((AdClickInfo) null).downX)
                                .setJumpUrl(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable e) {
                    }
                    actionListener.onViewClick(v, adData, model);
                }
            }
        });

        // Rounded 16-radius card background; in the background-image layout the blur tasks later
        // replace it with the rounded image.
        setBackground(DrawableUtils.createRoundRect(getContext(), 16.0f, decrypt_string.decrypt(new int[]{36467, 80, 53, 53, 53, 53, 53, 53})));


        // 初始化图标
        iconImage = new ClickableAdView(context, DensityUtils.dip2px(context, 15.0f));
        // The 60dp icon plus 14dp top and bottom margins totals 88dp, which fits inside the 90dp
        // card height from getDefaultHeight.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 60.0f), DensityUtils.dip2px(context, 60.0f));
        int spacing = DensityUtils.dip2px(context, 14.0f);
        iconParams.leftMargin = DensityUtils.dip2px(context, 15.0f);
        iconParams.topMargin = spacing;
        iconParams.bottomMargin = spacing;
        iconImage.setLayoutParams(iconParams);
        // The generated id is needed so the text panel can be placed RIGHT_OF the icon.
        iconImage.setId(IdUtils.generateId());
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps report onViewClick, while taps routed through widgetListener report onAdClick.
        iconImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View v, AdModel model) {
                if (actionListener != null) {
                    actionListener.onViewClick(v, adData, model);
                }
            }
        });

        // 初始化title
        titleText = new TextView(context);
        // A single line with an end ellipsis keeps long titles within the width left between the
        // icon or margin and actionLayout.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // 8x9dp star-style marker with a 3dp gap before scoreText at the start of the score row.
        arrowImage = new ImageView(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8.0f), DensityUtils.dip2px(context, 9.0f));
        arrowParams.rightMargin = DensityUtils.dip2px(context, 3.0f);
        arrowImage.setImageDrawable(DrawableResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{11239, 145, 142, 145, 136, 184, 138, 136, 131, 146, 139, 130, 184, 148, 147, 134, 149, 201, 151, 137, 128})));
        arrowImage.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowImage.setLayoutParams(arrowParams);

        scoreText = new TextView(context);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        // Color comes from a fixed string passed to Color.parseColor.
        scoreText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{2173, 94, 72, 62, 69, 76, 59, 59})));
        scoreText.setSingleLine();
        scoreText.setIncludeFontPadding(false);


        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        countText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{46965, 86, 76, 76, 76, 76, 76, 76})));
        countText.setSingleLine();
        // The count is drawn at 70% opacity so it reads weaker than the score beside it.
        countText.setAlpha(0.7f);
        countText.setIncludeFontPadding(false);

        infoImage = new ImageView(context);
        infoImage.setImageDrawable(DrawableResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{21874, 4, 27, 4, 29, 45, 31, 29, 22, 7, 30, 23, 45, 16, 27, 8, 45, 7, 27, 45, 22, 29, 5, 28, 30, 29, 19, 22, 45, 21, 0, 19, 11, 92, 2, 28, 21})));
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.40f));
        infoParams.leftMargin = DensityUtils.dip2px(context, 4.30f);
        infoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        infoImage.setLayoutParams(infoParams);

        // 初始化描述文字
        descText = new TextView(context);
        // Half-opaque black description; layoutBackgroundImage overrides the color and resets
        // alpha to 1 for contrast on the image.
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        descText.setTextColor(Color.BLACK);
        descText.setAlpha(0.5f);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        // developerText and sizeText share one color, size and 50% alpha; layoutDownloadStyle sets
        // them on one row around a divider.
        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        developerText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{51249, 18, 1, 1, 1, 1, 1, 1})));
        developerText.setSingleLine();
        developerText.setAlpha(0.5f);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        sizeText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{51249, 18, 1, 1, 1, 1, 1, 1})));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);

        // 9dp detail line, the smallest text on the card, matching the 9 text size given to
        // downloadButton.
        detailText = new TextView(context);
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
        detailText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{46965, 86, 76, 76, 76, 76, 76, 76})));
        detailText.setSingleLine();
        detailText.setEllipsize(TextUtils.TruncateAt.END);

        // 初始化跳转布局
        actionLayout = new RelativeLayout(getContext());
        // These params align actionLayout right with a 15dp margin. The icon layouts keep them
        // because they add actionLayout without new params, while the text-only and background
        // layouts replace them.
        RelativeLayout.LayoutParams actionsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // 初始化跳转按钮
        actionButton = new WrappedClickView(context);
        // 设置LayoutParams用于布局
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(actionButtonParams);
        // The id must exist before the layout methods build their LEFT_OF rules against it.
        actionLayout.setId(IdUtils.generateId());
        actionsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionsLayoutParams.rightMargin = DensityUtils.dip2px(context, 15.0f);
        actionLayout.setLayoutParams(actionsLayoutParams);

        // 添加按钮到actionsLayout中
        actionLayout.addView(actionButton);


        // By default the action button reports through widgetListener; addActionWidget clears this
        // when a template shortcut takes over.
        actionButton.setOnAWClickListener(widgetListener);
    }


    /**
     * Wraps the close icon in its own RelativeLayout so addLogoView can center the icon and add a
     * logo into the same container. Taps on the icon call onClose through closeListener.
     */
    private void addCloseButton() {
        closeLayout = new RelativeLayout(getContext());
        // 关闭按钮
        closeImage = new ImageView(getContext());
        // The icon is fixed at 16x16dp; addLogoView may resize it from the feedback config.
        closeImage.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16.0f), DensityUtils.dip2px(getContext(), 16.0f)));
        closeImage.setImageDrawable(DrawableResourceUtils.getDrawable(getContext(), decrypt_string.decrypt(new int[]{13963, 253, 226, 253, 228, 212, 230, 228, 239, 254, 231, 238, 212, 233, 234, 229, 229, 238, 249, 212, 232, 231, 228, 248, 238, 165, 251, 229, 236})));
        closeImage.setOnClickListener(closeListener);
        // These params with the 8dp left and 2.33dp top margins are applied to closeLayout,
        // placing the whole close container on the card rather than the icon within it.
        FrameLayout.LayoutParams closeImageParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeImageParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        closeImageParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);

        // 添加关闭按钮到关闭布局中
        closeLayout.addView(closeImage);
        // 添加关闭布局到广告视图
        addView(closeLayout, closeImageParams);
    }


    /**
     * Rebuilds the card for adInfo. Styles two, eight and nine use layoutDownloadStyle for
     * download ads and layoutWithIcon otherwise. Any other style uses layoutTextOnly when the
     * image list is absent or empty and layoutBackgroundImage otherwise. addCloseButton must
     * precede addLogoView, which reads closeImage and closeLayout. The layout methods need
     * actionLayout and the text views from initViews, so initViews comes first.
     */
    @Override
    public void bindAdData(AdInfo adInfo, int engineNo) {
        adData = adInfo;
        // 初始化视图
        initViews(getContext());

        // 判断广告样式
        if (adInfo.isStyleTwo() || adInfo.isStyleEight() || adInfo.isStyleNine()) {
            if (AdValidator.isDownloadAd(adInfo)) {
                // App下载的左图右文模式
                layoutDownloadStyle(adInfo);
            } else {
                // 有左侧图标的模式
                layoutWithIcon(adInfo);
            }
        } else {
            AdTrackingInfo imageInfo = adInfo.getImageInfo();
            // True for null info, a null list or a list of size 0. For example, a list holding one
            // URL selects the background layout, which uses that first entry as a cache key.
            boolean isEmpty = imageInfo == null || imageInfo.getPermissions() == null || imageInfo.getPermissions().size() <= 0;

            // 判断是否有背景图片
            if (isEmpty) {
                // 纯文字布局
                layoutTextOnly(adInfo);
            } else {
                // 展示背景样式
                layoutBackgroundImage(adInfo);
            }
        }

        // 添加关闭按钮
        addCloseButton();

        // 添加快捷按钮
        addActionWidget(adInfo);

        // 添加logo
        addLogoView(adInfo);



        pendingView = null;


        // The base class receives the card and ad only after every child, listener and click area
        // exists.
        super.attachAdView(this, adInfo);
    }

    /**
     * Does nothing without a feedback config. Otherwise it resizes the close icon to the config's
     * minimum size, which defaults to 16, and centers it. When the config has width and height,
     * the logo is added and the close action moves from the icon to the logo.
     */
    private void addLogoView(AdInfo adInfo) {
        AdLayoutConfig config = adInfo.getAdFeedbackInfo();
        if (config != null) {
            logoView = new AdLogoView(getContext());

            ViewGroup.LayoutParams logoParams = closeImage.getLayoutParams();
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The resize and centering apply only when the icon's params are RelativeLayout
            // params; otherwise only the scale type changes.
            if (logoParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoParams;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = config.getMinWidthPxWithDefault(getContext(), 16f);
                params.height = config.getMinHeightPxWithDefault(getContext(), 16f);


                closeImage.setLayoutParams(params);
            }

            // Clearing the icon's listener first means exactly one of icon or logo reports
            // onClose.
            if (config.hasWidthAndHeight()) {
                closeImage.setOnClickListener(null);
                logoView.setDataToView(config);
                logoView.setOnClickListener(closeListener);
                closeLayout.addView(logoView);
            }

        }
    }

    /**
     * Without a template config, actionButton keeps the text and listener given during layout.
     * With one, the button is rebound to the ad. If the config also has width and height, an
     * AttrClickView is added that reports through widgetListener while actionButton stops
     * reporting.
     */
    private void addActionWidget(AdInfo adInfo) {
        AdLayoutConfig config = adInfo.resolveTemplate();
        if (config != null) {
            // Removes an earlier shortcut from actionLayout so at most one is present before a new
            // one may be added.
            if (shortcutView != null) {
                actionLayout.removeView(shortcutView);
            }

            actionButton.bindAd(adInfo, 1);

            if (config.hasWidthAndHeight()) {
                shortcutView = new AttrClickView(getContext());
                actionButton.setOnAWClickListener(null);
                shortcutView.setOnADWidgetClickListener(widgetListener);
                shortcutView.setDataToView(config);
                actionLayout.addView(shortcutView);
            }
        }
    }


    /**
     * 纯文字版布局
     */
    private void layoutTextOnly(AdInfo adInfo) {
        // Text-only card: title over description on the left and the action button on the right,
        // in a contentLayout of the full default width and height.
        Context context = getContext();
        // 内容布局
        contentLayout = new RelativeLayout(context);
        // 添加内容布局
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        // 设置标题相关布局
        LinearLayout titlePanel = new LinearLayout(context);
        titlePanel.setOrientation(LinearLayout.VERTICAL);

        // The panel is handed to AdClickUtils.bindClickArea together with widgetListener, and the
        // returned value replaces clickArea.
        titlePanel.addView(titleText);
        titlePanel.addView(descText);

        //给逻辑试图添加点击监听
        clickArea = AdClickUtils.bindClickArea(getContext(), titlePanel, adInfo, clickArea, widgetListener);
        // 24dp left and 27dp top and bottom margins, with LEFT_OF actionLayout so the text never
        // runs under the button.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        titleParams.topMargin = titleParams.bottomMargin = DensityUtils.dip2px(context, 27.0f);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        contentLayout.addView(titlePanel, titleParams);

        // These params replace the ones set in initViews: same right alignment and 15dp margin,
        // but wrap-content height instead of match-parent.
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = DensityUtils.dip2px(context, 15f);
        contentLayout.addView(actionLayout, actionParams);


        // The title is bound only when image info exists, using its package name; otherwise
        // titleText stays empty.
        AdTrackingInfo imageInfo = adInfo.getImageInfo();
        if (imageInfo != null) {
            AdImageLoader.bindTitle(getContext(), adInfo, titleText, imageInfo.getPackageName());
        }

        descText.setText(super.buildDescText(adInfo));


        // Each layout method ends with this same three-call refresh of actionButton from the ad;
        // addActionWidget may rebind it afterwards.
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adInfo);

    }

    /**
     * 背景版布局
     */
    private void layoutBackgroundImage(AdInfo adInfo) {
        // Image card: a FrameLayout of the full default size holds a 52dp strip with white
        // shadowed title, description and the action button. The first URL of the image list
        // supplies a cached bitmap that is shown in the strip, then blurred and rounded into the
        // card background.
        Context context = getContext();
        FrameLayout fl = new FrameLayout(context);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        // The frame gets its own 16-radius rounded fill from a fixed color string, drawn beneath
        // the strip.
        fl.setBackground(DrawableUtils.createRoundRect(context, 16.0f, decrypt_string.decrypt(new int[]{45248, 227, 242, 240, 240, 240, 240, 240, 240, 240})));
        addView(fl, flParams);

        contentLayout = new RelativeLayout(context);
        // 布局
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        // Each text gets a 4px-radius shadow offset 4px down to stand out from the image.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(decrypt_string.decrypt(new int[]{11088, 115, 102, 102, 96, 96, 96, 96, 96, 96})));

        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(decrypt_string.decrypt(new int[]{11088, 115, 102, 102, 96, 96, 96, 96, 96, 96})));
        // initViews set the description to 50% alpha; full opacity keeps white text readable over
        // the image.
        descText.setAlpha(1f);

        panel.addView(titleText);
        panel.addView(descText);

        // Same geometry as the text-only layout: 24dp left, 27dp vertical margins, LEFT_OF
        // actionLayout.
        RelativeLayout.LayoutParams mainContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainContentParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        mainContentParams.topMargin = mainContentParams.bottomMargin = DensityUtils.dip2px(context, 27.0f);
        mainContentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainContentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainContentParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        contentLayout.addView(panel, mainContentParams);

        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = DensityUtils.dip2px(context, 15f);
        contentLayout.addView(actionLayout, actionParams);

        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adInfo);

        // Only an already cached bitmap is used; if ResourceCache has none for the first URL, no
        // image or blur is applied and the frame's plain fill remains.
        AdTrackingInfo imageInfo = adInfo.getImageInfo();
        if (imageInfo != null) {
            AdImageLoader.bindTitle(getContext(), adInfo, titleText, imageInfo.getPackageName());
            List<String> permissions = imageInfo.getPermissions();
            if (permissions != null && !permissions.isEmpty()) {
                String url = permissions.get(0);
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // The raw bitmap fills only the 52dp strip right away; the blurred copy later
                    // becomes the background of the whole card.
                    contentLayout.setBackground(drawable);

                    // The image is scaled to the card's default width and height before blurring.
                    // The listener also keeps this scaled copy, so the fallback task rounds an
                    // image of the same size if blurring fails.
                    Bitmap source = BitmapUtils.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapUtils.blur(source, 1f, 50, new BackgroundBlurListener(this, context, source));
                }
            }
        }

        descText.setText(super.buildDescText(adInfo));

        // Full-width strip 52dp tall, centered vertically in the frame; with the default 90dp card
        // that leaves about 19dp of image above and below.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52.0f));
        contentParams.gravity = Gravity.CENTER_VERTICAL;

        // The whole frame, not just the text panel, is passed to bindClickArea, so any tap on the
        // image area goes through widgetListener.
        fl.addView(contentLayout, contentParams);
        //给逻辑试图添加点击监听
        clickArea = AdClickUtils.bindClickArea(getContext(), fl, adInfo, clickArea, widgetListener);

    }

    /**
     * 左图右文的样式
     */
    private void layoutWithIcon(AdInfo adInfo) {
        // Icon on the left, then a panel holding the title, an optional score row and the
        // description, and actionLayout on the right with the params set in initViews.
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        // 布局
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(context, 10.0f);
        titleParams.rightMargin = DensityUtils.dip2px(context, 11.0f);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF the icon and LEFT_OF actionLayout, so the panel fills exactly the space between
        // them.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        // Score row order: star marker, rating, divider, count label, info icon.
        LinearLayout score = new LinearLayout(context);
        score.setGravity(Gravity.CENTER_VERTICAL);
        score.setOrientation(LinearLayout.HORIZONTAL);
        score.addView(arrowImage);
        score.addView(scoreText);


        // Divider 1x8dp with 7dp on each side at 70% alpha, separating the rating from the count.
        View separate = new View(context);
        LinearLayout.LayoutParams separateParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        separateParams.leftMargin = DensityUtils.dip2px(context, 7.0f);
        separateParams.rightMargin = DensityUtils.dip2px(context, 7.0f);
        separateParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        separate.setLayoutParams(separateParams);
        separate.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2796, 207, 213, 213, 213, 213, 213, 213})));
        separate.setAlpha(0.7f);

        score.addView(separate);
        score.addView(countText);
        score.addView(infoImage);
        panel.addView(titleText);

        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same 4dp gap is reused above the score row and above the description.
        int margin6 = DensityUtils.dip2px(context, 4.0f);
        scoreParams.topMargin = margin6;

        panel.addView(score, scoreParams);


        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = margin6;
        panel.addView(descText, descParams);

        //给逻辑试图添加点击监听
        clickArea = AdClickUtils.bindClickArea(getContext(), panel, adInfo, clickArea, widgetListener);
        // The icon and actionLayout are added with their own params; only the panel uses
        // titleParams.
        contentLayout.addView(iconImage);
        contentLayout.addView(panel, titleParams);
        contentLayout.addView(actionLayout);

        // 加载图片
        loadImageInto(iconImage, AdImageUrlUtils.getIconUrl(adInfo));

        // The title comes from the image info's package name when present; otherwise it stays
        // empty.
        AdTrackingInfo imageInfo = adInfo.getImageInfo();
        if (imageInfo != null) {
            AdImageLoader.bindTitle(getContext(), adInfo, titleText, imageInfo.getPackageName());
        }

        // The score row is hidden when there is no download info and for style nine. Otherwise it
        // shows the rating via String.valueOf and the label from buildLabelText.
        DownloadAppInfo adItem = adInfo.getDownloadInfo();
        if (adItem != null) {
            if (adInfo.isStyleNine()) {
                score.setVisibility(View.GONE);
            } else {
                scoreText.setText(String.valueOf(adItem.getRating()));
                countText.setText(buildLabelText(adItem));
            }

        } else {
            score.setVisibility(View.GONE);
        }

        descText.setText(super.buildDescText(adInfo));


        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adInfo);

    }


    /**
     * 左图右文的样式
     */
    private void layoutDownloadStyle(AdInfo adInfo) {
        // Download variant of the icon layout. Below the title come a developer and size row, then
        // a row with detail text, a divider and a progress download button. The title is bound
        // only from the download info when it exists and the style is not nine.
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        // 布局
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(context, 10.0f);
        titleParams.rightMargin = DensityUtils.dip2px(context, 11.0f);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout intelProduct = new LinearLayout(context);
        intelProduct.setGravity(Gravity.CENTER_VERTICAL);
        intelProduct.setOrientation(LinearLayout.HORIZONTAL);
        intelProduct.addView(developerText);


        View separateOne = new View(context);
        LinearLayout.LayoutParams separateParamsOne = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 10.0f));
        separateParamsOne.leftMargin = DensityUtils.dip2px(context, 7.0f);
        separateParamsOne.rightMargin = DensityUtils.dip2px(context, 7.0f);


        separateOne.setLayoutParams(separateParamsOne);
        // One color string serves both dividers in this layout.
        String separateColor = decrypt_string.decrypt(new int[]{47890, 49, 81, 81, 81, 81, 81, 81});
        separateOne.setBackgroundColor(Color.parseColor(separateColor));
        intelProduct.addView(separateOne);
        intelProduct.addView(sizeText);


        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Only detailText carries weight, so it is the child whose width follows the leftover
        // space in the row.
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailLayoutParams.weight = 1.0f;

        buttonLayout.addView(detailText, detailLayoutParams);


        View separateTwo = new View(context);

        int margin = DensityUtils.dip2px(context, 4.0f);
        LinearLayout.LayoutParams separateParamsTwo = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        separateParamsTwo.leftMargin = margin;
        separateParamsTwo.rightMargin = margin;
        separateParamsTwo.weight = 0.0f;
        separateTwo.setBackgroundColor(Color.parseColor(separateColor));

        buttonLayout.addView(separateTwo, separateParamsTwo);


        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        actionParams.weight = 0.0f;


        // A new ProgressButton is made on every bind, with text size 9 and a generated id; it is
        // bound to the ad near the end of the method.
        this.downloadButton = new ProgressButton(getContext());
        int defaultColor = Color.parseColor(decrypt_string.decrypt(new int[]{42692, 231, 253, 253, 253, 253, 253, 253}));
        this.downloadButton.setColorAndTextSize(defaultColor, 9);
        this.downloadButton.setId(IdUtils.generateId());
        buttonLayout.addView(downloadButton, actionParams);


        panel.addView(titleText);

        LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin6 = DensityUtils.dip2px(context, 4.0f);
        productParams.topMargin = margin6;

        panel.addView(intelProduct, productParams);


        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = margin6;
        panel.addView(buttonLayout, descParams);

        //给逻辑试图添加点击监听
        clickArea = AdClickUtils.bindClickArea(getContext(), panel, adInfo, clickArea, widgetListener);
        contentLayout.addView(iconImage);
        contentLayout.addView(panel, titleParams);
        contentLayout.addView(actionLayout);

        // 加载图片
        loadImageInto(iconImage, AdImageUrlUtils.getIconUrl(adInfo));


        // With download info and any style but nine, this fills the developer, size, detail and
        // title fields. Style nine or missing info hides the developer and size row and leaves the
        // title unbound.
        DownloadAppInfo adItem = adInfo.getDownloadInfo();
        if (adItem != null) {
            if (adInfo.isStyleNine()) {
                intelProduct.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(adItem.getClickUrl())) {
                    String url = adItem.getClickUrl();
                    // The prefix is joined first and then the whole string is cut, so the result
                    // never exceeds 8 characters including the prefix. Any result of 8 or fewer
                    // characters is kept whole.
                    String prefix = decrypt_string.decrypt(new int[]{53815, 97});
                    url = prefix.concat(url);
                    if (url.length() > 8) {
                        url = url.substring(0, 8);
                    }
                    developerText.setText(url);
                }

                // Integer division by 1024, raised to at least 1. For example, 512 gives 0, which
                // becomes 1, and 204800 gives 200; a fixed suffix string is then appended.
                int sizeText = (int) (adItem.getDuration() / 1024L);
                if (sizeText <= 0) {
                    sizeText = 1;
                }
                this.sizeText.setText(sizeText + decrypt_string.decrypt(new int[]{54850, 15}));

                this.detailText.setText(adItem.getBanner());

                AdImageLoader.bindTitle(getContext(), adInfo, titleText, adItem.getTitle());
            }

        } else {
            intelProduct.setVisibility(View.GONE);
        }

        // The button receives the inherited clickListener rather than widgetListener.
        downloadButton.bindData(adInfo, clickListener);

        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adInfo);

    }


    /**
     * Bridges the blur callbacks back to the card. Both callbacks post a task to the owner, so the
     * background changes on the view's thread. The stored bitmap is the scaled, unblurred source
     * that the fallback task rounds.
     */
    static class BackgroundBlurListener implements BitmapUtils.BlurListener {
        final CardAdView owner;
        final Context context;
        final Bitmap bitmap;

        private BackgroundBlurListener(CardAdView owner, Context context, Bitmap bitmap) {
            this.owner = owner;
            this.context = context;
            this.bitmap = bitmap;
        }

        @Override
        public void onSuccess(Bitmap loadedBitmap) {
            owner.post(new BlurBackgroundTask(this, loadedBitmap));
        }

        @Override
        public void onFail() {
            owner.post(new BlurFallbackTask(this));
        }
    }

    /**
     * Returns a new bitmap the size of the input with corners of the given radius made
     * transparent. The input bitmap is left unchanged.
     */
    Bitmap roundCorners(Bitmap bitmap, float radius) {
        // ARGB_4444 keeps an alpha channel, so the clipped corners can be transparent, at 4 bits
        // per channel.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        // Clears the canvas to fully transparent so everything outside the rounded rectangle stays
        // clear.
        canvas.drawARGB(0, 0, 0, 0);

        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps the source pixels only where the rounded rectangle was painted. The mask
        // must be drawn before this mode is set; otherwise the bitmap would be masked against an
        // empty canvas and vanish.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return output;
    }

    /**
     * For a non-null item with a non-empty cover, returns the cover plus a fixed suffix; a null
     * item or an empty cover gets a fixed fallback string.
     */
    private String buildLabelText(DownloadAppInfo item) {
        if (item != null && !TextUtils.isEmpty(item.getCover())) {
            String suffix = decrypt_string.decrypt(new int[]{21703, 72317});
            return item.getCover() + suffix;
        } else {
            return decrypt_string.decrypt(new int[]{34506, 251, 189, 116848});
        }
    }


    /**
     * Loads the URL through LoadManager and applies the result on the view's thread. A bitmap goes
     * straight into the view, while byte and file results are treated as GIF data after an overlay
     * color is set. A null view is skipped.
     */
    private void loadImageInto(final BaseClickView clickView, String str) {
        LoadManager.getInstance().loadWithListener(str, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (clickView != null) {
                            clickView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFilesLoaded(String url, final byte[] bArr, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (clickView != null) {
                            clickView.setGifRoundWithOverlayColor(Color.parseColor(decrypt_string.decrypt(new int[]{62966, 213, 176, 176, 176, 176, 176, 176})));
                            clickView.setGifData(bArr, file);
                        }
                    }
                });
            }
        });
    }


    /**
     * Reports onAdClick with the bound ad. It is shared by actionButton, the template shortcut and
     * every click area passed to bindClickArea.
     */
    private final AdWidgetClickListener widgetListener = new AdWidgetClickListener() {
        @Override
        public void onAdClick(View v, AdModel model) {
            if (actionListener != null) {
                actionListener.onAdClick(v, adData, model);
            }
        }
    };

    /**
     * Shared close handler, attached to the close icon or, once a feedback config with size is
     * present, to the logo instead.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onClose();
            }
        }
    };

    /**
     * Reporting info for the whole card view.
     */
    @Override
    public JSONObject getAdCompntInfo() {
        return CommonReportParams.getViewInfo(this);
    }

    /**
     * Always describes the close icon, even when the logo has taken over the close click.
     */
    @Override
    public JSONObject getCloseCompntInfo() {
        return CommonReportParams.getViewInfo(closeImage);
    }

    /**
     * The array holds only actionButton; neither shortcutView nor downloadButton is included.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray arr = new JSONArray();
        arr.put(CommonReportParams.getViewInfo(actionButton));
        return arr;
    }

    /**
     * Caps the width at 360dp or the shorter screen side, whichever is smaller, then subtracts
     * 15dp per side. For example, with dip2px(360)=1080, dip2px(15)=45 and a 1080x2400 screen, the
     * width is 1080 − 90 = 990.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DensityUtils.dip2px(getContext(), 360.0f), Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())) - DensityUtils.dip2px(getContext(), 15.0f) * 2;
    }

    /**
     * 90dp fixed height, which is also the size used by the full-height layouts and the blur
     * scaling.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90.0f);
    }


}
