/*
 * Adds touch, long-press, slide and shake handling to a template ad view and reports the results.
 * bindView must run first: it finds the float, image and background child views by name. showAd
 * then either runs renderAd, or marks the render as failed and shows the views again. renderAd
 * puts a touch listener on the ad's native view, may build a slide tracker and a shake manager,
 * sizes the layout and sets the background alpha. Touch events go through the tracker and end as a
 * slide report to the SlideListener or a click report to the AdClickListener. A main-looper
 * Handler times long presses for the AdPressCallback.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.TrackConfig;
import com.vivo.ad.config.ViewSizeConfig;
import com.vivo.ad.click.ShakeAction;
import com.vivo.ad.click.ShakeManager;
import com.vivo.ad.click.ShakeableNativeView;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.manager.TemplateManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.dynamic2.SlideGestureDetector;
import com.vivo.mobilead.unified.base.dynamic.VafViewUtils;
import com.vivo.mobilead.unified.base.dynamic.view.FloatView;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdPressCallback;
import com.vivo.mobilead.unified.base.view.slide.SlideListener;
import com.vivo.mobilead.util.BitUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.concurrent.atomic.AtomicInteger;

public class AdTouchController {

    /**
     * Log tag for warnings raised by touch handling and by render failures.
     */
    private static final String LOG_TAG = "b";

    /**
     * 初始渲染状态
     */
    private static final int STATE_DEFAULT = 0;
    /**
     * 渲染成功
     */
    private static final int STATE_SUCCESS = 1;
    /**
     * 渲染失败
     */
    private static final int STATE_FAIL = 2;

    private VafContext vafContext;

    private Context context;
    private AdInfo adInfo;
    private AdConfigInfo adData;
    private AdClickListener clickListener;
    private SlideListener slideListener;
    /**
     * When true, handleTouch returns false for every event. The value also goes to ShakeAction
     * when it is created and on each setTouchLocked call.
     */
    private boolean touchLocked;
    /**
     * Set to true by the handler's delayed message 0 and reset on each fresh press. On ACTION_UP
     * it lets a click be reported when long press is enabled, even if plain clicks are not.
     */
    private boolean longPressed;
    /**
     * Created only in renderAd, when a target size exists and the target click area works out to
     * 1. While it is null, every tracker step in the touch listener is skipped.
     */
    private SlideGestureDetector clickTracker;
    private ShakeManager shakeManager;
    private ShakeAction shakeAction;
    /**
     * Counts presses that have not ended. ACTION_DOWN schedules a long press only while the count
     * is 0. UP and CANCEL decrement it and send press-end when it reaches 0.
     */
    private AtomicInteger pressCount;
    /**
     * Created lazily by initHandler. Message 0 means a long press; any other message means the
     * press ended.
     */
    private Handler handler;
    private AdPressCallback callback;
    /**
     * Minimum straight-line distance in pixels between the down and up points for the slide
     * branch: 5 for ad type 9, 24 for all other types.
     */
    private double slideThreshold;

    // 渲染状态
    private int renderState = STATE_DEFAULT;

    // 广告View
    private ViewBase adView;
    /**
     * {@link #mainView} 对应的原生 view
     */
    protected View nativeView;
    /**
     * Assigned in bindView only when the named child is a FloatView. Otherwise it stays null and
     * playAdView and pauseAdView do nothing.
     */
    private FloatView mainView;
    private ViewBase imageView;
    private ViewBase backgroundView;

    /**
     * Only stores its arguments. No view is bound until bindView is called.
     */
    public AdTouchController(VafContext vafContext, Context context, AdInfo adInfo, int adType,
                             AdClickListener clickListener, AdConfigInfo adData, SlideListener slideListener) {
        this.vafContext = vafContext;
        this.context = context;
        this.adInfo = adInfo;
        this.clickListener = clickListener;
        this.slideListener = slideListener;
        this.adData = adData;
    }

    public void playAdView() {
        if (mainView != null) {
            mainView.play();
        }
    }

    /**
     * Does nothing before bindView has set adView. Otherwise it shows and resumes everything
     * through updateVisibility(false).
     */
    public void showAdView() {
        if (adView == null) {
            return;
        }

        updateVisibility(false);
    }

    public void pauseAdView() {
        if (mainView != null) {
            mainView.pause();
        }
    }

    /**
     * Used when rendering fails. It makes the ad, float and background views visible, restarts
     * playback and resumes shaking if a shake manager already exists.
     */
    private void resetViews() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
        if (mainView != null) {
            mainView.setVisibility(View.VISIBLE);
            mainView.play();
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }

        if (shakeManager != null) {
            shakeManager.resume();
        }
    }

    /**
     * Does nothing once the handler exists. pressCount is created together with the handler, so
     * pressCount is non-null whenever the handler is. Messages run on the main looper, so the
     * callbacks run on the UI thread.
     */
    private void initHandler() {
        if (handler != null) {
            return;
        }
        pressCount = new AtomicInteger();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (callback != null) {
                    // longPressed is set before onLongPress so that a later ACTION_UP sees it and
                    // can report a click.
                    if (msg.what == 0) {
                        longPressed = true;
                        callback.onLongPress(nativeView);
                    } else {
                        callback.onPressEnd(nativeView);
                    }

                }
            }
        };
    }

    /**
     * @param hideFloatingView true 时（仅渲染成功后）暂停播放与摇一摇，false 时恢复
     */
    public void updateVisibility(boolean hideFloatingView) {
        // When hiding, only the STATE_SUCCESS case changes anything. The default and failure
        // states leave every view as it is.
        if (hideFloatingView) {
            switch (renderState) {
                case STATE_DEFAULT:
                    break;
                case STATE_SUCCESS:
                    if (mainView != null) {
                        mainView.setVisibility(1);
                    }
                    pauseAdView();
                    if (backgroundView != null) {
                        backgroundView.setVisibility(1);
                    }
                    if (this.adView != null) {
                        adView.setVisibility(1);
                    }
                    if (shakeManager != null) {
                        shakeManager.pause();
                    }
                    break;
                case STATE_FAIL:
                    break;
                default:
                    break;
            }

        } else {
            // The showing path runs whatever the render state, so it also restores views after a
            // failed render.
            if (mainView != null) {
                this.mainView.setVisibility(View.VISIBLE);
            }
            playAdView();
            if (backgroundView != null) {
                backgroundView.setVisibility(View.VISIBLE);
            }
            if (this.adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            if (shakeManager != null) {
                shakeManager.resume();
            }
        }
    }

    /**
     * Returns 0 unless the tracker, adData and context are all set. Otherwise it returns the
     * tracker's maximum-distance ratio for the adData given to the constructor.
     */
    public double getClickRatio() {
        if (clickTracker != null && adData != null && context != null) {
            return clickTracker.calculateMaxDistance(adData);
        }
        return 0;
    }

    public ViewBase getAdView() {
        return adView;
    }

    /**
     * This getter and the other shake getters return 0 before rendering, and when shake is
     * disabled, because shakeManager is null then.
     */
    public double getShakeSensitivity() {
        if (shakeManager != null) {
            return shakeManager.getSensitivity();
        }
        return 0;
    }

    public double getShakeThreshold() {
        if (shakeManager != null) {
            return shakeManager.getThreshold();
        }
        return 0;
    }

    public double getShakeIntensity() {
        if (shakeManager != null) {
            return shakeManager.getIntensity();
        }
        return 0;
    }

    /**
     * Notifies the press callback first, then shows and resumes the views through showAdView.
     */
    public void release() {
        if (callback != null) {
            callback.onRelease();
        }

        showAdView();
    }

    /**
     * A null argument is ignored and any view bound earlier is kept. This must run before showAd,
     * because renderAd uses adView and the views found here.
     */
    public void bindView(ViewBase adView) {
        if (adView == null) {
            return;
        }
        this.adView = adView;
        ViewBase mainView = this.adView.findViewBaseByName(decrypt_string.decrypt(new int[]{27950, 72, 66, 65, 79, 90, 111, 64, 71, 67}));
        // nativeView is set only in this branch. If the child is not a FloatView, click reports
        // later pass a null view to the listener.
        if (mainView instanceof FloatView) {
            this.mainView = (FloatView) mainView;
            nativeView = mainView.getNativeView();

        }

        this.imageView = this.adView.findViewBaseByName(decrypt_string.decrypt(new int[]{58665, 79, 69, 70, 72, 93, 106, 69, 70, 90, 76}));
        if (this.imageView != null) {
            // 未设置图片来源时使用本地图片
            if (this.imageView instanceof NativeImage) {
                NativeImage image = (NativeImage) this.imageView;
                // A local asset drawable is used only when the template gave the image no source.
                if (TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(ResourceUtils.getAssetDrawable(context, decrypt_string.decrypt(new int[]{16871, 145, 142, 145, 136, 184, 138, 136, 131, 146, 139, 130, 184, 133, 142, 157, 184, 146, 142, 184, 149, 130, 144, 134, 149, 131, 184, 130, 137, 131, 142, 137, 128, 184, 132, 139, 136, 148, 130, 201, 151, 137, 128})), true);
                }
            }
            // The image is hidden after lookup whatever its source. setImageVisibility can show it
            // again.
            this.imageView.setVisibility(2);
        }

        backgroundView = this.adView.findViewBaseByName(decrypt_string.decrypt(new int[]{12232, 174, 164, 167, 169, 188, 137, 166, 161, 165, 155, 164, 161, 172, 173}));
        if (backgroundView != null) {
            // Clears the background view's own background value to 0.
            backgroundView.setBackground(0);
        }
    }

    /**
     * Renders only when the config is non-null, dynamic rendering is enabled and TemplateManager
     * has a secondary template for its id. In every other case the state is set to failed and the
     * views are restored.
     */
    public void showAd(float scale, AdConfigInfo adData) {

        if (adData != null && adData.isDynamicEnabled() && TemplateManager.getInstance().containsSecondary(adData.getTemplateId())) {
            renderAd(adData, adInfo, scale, mainView, backgroundView);
        } else {
            renderState = STATE_FAIL;
            this.resetViews();
        }


    }

    /**
     * 设置按压回调
     */
    public void setCallback(AdPressCallback callback) {
        this.callback = callback;
    }

    public double getShakeDistance() {
        if (shakeManager != null) {
            return shakeManager.getDistance();
        }
        return 0;
    }

    /**
     * 渲染广告
     *
     * @param adData    广告配置信息
     * @param adInfo    广告信息
     * @param floatView 浮层 view
     * @param adBg      绑定到浮层的 view
     */
    private void renderAd(final AdConfigInfo adData, final AdInfo adInfo, float scale, FloatView floatView, final ViewBase adBg) {
        // Any Exception thrown here sets STATE_FAIL and restores the views, so a partly applied
        // setup stays on screen. A missing float view would cause such an exception.
        try {

            floatView.bindData(adInfo, adBg, adData);
            final View adNativeView = adView.getNativeView();
            final TrackConfig landConfig = adData.getTrackInfo();
            if (adData.getTargetSize() != null) {
                ViewSizeConfig floatConfig = adData.getFloatSize();
                // True when slide is disabled and the float area is unusable, meaning it is
                // disabled, not clickable or has no size. For example, with slide enabled the
                // value is false, the area is 1 and a tracker is built. With slide disabled and
                // the float area disabled, the value is true, the area is 2 and the background is
                // hidden.
                boolean targetClickable = (!adData.isFloatAreaEnabled() || !adData.isFloatClickable() || floatConfig == null) && !adData.isSlideEnabled();
                int targetClickArea = targetClickable ? 2 : 1;
                if (targetClickArea == 1) {
                    // 需要进行滑动点击统计
                    SlideGestureDetector tracker = new SlideGestureDetector(adView, adView.getNativeView());
                    tracker.setAdItem(adData);
                    tracker.setAdType(adData.getAdType());
                    if (landConfig != null) {
                        // The track config supplies the tracker's minimum and maximum slide
                        // distances. Without it the tracker keeps its own defaults.
                        tracker.setMinSlideDistance(landConfig.getScaledHeight());
                        tracker.setMaxDistance(landConfig.getMaxHeight());
                    }
                    tracker.setSlideListener(slideListener);
                    tracker.setVafContext(vafContext);
                    tracker.setScale(scale);
                    clickTracker = tracker;
                } else {
                    if (backgroundView != null) {
                        backgroundView.setVisibility(2);
                    }
                }
            }


            // Chooses the slide threshold used later in ACTION_UP.
            if (adData.getAdType() == 9) {
                slideThreshold = 5;
            } else {
                slideThreshold = 24;
            }
            ViewSizeConfig floatConfig = adData.getFloatSize();
            ViewSizeConfig targetConfig = adData.getTargetSize();

            // 计算转换率
            float modules = DensityUtils.getModules(context);
            float structureX = DensityUtils.getFloatViewXModules(context);
            float structureY = DensityUtils.getFloatViewYModules(context);


            // Density-based factors are applied to the configs here, before the target size's
            // radius and padding are used as layout width and height below.
            floatConfig.setScale(modules);
            targetConfig.setRadiusScale(structureX);
            targetConfig.setPaddingScale(structureY);

            if (landConfig != null) {
                landConfig.setScale(modules);
            }

            // The listener goes on the ad's own native view. Any Throwable from handleTouch is
            // logged and the event is still consumed by returning true.
            adNativeView.setOnTouchListener(new View.OnTouchListener() {
                private float downY;
                public float downRawX;
                public float downRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        return handleTouch(v, event);
                    } catch (Throwable e) {
                        VOpenLog.w(LOG_TAG, decrypt_string.decrypt(new int[]{20707, 140, 141, 183, 140, 150, 128, 139, 195, 134, 145, 145, 140, 145}) + e.getMessage());
                    }
                    return true;
                }

                /**
                 * 实际处理触摸事件（按下、移动、抬起、取消）。
                 *
                 * @param v     触摸的 view
                 * @param event 触摸事件
                 * @return 触摸被锁定时返回 false，否则返回 true
                 */
                public boolean handleTouch(View v, MotionEvent event) {
                    if (touchLocked) {
                        return false;
                    }

                    // Raw coordinates feed the distance check. The view-local Y is kept for the
                    // strict-click comparison.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downY = event.getY();
                        if (adData.isLongPressEnabled()) {
                            initHandler();
                            // If a second down arrives before an up, the count stays at 1 and no
                            // second long-press message is scheduled.
                            if (pressCount.get() == 0) {
                                longPressed = false;
                                pressCount.incrementAndGet();
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        }

                        // 点击处理
                        if (clickTracker != null) {
                            // Resetting the tracker makes each gesture's path start at its own
                            // down point.
                            clickTracker.reset();
                            clickTracker.addTouchPoint(new Pair<>(downRawX, downRawY));
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();

                        // 点击处理
                        if (clickTracker != null) {
                            clickTracker.addTouchPoint(new Pair<>(upX, upY));
                        }

                        if (adData.isLongPressEnabled()) {
                            // Lifting before 200 ms removes the pending long-press message, so
                            // longPressed stays false, but onPressEnd still fires.
                            if (pressCount.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }

                        // Example: a down at (100,100) and an up at (103,104) give a distance of
                        // 5. That is not above 5 for type 9 or above 24 for other types, so the
                        // click branches are tried.
                        double distance = Math.sqrt(Math.pow(upX - downRawX, 2) + Math.pow(upY - downRawY, 2));
                        // Once the slide branch is taken, the click branches are skipped. If there
                        // is no tracker or the minimum distance is not reached, the gesture ends
                        // with no report.
                        if (adData.isSlideEnabled() && distance > slideThreshold) {
                            // 点击处理
                            if (clickTracker != null) {
                                double ratio = clickTracker.calculateMaxDistance(adData);
                                if (clickTracker.isMinDistanceReached(ratio)) {
                                    int downLoad = -1;
                                    // Download-type ads must also have a slide angle within the
                                    // tracker's limit. If it is outside, the event is consumed
                                    // with nothing reported. If it passes, the placeholder is 1;
                                    // other ads send -1.
                                    if (adData.isDownloadType(adData.getAdType())) {
                                        adData.getSlideAngle();
                                        double slideAngle = clickTracker.calculateSlideAngle(adData);
                                        if (!clickTracker.isWithinMaxDistance(slideAngle)) {
                                            return true;
                                        }
                                        downLoad = 1;
                                    }
                                    if (slideListener != null) {
                                        // The slide model carries the ratio, the placeholder flag
                                        // and a name built from a fixed prefix plus the view's
                                        // click area when adView exists.
                                        AdModel model = new AdModel()
                                                .setPlaceholder(downLoad)
                                                .setRatio(ratio)
                                                .setDownX((int) event.getRawX())
                                                .setDownY((int) event.getRawY())
                                                .setUpX((int) event.getX())
                                                .setUpY((int) event.getY())
                                                .setMediaCallback(adData)
                                                .setRotation(1)
                                                .setName(adView != null ? decrypt_string.decrypt(new int[]{4496}) + adView.getClickArea() : decrypt_string.decrypt(new int[]{4496}));
                                        slideListener.onSlide(v, model.fillNativeInfo(v));
                                    }
                                    return true;
                                }
                            }
                        } else if (adData.isClickEnabled() || (adData.isLongPressEnabled() && longPressed)) {
                            reportClick(event, v, adData);
                        } else if (adData.getClickMode() == 1) {
                            if (adData.isStrictClick()) {
                                if (Math.abs(downY - event.getY()) == 0) {
                                    // 抬起时的 Y 坐标与按下时相同
                                    reportClick(event, v, adData);
                                }
                            }
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points are added to the tracker's path so that the distance and
                        // angle reflect the whole gesture.
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();

                        // 点击处理
                        if (clickTracker != null) {
                            clickTracker.addTouchPoint(new Pair<>(moveX, moveY));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                        // Cancel only ends the press: it sends press-end when the count reaches 0
                        // and reports neither a slide nor a click.
                        if (adData.isLongPressEnabled()) {
                            if (pressCount.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }

                    return true;
                }

            });


            // The float view's native view must be a ShakeableNativeView. If the cast fails, the
            // exception is handled by the catch below.
            ShakeableNativeView sensorView = (ShakeableNativeView) floatView.getNativeView();

            // 摇一摇
            if (adData.isShakeEnabled()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setAdType(adData.getAdType());
                shakeManager.setConfig(landConfig);
                shakeManager.setEnabled(true); // 默认打开摇一摇功能
                shakeAction = new ShakeAction(context, adData, shakeManager, sensorView, slideListener, null, touchLocked);
                shakeManager.setShakeAction(shakeAction);
                sensorView.setShakeManager(shakeManager);
            } else {
                sensorView.unregisterShake();
                shakeManager = null;
            }


            ViewBase adView = this.adView;
            Layout.Params layoutParams = adView.getComLayoutParams();
            ViewSizeConfig targetSize = adData.getTargetSize();
            // The target size's radius and padding, converted from dp to px, become the layout
            // width and height. Nothing is changed if the layout params or the target size are
            // missing.
            if (layoutParams != null && targetSize != null) {
                layoutParams.mLayoutWidth = VafViewUtils.dpToPx(vafContext, targetSize.getRadius());
                layoutParams.mLayoutHeight = VafViewUtils.dpToPx(vafContext, targetSize.getPadding());
            }
            // 设置背景不透明度
            int background = adView.getBackground();
            // The factor 2.55 scales the alpha setting onto the 0–255 channel range, and the int
            // cast truncates toward zero.
            int newBackground = ColorUtils.applyAlpha(background, (int) (adData.getBackgroundAlpha() * 2.55));
            adView.setBackground(newBackground);

            AdConfig landConfig1 = adInfo.getControlInfo();
            // The image is hidden again when bit 2 of this control value is 1. It stays hidden
            // when there is no control info.
            boolean status = landConfig1 != null && BitUtils.getBit(landConfig1.getMaxShowCount(), 2) == 1;

            if (status) {
                if (imageView != null) {
                    imageView.setVisibility(2);
                }
            }
            // Reached only when no step above threw. This is the one place the success state is
            // set.
            renderState = STATE_SUCCESS;
        } catch (Exception e) {
            VOpenLog.w(LOG_TAG, decrypt_string.decrypt(new int[]{11138, 241, 231, 246, 193, 247, 241, 246, 237, 239, 206, 237, 246, 246, 235, 231, 195, 236, 235, 239, 227, 246, 235, 237, 236, 212, 235, 231, 245, 175, 175, 188}) + e.getMessage());
            renderState = STATE_FAIL;
            this.resetViews();
        }
    }

    /**
     * Does nothing until bindView has found the image child.
     */
    public void setImageVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    /**
     * If setTouchLocked is called before rendering, renderAd passes the value to ShakeAction when
     * it creates it. After rendering, the value is forwarded here directly.
     */
    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;

        if (shakeAction != null) {
            shakeAction.setTouchLocked(touchLocked);
        }
    }

    /**
     * 回调点击事件
     *
     * @param event  点击事件
     * @param v      广告view
     * @param adData 广告配置信息
     */
    private void reportClick(MotionEvent event, View v, AdConfigInfo adData) {
        if (clickListener != null) {
            AdModel model = new AdModel()
                    .setDownX((int) event.getRawX())
                    .setDownY((int) event.getRawY())
                    .setUpX((int) event.getX())
                    .setUpY((int) event.getY())
                    .setMute(false)
                    .setMediaCallback(adData)
                    .setRotation(1)
                    .setName(adView != null ? decrypt_string.decrypt(new int[]{45700}) + adView.getClickArea() : decrypt_string.decrypt(new int[]{45700}))
                    .setBackUrlInfo(((AdClickInfo) null).backUrlInfo)
                    .fillNativeInfo(v);
            clickListener.onClick(nativeView, model);
        }
    }

    /**
     * @param adData 广告配置信息
     */
    public double getSlideRatio(AdBaseInfo adData) {
        if (clickTracker != null && adData != null) {
            return clickTracker.calculateSlideAngle(adData);
        }

        return 0;
    }
}
