/*
 * Shows a landing web page under a content view and slides the two up or down on drag or tap.
 * DynamicPageComponent builds a ContentPresenter and a ProgressComponent in createView and passes
 * their views to SlidingPageView. It then forwards bound attributes (page config, progress,
 * background colour, ad) to that view. SlidingPageView sizes itself on the first suitable measure,
 * animates the web and content views, and reports readiness, close, expand and countdown through
 * the host listener and the ad's LPCallback. setConfig must run before layoutPage can do anything,
 * and bindAd installs the subscriptions that drive the countdown.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.callback.biz.LPCallback;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.cache.DurationCalculator;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebPageBase;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ConstantExpr;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.support.DisplayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component whose view is a SlidingPageView; most of its behaviour lives in that nested view
 * class.
 */
public class DynamicPageComponent extends BaseComponent<DynamicPageComponent.SlidingPageView> {

    /**
     * Both helpers are created in createView, so onBind and bindAttr assume createView has already
     * run.
     */
    private ProgressComponent progressComponent;
    private ContentPresenter contentPresenter;

    /**
     * The presenter is prepared before the base bind. attachViews then adds each child view only
     * if it has no parent yet, so repeated binds do not add duplicates.
     */
    @Override protected void onBind() {
        contentPresenter.prepareView();
        super.onBind();
        // ViewGroups skip onDraw by default, so this turns drawing on when the state holder asks
        // for it.
        if (stateHolder != null && stateHolder.needsDraw() && getView() != null) {
            getView().setWillNotDraw(false);
        }
        view.attachViews();
    }

    /**
     * The host listener is stored on the view. notifyReady does nothing while it is null, and
     * closePage only dispatches through it when it is set.
     */
    @Override public void setHost(Host listener) {
        this.view.eventListener = listener;
    }

    /**
     * Both recognised events close the page. The first passes userClick true, which skips
     * closePage's early dispatch-and-return path.
     */
    @Override public void onEvent(String event, JSONObject data) {
        super.onEvent(event, data);
        if (event.equals(decrypt_string.decrypt(new int[]{26958,45,34,33,61,43,24,39,42,43,33,15,59,58,33}))) {
            this.view.closePage(true);
        } else if (event.equals(decrypt_string.decrypt(new int[]{8242,81,94,93,65,87,100,91,86,87,93}))) {
            this.view.closePage(false);
        }
    }

    /**
     * Each recognised action returns true. The ad action does not return, so it also reaches
     * contentPresenter and the base class.
     */
    @Override protected boolean bindAttr(String action, ActionArgs args) {
        if (action.equals(decrypt_string.decrypt(new int[]{26832,181,168,164,162,177,128,177,162,177,189,163}))) {
            PageConfig config = new PageConfig();
            JSONObject v;
            try {
                v = new JSONObject(args.toString());
            } catch (JSONException e) {
                // Unparseable arguments still consume the action, and the view keeps whatever
                // config it had.
                return true;
            }
            // Every key is read with optString and turned into a ConstantExpr; the numbers are
            // only evaluated later through asInt or asFloat.
            String key1 = decrypt_string.decrypt(new int[]{10988,154,133,136,137,131,191,132,131,155,161,133,130,191,156,141,143,137});
            config.heightRatio = ExprParser.toConstant(v.optString(key1));
            String key2 = decrypt_string.decrypt(new int[]{36034,180,171,166,167,173,131,160,177,173,176,160,144,163,182,171,173});
            config.dragThreshold = ExprParser.toConstant(v.optString(key2));
            String key3 = decrypt_string.decrypt(new int[]{47837,171,184,175,169,180,190,188,177,139,180,185,184,178,149,184,180,186,181,169});
            config.initialHeight = ExprParser.toConstant(v.optString(key3));
            String key4 = decrypt_string.decrypt(new int[]{13305,143,144,157,156,150,180,150,143,156,173,128,137,156});
            config.slideMode = ExprParser.toConstant(v.optString(key4));
            String key5 = decrypt_string.decrypt(new int[]{25705,31,0,13,12,6,62,0,7,13,6,30,44,7,8,11,5,12});
            config.enabledFlag = ExprParser.toConstant(v.optString(key5));
            String key6 = decrypt_string.decrypt(new int[]{31941,179,172,161,160,170,146,172,171,161,170,178,146,172,161,177,173});
            config.guideWidth = ExprParser.toConstant(v.optString(key6));
            String key7 = decrypt_string.decrypt(new int[]{53058,52,43,38,39,45,21,43,44,38,45,53,14,39,36,54});
            config.guideX = ExprParser.toConstant(v.optString(key7));
            String key8 = decrypt_string.decrypt(new int[]{46887,81,78,67,66,72,112,78,73,67,72,80,115,72,87});
            config.guideY = ExprParser.toConstant(v.optString(key8));
            String key9 = decrypt_string.decrypt(new int[]{28434,100,123,118,119,125,69,123,124,118,125,101,64,123,117,122,102});
            config.guideMarginX = ExprParser.toConstant(v.optString(key9));
            String key10 = decrypt_string.decrypt(new int[]{46731,253,226,239,238,228,220,226,229,239,228,252,201,228,255,255,228,230});
            config.guideMarginY = ExprParser.toConstant(v.optString(key10));
            // setConfig derives dragRatio at once. countdownSeconds is assigned afterwards, but on
            // the same object the view now holds, so checkAutoClose still sees it.
            this.view.setConfig(config);
            String key11 = decrypt_string.decrypt(new int[]{4242,243,231,230,253,212,193,198,251,255,247});
            config.countdownSeconds = ExprParser.toConstant(v.optString(key11));
            return true;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{18994,80,83,64,113,93,94,93,64}))) {
            progressComponent.applyValueExprs(args);
            return true;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{43475,177,178,161,145,180,144,188,191,188,161}))) {
            view.bindBackground(args);
            return true;
        }
        // The argument is read as an int and passed to the tip view as its progress.
        if (action.equals(decrypt_string.decrypt(new int[]{36080,128,130,159,151,130,149,131,131}))) {
            view.setTipProgress(args.asInt());
            return true;
        }
        // No return here, so the ad is also offered to contentPresenter and the base class.
        if (decrypt_string.decrypt(new int[]{50347,202,207,230,196,207,206,199}).equals(action)) {
            view.bindAd((AdData) args.getValue());
        }
        // Actions not matched above go to the presenter first and reach the base class only if it
        // declines them.
        if (contentPresenter.tryHandleAction(action, args)) {
            return true;
        }
        return super.bindAttr(action, args);
    }

    /**
     * The presenter is initialised and sent an event before its view is taken. The progress
     * component is attached before its view is passed, so both child views exist when
     * SlidingPageView is built.
     */
    @Override protected SlidingPageView createView(RenderContext context) {
        ContentPresenter.Factory presenterFactory = new ContentPresenter.Factory();
        contentPresenter = (ContentPresenter) presenterFactory.create(context);
        contentPresenter.initialize();
        contentPresenter.handleEvent(decrypt_string.decrypt(new int[]{18685,148,147,148,137,171,148,153,152,146}), null);
        ProgressComponent.ProgressComponentFactory progressComponentFactory = new ProgressComponent.ProgressComponentFactory();
        progressComponent = (ProgressComponent) progressComponentFactory.create(context);
        progressComponent.attach();
        return new SlidingPageView(context.getContext(), this.progressComponent.getView(), this.contentPresenter.getView());
    }

    /**
     * Private, so instances come only from ComponentFactory.
     */
    private DynamicPageComponent(RenderContext context) {
        super(context);
    }

    public static class ComponentFactory implements Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            return new DynamicPageComponent(context);
        }
    }

    /**
     * Holds unevaluated expressions for one page layout; the view reads them when laying out,
     * dragging, settling and counting down.
     */
    private static class PageConfig {
        public ConstantExpr heightRatio;
        public ConstantExpr dragThreshold;
        public ConstantExpr initialHeight;
        public ConstantExpr slideMode;
        public ConstantExpr enabledFlag;
        public ConstantExpr guideWidth;
        public ConstantExpr guideX;
        public ConstantExpr guideY;
        public ConstantExpr guideMarginX;
        public ConstantExpr guideMarginY;
        public ConstantExpr countdownSeconds;


        /**
         * Only the value 1 counts as enabled. The flag decides whether the top area shrinks by
         * expandedHeight and how closing, settling and guide taps compute their targets.
         */
        public boolean isEnabled() {
            return enabledFlag.asInt() == 1;
        }

    }

    /**
     * Frame holding the web view and a cover image (both under topParams), with the content view
     * added after them and so drawn on top. It implements Subscription by exposing holder and the
     * destroyed flag, and is passed as owner to each EventCallback in bindAd.
     */
    public static class SlidingPageView extends FrameLayout implements ComponentView<DynamicPageComponent>,
            Subscription {

        private final ContentPresenter.ContentView contentView;
        private final FrameLayout.LayoutParams topParams;
        private final FrameLayout.LayoutParams fullParams;
        private final AdWebView webProvider;

        private final WebView webView;

        private final ImageView coverView;

        private InteractionGuide guide;

        private AbstractComponent.Host eventListener;

        private DynamicPageComponent component;

        /**
         * Distance in pixels the web view may be translated, equal to expandedHeight minus
         * initialHeight once layoutPage has run.
         */
        private int scrollRange;

        /**
         * Set once notifyReady has dispatched; the collapse event clears it so a later notifyReady
         * sends again.
         */
        private boolean loading = false;

        private float lastTouchY = -1;

        /**
         * True while a timed slide runs; both touch handlers then consume every event.
         */
        private boolean blocked = false;

        /**
         * Set by closePage; afterwards guide taps are ignored and the intercept no longer claims
         * move gestures.
         */
        private boolean finished = false;

        private AdData landingAd;

        private ValueAnimator slideAnimator;

        private PageConfig config;

        private int initialHeight;

        private int expandedHeight;

        /**
         * While true, slideBy ignores every request. Forced slides set it, and a guide tap clears
         * it.
         */
        private boolean closing = false;

        /**
         * Makes layoutPage do its work only once.
         */
        private boolean laidOut = false;

        private final ObservableValue holder = new ObservableValue();

        /**
         * Fraction of scrollRange used by settle as the threshold; it falls back to 0.3 when the
         * configured value is 0.
         */
        private float dragRatio;

        /**
         * Countdown length in milliseconds, compared against video progress values.
         */
        private long duration;

        private final ProgressComponent.ProgressComponentView tipView;

        private boolean destroyed = false;

        /**
         * True while a countdown is running; video progress events are ignored otherwise.
         */
        private boolean awaitingEnd = false;

        private LPCallback pageCallback;

        public SlidingPageView(Context context, ProgressComponent.ProgressComponentView progressView, ContentPresenter.ContentView contentView) {
            super(context);
            topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fullParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);

            this.contentView = contentView;
            this.tipView = progressView;

            // The web view comes from the provider built here; touchability and the URL are set
            // later in bindAd.
            webProvider = new WebViewBuilder(getContext()).build();
            webView = (WebView) webProvider.getWebView();

            coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A placeholder image from a fixed address covers the web view until the page finishes
            // or the five second timer in attachViews hides it.
            CachingImageLoader.getInstance().load(decrypt_string.decrypt(new int[]{10831,39,59,59,63,60,117,96,96,62,53,60,97,40,43,59,38,34,40,97,44,32,34,96,58,33,38,32,33,96,61,42,60,96,58,33,38,32,33,16,44,43,33,96,63,46,40,42,96,59,42,34,63,16,57,125,96,56,42,45,57,38,42,56,98,44,32,57,42,61,97,63,33,40}), coverView);
            // Hides the cover as soon as the page finishes loading.
            webProvider.setClient(new WebPageBase() {
                @Override public void onPageFinished(String url) {
                    super.onPageFinished(url);
                    if (coverView.getVisibility() == View.VISIBLE) {
                        coverView.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Translation is truncated to an int, so every position comparison in this class works in
         * whole pixels.
         */
        private int getWebTranslationY() {
            return this.webView == null ? 0 : (int) this.webView.getTranslationY();
        }

        // Moves the page either by animating the web view or by animating the content view, depending on the configured mode.
        private void slideBy(final float distance, int dur, boolean force, boolean resetScroll) {
            // A slide requested during a forced one is dropped rather than queued.
            if (this.closing) {
                return;
            }
            if (force) {
                this.closing = true;
            }
            // A null config or slideMode 1 takes the path that translates the content view. Any
            // other mode resizes the content view instead.
            boolean anim = this.config != null && this.config.slideMode.asInt() != 1;
            if (anim) {
                animateSlide(distance, dur, force, resetScroll);
            } else {
                animateSlideNoWeb(distance, dur, force, resetScroll);
            }
        }

        /**
         * Starts a countdown only when the ad, a non-negative bitrate and a config are all
         * present; otherwise it dispatches a countdown cancel. Example: countdownSeconds 5 gives
         * 5000 ms. If the computed wire duration is 7000, the 2000 ms gap is at most 3000, so it
         * cancels; at 9000 it sets awaitingEnd.
         */
        private void checkAutoClose(LPCallback cb) {
            if (landingAd == null || landingAd.getBitrate() < 0 || config == null) {
                cb.onCountdownCancel().dispatch(null);
                return;
            }
            duration = this.config.countdownSeconds.asInt() * 1000L;
            if (duration <= 0) {
                cb.onCountdownCancel().dispatch(null);
                return;
            }
            int durationRatio = ConfigStore.getInt3(decrypt_string.decrypt(new int[]{52589,1,29,27,3,12,11,30,25}),landingAd.getAdBody(), -1,landingAd.getChannelInfo());
            // A non-negative configured value replaces the page's countdown, in seconds.
            if (durationRatio >= 0) {
                duration = durationRatio * 1000L;
            }
            int dp = ConfigStore.getInt3(decrypt_string.decrypt(new int[]{12442,232,255,233,238,234,246}),landingAd.getAdBody(), 0,landingAd.getChannelInfo());
            long wireVideoDuration = DurationCalculator.compute(landingAd.getBitrate() * 1000l, dp);
            if (wireVideoDuration - duration <= 3000) {
                cb.onCountdownCancel().dispatch(null);
                return;
            }
            this.awaitingEnd = true;

        }

        /**
         * Notifies the content view and marks the page finished. When a non-user close arrives
         * while a forced slide is active, it dispatches an item to the host and returns without
         * moving anything.
         */
        private void closePage(boolean userClick) {
            this.contentView.onPageClose();
            this.finished = true;
            if (this.closing && eventListener != null && !userClick) {
                eventListener.canDispatch(component, new ItemConfig(1,
                        decrypt_string.decrypt(new int[]{11803,125,116,105,120,126,88,119,116,104,126,90,127})));
                return;
            }
            if (this.guide != null) {
                this.guide.hide();
            }

            int targetY = this.scrollRange;
            int localY = getWebTranslationY();
            // With the flag off, the web area grows by expandedHeight so it fills the space the
            // content view gives up.
            if (config != null && !config.isEnabled()) {
                topParams.height += this.expandedHeight;
            }
            // Example: initialHeight 400 and expandedHeight 1000 give scrollRange 600. At
            // translation 0 the distance is 600 - 0 - 1000 = -400. If closing is already set,
            // slideBy does nothing here and only the callback and flags take effect.
            slideBy(targetY - localY - this.expandedHeight, 300, false, true);
            if (this.pageCallback != null) {
                this.pageCallback.onClose().dispatch(null);
            }
            this.awaitingEnd = false;
            closing = true;
        }

        /**
         * Moves immediately (duration 0, so touches are not blocked) only if the new translation
         * stays within 0..scrollRange. A false return lets onTouchEvent fall back to the default
         * handling.
         */
        private boolean dragBy(float offset) {
            float localY = getWebTranslationY() + offset;
            if (localY >= 0 && localY <= this.scrollRange) {
                slideBy(offset, 0, false, false);
                return true;
            }
            return false;
        }

        /**
         * Same target as closePage but forced, so closing is set and later slides are ignored
         * until a guide tap clears it.
         */
        private void resetPosition() {
            slideBy(this.scrollRange - getWebTranslationY() - this.expandedHeight, 300, true, true);
            this.awaitingEnd = false;
        }

        /**
         * Moves the web view and the visible cover by distance. Unless forced, it also animates
         * the content view's height to match. The previous animation is cancelled first, so the
         * new relative move starts from wherever the view stopped.
         */
        private void animateSlide(final float distance, final int dur, final boolean force, final boolean resetScroll) {
            if (dur > 0) {
                this.blocked = true;
            }
            float originalY = getWebTranslationY();
            this.webView.animate().cancel();
            this.webView.animate().translationYBy(distance).setDuration(dur).setListener(
                    new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            webView.animate().setListener(null);
                            if (dur > 0) {
                                blocked = false;
                            }
                            // Scrolls the page back to the top once the slide finishes, when
                            // requested.
                            if (resetScroll) {
                                webView.scrollTo(0, 0);
                            }
                        }
                    }).start();
            if (this.coverView.getVisibility() == View.VISIBLE) {
                this.coverView.animate().cancel();
                this.coverView.animate().translationYBy(distance).setDuration(dur).start();
            }
            // Height the content view should reach; for example 400 + 0 + 600 = 1000 when sliding
            // down the full range from the top.
            int targetHeight = (int) (initialHeight + originalY + distance);
            if (this.slideAnimator != null) {
                this.slideAnimator.cancel();
            }
            // Forced slides leave the content height as it is and show the guide and tip instead.
            if (!force) {
                this.slideAnimator = ValueAnimator.ofInt(this.fullParams.height, targetHeight);
                this.slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        fullParams.height = (Integer) animation.getAnimatedValue();
                        contentView.setLayoutParams(fullParams);
                    }
                });
                this.slideAnimator.setDuration(dur).start();
                return;
            }
            if (this.guide != null) {
                this.showTip();
            }
        }

        /**
         * Variant that translates the content view by the same distance instead of resizing it.
         * The web view and cover are translated as in animateSlide.
         */
        private void animateSlideNoWeb(final float distance, final int dur, final boolean force, final boolean resetScroll) {
            if (dur > 0) {
                this.blocked = true;
            }
            this.contentView.animate().cancel();
            if (!force) {
                this.contentView.animate().translationYBy(distance).setDuration(dur).start();
            } else if (this.guide != null) {
                this.showTip();
            }
            this.webView.animate().cancel();
            this.webView.animate().translationYBy(distance).setDuration(dur).setListener(
                    new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (dur > 0) {
                                blocked = false;
                            }
                            contentView.animate().setListener(null);
                            if (resetScroll) {
                                webView.scrollTo(0, 0);
                            }
                        }
                    }).start();
            if (this.coverView.getVisibility() == View.VISIBLE) {
                this.coverView.animate().cancel();
                this.coverView.animate().translationYBy(distance).setDuration(dur).start();
            }
        }

        /**
         * Sends one ready item to the host per loading cycle and makes the web page touchable.
         * forceOnLoad replaces the second value 4 with 8 under the same key.
         */
        private void notifyReady(boolean forceOnLoad) {
            if (this.loading || eventListener == null) {
                return;
            }
            loading = true;
            this.webProvider.setAdTouchable(true);
            ItemConfig itemConfig = new ItemConfig(1,
                    decrypt_string.decrypt(new int[]{45337,120,125,90,117,112,122,114}));
            itemConfig.put(decrypt_string.decrypt(new int[]{61272,59,57}), 3);
            itemConfig.put(decrypt_string.decrypt(new int[]{34306,113,110,102}), 4);
            if (forceOnLoad) {
                itemConfig.put(decrypt_string.decrypt(new int[]{34306,113,110,102}), 8);
            }
            eventListener.canDispatch(component, itemConfig);
        }

        /**
         * Called from every onMeasure but runs its body once, and only when config, an AdObject ad
         * and a parent ViewGroup exist. The parent must also be in portrait with a positive
         * height; until then it returns early and retries on the next measure.
         */
        private void layoutPage() {
            if (this.laidOut || this.config == null) {
                return;
            }
            if (this.landingAd == null || !(this.landingAd instanceof AdObject)) {
                return;
            }
            ViewParent parent = getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }
            ViewGroup parentView = (ViewGroup) parent;
            int parentHeight = parentView.getHeight();
            int parentWidth = parentView.getWidth();
            if (parentHeight <= 0 || parentHeight < parentWidth) {
                return;
            }
            // laidOut is set before the guide check, so sizes are computed only once even though
            // the guide may already exist.
            this.laidOut = true;
            int videoHeight = this.landingAd.getHeight();
            int videoDuration = this.landingAd.getDuration();
            fullParams.height = this.config.initialHeight.asInt();
            this.initialHeight = fullParams.height;
            // Example: initialHeight 400 and heightRatio 2.5 give expandedHeight 1000 and
            // scrollRange 600.
            this.expandedHeight = (int) (this.config.heightRatio.asFloat() * this.initialHeight);
            this.scrollRange = (this.expandedHeight - this.initialHeight);
            // With a parent height of 2000 and the flag off, the web area is 2000 - 1000 = 1000
            // tall; with the flag on it spans the full 2000. Its top margin sits below the initial
            // content height.
            int videoShortSide = !config.isEnabled() ? parentHeight - this.expandedHeight : parentHeight;
            topParams.height = videoShortSide;
            topParams.topMargin = this.initialHeight;

            if (this.guide != null) {
                return;
            }
            int guideBreathWidth = this.config.guideWidth.asInt();
            // Keeps the ad's height-to-duration proportion plus 2 pixels. Example: width 120,
            // height 240, duration 480 give 120 / 240 * 480 + 2 = 242. The division is in float,
            // so a zero height raises no exception.
            int guideBreathHeight = (int) ((float) guideBreathWidth * 1.0f / (float) videoHeight
                    * (float) videoDuration) + 2;
            int initialX = this.config.guideX.asInt();
            int initialY = this.config.guideY.asInt();
            int clipX = this.config.guideMarginX.asInt();
            int clipY = this.config.guideMarginY.asInt();
            // A coordinate at or below its margin is moved to the far edge. Example: long side
            // 2340, width 120, margin 30 give x = 2190.
            if (initialX <= clipX) {
                initialX = DisplayUtil.getLongSide() - guideBreathWidth - clipX;
            }
            if (initialY <= clipY) {
                initialY = DisplayUtil.getShortSide() - guideBreathHeight - clipY;
            }
            this.guide = new InteractionGuide(contentView);
            this.guide.setSize(guideBreathWidth, guideBreathHeight).setPosition(new Point(initialX, initialY)).setListener(
                    new InteractionGuide.GuideListener() {
                        @Override public void onDismiss() {
                            contentView.setVisibility(GONE);
                        }

                        // Expands the page unless it has finished. closing is cleared so the slide
                        // is not dropped. With scrollRange 600 and expandedHeight 1000 the target
                        // is -600, or +400 when the flag is on. Corners are squared and an expand
                        // event is dispatched.
                        @Override public void onClick() {
                            if (finished) {
                                return;
                            }
                            closing = false;
                            int targetY = -scrollRange;
                            if (config != null && config.isEnabled()) {
                                targetY += expandedHeight;
                            }
                            slideBy(targetY, 300, false, true);
                            component.contentPresenter.setCornerRadii(new int[]{0, 0, 0, 0});
                            if (pageCallback != null) {
                                pageCallback.onExpand().dispatch(null);
                            }
                        }
                    });

        }

        /**
         * The tip is hidden during the 300 ms slide and shown again after it. The guide appears
         * and the content corners round to 8 dp.
         */
        private void showTip() {
            tipView.setVisibility(View.GONE);
            tipView.postDelayed(new Runnable() {
                @Override public void run() {
                    tipView.setVisibility(View.VISIBLE);
                }
            }, 300);
            this.guide.show();
            int pd = DisplayUtil.dpToPx(8.0);
            component.contentPresenter.setCornerRadii(new int[]{pd, pd, pd, pd});
        }

        /**
         * Chooses the end position after a drag. Example: dragRatio 0.3 and scrollRange 600 give a
         * threshold of 180. At translation 100 the page goes to scrollRange, or with the flag on
         * it makes a forced move of 600 - 100 - 1000 = -500. At 180 or more it returns to
         * translation 0. config is read without a null check, so setConfig must have run.
         */
        private void settle() {
            int targetY;
            float localY = getWebTranslationY();
            boolean force = false;
            if (localY < this.dragRatio * this.scrollRange) {
                if (this.config.isEnabled()) {
                    targetY = this.scrollRange - getWebTranslationY() - this.expandedHeight;
                    force = true;
                } else {
                    targetY = this.scrollRange - getWebTranslationY();
                }
            } else {
                targetY = -getWebTranslationY();
            }
            slideBy(targetY, 300, force, true);
        }

        public void setTipProgress(int p) {
            this.tipView.setProgress(p);
        }

        /**
         * The threshold is read as soon as the config arrives, so a later change to dragThreshold
         * has no effect.
         */
        public void setConfig(PageConfig c) {
            this.config = c;
            this.dragRatio = this.config.dragThreshold.asFloat() == 0 ? 0.3f : this.config.dragThreshold.asFloat();
        }

        /**
         * The ad must be an AdObject, because its landing URL is loaded through that cast. The
         * page is touchable only when the stored value for this ad is 1. Callbacks are looked up
         * by the ad's source, and each subscription is owned by this view.
         */
        public void bindAd(AdData ad) {
            this.landingAd = ad;
            com.qq.e.comm.plugin.core.json.ConfigStore cs = PluginManager.getInstance().getStateStore();
            boolean enabled = cs.getIntWithDefault(decrypt_string.decrypt(new int[]{46135,83,64,86,93,64,91}), ad.getAdBody(), 0) == 1;
            this.webProvider.setAdTouchable(enabled);
            this.webProvider.loadUrl(((AdObject) ad).getLandingUrl());
            this.pageCallback = ServiceLocator.get(ad.getAdSource(), LPCallback.class);
            this.pageCallback.onCollapse().subscribe(new EventCallback<Void>(this) {
                @Override public void onEvent(Void value) {
                    // On collapse the page is forced back, and loading is cleared so notifyReady
                    // dispatches again.
                    resetPosition();
                    loading = false;
                    notifyReady(false);
                }
            });
            pageCallback.onCountdownCancel().subscribe(new EventCallback<Void>(this) {
                @Override public void onEvent(Void value) {
                    awaitingEnd = false;
                }
            });
            VideoCallback videoCallback = ServiceLocator.get(ad.getAdSource(), VideoCallback.class);
            videoCallback.onStart().subscribe(new EventCallback<Void>(this) {
                @Override public void onEvent(Void value) {
                    checkAutoClose(pageCallback);
                }
            });
            videoCallback.onProgress().subscribe(new EventCallback<Long>(this) {
                @Override public void onEvent(Long value) {
                    if (value == null) {
                        return;
                    }
                    if (!awaitingEnd || pageCallback == null) {
                        return;
                    }
                    // Progress values are in milliseconds. Before the end, the remaining time is
                    // rounded up in whole seconds: 5000 - 3200 = 1800 gives 1 + 1 = 2. At or past
                    // duration the page resets, a forced ready item is sent and a close is
                    // dispatched.
                    if (value >= duration) {
                        resetPosition();
                        notifyReady(true);
                        pageCallback.onClose().dispatch(null);
                    } else {
                        pageCallback.onCountdown().dispatch((int) ((duration - value) / 1000) + 1);
                    }
                }
            });
        }

        /**
         * The colour is resolved through the component's event handler and applied to the tip view
         * when the callback fires.
         */
        public void bindBackground(ActionArgs args) {
            ValueParser.resolveColor(args, component.getContext().getEventHandler(), new ValueParser.IntCallback() {

                @Override public void onResult(int color) {
                    tipView.setBackgroundColor(color);
                }
            });
        }

        @Override public void setComponent(DynamicPageComponent component) {
            this.component = component;
        }

        /**
         * Order of adding sets drawing order: web view, then cover, then content view on top. The
         * cover is hidden after 5000 ms even if the page never finishes. The tip is placed inside
         * the content view as a 2 dp strip at its bottom.
         */
        protected void attachViews() {
            if (webView != null && webView.getParent() == null && topParams != null) {
                this.addView(webView, topParams);
                this.addView(coverView, topParams);
                ThreadUtil.postDelayed(new Runnable() {
                    @Override public void run() {
                        coverView.setVisibility(GONE);
                    }
                }, 5000L);
            }
            if (contentView.getParent() == null) {
                this.addView(contentView, fullParams);
            }
            if (tipView == null || tipView.getParent() != null) {
                return;
            }
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dpToPx(2.0));
            params.gravity = Gravity.BOTTOM;
            this.contentView.addView(tipView, params);
        }

        @Override public ObservableValue getObservableValue() {
            return this.holder;
        }

        @Override public boolean isDestroyed() {
            return this.destroyed;
        }

        /**
         * After detachment isDestroyed reports true, which is what this view exposes to the
         * subscriptions it owns.
         */
        @Override protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            this.destroyed = true;
            ThreadUtil.cancel(null);
        }

        /**
         * During a timed slide every event is intercepted. Otherwise a move is claimed only when a
         * range exists and the page is not at scrollRange being pushed up or not at all. The web
         * page must also be at its top, the finger on or below the web view, no visible guide, and
         * the page not finished.
         */
        @Override public boolean onInterceptTouchEvent(MotionEvent event) {
            if (this.blocked) {
                return true;
            }
            float curY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is stored truncated to an int; onTouchEvent measures move
                    // deltas from it.
                    this.lastTouchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    curY = event.getY();
                    float deltaY = curY - this.lastTouchY;
                    if (this.scrollRange == 0) {
                        return super.onInterceptTouchEvent(event);
                    }
                    if (getWebTranslationY() == this.scrollRange && deltaY <= 0) {
                        return super.onInterceptTouchEvent(event);
                    }
                    if (this.webView.getScrollY() > 0) {
                        return super.onInterceptTouchEvent(event);
                    }
                    if (curY < this.webView.getY()) {
                        return super.onInterceptTouchEvent(event);
                    }
                    // A guide in any state other than 0 leaves the move to the children.
                    if (this.guide != null && this.guide.getState() != 0) {
                    } else if (!this.finished) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that started above the web view does not trigger notifyReady.
                    if (this.lastTouchY < this.webView.getY()) {
                        break;
                    }
                    this.notifyReady(false);
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }

        /**
         * layoutPage runs after the frame is measured and uses the parent's current size, retrying
         * on each measure until the parent qualifies.
         */
        @Override protected void onMeasure(int wmSpec, int hmSpec) {
            super.onMeasure(wmSpec, hmSpec);
            this.layoutPage();
        }

        /**
         * Moves follow the finger one delta at a time through dragBy. Lifting the finger settles
         * the page and then notifies readiness; a cancel only notifies.
         */
        @Override public boolean onTouchEvent(MotionEvent event) {
            if (this.blocked) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    this.notifyReady(false);
                    break;
                case MotionEvent.ACTION_UP:
                    this.settle();
                    this.notifyReady(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    float deltaY = y - this.lastTouchY;
                    this.lastTouchY = y;
                    if (dragBy(deltaY)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }

        /**
         * Visibility changes are forwarded to the component once it is set.
         */
        @Override protected void onVisibilityChanged(View changedView, int visibility) {
            if (this.component != null) {
                this.component.onVisibilityChanged(changedView, visibility);
            }
        }

    }
}
