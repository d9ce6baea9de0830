/*
 * Wraps one ad model in a native ad view that can be rendered into a host container and queried
 * for its content. The constructor builds an ExpressRenderer, an optional PollingTask delegate
 * chosen by template type, and an InteractViewController whose callbacks pass clicks back to the
 * renderer. Every render overload ends in the seven-argument render, which binds views through the
 * renderer on the first pass and reattaches a cached view once the delegate has reported a touch
 * position. reportLoad starts the delegate. Its listener sets isRendered and isReady and caches a
 * view and two floats, which later render, dialog and play-listener calls read.
 */
package com.bytedance.sdk.openadsdk.core.expressview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.utils.Preconditions;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.api.nativead.AdViewBase;
import com.bytedance.sdk.openadsdk.api.nativead.PollingTask;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.bytedance.sdk.openadsdk.api.nativead.listener.MonitorListener;
import com.bytedance.sdk.openadsdk.api.nativead.model.AdInfoProvider;
import com.bytedance.sdk.openadsdk.api.nativead.model.DialogWrapper;
import com.bytedance.sdk.openadsdk.api.nativead.model.DislikeInfoHolder;
import com.bytedance.sdk.openadsdk.api.nativead.model.PlayActionListener;
import com.bytedance.sdk.openadsdk.api.nativead.model.VideoMaterial;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerImageRenderer;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerVideoRenderer;
import com.bytedance.sdk.openadsdk.core.cache3.CrashLogger;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.MacroUrlReporter;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeDialogHelper;
import com.bytedance.sdk.openadsdk.core.dislike.helper.DislikeUtils;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeInfo;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeInfoAdapter;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialogView;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.interaction.base.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.InteractionRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeTemplateRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.WrapperVideoRenderer;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdInfoWrapper;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractAdData;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractViewController;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.dialog.proxy.host.callback.DialogCallback;
import com.bytedance.sdk.openadsdk.interact.proxy.host.callback.PlayableCallback;
import com.bytedance.sdk.openadsdk.interact.proxy.host.callback.PlayableEventListener;
import com.bytedance.sdk.openadsdk.api.plugin.playable.listener.PlayableListener;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.callback.proxy.bridge.api.MediationCallback;
import com.bytedance.sdk.openadsdk.mediation.manager.proxy.bridge.api.MediationNativeManager;
import com.bytedance.sdk.openadsdk.render.proxy.host.callback.RenderListener;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most getters read straight from adModel with empty or zero fallbacks; render and reportLoad
 * drive the shared rendered and ready state.
 */
public class NativeExpressAdView extends AdViewBase {

    /**
     * Created once in the constructor and never replaced: it receives the bound views, clicks,
     * controller and price, and release() frees it.
     */
    private final ExpressRenderer adRenderer;
    /**
     * When true, template 5 takes its autoplay flag from adListener instead of autoPlay; it is
     * only read inside addVideoView.
     */
    private boolean forceAutoPlay = false;
    private boolean autoPlay = true;
    /**
     * Set by the delegate's onLoadSuccess or onTouchPosition. Once true, startRender replays the
     * cached values instead of starting again, and getPlayActionListener returns null while a
     * delegate exists.
     */
    private AtomicBoolean isRendered = new AtomicBoolean(false);
    /**
     * Set only by onTouchPosition. When true, render accepts a null container or lists, skips
     * bindViews and addVideoView, and getDialogWrapper hands off to the delegate.
     */
    private AtomicBoolean isReady = new AtomicBoolean(false);
    /**
     * The view from the latest delegate callback: the container after onLoadSuccess, or the
     * reported root view after onTouchPosition.
     */
    private View cachedView;
    /**
     * Holds the second value the delegate reports (y, or the height ratio), while cachedTouchY
     * holds the first; startRender passes cachedTouchY first, so the original order is kept.
     */
    private float cachedTouchX;
    private float cachedTouchY;
    /**
     * Null unless the model's native version is 2 and the template type is 1, 5 or 9; every use
     * below checks for null first.
     */
    private PollingTask renderDelegate;
    /**
     * Receives showPlayable calls from startRender and from the delegate listener; it stays null
     * until setInteractionListener is called.
     */
    private PlayableEventListener interactionListener;
    /**
     * Replaced by each seven-argument render call; it receives click and show events from both the
     * interaction controller and the delegate.
     */
    private PlayableCallback clickListener;
    private final InteractViewController interactManager;
    private final Context context;
    private final AdModel adModel;
    private final boolean videoEnabled;
    /**
     * Supplies the width and height ratios passed to showPlayable, plus the video autoplay flag
     * used for template 5.
     */
    private AdMaterial adListener;

    private ViewGroup container;
    /**
     * Selects the template name, the delegate class, whether a cached view is reattached, and
     * which autoplay rule applies.
     */
    private int templateType;
    /**
     * Stays null until setVideoViewRef is called; being weak, its target may be cleared, so every
     * read checks get() for null.
     */
    private WeakReference<NativeVideoTsView> nativeVideoViewRef = null;
    private DialogWrapper dialogWrapper;
    private PlayActionListener dislikeHelper;
    private TextView titleTextView;
    /**
     * Zero means the placement has not been looked up yet; shouldMergeVideoViews fills it in, and
     * reportLoad logs it.
     */
    private int cachedAdType;

    /**
     * One-shot guards: the first reportPrice or reportBidInfo call sends its tracking URL, and
     * later calls return at once.
     */
    private boolean reportedPrice = false;
    private boolean reportedBidInfo = false;
    /**
     * Stays null until setRenderListener is called. It is passed to bindViews, and while it is
     * null the play-action callbacks do nothing.
     */
    private PlayableCallback renderListener = null;

    public NativeExpressAdView(Context context, AdModel adModel, int templateType, AdMaterial adListener, boolean videoEnabled) {
        Preconditions.checkNotNull(adModel, decrypt_string.decrypt(new int[]{21259, 102, 106, 127, 110, 121, 98, 106, 103, 70, 110, 127, 106, 72966, 119798, 73009, 101, 126, 103, 103}));
        this.videoEnabled = videoEnabled;
        this.adModel = adModel;
        if (context == null) {
            this.context = SdkContext.getContext();
        } else {
            this.context = context;
        }
        this.templateType = templateType;
        this.adListener = adListener;
        // The renderer gets the template name from getTemplateName, so type 5 and any unlisted
        // type share the default name.
        adRenderer = new ExpressRenderer(this.context, this, adModel, getTemplateName(templateType));
        adRenderer.setTemplateType(templateType);
        // Reads this.adModel, context, templateType and adListener, all assigned above; moving
        // this line earlier would build the delegate from unset fields.
        renderDelegate = createRenderer(adModel);
        interactManager = new InteractViewController(adModel, new InteractAdData() {
            @Override
            public void addHintView(ViewGroup container) {

            }

            @Override
            public void onClick(View container) {
                // Forwards the interaction view's click as if it came from this ad view, but only
                // after a render has set clickListener.
                if (clickListener != null) clickListener.onClick(container, NativeExpressAdView.this);
            }

            @Override
            public void onClickEvent(View view, int position, ClickInfo clickInfo) {
                // Stays null for click info that is not an AdEvent, so the renderer then gets no
                // touch coordinates, times or touch points.
                CacheState clickEventARM = null;
                if (clickInfo instanceof AdEvent) {
                    AdEvent clickEvent = (AdEvent) clickInfo;
                    clickEventARM = new CacheState();
                    clickEventARM.setDownRawX(clickEvent.downX);
                    clickEventARM.setDownRawY(clickEvent.downY);
                    clickEventARM.setUpRawX(clickEvent.upX);
                    clickEventARM.setUpRawY(clickEvent.upY);
                    clickEventARM.setDownTime(clickEvent.downTime);
                    clickEventARM.setUpTime(clickEvent.upTime);
                    clickEventARM.setTouchPoints(clickEvent.touchRecords);
                }
                adRenderer.handleClick(view, clickEventARM);
            }

            @Override
            public VideoPlayer getVideoPlayer() {
                // Returns null when no video view is registered or it has been collected, so
                // callers must handle a missing player.
                if (nativeVideoViewRef == null) return null;
                NativeVideoTsView nativeVideoTsView = nativeVideoViewRef.get();
                if (nativeVideoTsView == null) return null;
                return nativeVideoTsView.getNativeVideoController();
            }
        });
    }

    @Override
    public void render(ViewGroup container, View content, PlayableCallback callback) {
        // A null container or content is only tolerated after onTouchPosition has set isReady.
        Preconditions.checkArgument(container != null || isReady.get(), decrypt_string.decrypt(new int[]{62145, 162, 174, 175, 181, 160, 168, 175, 164, 179, 113868, 94780, 113915, 175, 180, 173, 173}));
        Preconditions.checkArgument(content != null || isReady.get(), decrypt_string.decrypt(new int[]{21423, 204, 195, 198, 204, 196, 249, 198, 202, 216, 73122, 119634, 73109, 193, 218, 195, 195}));
        this.container = container;
        List<View> clickList = new ArrayList<>(1);
        // A null content still produces a one-element list, which passes the non-empty check in
        // the next overload.
        clickList.add(content);
        render(container, clickList, null, callback);
    }

    @Override
    public void render(ViewGroup container, List<View> clickList, List<View> creativeList, PlayableCallback callback) {
        Preconditions.checkArgument(container != null || isReady.get(), decrypt_string.decrypt(new int[]{41891, 192, 204, 205, 215, 194, 202, 205, 198, 209, 126382, 74590, 126361, 205, 214, 207, 207}));
        // The first check lets a null list through when ready, but the second has no ready escape,
        // so clickList must always be non-empty; with isReady true and clickList null, the first
        // passes and the second fails.
        Preconditions.checkArgument(clickList != null || isReady.get(), decrypt_string.decrypt(new int[]{44241, 178, 189, 184, 178, 186, 135, 184, 180, 166, 123612, 76844, 123627, 191, 164, 189, 189}));
        Preconditions.checkArgument(clickList != null && clickList.size() > 0, decrypt_string.decrypt(new int[]{56632, 91, 84, 81, 91, 83, 110, 81, 93, 79, 75, 112712, 85239, 99069, 83267, 99359, 103350, 108145, 103350, 9}));
        this.container = container;
        render(container, clickList, creativeList, null, callback);
    }

    @Override
    public void render(ViewGroup container, List<View> clickList, List<View> creativeList, View closeButton, PlayableCallback callback) {
        Preconditions.checkArgument(container != null || isReady.get(), decrypt_string.decrypt(new int[]{57839, 140, 128, 129, 155, 142, 134, 129, 138, 157, 110562, 90386, 110549, 129, 154, 131, 131}));
        Preconditions.checkArgument(clickList != null || isReady.get(), decrypt_string.decrypt(new int[]{16369, 146, 157, 152, 146, 154, 167, 152, 148, 134, 94716, 114444, 94667, 159, 132, 157, 157}));
        Preconditions.checkArgument(clickList != null && clickList.size() > 0, decrypt_string.decrypt(new int[]{34752, 163, 172, 169, 163, 171, 150, 169, 165, 183, 179, 123568, 71183, 120837, 73659, 122599, 117070, 130185, 117070, 241}));
        this.container = container;
        // The arguments shift by one slot: the caller's click views become the creative list, its
        // creative views become the video list, and the click list is passed as null.
        render(container, null, clickList, creativeList, closeButton, callback);
    }

    @Override
    public void render(ViewGroup container,
                       List<View> clickList,
                       List<View> creativeList,
                       List<View> videoList,
                       View closeButton,
                       PlayableCallback callback) {
        Preconditions.checkArgument(container != null || isReady.get(), decrypt_string.decrypt(new int[]{16976, 51, 63, 62, 36, 49, 57, 62, 53, 34, 68701, 115373, 68714, 62, 37, 60, 60}));
        Preconditions.checkArgument(creativeList != null || isReady.get(), decrypt_string.decrypt(new int[]{59152, 115, 124, 121, 115, 123, 70, 121, 117, 103, 108829, 92141, 108842, 126, 101, 124, 124}));
        // As above, creativeList must be non-null and non-empty even when isReady is true.
        Preconditions.checkArgument(creativeList != null && creativeList.size() > 0, decrypt_string.decrypt(new int[]{10350, 13, 2, 7, 13, 5, 56, 7, 11, 25, 29, 85278, 113057, 96171, 110613, 94537, 91872, 86823, 91872, 95}));
        this.container = container;
        // The caller's video list is passed in the format slot, and the final video list is null.
        render(container, clickList, creativeList, videoList, null, closeButton, callback);
    }

    @Override
    public void render(ViewGroup container,
                       List<View> clickList,
                       List<View> creativeList,
                       List<View> formatList,
                       List<View> videoList,
                       View closeButton,
                       PlayableCallback callback) {
        Preconditions.checkArgument(container != null || isReady.get(), decrypt_string.decrypt(new int[]{24900, 39, 43, 42, 48, 37, 45, 42, 33, 54, 77641, 123321, 77694, 42, 49, 40, 40}));
        Preconditions.checkArgument(creativeList != null || isReady.get(), decrypt_string.decrypt(new int[]{53449, 170, 165, 160, 170, 162, 159, 160, 172, 190, 106180, 86068, 106227, 167, 188, 165, 165}));
        Preconditions.checkArgument(creativeList != null && creativeList.size() > 0, decrypt_string.decrypt(new int[]{18188, 111, 96, 101, 111, 103, 90, 101, 105, 123, 127, 74364, 120515, 71881, 122743, 73259, 67970, 80965, 67970, 61}));
        this.container = container;
        // Each render replaces the callback, so only the latest caller gets click and show events.
        this.clickListener = callback;
        // hasVideo is true for a non-empty formatList, e.g. one view gives true and null or empty
        // gives false; it is only reported, not used for layout.
        boolean hasVideo = formatList != null && formatList.size() > 0;
        // Reports the template source before merging. When merging is on, formatList becomes the
        // creative views followed by the format views, e.g. creatives [A, B] and formats [V] give
        // [A, B, V].
        preloadTemplate(hasVideo);
        // 设置 formatList，根据不同native广告设置
        formatList = shouldMergeVideoViews() ? mergeViews(creativeList, formatList) : formatList;

        // template types 1, 5 and 9 put back the view cached from an earlier render
        if (isReady.get() && (templateType == 5 || templateType == 1 || templateType == 9)) {
            // Only types with a delegate (1, 5, 9) can have isReady set, because onTouchPosition
            // is only wired through renderDelegate; this moves the cached view back into the
            // container.
            reattachView();
        }
        // Views are bound and the video view is added only on renders before the delegate reports
        // a touch position, so later renders do not bind twice.
        if (!isReady.get()) {
            adRenderer.bindViews(container, clickList, creativeList, formatList, videoList, closeButton, callback, renderListener);
            addVideoView(container);
        }
        // A dislike dialog created earlier through getDialogWrapper is pointed at the newest
        // container.
        if (dialogWrapper instanceof DislikeDialogView)
            ((DislikeDialogView) dialogWrapper).setContainer(this.container);
        // Runs on every render so the video view, renderer and interaction layout follow the
        // current container.
        updateEventSender();
    }

    /**
     * Returns a new list, never null: all click views, then all video views, in order. Null or
     * empty inputs add nothing, so two nulls give an empty list.
     */
    private List<View> mergeViews(List<View> clickList, List<View> videoList) {
        List<View> newList = new LinkedList<>();
        if (clickList != null && !clickList.isEmpty()) {
            for (int i = 0, size = clickList.size(); i < size; i++) {
                newList.add(clickList.get(i));
            }
        }

        if (videoList != null && !videoList.isEmpty()) {
            for (int i = 0, size = videoList.size(); i < size; i++) {
                newList.add(videoList.get(i));
            }
        }
        return newList;
    }

    /**
     * Must be set before render for updateEventSender and the interaction controller's video
     * player lookup to see the video view.
     */
    public void setVideoViewRef(WeakReference<NativeVideoTsView> videoViewRef) {
        this.nativeVideoViewRef = videoViewRef;
    }

    /**
     * The interaction layout is updated even without a video view; in that case it is passed null.
     */
    public void updateEventSender() {
        NativeVideoTsView video = null;
        if (nativeVideoViewRef != null && nativeVideoViewRef.get() != null) {
            video = nativeVideoViewRef.get();
            // Both the video view and the renderer are given the interaction controller's current
            // view, which may be null.
            video.setEasyPlayableEventSender(interactManager.getCurrentView());
        }
        if (adRenderer != null) {
            adRenderer.setInteractView(interactManager.getCurrentView());
        }

        interactManager.updateLayout(container, video);
    }

    /**
     * 如果是视频单独处理
     */
    void addVideoView(ViewGroup rootView) {
        // A video view is only added for a non-null container, when video is enabled and the model
        // is a native video ad.
        if (rootView == null)
            return;
        if (!videoEnabled)
            return;
        if (!AdTypeUtils.isNativeVideo(adModel))
            return;
        // Reuses a tagged video view already in the container, updating only its autoplay flag, so
        // repeated renders do not stack players.
        NativeVideoTsView nativeVideoTsView = findVideoView(rootView);
        if (nativeVideoTsView != null) {
            // 存在复用
            if (5 == templateType) {
                // Template 5 with forceAutoPlay takes adListener's flag; otherwise autoPlay is
                // used. For example, forceAutoPlay true and a listener flag of false give false
                // even when autoPlay is true.
                nativeVideoTsView.setIsAutoPlay(forceAutoPlay ? adListener.isVideoAutoPlay() : autoPlay);
            } else {
                nativeVideoTsView.setIsAutoPlay(autoPlay);
            }
            return;
        }
        NativeVideoTsView videoView = new NativeVideoTsView(context, adModel, false, false, AppUtils.getTypeName(templateType), false, false);
        if (5 == templateType) {
            videoView.setIsAutoPlay(forceAutoPlay ? adListener.isVideoAutoPlay() : autoPlay);
        } else {
            videoView.setIsAutoPlay(autoPlay);
        }
        videoView.setTag(decrypt_string.decrypt(new int[]{33417, 232, 237, 230, 214, 253, 232, 238}));
        // Zero-by-zero layout params keep the added player from taking up visible space in the
        // container.
        videoView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        rootView.addView(videoView);
    }

    /**
     * Scans direct children only, not nested groups, and returns the first child that matches both
     * the tag and the NativeVideoTsView type, or null.
     */
    private NativeVideoTsView findVideoView(ViewGroup rootView) {
        NativeVideoTsView nativeVideoTsView = null;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            Object tag = child.getTag();
            if (decrypt_string.decrypt(new int[]{61350, 199, 194, 201, 249, 210, 199, 193}).equals(tag) && child instanceof NativeVideoTsView) {
                nativeVideoTsView = (NativeVideoTsView) child;
                break;
            }
        }
        return nativeVideoTsView;
    }

    @Override
    public void setMonitorListener(MonitorListener monitorListener) {
        // The listener reaches the renderer wrapped in a ControllerCallback built with the model,
        // and reaches the delegate unwrapped.
        Preconditions.checkNotNull(monitorListener, decrypt_string.decrypt(new int[]{4507, 255, 244, 236, 245, 247, 244, 250, 255, 215, 242, 232, 239, 254, 245, 254, 233, 90006, 102758, 90017, 245, 238, 247, 247}));
        ControllerCallback callback = ControllerCallback.factory.create(monitorListener, adModel);
        adRenderer.setController(callback);
        if (renderDelegate != null) renderDelegate.setListener(monitorListener);
    }

    @Override
    public VideoMaterial getVideoMaterial() {
        if (adModel == null)
            return MaterialItem.create(0, 0, decrypt_string.decrypt(new int[]{63888}), 0.0);

        if (AdLiveMetrics.isLiveSupported(adModel)) {
            if (TextUtils.isEmpty(AdPlayConfig.getAppName(adModel))) {
                return MaterialItem.create(0, 0, decrypt_string.decrypt(new int[]{63888}), 0.0);
            }
            return MaterialItem.create(AdPlayConfig.getRetryTimes(adModel), AdPlayConfig.getQuality(adModel), AdPlayConfig.getAppName(adModel), 0.0);
        }

        if (AdVideoParams.getOrCreatePlayInfo(adModel) != null) {
            String imageUrl = AdVideoParams.getCoverUrl(adModel);
            return MaterialItem.create(
                    AdVideoParams.getVideoWidth(adModel),
                    AdVideoParams.getVideoHeight(adModel),
                    imageUrl,
                    0.0
            );
        }
        return MaterialItem.create(0, 0, decrypt_string.decrypt(new int[]{63888}), 0.0);
    }

    @Override
    public Bitmap getAppIcon() {
        if (adModel == null)
            return BitmapFactory.decodeResource(context.getResources(), ResourceNameUtils.getResId(SdkContext.getContext(), decrypt_string.decrypt(new int[]{27653, 113, 113, 90, 100, 97, 90, 105, 106, 98, 106, 90, 107, 96, 114})));
        String titleName = adModel.getTitleText();
        if (TextUtils.isEmpty(titleName)) {
            return BitmapFactory.decodeResource(context.getResources(), ResourceNameUtils.getResId(SdkContext.getContext(), decrypt_string.decrypt(new int[]{27653, 113, 113, 90, 100, 97, 90, 105, 106, 98, 106, 90, 107, 96, 114})));
        }
        if (titleTextView == null) {
            titleTextView = new TextView(SdkContext.getContext());
            ViewGroup.LayoutParams tagLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTextView.setLayoutParams(tagLayoutParams);
        }
        ViewUtils.styleTagView(titleTextView, titleName, SdkContext.getContext());
        return ViewUtils.snapshotView(titleTextView);
    }

    @Override
    public String getTitle() {
        if (adModel == null) return decrypt_string.decrypt(new int[]{6715});

        if (AdLiveMetrics.isLiveSupported(adModel) && !TextUtils.isEmpty(AdPlayConfig.getTitle(adModel))) {
            return AdPlayConfig.getTitle(adModel);
        }

        if (SdkContext.getSettings().isDownloadFirst()) {
            if (!TextUtils.isEmpty(adModel.getImageUrl())) {
                return adModel.getImageUrl();
            } else if (adModel.getPlayInfo() != null && !TextUtils.isEmpty(adModel.getPlayInfo().getPlayUrl())) {
                return adModel.getPlayInfo().getPlayUrl();
            } else if (!TextUtils.isEmpty(getFeatureConfig())) {
                return getFeatureConfig();
            }
        } else {
            if (adModel.getPlayInfo() != null && !TextUtils.isEmpty(adModel.getPlayInfo().getPlayUrl())) {
                return adModel.getPlayInfo().getPlayUrl();
            } else if (!TextUtils.isEmpty(getFeatureConfig())) {
                return getFeatureConfig();
            } else if (!TextUtils.isEmpty(adModel.getImageUrl())) {
                return adModel.getImageUrl();
            }
        }

        return decrypt_string.decrypt(new int[]{6715});
    }

    @Override
    public String getDescription() {
        if (adModel == null) return decrypt_string.decrypt(new int[]{7881});

        if (AdLiveMetrics.isLiveSupported(adModel) && !TextUtils.isEmpty(AdPlayConfig.getUrl(adModel))) {
            return AdPlayConfig.getUrl(adModel);
        }

        if (SdkContext.getSettings().isDownloadFirst()) {
            if (!TextUtils.isEmpty(adModel.getDescription())) {
                return adModel.getDescription();
            } else if (!TextUtils.isEmpty(adModel.getImageUrl())) {
                return adModel.getImageUrl();
            }
        } else {
            if (!TextUtils.isEmpty(adModel.getImageUrl())) {
                return adModel.getImageUrl();
            } else if (!TextUtils.isEmpty(adModel.getDescription())) {
                return adModel.getDescription();
            }
        }
        return decrypt_string.decrypt(new int[]{7881});
    }

    @Override
    public String getAppName() {
        return adModel.getAppName();
    }

    @Override
    public int getVideoDuration() {
        // Duration, size and status all return 0 when the model has no play info.
        if (adModel.getPlayInfo() != null) {
            return adModel.getPlayInfo().getPlayDuration();
        }
        return 0;
    }

    @Override
    public int getVideoSize() {
        if (adModel.getPlayInfo() != null) {
            // The reported size is the play info's progress value.
            return adModel.getPlayInfo().getPlayProgress();
        }
        return 0;
    }

    @Override
    public int getVideoStatus() {
        if (adModel.getPlayInfo() != null) {
            return adModel.getPlayInfo().getPlayStatus();
        }
        return 0;
    }

    @Override
    public String getFeatureConfig() {
        return adModel.getFeatureConfig();
    }

    @Override
    public VideoMaterial getMaterial() {

        if (AdLiveMetrics.isLiveSupported(adModel)) {
            if (TextUtils.isEmpty(AdPlayConfig.getDescription(adModel))) {
                return MaterialItem.create(0, 0, decrypt_string.decrypt(new int[]{58064}), 0.0);
            }
            return MaterialItem.create(AdPlayConfig.getPlayCount(adModel), AdPlayConfig.getOrientation(adModel), AdPlayConfig.getDescription(adModel), 0.0);
        }

        if (adModel.getRewardType() == null)
            return MaterialItem.create(0, 0, decrypt_string.decrypt(new int[]{58064}), 0.0);
        return MaterialItem.create(adModel.getRewardType());
    }

    @Override
    public List<VideoMaterial> getMaterials() {
        List<VideoMaterial> materialList = new ArrayList<>();
        if (adModel.getMaterialItems() == null || adModel.getMaterialItems().isEmpty())
            return materialList;

        Iterator<MaterialItem> iterator = adModel.getMaterialItems().iterator();
        while (iterator.hasNext()) {
            MaterialItem next = iterator.next();
            VideoMaterial materialMeta = MaterialItem.create(next);
            if (materialMeta != null) {
                materialList.add(materialMeta);
            }
        }
        return materialList;
    }

    @Override
    public int getShowAdMode() {
        if (adModel == null) return -1;
        return adModel.getShowAdMode();
    }

    @Override
    public int getCloseDelay() {
        if (adModel == null) return -1;
        return adModel.getCloseDelay();
    }

    @Override
    public DislikeInfoHolder getDislikeInfo() {
        if (adModel != null && adModel.getDislikeInfo() != null) {
            adModel.getDislikeInfo().setExtraInfo(getTemplateName(templateType));
            return new DislikeInfoAdapter(adModel.getDislikeInfo());
        }
        return null;
    }

    public AdInfoWrapper buildAdModel() {
        // A wrapper is produced only for show mode 4; any other mode gives null.
        if (adModel != null && adModel.getShowAdMode() == 4) {
            return new AdInfoWrapper(adModel);
        }
        return null;
    }

    @Override
    public AdInfoProvider getNativeAdModel() {
        return buildAdModel();
    }

    @Override
    public DialogWrapper getDialogWrapper(Activity ownerActivity) {
        if (renderDelegate != null && isReady.get()) {
            return renderDelegate.getDialogWrapper(ownerActivity);
        }
        if (dialogWrapper == null) {
            showDislikeDialog(ownerActivity);
        }
        return dialogWrapper;
    }


    @Override
    public DialogWrapper getDialogWrapper(Dialog dialog, int[] dislikeSources) {
        if (dialog == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{75, 47, 34, 42, 39, 36, 44, 107, 34, 56, 107, 37, 62, 39, 39, 103, 107, 59, 39, 46, 42, 56, 46, 107, 40, 35, 46, 40, 32}));
        }

        DislikeUtils.show(adModel.getDislikeInfo(), dialog, dislikeSources);

        return new DialogWrapper() {
            @Override
            public boolean isShowing() {
                return false;
            }

            @Override
            public void show() {
                if (dialog.getContext() instanceof Activity && !((Activity) dialog.getContext()).isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void setMessage(String message) {

            }

            @Override
            public void setCallback(DialogCallback callback) {

            }

            @Override
            public void dismiss() {

            }
        };
    }

    @Override
    public PlayActionListener getPlayActionListener() {
        if (renderDelegate != null && isRendered.get()) {
            return null;
        }
        boolean hasDislike = adModel != null && adModel.getShowAdMode() == 4;
        if (dislikeHelper == null && adRenderer != null && hasDislike) {
            dislikeHelper = new PlayActionListener() {
                @Override
                public void onPlayStart() {
                    // Both callbacks return early until setRenderListener has supplied a callback.
                    if (renderListener == null) return;
                    BaseController controller = adRenderer.getController();
                    if (controller instanceof ClickController) {
                        int clickType = ((ClickController) controller).getClickType();
                        // Click types 1, 4, 6 and 7 report an event carrying display density
                        // values, the template name and an extra entry set to 1; other types skip
                        // the report.
                        if (1 == clickType || 4 == clickType || 6 == clickType || 7 == clickType) {
                            Map<String, Object> extra = new HashMap<>();
                            extra.put(decrypt_string.decrypt(new int[]{60637, 185, 178, 170, 179, 177, 178, 188, 185, 174, 169, 188, 169, 168, 174, 190, 178, 179, 169, 175, 178, 177, 177, 184, 175, 130, 169, 164, 173, 184}), 1);
                            String templateName = getTemplateName(templateType);
                            AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{35942, 5, 10, 15, 5, 13}), adModel, new PlayerConfig.Builder()
                                    .setDensity(ViewUtils.getDensity(context))
                                    .setDensityDpi(ViewUtils.getDensityDpi(context))
                                    .setScaledDensity(ViewUtils.getScaledDensity(context))
                                    .build(), templateName, true, extra, 1, false);
                        }
                    }

                    if (controller != null) {
                        // The controller is re-enabled and given the model as JSON each time play
                        // starts; onPlayStop releases it.
                        controller.setEnabled(true);
                        controller.setData(AdModel.toJson(adModel));
                    }
                }

                @Override
                public void onPlayStop() {
                    if (renderListener == null) return;
                    BaseController controller = adRenderer.getController();
                    if (controller != null) controller.release();
                }
            };
        }
        return dislikeHelper;
    }

    @Override
    public void setActivity(Activity activity) {
        if (activity != null) {
            adRenderer.bindActivity(activity);
        }
    }

    @Override
    public Map<String, Object> getExtraParams() {
        if (adModel != null) {
            return adModel.getExtraParams();
        }
        return null;
    }

    @Override
    public void reportLoad() {
        startRender();
        CrashLogger.getInstance().setAdModel(adModel).setRetryCount(templateType).setSequence(cachedAdType);
    }

    @Override
    public void release() {
        if (renderDelegate != null) renderDelegate.stop();
        if (adModel != null) AdRecordStore.remove(adModel.getSignatureKey());
        if (adRenderer != null) adRenderer.release();
        interactManager.reset();
    }

    @Override
    public MediationNativeManager getMediationManager() {
        return new MediationNativeManagerDefault();
    }

    @Override
    public void setInteractionListener(PlayableEventListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setPlayableListener(PlayableListener callback) {
        interactManager.setPlayableListener(callback);
    }

    @Override
    public void bindActivity(Activity activity, DialogCallback callback) {
        if (callback == null || activity == null) return;
        if (renderDelegate != null) renderDelegate.bindActivity(activity, callback);
    }

    @Override
    public void setTag(String tag) {
        AdEventReporter.reportTag(adModel, tag);
    }

    @Override
    public void bindDialog(final Dialog dialog, final int[] dislikeSources) {
        if (renderDelegate != null) renderDelegate.bindDialog(dialog, dislikeSources);
        try {
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    DislikeInfo dislikeInfo = null;
                    if (adModel != null) {
                        dislikeInfo = adModel.getDislikeInfo();
                    }
                    if (dislikeInfo == null) return;
                    DislikeUtils.show(dislikeInfo, dialog, dislikeSources);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (renderDelegate != null) renderDelegate.pause(activity);
    }

    private void showDislikeDialog(Activity ownerActivity) {
        // Prefers this view's own context when it is an Activity that is not finishing; otherwise
        // the caller's activity hosts the dialog.
        Context context = ownerActivity;
        if (this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
            context = this.context;
        }
        dialogWrapper = new DislikeDialogView(context, adModel.getDislikeInfo(), getTemplateName(templateType), false);
        DislikeDialogHelper.show(context, (DislikeDialogView) dialogWrapper, adModel);
    }

    private void preloadTemplate(boolean hasVideo) {
        // Reports the template type, model and video flag; render calls it on every pass.
        ReportManager.getInstance().reportSource(templateType, adModel, hasVideo);
    }

    private boolean shouldMergeVideoViews() {
        // Mode 5 never merges. Otherwise the placement is looked up once and cached; merging
        // happens only when the setting for that placement equals 1, e.g. a setting of 0 keeps
        // formatList as given.
        if (adModel == null) return false;
        if (adModel.getShowAdMode() == 5) return false;

        if (cachedAdType == 0) cachedAdType = AppUtils.getPlacement(adModel);
        return 1 == SdkContext.getSettings().getIntValue(cachedAdType);
    }

    private PollingTask createRenderer(AdModel adModel) {
        // Type 1 picks a banner video or image renderer and type 5 picks a wrapper video or native
        // template renderer, depending on whether play info exists; type 9 always uses the
        // interaction renderer.
        if (this.adModel == null || this.adModel.getNativeVersion() != 2) return null;
        boolean isValid = AdVideoParams.getOrCreatePlayInfo(adModel) != null;
        switch (templateType) {
            case 1:
                return isValid ? new BannerVideoRenderer(context, adModel, adListener) : new BannerImageRenderer(context, adModel, adListener);
            case 5:
                return isValid ? new WrapperVideoRenderer(context, adModel, adListener) : new NativeTemplateRenderer(context, adModel, adListener);
            case 9:
                return new InteractionRenderer(context, adModel, adListener);
            default:
                break;
        }
        return null;
    }

    private void startRender() {
        // Without a delegate, this shows the playable directly in the container with adListener's
        // ratios and the ready flag false.
        if (renderDelegate == null) {
            if (interactionListener != null) {
                interactionListener.showPlayable(container, adListener.getWidthRatio(), adListener.getHeightRatio(), false);
            }
            return;
        }

        // After a delegate callback, the cached view and values are replayed instead of starting
        // the delegate again. Without an interaction listener, execution falls through and the
        // delegate is restarted.
        if (isRendered.get() && interactionListener != null) {
            interactionListener.showPlayable(cachedView, cachedTouchY, cachedTouchX, isReady.get());
            return;
        }
        renderDelegate.setListener(new RenderListener(null) {
            @Override
            public void onClick(View view, int action) {
                if (clickListener != null) clickListener.onClick(view, NativeExpressAdView.this);
            }

            @Override
            public void onLoadSuccess(final View adView, final String source, final int type) {
                isRendered.set(true);
                cachedView = container;
                cachedTouchY = adListener.getWidthRatio();
                cachedTouchX = adListener.getHeightRatio();

                if (interactionListener != null)
                    interactionListener.showPlayable(container, adListener.getWidthRatio(), adListener.getHeightRatio(), false);
            }

            @Override
            public void onTouchPosition(View rootView, float x, float y) {
                isRendered.set(true);
                isReady.set(true);

                cachedView = rootView;
                cachedTouchY = x;
                cachedTouchX = y;
                if (interactionListener != null) interactionListener.showPlayable(rootView, x, y, true);
            }

            @Override
            public void onShow(final View showView, final int type) {
                // The interaction view is refreshed on each show so it matches the displayed ad.
                if (clickListener != null) clickListener.onShow(NativeExpressAdView.this);
                if (interactManager != null && interactManager.getCurrentView() != null) {
                    interactManager.getCurrentView().refresh();
                }
            }
        });
        // start() runs only after the listener above is installed.
        renderDelegate.start();
    }

    public ExpressRenderer getRenderer() {
        return adRenderer;
    }

    private void reattachView() {
        // Needs a container, a delegate and a cached view. The view is detached from any old
        // parent first because Android does not allow a view with a parent to be added to another
        // group.
        if (container == null || renderDelegate == null || cachedView == null) return;
        container.removeAllViews();
        if (cachedView.getParent() != null) {
            ((ViewGroup) cachedView.getParent()).removeView(cachedView);
        }
        container.addView(cachedView);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void render(final Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                       List<View> videoViews, PlayableCallback callback, MediationCallback mediationCallback) {
    }

    @Override
    public void setPrice(final Double price) {
        // The price is stored only through the renderer; reportPrice sends its own tracking URL
        // separately.
        if (adRenderer != null) adRenderer.setPrice(price);
    }

    @Override
    public void setRecordHandler(final AdRecordHandler recordHandler) {
        if (adModel != null) {
            AdRecordStore.put(adModel.getSignatureKey(), recordHandler);
        }
    }

    @Override
    public void reportPrice(Double price) {
        if (reportedPrice) return;

        MacroUrlReporter.sendTrackingUrl(adModel, price);
        reportedPrice = true;
    }

    @Override
    public void reportBidInfo(Double price, String bidType, String bidBelong) {
        if (reportedBidInfo) return;
        MacroUrlReporter.sendTrackingUrlWithValues(adModel, price, bidType, bidBelong);
        reportedBidInfo = true;
    }

    public void setRenderListener(PlayableCallback callback) {
        // Must be set before the first render to reach bindViews; until then, the play-action
        // callbacks return early.
        renderListener = callback;
    }

    private String getTemplateName(int templateType) {
        // Types 1, 2, 6 and 9 have their own names; every other type, including 5, gets the
        // default.
        switch (templateType) {
            case 1:
                return decrypt_string.decrypt(new int[]{23345, 83, 80, 95, 95, 84, 67, 110, 80, 85});
            case 2:
                return decrypt_string.decrypt(new int[]{62128, 217, 222, 196, 213, 194, 209, 211, 196, 217, 223, 222});
            case 6:
                return decrypt_string.decrypt(new int[]{13494, 197, 194, 196, 211, 215, 219});
            case 9:
                return decrypt_string.decrypt(new int[]{7996, 88, 78, 93, 75, 99, 93, 88});
            default:
                break;
        }
        return decrypt_string.decrypt(new int[]{41550, 43, 35, 44, 43, 42, 43, 42, 17, 47, 42});
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isAutoPlay() {
        // autoPlay and forceAutoPlay are only read when addVideoView runs, so changes after the
        // first render do not reach an existing player until a later render reuses it.
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isForceAutoPlay() {
        return forceAutoPlay;
    }

    public void setForceAutoPlay(boolean forceAutoPlay) {
        this.forceAutoPlay = forceAutoPlay;
    }
}
