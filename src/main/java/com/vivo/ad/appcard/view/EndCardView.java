/*
 * Builds an ad end card: a full-size background image, a translucent mask, a centred content
 * column, a close control chosen by mode, a marker label and a footer bar, all placed with
 * RelativeLayout parameters. In mode 0 the close control is a plain image; in mode 1 it is a
 * countdown view, and the countdown, reward-text and reward-layout methods act only in mode 1.
 * Most data setters pass their values straight to the content column. Each finger lift is recorded
 * in onTouchEvent, and the background click listener then reads those coordinates to build the
 * click model it reports.
 */
package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.countdown.AdTextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.AdFooterBar;
import com.vivo.mobilead.unified.base.countdown.AdInstallView;
import com.vivo.mobilead.unified.base.countdown.card.RewardCloseView;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * Implements the S3View callbacks on top of BaseEndCardView; closeButton, rewardView, bottomView
 * and interactionView are fields of the base class that this class fills in.
 */
public class EndCardView extends BaseEndCardView implements S3View {

    /**
     * 0 selects the image close button and 1 the countdown close view. Any other value creates
     * neither, so setCloseClick, setRewardText and the countdown methods then do nothing.
     */
    private int mode = 0;
    private ImageView backgroundView;
    private AppCardContentView contentView;
    private AdClickListener btnClickListener;
    private String encodedString1 = decrypt_string.decrypt(new int[]{64170, 153});
    private String encodedString2 = decrypt_string.decrypt(new int[]{43275, 63});
    private String encodedString3 = decrypt_string.decrypt(new int[]{14617, 44});
    private AdTextView iconView;

    /**
     * View-relative and screen (raw) positions of the last ACTION_UP, truncated to whole pixels;
     * all four stay 0 until the first finger lift.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    /**
     * No attribute set is passed, so every child is built in code by initViews.
     */
    public EndCardView(Context context, int mode) {
        super(context, null);
        initViews(context, mode);
    }

    /**
     * Children are created first and added at the end. The order of the addView calls fixes
     * drawing order: later children draw on top, so the mask covers the background and the
     * content, close control, marker and footer sit above both.
     */
    private void initViews(Context context, int mode) {
        this.mode = mode;

        backgroundView = new ImageView(context);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(bgParams);
        // FIT_XY stretches the bitmap to the view's size without keeping its aspect ratio.
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        contentView = new AppCardContentView(context);
        contentView.setTitleTextSize(20);
        // One colour string is shared by the title, description, download count and app size text.
        String fontColor = decrypt_string.decrypt(new int[]{30884, 135, 194, 194, 194, 194, 194, 194});
        contentView.setTitleTextColor(fontColor);
        contentView.setTitleTop(18);

        contentView.setDescTextSize(14);
        contentView.setDescTextColor(fontColor);
        contentView.setDescTop(DensityUtils.dip2px(context, 4));

        contentView.setDownloadCountTextSize(13);
        contentView.setDownloadTextColor(fontColor);
        contentView.setAppSizeTextColor(fontColor);
        Drawable downloadDrawable = ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{2443, 253, 226, 253, 228, 212, 230, 228, 239, 254, 231, 238, 212, 233, 226, 241, 212, 254, 226, 212, 239, 228, 252, 229, 231, 228, 234, 239, 212, 252, 227, 226, 255, 238, 165, 251, 229, 236}));
        if (downloadDrawable != null) {
            // The drawable's minimum width and intrinsic height are treated as dip values and
            // converted again; for example, 20 at density 2.0 gives a 40-pixel bound. When the
            // resource lookup returns null, no download icon is set.
            downloadDrawable.setBounds(0, 0, DensityUtils.dip2px(context, downloadDrawable.getMinimumWidth()), DensityUtils.dip2px(context, downloadDrawable.getIntrinsicHeight()));
            contentView.setDownloadIcon(downloadDrawable);
        }
        contentView.setScoreTextSizes(13, 14);

        contentView.setScoreTop(DensityUtils.dip2px(context, 26));

        contentView.setInstallTop(DensityUtils.dip2px(context, 15));
        // 167 by 33 dip. floatInstallButton uses the same size for its placeholder so that the row
        // does not change height.
        contentView.setInstallSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));

        contentView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        // A 313 dip column centred in the card, with 34 dip of padding on each side, leaves 245
        // dip for the content itself.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313), RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(contentParams);

        // The close image is created and added only in mode 0.
        if (mode == 0) {
            closeButton = new ImageView(getContext());
            String closeDrawableRes = decrypt_string.decrypt(new int[]{57396, 66, 93, 66, 91, 107, 89, 91, 80, 65, 88, 81, 107, 86, 93, 78, 107, 65, 93, 107, 70, 81, 67, 85, 70, 80, 107, 81, 90, 80, 93, 90, 83, 107, 87, 88, 91, 71, 81, 26, 68, 90, 83});
            Drawable closeDrawable = ResourceUtils.getDrawable(context, closeDrawableRes);
            closeButton.setBackground(closeDrawable);
            int closeSize = DensityUtils.dip2px(context, 40);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.rightMargin = DensityUtils.dip2px(context, 21);
            closeParams.topMargin = DensityUtils.dip2px(context, 21);
            closeButton.setLayoutParams(closeParams);
        }
        // The countdown close view is built only in mode 1. It is pinned top-right with 15 dip
        // right and 24 dip top margins.
        if (mode == 1) {
            rewardView = new RewardCloseView(context);
            RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rewardParams.rightMargin = DensityUtils.dip2px(this.getContext(), 15.0f);
            rewardParams.topMargin = DensityUtils.dip2px(this.getContext(), 24.0f);
            String gradientColor1 = decrypt_string.decrypt(new int[]{45746, 145, 132, 134, 130, 130, 130, 130, 130, 130});
            String gradientColor2 = decrypt_string.decrypt(new int[]{5505, 162, 199, 199, 199, 199, 199, 199});
            rewardView.setBackground(MonitorListener.createBackground(this.getContext(), 20.0f, gradientColor1, gradientColor2, 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(this.getContext(), 13.0f), DensityUtils.dip2px(this.getContext(), 4.0f), DensityUtils.dip2px(this.getContext(), 13.0f), DensityUtils.dip2px(this.getContext(), 4.0f));
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            // The countdown starts here during construction, before the view is attached or any
            // listener is set.
            rewardView.startCountdown();
        }

        iconView = new AdTextView(getContext());
        int iconPadding = DensityUtils.dip2px(context, 4);
        iconView.setPadding(iconPadding, 0, iconPadding, 0);
        int iconBackgroundColor = Color.parseColor(decrypt_string.decrypt(new int[]{11381, 86, 64, 76, 51, 51, 51, 51, 51, 51}));
        // The corner radius equals the 4 dip horizontal padding. The array holds an x and y radius
        // for each of the four corners, which is why it has eight equal values.
        float iconCornerRadius = iconPadding;
        float[] iconCornerRadii = new float[]{iconCornerRadius, iconCornerRadius, iconCornerRadius, iconCornerRadius,
                iconCornerRadius, iconCornerRadius, iconCornerRadius, iconCornerRadius};
        iconView.setRoundBackground(iconBackgroundColor, iconCornerRadii);
        iconView.setTextSizeAndColor(12, Color.WHITE);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.leftMargin = DensityUtils.dip2px(this.getContext(), 24.0f);
        iconParams.topMargin = DensityUtils.dip2px(this.getContext(), 29.0f);
        iconView.setLayoutParams(iconParams);

        View mask = new View(context);
        mask.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // An alpha of 0.4 makes the mask 40% opaque, so it dims the background image without
        // hiding it.
        mask.setAlpha(0.4f);
        String maskColor = decrypt_string.decrypt(new int[]{31577, 122, 105, 105, 105, 105, 105, 105});
        mask.setBackgroundColor(Color.parseColor(maskColor));

        bottomView = new AdFooterBar(this.getContext());
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same 23 dip margin is used on the left, right and bottom; the top is left free
        // because the footer is aligned to the bottom.
        int margin = DensityUtils.dip2px(this.getContext(), 23.0f);
        footerParams.leftMargin = margin;
        footerParams.rightMargin = margin;
        footerParams.bottomMargin = margin;
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(backgroundView);
        addView(mask);
        addView(contentView);
        if (mode == 0) {
            addView(closeButton);
        }
        if (mode == 1) {
            addView(rewardView);
        }
        addView(iconView);
        // The footer parameters are passed to addView here because they were never set on the
        // view.
        addView(bottomView, footerParams);
    }

    @Override
    public void setIcon(Bitmap icon) {
        contentView.setIcon(icon);
    }

    @Override
    public void setTitle(String title) {
        contentView.setTitle(title);
    }

    @Override
    public void setDesc(String desc) {
        contentView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String count) {
        contentView.setDownloadCount(count);
    }

    @Override
    public void setAppSize(long size) {
        contentView.setAppSize(size);
    }

    @Override
    public void setScore(float score) {
        contentView.setScore(score);
    }

    @Override
    public void setScoreState(boolean visible) {
        contentView.setLlScoreState(visible);
    }

    @Override
    public void floatInstallButton() {
        // Keep the button row's size with a placeholder, then place the install button directly on this view
        LinearLayout btnLayout = contentView.getEndingCardBtnLayout();
        // The install view must leave its row first, because a view that still has a parent cannot
        // be added to this layout.
        btnLayout.removeView(contentView.getAdInstallView());
        View placeholder = new View(getContext());
        // The placeholder has the install view's 167 by 33 dip size, so the row and the content
        // below it keep their positions.
        LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167), DensityUtils.dip2px(getContext(), 33));
        btnLayout.addView(placeholder, placeholderParams);

        LinearLayout.LayoutParams originalParams = (LinearLayout.LayoutParams) contentView.getAdInstallView().getLayoutParams();
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(originalParams.width, originalParams.height);
        // Both tops come from the last layout pass. They are 0 if this runs before layout; for
        // example, a content top of 0 and a row top of 420 put the floated button 420 pixels down,
        // centred across the whole card.
        newParams.topMargin = contentView.getTop() + btnLayout.getTop();
        newParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(contentView.getAdInstallView(), newParams);
    }

    @Override
    public void setBtnText(AdInfo adInfo) {
        super.setBtnText(adInfo);
        contentView.setBtnText(adInfo);
    }

    @Override
    public void setBtnClick(AdClickListener listener) {
        super.setBtnClick(listener);
        // Stored for setAdData, which passes it to the interaction setup. setBtnClick must
        // therefore run before setAdData, or that setup receives null.
        btnClickListener = listener;
        contentView.setBtnClick(listener);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundView.setImageBitmap(bitmap);
        } else {
            // A null or recycled bitmap is not shown, because drawing a recycled bitmap throws.
            backgroundView.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void setCloseClick(View.OnClickListener listener) {
        // The two mode checks exclude each other, so exactly one control gets the listener in
        // modes 0 and 1.
        if (mode == 0) {
            closeButton.setOnClickListener(listener);
        }
        if (mode == 1) {
            rewardView.setCloseListener(listener);
        }
    }

    @Override
    public void setBgClick(final AdClickListener listener) {
        // The whole card becomes clickable. Each click builds an AdModel from the coordinates that
        // onTouchEvent recorded on the preceding finger lift; if building it throws, the empty
        // model created first is passed on. A null listener makes clicks do nothing.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    AdModel model = new AdModel();
                    try {
                        model = AdModel.create(touchRawX, touchRawY, touchX, touchY, false,
                                ((RequestUrls.AdClickInfo) null).clickInfo).setArea(NativeManager.getInstance().getArea(v))
                                .setJumpUrl(NativeManager.getInstance().handlerJump(v));
                    } catch (Throwable ignored) {
                    }
                    listener.onClick(v, model);
                }
            }
        });
        // The same listener is also attached to the icon inside the content column, so icon taps
        // report through it.
        AppCardContentView iconContent = contentView;
        if (iconContent != null) {
            iconContent.setIconClick(listener);
        }
    }

    @Override
    public void setRewardText(String text) {
        if (mode == 1) {
            rewardView.setRewardText(text);
        }
    }

    @Override
    public void stopCountdown() {
        if (mode == 1) {
            rewardView.stopCountdown();
        }
    }

    @Override
    public void bringControlsToFront() {
        // Posting defers the work until the current message has run, after pending layout and view
        // additions. Removing and re-adding each control moves it to the end of the child list, so
        // it draws on top: reward view first, then the close button, with the marker label
        // topmost. The null checks are needed because each close control exists in only one mode.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    ViewParent parent = rewardView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) rewardView.getParent();
                        viewGroup.removeView(rewardView);
                    }
                    addView(rewardView);
                }
                if (closeButton != null) {
                    ViewParent parent = closeButton.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) closeButton.getParent();
                        viewGroup.removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (iconView != null) {
                    ViewParent parent = iconView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) iconView.getParent();
                        viewGroup.removeView(iconView);
                    }
                    addView(iconView);
                }
            }
        });
    }

    @Override
    public void applyRewardLayout() {
        if (mode == 1) {
            contentView.applyRewardLayout();
        }
    }

    @Override
    public void startCountdown() {
        if (mode == 1) {
            rewardView.startCountdown();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setIconData(byte[] content, File videoFile) {
        // Forwards raw icon bytes and a video file to the content column, which decides how to
        // show them.
        contentView.setIconData(content, videoFile);
    }

    @Override
    public void setAdMarker(String key, String url, String text) {
        String logoUrl = key;
        String buttonUrl = url;
        String buttonText = text;
        // The first argument is only a cache key. When the cache holds no bitmap for it, the label
        // receives whatever the cache returns, alongside the URL and text.
        Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(logoUrl);
        iconView.setContent(iconBitmap, buttonUrl, buttonText, false);
    }

    @Override
    public void setAdData(AdInfo adInfo, boolean createImage, String text) {
        // The base class handles the ad data first; the footer then binds the same values, and the
        // interaction view is replaced by the one the setup call returns.
        super.setAdData(adInfo, createImage, text);
        if (bottomView != null) {
            bottomView.bind(adInfo, createImage, text);
        }
        interactionView = AdClickUtils.setupInteraction(getContext(), true, this, adInfo, interactionView, btnClickListener);
    }

    @Override
    public void setAdInfo(AdInfo adInfo, String model) {
        super.setAdInfo(adInfo, model);

        // The content column receives the ad info with its last flag fixed to false.
        contentView.setAdInfo(adInfo, model, false);
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Reports the install button's component info, or null when the content column or its
        // install view is absent.
        if (contentView != null) {
            AdInstallView view = contentView.getAdInstallView();
            if (view != null) {
                return CommonReportParams.getComponentInfo(view);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger lifts are recorded, and a click fires after the lift, so the click listener
        // sees the lift position. The casts truncate fractions, so 120.7 becomes 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        // The base handling performs the click dispatch that calls the listener set in setBgClick,
        // so the coordinates must be stored before this call.
        return super.onTouchEvent(event);
    }

}
