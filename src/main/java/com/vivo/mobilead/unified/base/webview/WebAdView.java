package com.vivo.mobilead.unified.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.clickview.ClickableAdView;
import com.vivo.mobilead.unified.base.clickview.WrappedClickView;
import com.vivo.mobilead.unified.base.countdown.AdTextView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.AdWidgetView;
import com.vivo.mobilead.util.AdImageUrlUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.video.VideoPlayerView;

/**
 * Base of the material ad cards: a container for the card's content, and the parts a card builds
 * from its ad (material container with a video or image, ad mark, title, app background, images
 * loaded through the material cache). Once its material has loaded the card reports its show.
 */
public class WebAdView extends LinearLayout {
    protected float densityScale = 1f;
    public AdWidgetClickListener clickListener;
    public AdInfo adInfo;
    protected int contentType;
    protected AdWidgetView materialContainer;
    protected VideoPlayerView videoView;
    protected AdParams adParams;
    protected WrappedClickView bottomInfoWidget;
    protected Context adContext;
    protected Object adFeedbackView;
    protected RelativeLayout closeButton;
    protected View.OnClickListener closeClickListener;
    protected FrameLayout container;
    protected ImageView overlayImage;
    private boolean shown;

    public WebAdView(Context context, AttributeSet attributeSet, int arg2) {
        super(context, attributeSet, arg2);
        adContext = context;
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected int getMaterialContainerHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getMaterialContainerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /** The card's least width and height in dp. */
    protected int[] getMinSize() {
        return new int[]{0, 0};
    }

    /** The card's content is on screen: its show is reported once. */
    protected void onContentShown() {
        if (!shown && adInfo != null) {
            shown = true;
            ReportUtil.reportAdShow(null, adInfo, -999, -999, getWidth(), getHeight(), null,
                    adParams == null ? null : adParams.getSourceAppend(), 1);
        }
    }

    protected GradientDrawable createRoundedBackground(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** Binds the card to its ad and request; subclasses then build their content. */
    protected void initDimens(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
    }

    protected AdTextView createProgressView(Context context) {
        return new AdTextView(context);
    }

    /** The material image arrived (null when it could not be loaded). */
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onMaterialLoaded(bitmap != null);
    }

    protected AdWidgetView createVideoContainer() {
        return new AdWidgetView(getContext());
    }

    protected VideoPlayerView createVideoView() {
        VideoPlayerView view = new VideoPlayerView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected AdWidgetView createImageContainer() {
        return new AdWidgetView(getContext());
    }

    protected ImageView createImageView() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    protected void loadMaterialImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            onBitmapLoaded(url, null);
            return;
        }
        LoadManager.getInstance().loadWithListener(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                WebAdView.this.onBitmapLoaded(imgUrl, bitmap);
            }

            @Override
            public void onError(GalbeTecError error) {
                WebAdView.this.onBitmapLoaded(url, null);
            }
        });
    }

    /** A click on the material is the ad's click. */
    protected void bindMaterialView(View view, AdInfo adInfo) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAdClick(v, new AdModel());
                }
            }
        });
    }

    /** Starts loading the ad's material image into the cache. */
    protected void prepareMaterial(AdInfo adInfo) {
        String url = AdImageUrlUtils.getImageUrl(adInfo);
        if (!TextUtils.isEmpty(url)) {
            LoadManager.getInstance().load(url);
        }
    }

    /** The ad mark: the ad's logo image. */
    protected View createAdMarkView(AdInfo adInfo, AdParams adParams) {
        ClickableAdView mark = new ClickableAdView(getContext(), 0);
        loadImage(mark, adInfo == null ? null : adInfo.getLogoUrl());
        return mark;
    }

    protected TextView createTitleView(int maxLines, AdInfo adInfo) {
        TextView title = new TextView(getContext());
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(adInfo == null ? null : adInfo.getAdTitle());
        return title;
    }

    /** The app's icon, faint, behind the card's content. */
    protected void addAppBackground(ViewGroup container, AdInfo adInfo, String sourceAppend) {
        ClickableAdView background = new ClickableAdView(getContext(), 0);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setAlpha(0.2f);
        container.addView(background, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage(background, AdImageUrlUtils.getIconUrl(adInfo));
    }

    protected void loadImage(final ClickableAdView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadManager.getInstance().loadWithListener(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** The material is in place (or could not be had): the content counts as shown. */
    protected void onMaterialLoaded(boolean loaded) {
        onContentShown();
    }
}
