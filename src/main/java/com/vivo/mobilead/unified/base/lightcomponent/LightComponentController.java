/*
 * Drives an ad layout rendered with VAF. initData stores the ad, the render wrapper and the
 * callbacks. bindViews then looks up named child views, sets their starting visibility and, for
 * video ads, adds a ComponentView to the container. showAdContent reveals the content, may wire a
 * slide gesture detector and a ComponentAnimator onto the floating image view, and starts a
 * one-thread scheduler that slides the slide view in and later out, counted in whole seconds. The
 * other public methods switch between the content and component views, pass play, pause, mute,
 * mode and listener calls to the component view, and pass state text to the CountdownController.
 */
package com.vivo.mobilead.unified.base.lightcomponent;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.TrackConfig;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.ViewSizeConfig;
import com.vivo.ad.config.ViewabilityConfig;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafViewWrapper;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.dynamic2.SlideGestureDetector;
import com.vivo.mobilead.unified.base.dynamic.ComponentAnimator;
import com.vivo.mobilead.unified.base.widget.ComponentView;
import com.vivo.mobilead.unified.base.widget.FloatComponentView;
import com.vivo.mobilead.unified.base.widget.TextWidget;
import com.vivo.mobilead.unified.base.template.callback.ComponentCallback;
import com.vivo.mobilead.unified.base.interaction.AdComponentPresenter;
import com.vivo.mobilead.unified.base.countdown2.CountdownController;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LightComponentController {

    private Context appContext;
    private AdInfo adInfo;//广告数据对象,用于获取各类广告信息
    /**
     * The scheduler reads viewHeight and viewDuration as tick counts. viewHeight is the tick on
     * which the slide view starts sliding in, and viewDuration is the tick on which it starts
     * retracting.
     */
    private ViewabilityConfig configInfo;//滑动视图出现和收起的计时配置
    private AdComponentPresenter presenter;
    /**
     * Stays null unless showAdContent finds the background slideable. The ComponentAnimator is
     * handed this field even when it is null.
     */
    private SlideGestureDetector componentBinder = null;//背景视图上的滑动手势处理
    protected AdWidgetClickListener host;//点击事件回调
    /**
     * Created inline, so setStateText and the state methods work before initData. bindViews later
     * binds it to the text views under the root.
     */
    protected CountdownController stateManager = new CountdownController();//状态文本控制
    protected ComponentCallback callback;
    /**
     * Set only by showAdContent, when imageView is a FloatComponentView and the special ad's
     * resource is cached. Until then startClickableView does nothing.
     */
    private FloatComponentView clickableView;
    private int slotIndex;
    private boolean isVideoAd;//视频广告标志
    private VafViewWrapper componentContext;//VAF渲染上下文与根视图
    /**
     * Makes bindFlowButtons use TextWidget style 4 instead of 3.
     */
    private boolean compactMode = false;
    /**
     * Counts scheduler ticks, one per second, starting at 0 on the first run, which is immediate.
     * startScheduledAnimation, stopScheduler and release reset it.
     */
    private int tickCount = 0;//滑动轮询计数
    private String adUniqueId;
    private boolean autoPlay;//是否自动播放交互动画
    private BackUrlInfo backUrlInfo;//跳转处理信息
    private int displayType;
    // 操作与动画
    private ComponentView componentView;//组件视图
    private ComponentAnimator componentAnimator;//复杂动画控制器
    /**
     * Set on the UI thread once the slide-in animation has started. The retract branch waits for
     * it, so a slide view that never appeared is never retracted.
     */
    private boolean animationStarted = false;//动画启动标志
    // UI与视图
    private ViewBase rootView; // VAF根视图
    private ViewBase imageView;//图片视图组件
    private ViewBase contentView;//内容主视图
    private ViewBase animView;//动画视图
    private ViewBase bottomBar;//底部操作条
    private ViewBase slideView;//滑动视图
    private ViewBase backgroundView;//背景视图
    private ViewBase componentContainer;//挂载组件视图的容器
    private NativeText titleText;//标题文本控件
    private ViewBase titleView; // 标题文本视图
    private NativeImage iconImage;
    private NativeImage bannerImage;
    /**
     * Non-null while a slide-view run is active. It is nulled on stop so that a later
     * startScheduledAnimation call can create a fresh one.
     */
    private ScheduledExecutorService scheduler;
    public LightComponentController(Context context) {
        appContext = context;
    }

    /**
     * Shuts the executor down and clears the tick count and the started flag, so the next
     * startScheduledAnimation begins from zero. Called when the retract animation ends.
     */
    private void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            animationStarted = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    /**
     * Hides the background and floating image under the same conditions that showClickableView
     * uses to show them. adInfo must already be set by initData.
     */
    public void hideClickableView() {
        if (imageView != null && adInfo.getCacheInfo() != null && adInfo.getCacheInfo().getSpecialAd() != null) {
            if (imageView instanceof FloatComponentView) {
                if (backgroundView != null) {
                    backgroundView.setVisibility(2);
                }
                imageView.setVisibility(2);
            }
        }
    }

    public void hideComponentViews() {
        if (componentView != null) {
            componentView.setVisibility(2);
        }
        if (componentContainer != null) {
            componentContainer.setVisibility(2);
        }
    }

    /**
     * Reports the CountdownController's displayed flag. The manager is created inline, so this is
     * false only when nothing has been displayed yet.
     */
    public boolean isStateReady() {
        return stateManager != null && stateManager.isDisplayed();
    }

    public void refreshComponentView() {
        if (componentView != null) {
            componentView.refresh();
        }
    }

    /**
     * Binds the ad to up to ten TextWidget slots. Their names share one prefix followed by 1
     * through 10. Slots that are missing from the tree or are of another type are skipped.
     */
    public void bindFlowButtons() {
        String boxId;
        for (int i = 1; i < 11; i++) {
            boxId = decrypt_string.decrypt(new int[]{0xA8AD, 0xCC, 0xC9, 0xF2, 0xCF, 0xD9, 0xC3}) + i;
            if (rootView != null) {
                ViewBase view = rootView.findViewBaseByName(boxId);
                if (view instanceof TextWidget) {
                    TextWidget textWidget = (TextWidget) view;
                    if (compactMode) {
                        textWidget.setAdStyle(4);
                    } else {
                        textWidget.setAdStyle(3);
                    }
                    textWidget.bindAd(adInfo);
                }
            }
        }

    }

    /**
     * Rebinds the component view with the id, back-URL info, slot and display type stored by
     * initData, forcing the video flag on. Does nothing for non-video ads, where no component view
     * was built.
     */
    public void startComponentView() {
        if (componentView != null) {
            componentView.setVideoAd(true);
            componentView.bindData(adInfo, adUniqueId, backUrlInfo, slotIndex, displayType);
        }
    }

    public void pauseComponentView() {
        if (componentView != null) {
            componentView.pause();
        }
    }

    public void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (contentView != null) {
            contentView.setVisibility(1);
        }
    }

    public void pauseState() {
        if (stateManager != null) {
            stateManager.resetState();
        }
    }

    public void resetState() {
        if (stateManager != null) {
            stateManager.resetState();
        }
    }

    /**
     * Call this after initData and bindViews, because it dereferences the stored render wrapper.
     * It shows the content and the bottom bar and hides the component view, the reverse of
     * showFinalStateViews.
     */
    public void showAdContent() {
        if (adInfo == null) return;
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (componentView != null) {
            componentView.setVisibility(2);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(1);
        }
        if (imageView != null) {
            if (imageView instanceof FloatComponentView) {
                // The animator is wired only when the special ad's resource name is in the
                // secondary resource cache. Otherwise the floating view stays hidden, as bindViews
                // left it.
                if (adInfo.getCacheInfo() != null && adInfo.getCacheInfo().getSpecialAd() != null && ResourceCache.getInstance().containsSecondary(adInfo.getCacheInfo().getSpecialAd().getName())) {
                    clickableView = (FloatComponentView) imageView;
                    VafContext vafContext = componentContext.getVafContext();
                    ViewManager viewManager = vafContext.getViewManager();
                    AdBaseInfo adBaseInfo = null;
                    float scale = componentContext.getScale();
                    if (backgroundView != null) {
                        boolean slideable = false;
                        AdData data = adInfo.getCacheInfo();
                        if (data != null) {
                            adBaseInfo = data.getSpecialAd();
                        }
                        if (adBaseInfo != null) {
                            ViewSizeConfig info = adBaseInfo.getImageInfo();
                            // The background becomes slideable for a reward-type special ad with a
                            // valid size and image info, or for any clickable one. A non-reward,
                            // non-clickable ad leaves slideable false, and the background is
                            // hidden below.
                            if (adBaseInfo.isRewardType() && adBaseInfo.hasValidSize() && info != null ) {
                                slideable = true;

                            }else if (adBaseInfo.isClickable()){
                                slideable = true;
                            }
                        }
                        if (slideable) {

                            componentBinder = new SlideGestureDetector(backgroundView, backgroundView.getNativeView());
                            componentBinder.setAdItem(adBaseInfo);
                            if (adBaseInfo != null) {
                                componentBinder.setAdType(adBaseInfo.getAdType());
                                TrackConfig trackConfig = adBaseInfo.getTrackInfo();
                                if (trackConfig != null) {
                                    // The minimum and maximum slide distances come from the
                                    // special ad's track config and are skipped when it has none.
                                    componentBinder.setMinSlideDistance(trackConfig.getScaledHeight());
                                    componentBinder.setMaxDistance(trackConfig.getMaxHeight());
                                }
                            }
                            componentBinder.setSlideListener(callback);
                            componentBinder.setVafContext(vafContext);
                            componentBinder.setScale(scale);
                        } else {
                            backgroundView.setVisibility(2);
                        }

                    }

                    // The animator shares the floating view, the background and the possibly null
                    // detector. It gets the click listener and callback that initData stored.
                    componentAnimator = new ComponentAnimator(appContext, adInfo, clickableView, backgroundView);
                    componentAnimator.setSlideDetector(componentBinder);
                    componentAnimator.setClickListener(host);
                    componentAnimator.setCallback(callback);
                    componentAnimator.setVafContext(vafContext);
                    componentAnimator.setViewManager(viewManager);
                    componentAnimator.setScale(scale, adBaseInfo);
                    clickableView.setAnimator(componentAnimator);
                    imageView.setVisibility(1);
                    if (backgroundView != null) {
                        backgroundView.setVisibility(1);
                    }
                    // Resets the floating view to state 0 before autoPlay decides whether its
                    // animator runs.
                    clickableView.setState(0, true);
                    if (autoPlay) {
                        componentAnimator.setRunning(true);
                    } else {
                        componentAnimator.setRunning(false);
                    }

                    // Asks the render wrapper's container to attach its views again after the
                    // visibility and animator changes above.
                    View parent = componentContext.getView();
                    if (parent instanceof IContainer) {
                        ((IContainer) parent).attachViews();

                    }

                }
            }
        }
        // Runs on every call, even when the floating-view branch was skipped. A scheduler is
        // created only if none exists and the slide view has a native view.
        startScheduledAnimation(adInfo, true);

        // The presenter takes the anim view, hidden here, together with the floating view and
        // background. clickableView can still be null at this point if the branch above was
        // skipped.
        if (animView != null && presenter != null) {
            animView.setVisibility(2);
            presenter.bindViews(animView, clickableView, backgroundView);
            if (autoPlay) {
                presenter.setRunning(true);
            }
        }
        // setStarted depends only on autoPlay and the presenter, not on whether an anim view was
        // found.
        if (autoPlay && presenter != null) {
            presenter.setStarted(true);
        }
    }

    public void showClickableView() {
        // Mirrors hideClickableView: both act only on a FloatComponentView when the ad has
        // special-ad cache info.
        if (imageView != null && adInfo.getCacheInfo() != null && adInfo.getCacheInfo().getSpecialAd() != null) {
            if (imageView instanceof FloatComponentView) {
                if (backgroundView != null) {
                    backgroundView.setVisibility(1);
                }
                imageView.setVisibility(1);
            }

        }
    }

    public void releaseState() {
        if (stateManager != null) {
            stateManager.updateState();
        }
    }

    /**
     * Switches to the video component: the content view is hidden, and the component is shown,
     * rewound to position 0 and played. Its container is shown too.
     */
    public void showFinalStateViews() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (contentView != null) {
            contentView.setVisibility(2);
        }
        if (componentView != null) {
            componentView.setVisibility(1);
            componentView.setPosition(0);
            componentView.play();
        }
        if (componentContainer != null) {
            componentContainer.setVisibility(1);
        }
    }


    public void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    public void setCompactMode(boolean value) {
        this.compactMode = value;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public ComponentView getComponentView() {
        return componentView;
    }

    public CountdownController getStateManager() {
        return stateManager;
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * Halts the floating-view animator and the presenter but leaves the slide-view scheduler
     * running.
     */
    public void stopAnimation() {
        if (componentAnimator != null) {
            componentAnimator.setRunning(false);
        }
        if (presenter != null) {
            presenter.setRunning(false);
        }
    }

    /**
     * Destroys the component view and stops the scheduler in the same way as stopScheduler. The
     * componentView field still refers to the destroyed view afterwards.
     */
    public void release() {
        if (componentView != null) {
            componentView.destroy();
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            animationStarted = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    public void setComponentActive(boolean active) {
        if (componentView != null) {
            componentView.setActive(active);
        }
    }

    /**
     * Returns early when either argument is null. All lookups below run under the named child
     * found first. If that child or the content child is missing, no other view field is set.
     * Requires initData first, because the title reads adInfo and the video branch reads isVideoAd
     * and the stored wrapper.
     */
    public void bindViews(VafViewWrapper context, ViewBase rootView) {
        if (rootView == null || context == null) return;
        String name = decrypt_string.decrypt(new int[]{0xB43A, 0x5F, 0x54, 0x5E, 0x76, 0x5B, 0x43});
        this.rootView = rootView.findViewBaseByName(name);
        String contentName = decrypt_string.decrypt(new int[]{0x8F62, 0x7, 0xC, 0x6, 0x21, 0x3, 0x10, 0x6});
        this.contentView = rootView.findViewBaseByName(contentName);
        if (this.rootView != null && this.contentView != null) {
            this.rootView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.VISIBLE);
            String tag = decrypt_string.decrypt(new int[]{0x5333, 0x47, 0x5A, 0x43});
            titleView = this.rootView.findViewBaseByName(tag);

            if (titleView != null) {
                titleView.setVisibility(1);
                if (titleView instanceof NativeText) {
                    NativeText text = (NativeText) titleView;
                    String title;
                    // The title comes from the ad's control info. An empty title hides the view
                    // rather than leaving blank text.
                    AdConfig mInfo = adInfo.getControlInfo();
                    if (mInfo != null) {
                        title = mInfo.getTitle();
                    } else {
                        title = decrypt_string.decrypt(new int[]{0xC9FC});
                    }
                    if (!TextUtils.isEmpty(title)) {
                        text.setText(title);
                    } else {
                        titleView.setVisibility(2);
                    }
                }
            }

            String bImageName = decrypt_string.decrypt(new int[]{0x274, 0x15, 0x1A, 0x1D, 0x19});
            this.imageView = this.rootView.findViewBaseByName(bImageName);
            String animName = decrypt_string.decrypt(new int[]{0xE10A, 0x6C, 0x66, 0x65, 0x6B, 0x7E, 0x46, 0x6B, 0x73, 0x6F, 0x78});
            this.animView = this.rootView.findViewBaseByName(animName);
            String backgroundName = decrypt_string.decrypt(new int[]{0x5CB5, 0xD4, 0xDB, 0xDC, 0xD8, 0xE6, 0xD9, 0xDC, 0xD1, 0xD0});
            this.backgroundView = this.rootView.findViewBaseByName(backgroundName);
            // The floating image and background start hidden. Only showAdContent or
            // showClickableView shows them again.
            if (imageView != null) {
                imageView.setVisibility(2);
            }
            if (animView != null) {
                animView.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null) {
                backgroundView.setVisibility(2);
            }
            String containerName = decrypt_string.decrypt(new int[]{0x11BE, 0xC9, 0xDB, 0xDC, 0xF2, 0xDF, 0xC7});
            this.componentContainer = this.rootView.findViewBaseByName(containerName);
            if (this.componentContainer != null) {
                this.componentContainer.setVisibility(View.VISIBLE);
            }
            if (this.rootView != null) {
                // Lets the CountdownController find its text views under the same root.
                stateManager.bindTextViews(rootView);
            }
            // A ComponentView is built only for video ads, and only when the container exists and
            // the passed wrapper has a VAF context. The build itself uses the wrapper stored by
            // initData.
            if (isVideoAd) {
                if (componentContainer != null && context.getVafContext() != null) {
                    componentView = (ComponentView) new ComponentView.ComponentViewBuilder()
                            .setMode(0)
                            .setMuted(false)
                            .build(componentContext.getVafContext(),
                                    componentContainer.getViewCache());
                    componentView.setVideoAd(isVideoAd);
                    //添加视图
                    if (componentContext != null && componentContext.getVafContext() != null && componentContext.getVafContext().getViewManager() != null && componentContext.getVafContext().getViewManager().getViewFactory() != null) {
                        if (componentContainer instanceof Layout) {
                            Layout layout = (Layout) componentContainer;
                            // Params come from the container's own layout. Width and height are
                            // -1, the value Android layouts use for match-parent. The view is
                            // added only when the container is a Layout and every link of the
                            // factory chain is non-null.
                            Layout.Params componentParams = layout.generateParams(componentContext.getVafContext().getViewManager().getViewFactory());
                            componentParams.mLayoutWidth = -1;
                            componentParams.mLayoutHeight = -1;
                            componentView.setComLayoutParams(componentParams);
                            layout.addView(componentView);
                        }
                    }
                    componentView.setVisibility(View.VISIBLE);
                }
            }

            // The bottom bar is looked up on the passed root, not on the named child, and starts
            // hidden along with its button. setBannerContent later fills its title text and image.
            bottomBar = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{0xA39D, 0xF9, 0xF4, 0xEE, 0xF1, 0xF4, 0xF6, 0xF8, 0xD1, 0xFC, 0xE4, 0xAF}));
            if (bottomBar != null) {
                ViewBase titleTextView = bottomBar.findViewBaseByName(decrypt_string.decrypt(new int[]{0xB4D3, 0xA7, 0xB2, 0xB4, 0x87, 0xB6, 0xAB, 0xA7}));
                if (titleTextView instanceof NativeText) {
                    titleText = (NativeText) titleTextView;
                }
                ViewBase imageViewBase = bottomBar.findViewBaseByName(decrypt_string.decrypt(new int[]{0x8143, 0x37, 0x22, 0x24, 0xA, 0x2E, 0x22, 0x24, 0x26}));
                if (imageViewBase instanceof NativeImage) {
                    bannerImage = (NativeImage) imageViewBase;
                }
                ViewBase button = bottomBar.findViewBaseByName(decrypt_string.decrypt(new int[]{0xE450, 0x39, 0x3E, 0x34, 0x39, 0x33, 0x31, 0x24, 0x3F, 0x22}));
                if (button != null) {
                    button.setVisibility(2);
                }
                bottomBar.setVisibility(2);
            }
            ViewBase labelBase = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{0x58AA, 0xC9, 0xC6, 0xC5, 0xD9, 0xCF}));
            if (labelBase instanceof NativeText) {
                NativeText labelText = (NativeText) labelBase;
            }
            // The slide view starts hidden. Only the scheduler's slide-in shows it.
            slideView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{0xB7FE, 0x8A, 0x91, 0x8E, 0xBD, 0x9F, 0x8C, 0x9A, 0xB2, 0x9F, 0x87}));
            if (slideView != null) {
                slideView.setVisibility(2);
            }
            ViewBase iconBase = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{0x184C, 0x28, 0x23, 0x3B, 0x22, 0x20, 0x23, 0x2D, 0x28, 0x5, 0x2F, 0x23, 0x22}));
            if (iconBase instanceof NativeImage) {
                iconImage = (NativeImage) iconBase;
            }
        }
    }

    public void setComponentMuted(boolean muted) {
        if (componentView != null) {
            componentView.setMuted(muted);
        }
    }

    public void setComponentMode(int mode) {
        if (componentView != null) {
            componentView.setMode(mode);
        }
    }

    /**
     * Stores everything the other methods read. Call it before bindViews and showAdContent. The
     * video flag is derived from the ad through AdReportHelper, not passed in.
     */
    public void initData(AdInfo adInfo, String uniqueId, BackUrlInfo backUrlInfo, int slotIndex, int displayType, ViewabilityConfig configInfo, AdComponentPresenter componentPresenter, VafViewWrapper vafContext, ComponentCallback componentCallback, AdWidgetClickListener proxyListener) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        adUniqueId = uniqueId;
        adInfo.getAdTypeName();
        this.slotIndex = slotIndex;
        this.displayType = displayType;
        isVideoAd = AdReportHelper.isVideoAd(adInfo);
        this.configInfo = configInfo;
        this.presenter = componentPresenter;
        componentContext = vafContext;
        callback = componentCallback;
        host = proxyListener;
    }

    /**
     * A null bitmap hides the banner image. Empty text keeps whatever title the bottom bar already
     * shows.
     */
    public void setBannerContent(String bannerContent, Bitmap mBitmap) {
        if (mBitmap != null) {
            if (bannerImage != null) {
                bannerImage.setBitmap(mBitmap);
            }
        } else {
            if (bannerImage != null) {
                bannerImage.setVisibility(2);
            }
        }
        if (titleText != null) {
            if (!android.text.TextUtils.isEmpty(bannerContent)) {
                titleText.setText(bannerContent);
            }
        }
    }

    /**
     * When the ad has icon info and the icon has no image source yet, a packaged drawable is
     * applied. Without icon info the icon is hidden. Does nothing before initData.
     */
    public void loadIconDrawable(Context context) {
        if (adInfo == null) return;
        if (adInfo.getIconInfo() != null) {
            if (iconImage != null && TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{0xFAFF, 0x89, 0x96, 0x89, 0x90, 0xA0, 0x92, 0x90, 0x9B, 0x8A, 0x93, 0x9A, 0xA0, 0x9D, 0x96, 0x85, 0xA0, 0x8A, 0x96, 0xA0, 0x9B, 0x90, 0x88, 0x91, 0x93, 0x90, 0x9E, 0x9B, 0xA0, 0x98, 0x8D, 0x9E, 0x86, 0xD1, 0x8F, 0x91, 0x98}));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * 按计时配置定时显示并收起滑动视图
     */
    private void startScheduledAnimation(AdInfo adInfo, boolean isTextState) {
        // Reset on every call, even when a scheduler is already running. A repeat call therefore
        // restarts the count of the existing task instead of adding a second one.
        tickCount = 0;
        animationStarted = false;

        // Allows one scheduler at a time, and only when the slide view has a native view to post
        // UI work to.
        if (scheduler == null && slideView != null && slideView.getNativeView() != null) {
            scheduler = Executors.newScheduledThreadPool(1);
            // Runs at once and then every 1000 ms, so the tick count equals elapsed seconds. With
            // viewHeight 3 and viewDuration 8, sliding in starts about 3 s after the start and
            // retracting about 8 s after.
            scheduler.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Without timing config the tick returns before the increment, so the count
                    // stays at 0.
                    if (configInfo == null) return;
                    // This branch is checked first. If viewHeight equals viewDuration, only the
                    // slide-in fires on that tick, and the retract never matches afterwards.
                    if ((scheduler != null && tickCount == configInfo.viewHeight)) {
                        // Layout changes and animators run on the native view's thread, not on the
                        // scheduler thread.
                        slideView.getNativeView().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (slideView.getParent() == null) return;
                                // The view starts shifted up by the parent's top padding. With
                                // padding 30 the margin starts at -30 and the animator runs from 0
                                // to 30, so over 1200 ms the margin reaches 0.
                                final float offset = -slideView.getParent().getComPaddingTop();
                                Layout.Params p = slideView.getComLayoutParams();
                                if (p == null) return;
                                p.mLayoutMarginTop = (int) offset;
                                slideView.setComLayoutParams(p);
                                slideView.setVisibility(1);
                                ValueAnimator animator = ValueAnimator.ofInt(0, (int) -offset);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        int field = 0;
                                        // A value that is not an Integer is treated as 0, putting
                                        // the margin back at the starting offset.
                                        if (valueAnimator.getAnimatedValue() instanceof Integer) {
                                            field = (int) valueAnimator.getAnimatedValue();
                                        }
                                        Layout.Params p = slideView.getComLayoutParams();
                                        p.mLayoutMarginTop = (int) offset + field;
                                        slideView.setComLayoutParams(p);
                                        // Re-attaches the container's views on every frame so each
                                        // new margin is applied.
                                        View parent = componentContext.getView();
                                        if (parent instanceof IContainer) {
                                            ((IContainer) parent).attachViews();
                                        }
                                    }
                                });
                                animator.setDuration(1200);
                                animator.start();
                                // Set only once the animator has started on the UI thread. The
                                // retract branch checks this flag.
                                animationStarted = true;
                            }
                        });

                    } else if (tickCount == configInfo.viewDuration && animationStarted && slideView != null) {
                        slideView.getNativeView().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Pushes the view up by its own measured height. A 120 px view
                                // moves from margin 0 to -120 over 1200 ms.
                                ValueAnimator animator = ValueAnimator.ofInt(0, slideView.getComMeasuredHeight());
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        int field = 0;
                                        if (valueAnimator.getAnimatedValue() instanceof Integer) {
                                            field = (int) valueAnimator.getAnimatedValue();
                                        }
                                        Layout.Params p = slideView.getComLayoutParams();
                                        if (p == null) return;
                                        p.mLayoutMarginTop = -field;
                                        slideView.setComLayoutParams(p);
                                        View root = componentContext.getView();
                                        if (root instanceof IContainer) {
                                            ((IContainer) root).attachViews();
                                        }
                                    }
                                });
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        if (slideView != null) {
                                            slideView.setVisibility(2);
                                        }
                                        stopScheduler();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                animator.setDuration(1200);
                                animator.start();
                            }
                        });
                    }

                    // Increments after the checks, so the first run sees tick 0.
                    tickCount++;

                }
            }, 0, 1000, TimeUnit.MILLISECONDS);

        }
    }

    public void setStateText(String actionText) {
        if (stateManager != null) {
            stateManager.setText(actionText);
        }
    }

    /**
     * Does nothing until showAdContent has set clickableView.
     */
    public void startClickableView() {
        if (clickableView != null) {
            clickableView.setState(0, true);
        }
    }

    /**
     * Does nothing when no component view was built, as for non-video ads.
     */
    public void setComponentListener(ComponentEventListener listener) {
        if (componentView != null) {
            componentView.setListener(listener);
        }
    }
}
