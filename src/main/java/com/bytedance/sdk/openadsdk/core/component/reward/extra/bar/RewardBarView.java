/*
 * Builds and animates a bottom bar over a reward video screen. attach records the container and
 * content view and adds a 76dp bottom-aligned background ImageView. show builds a bar holding a
 * countdown label and a close label, starts loading a blurred cover image, and animates the bar
 * upward while moving the content view up by the bar's height. hideViews stops running animators,
 * hides the bar and background, resets the content offset and tells the player listener the bar
 * closed. closeWithAnimation does the same, then fades the content before restarting playback.
 * attach must run before show, which adds into the stored container.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.extra.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.video.controller.PlayerListener;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class RewardBarView {
    private final TTBaseVideoActivity activity;
    private final AdModel adModel;
    private final PlayerListener videoController;
    private ImageView backgroundImage;
    private LinearLayout bottomBar;
    private TextView countdownView;
    /**
     * Set by attach and read by show; until attach runs it is null and show cannot add the bar.
     */
    private ViewGroup container;
    //需要隐藏的view
    private View contentView;
    /**
     * Moves contentView during show; hideViews cancels it and drops the reference only while it is
     * still running.
     */
    private ObjectAnimator hideAnimator;
    /**
     * Moves bottomBar during show; hideViews treats it the same way as hideAnimator.
     */
    private ObjectAnimator barAnimator;

    public RewardBarView(TTBaseVideoActivity activity, AdModel adModel, PlayerListener videoController) {
        this.activity = activity;
        this.adModel = adModel;
        this.videoController = videoController;
    }

    /**
     * The background is added here before show adds the bar, so the bar is drawn over it. Its
     * BOTTOM gravity only takes effect when the container lays out FrameLayout params.
     */
    public void attach(ViewGroup container, View contentView) {
        this.container = container;
        this.contentView = contentView;
        // 背景图片
        backgroundImage = new ImageView(activity);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(activity, 76.0F)
        );
        bgParams.gravity = Gravity.BOTTOM;
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.container.addView(backgroundImage, bgParams);
    }

    public void show() {
        // 初始化 bottomBar
        bottomBar = new LinearLayout(activity);

        // Name of the animated property, decoded at run time and shared by the bar and content
        // animators below.
        String animProperty = decrypt_string.decrypt(new int[]{62974, 138, 140, 159, 144, 141, 146, 159, 138, 151, 145, 144, 167});
        bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 16dp top padding pushes the label row down inside the 76dp-high bar.
        bottomBar.setPadding(0, ViewUtils.dpToPxInt(activity, 16.0F), 0, 0);

        // bottomBar 放到底部
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(activity, 76.0F)
        );

        // 文本
        countdownView = new TextView(activity);
        countdownView.setTextSize(12);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setSingleLine(true);
        // Ellipsizing at START cuts the front of the text, so the seconds and suffix at the end
        // stay visible once the label reaches its 260dp maximum width.
        countdownView.setEllipsize(TextUtils.TruncateAt.START);
        countdownView.setGravity(Gravity.RIGHT);
        countdownView.setMaxWidth(ViewUtils.dpToPxInt(activity, 260.0F));
        bottomBar.addView(countdownView);

        // 关闭按钮
        TextView closeButton = new TextView(activity);
        closeButton.setTextSize(12);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTypeface(Typeface.DEFAULT_BOLD);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setSingleLine();
        closeButton.setText(decrypt_string.decrypt(new int[]{6330, 84844, 95538}));
        // A tap only hides the bar through hideViews, without the fade that closeWithAnimation
        // adds.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViews();
            }
        });

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        btnParams.leftMargin = ViewUtils.dpToPxInt(activity, 10.0F);
        bottomBar.addView(closeButton, btnParams);

        // 设置模糊背景
        loadBlurredBackground(25, AdVideoParams.getCoverUrl(adModel));

        // Equals the bar's own height, so the content view moves up by exactly the space the bar
        // takes.
        final int moveDistance = ViewUtils.dpToPxInt(activity, 76.0F);

        container.addView(bottomBar, barParams);

        // 创建动画
        try {
            // The end value is the screen height minus the bar height, corrected by an inset. On a
            // special-screen device the correction is realHeight - screenHeight - topInset;
            // otherwise it is the bottom inset. For example, with a bar of 228 px, screenHeight
            // 2200 and bottom inset 126, the shift is 102 and the bar animates from 2200 to 2098.
            // With realHeight 2400 and topInset 80, the shift is 228 - 120 = 108, ending at 2092.
            final int screenHeight = DisplayUtils.getScreenHeight(activity);
            int typeHeightShift = moveDistance;
            if (ViewUtils.isSpecialScreenDevice(activity)) {
                int realScreenHeight = DisplayUtils.getRealScreenHeight(activity);
                typeHeightShift = typeHeightShift - (realScreenHeight - screenHeight - getTopInset());
            } else {
                typeHeightShift -= getBottomInset();
            }
            float from = screenHeight;
            float to = screenHeight - typeHeightShift;
            barAnimator = ObjectAnimator.ofFloat(bottomBar, animProperty, from, to);
            barAnimator.setDuration(300);
            barAnimator.start();
            // Animates the content view from 0 to minus the bar height, for example to -228 px in
            // the example above.
            hideAnimator = ObjectAnimator.ofFloat(contentView, animProperty, 0, -moveDistance);
            hideAnimator.setDuration(300);
            hideAnimator.start();
        } catch (Throwable t) {
            // A failure while measuring or animating is only logged. The bar stays in the
            // container without the animation.
            String message = decrypt_string.decrypt(new int[]{15761}) + t.getMessage();
            LogUtils.log(decrypt_string.decrypt(new int[]{47811, 175, 162, 186, 172, 182, 183}), message);
        }
    }

    /**
     * Looks up a dimension resource by a name, type and package decoded at run time. getIdentifier
     * returns 0 when nothing matches, and that case yields an inset of 0.
     */
    private int getBottomInset() {
        int resourceId = activity.getResources().getIdentifier(
                decrypt_string.decrypt(new int[]{31561, 39, 40, 63, 32, 46, 40, 61, 32, 38, 39, 22, 43, 40, 59, 22, 33, 44, 32, 46, 33, 61}),
                decrypt_string.decrypt(new int[]{8827, 31, 18, 22, 30, 21}),
                decrypt_string.decrypt(new int[]{7776, 1, 14, 4, 18, 15, 9, 4})
        );
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Uses the same lookup as getBottomInset with a different decoded name, giving 0 when the
     * resource is missing.
     */
    public int getTopInset() {
        int topInset = 0;
        int resourceId = activity.getResources().getIdentifier(decrypt_string.decrypt(new int[]{8371, 192, 199, 210, 199, 198, 192, 236, 209, 210, 193, 236, 219, 214, 218, 212, 219, 199}), decrypt_string.decrypt(new int[]{27803, 255, 242, 246, 254, 245}), decrypt_string.decrypt(new int[]{33759, 190, 177, 187, 173, 176, 182, 187}));
        if (resourceId > 0) {
            topInset = activity.getResources().getDimensionPixelSize(resourceId);

        }

        return topInset;
    }

    /**
     * Requests the image as ARGB_8888 and blurs it with blurRadius inside the success callback.
     * Only the view updates are posted to the main thread. A null bitmap, a null blur result or
     * any thrown error leaves the views unchanged, and onFailure does nothing.
     */
    public void loadBlurredBackground(final int blurRadius, String url) {
        ImageLoader.load(url)
                .setErrorRes(2)
                .setConfig(Bitmap.Config.ARGB_8888)
                .intoWithMode(new ImageCallback<Bitmap>() {
                    @Override
                    @ATSMethod(1)
                    public void onSuccess(final ImageResult<Bitmap> imageResult) {
                        try {
                            Bitmap originalBitmap = imageResult.getResult();
                            if (originalBitmap == null) {
                                return;
                            }
                            // An RGB_565 bitmap is first copied to a mutable ARGB_8888 bitmap
                            // before blurring; any other config is passed on unchanged.
                            if (originalBitmap.getConfig() == Bitmap.Config.RGB_565) {
                                originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            }

                            final Bitmap blurredBitmap = DensityUtils.blur(activity, originalBitmap, blurRadius);
                            if (blurredBitmap == null) {
                                return;
                            }

                            final Drawable drawable = new BitmapDrawable(activity.getResources(), blurredBitmap);

                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // These checks cover a call made before attach or show created
                                    // the views.
                                    if (bottomBar != null) {
                                        bottomBar.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{38590, 157, 136, 136, 142, 142, 142, 142, 142, 142})));
                                    }
                                    if (backgroundImage != null) {
                                        backgroundImage.setImageDrawable(drawable);
                                    }
                                }
                            });

                        } catch (Throwable e) {
                            LogUtils.log(decrypt_string.decrypt(new int[]{39853, 193, 204, 212, 194, 216, 217}), e.getMessage());
                        }
                    }

                    @Override
                    @ATSMethod(2)
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                }, 4);
    }

    /**
     * Hides the bar at once through hideViews, which already calls onBarClosed. It then animates
     * the content view's decoded property from 1 to 0.3 over 1000 ms.
     */
    public void closeWithAnimation() {
        hideViews();
        String animProperty = decrypt_string.decrypt(new int[]{33234, 179, 190, 162, 186, 179});
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentView, animProperty, 1f, 0.3f);
        contentAnimator.setDuration(1000);
        contentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //恢复透明度
                contentView.setAlpha(1f);
                // onAnimationEnd also fires after a cancel, so playback restarts whichever way the
                // fade stops.
                videoController.startPlay();
            }
        });
        contentAnimator.start();
    }

    /**
     * One CacheState marked as cached serves as both the interaction listener and the render
     * state. A null view is ignored.
     */
    public void bindAdListener(NativeInteractionView interactionView) {
        CacheState cacheState = new CacheState();
        cacheState.setCached(true);
        if (interactionView != null) {
            interactionView.setInteractionListener(cacheState);
            interactionView.renderAd(null, cacheState);
        }
    }

    /**
     * Every step checks for null, so this can run before show. An animator that already finished
     * keeps its reference. The bar and background are set GONE rather than removed, and
     * onBarClosed fires on every call.
     */
    public void hideViews() {
        if (barAnimator != null && barAnimator.isRunning()) {
            barAnimator.cancel();
            barAnimator = null;
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
            hideAnimator = null;
        }

        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }

        if (contentView != null) {
            contentView.setTranslationY(0);
        }

        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.GONE);
        }

        videoController.onBarClosed();
    }

    /**
     * Has no effect until show has created the label. The text is a decoded prefix, the seconds
     * value and a decoded suffix.
     */
    public void updateCountdown(long seconds) {
        if (countdownView != null) {
            countdownView.setText(decrypt_string.decrypt(new int[]{41112, 130410, 126626, 114736, 127544, 77797, 116332, 129410, 76670, 114781, 90004}) + seconds + decrypt_string.decrypt(new int[]{2173, 94639, 89203, 92852, 99594, 87080, 94535}));
        }
    }

}
