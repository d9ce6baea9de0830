/*
 * Renders an ad list from a template and handles paging, clicks and download tracking for it;
 * subclasses supply only the first batch of items through createTemplates. loadData builds those
 * items, loads the template JSON and passes both to a ListRenderer, whose success callback adds
 * the root view to the container and, if requested, a hint overlay on top. Swiping that overlay
 * calls loadMore, which requests more ads on a background thread, turns them into items and
 * appends them to the list widget on the main thread, retrying empty results. handleClick either
 * toggles a video's mute state or does first-click reporting and then runs startAction, sometimes
 * after an install prompt. startAction drives a ClickProcessor and feeds download progress into
 * MonitorStats.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;
import com.bytedance.adsdk.ugeno.exposure.RecyclerComponent;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.InteractionHost;
import com.bytedance.sdk.openadsdk.core.appinfo.UserAgentUtils;
import com.bytedance.sdk.openadsdk.core.cache.UrlCache;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.VideoLoader;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.download.controller.DownloadController;
import com.bytedance.sdk.openadsdk.core.interaction.ClickProcessor;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.click.action.AdPromptHandler;
import com.bytedance.sdk.openadsdk.core.interaction2.AdDataManager.MonitorStats;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressView;
import com.bytedance.sdk.openadsdk.core.net2.AdRequests;
import com.bytedance.sdk.openadsdk.core.settings.AdItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.recycler.RecyclerTemplate;
import com.bytedance.sdk.openadsdk.core.ugeno.recycler.SlideTouchListener;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateData;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渲染封装
 */
public abstract class UgenoBaseView implements ExpressView, ListListener, ListCallback, TouchHandler {
    /**
     * 容器元素
     */
    protected ViewGroup container;
    /**
     * 广告数据
     */
    protected AdModel adModel;
    /**
     * 上报事件使用的标识
     */
    protected String slotId;
    /**
     * 模板列表
     */
    protected List<ExposureItem> renderList;
    /**
     * 渲染状态回调
     */
    protected AdContext adListener;
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 模板数据
     */
    protected TemplateSource renderData;


    /**
     * The renderer's current view, set when rendering succeeds; the overlay's swipe handler
     * scrolls it and passes it to loadMore as the widget that receives new items.
     */
    protected BaseView<View> currentWidget;
    /**
     * Set to false after the first click that is not a mute toggle, so the reporting in
     * handleClick runs once per instance.
     */
    private boolean firstRender = true;
    protected RenderCallback renderCallback;
    /**
     * Built in the constructor and wired back to this instance as list listener, touch handler
     * and, only when the ad has meta JSON, callback.
     */
    private ListRenderer renderer;
    /**
     * Read in the render success callback, so it must be set before rendering finishes to have any
     * effect.
     */
    private boolean showHint;
    /**
     * Created by createMaskView; hidden by a swipe, by onHide, or by the 3 second timer.
     */
    private FrameLayout maskLayout;
    /**
     * While true, onAdResponse sends no JSON event when clickCount is zero.
     */
    private boolean skipEmpty = true;

    // 剩余个数
    protected int loadedCount;
    protected Map<Integer, Boolean> flags;
    // 本次请求到的个数
    protected int requestedCount;
    /**
     * The cap used by calcRemainingCount; the shown code never assigns it, so it stays 0 unless a
     * subclass sets it.
     */
    protected int limit;
    /**
     * Running total of ads received across all successful loadMore calls.
     */
    protected int totalCount;

    /**
     * adModel must be non-null, because its template config and meta JSON are read here without a
     * check.
     */
    public UgenoBaseView(
            Context context,
            ViewGroup container,
            AdContext adListener,
            AdModel adModel,
            String slotId,
            int tabIndex) {
        this.context = context;
        this.container = container;
        this.adListener = adListener;
        this.adModel = adModel;
        this.slotId = slotId;
        // Template source handed to UgenoJsonLoader in loadData.
        this.renderData = adModel.getTemplateConfig();
        this.clickCount = new AtomicInteger();
        this.flags = new HashMap<>();
        this.renderer = new ListRenderer(
                this.context,
                this.adListener,
                adModel,
                slotId,
                tabIndex
        );
        this.renderer.setListener(this);
        this.renderer.setTouchHandler(this);
        // The callback is registered under the same meta JSON condition that onWidgetReady checks
        // before showing a widget.
        if (this.adModel.getMetaJson() != null) {
            this.renderer.setCallback(this);
        }
    }

    /**
     * Optional; every use of renderCallback checks it for null first.
     */
    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    /**
     * 开始读取模板数据。
     */
    public void loadData() {
        // createTemplates runs before the template JSON is requested, so renderList is ready when
        // onLoaded hands it to renderJson.
        try {
            renderList = createTemplates();

            UgenoJsonLoader.load(
                    renderData,
                    new UgenoJsonLoader.JsonCallback() {
                        @Override
                        public void onLoaded(JSONObject json) {
                            // A missing template is reported as code -1 to both adListener and
                            // renderCallback, and nothing is rendered.
                            if (json == null) {
                                adListener.onRenderFail(-1, decrypt_string.decrypt(new int[]{5236, 0, 17, 25, 4, 24, 21, 0, 17, 84, 29, 26, 18, 27, 84, 24, 27, 21, 16, 84, 18, 21, 29, 24}));
                                if (renderCallback != null) {
                                    renderCallback.onRenderFail(-1);
                                }
                            } else {
                                // 加载到模版后再渲染
                                renderJson(json, renderList);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Exceptions thrown while starting the load are reported as code -3, with the
            // exception message going to adListener.
            adListener.onRenderFail(-3, e.getMessage());
            if (renderCallback != null) {
                renderCallback.onRenderFail(-3);
            }
        }
    }

    /**
     * Returns false until a render has succeeded and set rootWidget; after that it is true only
     * when a child with the fixed name exists, has a view, and that view is VISIBLE.
     */
    public boolean isShown() {
        if (this.rootWidget != null) {
            BaseView view = rootWidget.findChildByName(decrypt_string.decrypt(new int[]{55607, 94, 89, 67, 82, 69, 86, 84, 67, 94, 88, 89, 96, 82, 85, 97, 94, 82, 64}));
            return null != view && null != view.getView() && view.getView().getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    protected BaseView<View> rootWidget;

    /**
     * Tells adListener that rendering has started, registers this as the express view, then lets
     * the renderer bind the JSON to the item list. A failure here is passed to renderCallback
     * only.
     */
    protected void renderJson(JSONObject ugeno, List<ExposureItem> list) {
        adListener.onRenderStart();
        this.renderer.setExpressView(this);
        this.renderer.loadData(
                ugeno, list,
                new RenderListener() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (renderCallback != null) {
                            renderCallback.onRenderFail(errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(BaseView<View> widget) {
                        // rootWidget is stored first so that isShown can find children as soon as
                        // the view is attached.
                        rootWidget = widget;

                        // The renderer's view can differ from the root widget; it is the one
                        // scrolled and extended by paging.
                        currentWidget = renderer.getView();

                        // The root view is sized by the widget's fixed width and height rather
                        // than by the container.
                        container.addView(
                                widget.getView(),
                                new FrameLayout.LayoutParams(
                                        widget.getFixedWidth(),
                                        widget.getFixedHeight()
                                )
                        );

                        // The 200dp overlay is added after the content, so the FrameLayout draws
                        // it on top, centered.
                        if (showHint) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    (int) ViewUtils.dpToPx(context, 200f),
                                    (int) ViewUtils.dpToPx(context, 200f)
                            );
                            layoutParams.gravity = Gravity.CENTER;
                            container.addView(
                                    createMaskView(),
                                    layoutParams
                            );
                        }
                        // renderCallback hears of success only after the views are in the
                        // container.
                        if (renderCallback != null) {
                            renderCallback.onRenderSuccess(widget.getView());
                        }

                        // Sends a success event for this slot once the view is on screen.
                        AdEventReporter.sendEvent(adModel, slotId, decrypt_string.decrypt(new int[]{30374, 211, 193, 195, 200, 201, 249, 197, 201, 207, 200, 249, 195, 229, 201, 203, 203, 195, 212, 197, 195, 249, 214, 199, 193, 195, 249, 213, 206, 201, 209, 249, 213, 211, 197, 197, 195, 213, 213}), null);
                    }
                }
        );
    }

    /**
     * Stores the listener and forwards it to the renderer as its item listener; the renderer is
     * never null after the constructor.
     */
    public void setActionListener(UgenoComponent actionListener) {
        this.actionListener = actionListener;
        if (this.renderer != null) {
            this.renderer.setItemListener(actionListener);
        }
    }

    protected UgenoComponent actionListener;

    /**
     * Supplies the first batch of list items; called at the start of loadData.
     */
    public abstract List<ExposureItem> createTemplates();

    /**
     * Builds the hint overlay: a rounded translucent panel, an image loaded asynchronously into a
     * GifView, a text line, a swipe listener and a 3 second auto-hide.
     */
    private View createMaskView() {
        this.maskLayout = new FrameLayout(context);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(18f);
        gd.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{1815, 52, 46, 46, 39, 39, 39, 39, 39, 39})));
        gd.setShape(GradientDrawable.RECTANGLE);
        this.maskLayout.setBackground(gd);
        GifView gifView = new GifView(context);
        String url = UserAgentUtils.prefixUserAgent(
                decrypt_string.decrypt(new int[]{14052, 151, 140, 139, 148, 187, 148, 133, 131, 129, 187, 131, 145, 141, 128, 129, 187, 131, 141, 130, 202, 131, 141, 130})
        );
        // The image arrives through a callback. GIF bytes go straight to the GifView; other bytes
        // are decoded to a Drawable. Decode errors and load failures are ignored, which leaves the
        // image area empty.
        ImageLoader.load(
                url
        ).setLoadType(3).setBitmapConfig(
                Bitmap.Config.RGB_565
        ).into(
                new ImageCallback() {
                    @Override
                    @ATSMethod(1)
                    public void onSuccess(ImageResult result) {
                        Object data = result.getResult();
                        try {
                            if (data instanceof byte[]) {
                                if (result.isGif()) {
                                    gifView.setImageData((byte[]) data, false);
                                } else {
                                    Drawable drawable = VideoLoader.decodeDrawable((byte[]) data, 0);
                                    gifView.setImageDrawable(drawable);
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    @ATSMethod(2)
                    public void onFailure(int code, String msg, Throwable throwable) {

                    }
                }
        );
        // The image is a 120dp square, centered and lifted by a 10dp bottom margin; the text below
        // gets a 70dp top margin so the two do not overlap.
        int size = ViewUtils.dpToPxInt(context, 120f);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                size,
                size
        );
        imgParams.gravity = Gravity.CENTER;
        imgParams.bottomMargin = ViewUtils.dpToPxInt(context, 10f);
        gifView.setLayoutParams(imgParams);
        this.maskLayout.addView(gifView);
        TextView textView = new TextView(context);
        textView.setText(decrypt_string.decrypt(new int[]{25377, 128033, 125600, 69230, 125673, 129876, 128067, 65900, 123868, 129959, 78071, 80503, 78224}));
        textView.setTextSize(14f);
        textView.setTypeface(Typeface.SERIF, Typeface.BOLD);
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36228, 167, 226, 226, 226, 226, 226, 226})));
        FrameLayout.LayoutParams txtParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        txtParams.gravity = Gravity.CENTER;
        txtParams.topMargin = ViewUtils.dpToPxInt(context, 70f);
        textView.setLayoutParams(txtParams);
        this.maskLayout.addView(textView);
        // Swipe handling for the overlay: onClose pages the list and hides the overlay, and onHide
        // only hides it.
        SlideTouchListener gestureHandler = new SlideTouchListener(
                context,
                new SlideTouchListener.Callback() {
                    @Override
                    public void onClose() {
                        // The scroll is done only when the current widget is a RecyclerComponent
                        // with a view, and that view is cast to RecyclerView; loadMore is called
                        // either way.
                        if (currentWidget instanceof RecyclerComponent) {
                            if (null != currentWidget.getView()) {
                                ((RecyclerView) currentWidget.getView()).scrollToPosition(1);
                            }
                        }
                        // 加载更多
                        loadMore(currentWidget);

                        // Hides the overlay and reports the close as an event.
                        maskLayout.setVisibility(View.GONE);
                        AdEventReporter.sendEvent(adModel, decrypt_string.decrypt(new int[]{50890, 166, 171, 164, 174, 163, 164, 173, 186, 171, 173, 175}), decrypt_string.decrypt(new int[]{19002, 83, 84, 101, 77, 95, 88, 101, 89, 86, 83, 89, 81}), null);
                    }

                    @Override
                    public void onHide() {

                        // Hides the overlay without loading more items.
                        maskLayout.setVisibility(View.GONE);
                    }
                },
                200
        );
        this.maskLayout.setOnTouchListener(gestureHandler);
        // 3秒后自动隐藏
        this.maskLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        maskLayout.setVisibility(View.GONE);
                    }
                },
                3000
        );

        return this.maskLayout;
    }

    /**
     * 加载更多
     */
    public void loadMore(BaseView widget) {
        // The request runs on a background task and sends extraJson, which holds the log info of
        // the first ad from the previous successful batch, or null before any.
        TaskExecutor.execute(
                new NamedRunnable(decrypt_string.decrypt(new int[]{61654, 165, 190, 185, 166, 137, 166, 183, 177, 179})) {
                    @Override
                    public void run() {
                        AdRequests.loadAd(
                                adModel,
                                extraJson,
                                new AdCallback() {
                                    @Override
                                    public void onResult(
                                            boolean preloadFinished,
                                            List<AdModel> list,
                                            boolean success
                                    ) {
                                        // A null or empty list counts as a failure and takes the
                                        // retry path below.
                                        if (null != list && list.size() > 0) {
                                            requestedCount = list.size(); // 本次数量
                                            // Each success restores the full retry budget of 2 for
                                            // the next page.
                                            retryCount.set(2);
                                            // Example: batches of 5 and then 3 give totalCount 8,
                                            // with requestedCount 3 after the second.
                                            totalCount += list.size(); // 累计数量
                                            // 剩余数量
                                            loadedCount = calcRemainingCount();

                                            StringBuilder sb = new StringBuilder();
                                            sb.append(decrypt_string.decrypt(new int[]{12186, 96434, 73610}));
                                            sb.append(loadedCount);
                                            sb.append(decrypt_string.decrypt(new int[]{50275, 128114, 101166, 113421, 105831, 84920, 85039, 89319, 85908, 108577}));
                                            LogUtils.debug(decrypt_string.decrypt(new int[]{37191, 5, 38, 52, 34, 23, 38, 32, 34, 14, 41, 33, 43, 38, 51, 34, 53}), sb.toString());

                                            // 使用第一条广告的日志信息
                                            AdModel model = list.get(0);
                                            if (null != model) {
                                                // The next loadMore request carries this ad's log
                                                // info.
                                                extraJson = model.getAdLogInfo();
                                            }

                                            // Items are built on the background thread; only
                                            // appending them is posted to the main thread, where
                                            // the list view may be changed.
                                            List<ExposureItem> templates = buildTemplates(list);
                                            MainThreadExecutor
                                                    .getHandler()
                                                    .post(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // When the widget is null or not a
                                                                    // RecyclerComponent, the new items are dropped, but
                                                                    // the listener below is still told the load
                                                                    // finished.
                                                                    if (
                                                                            null != widget
                                                                                    && widget instanceof RecyclerComponent
                                                                    ) {
                                                                        ((RecyclerComponent) widget).appendItems(
                                                                                templates
                                                                        );
                                                                    }
                                                                }
                                                            }
                                                    );
                                            // Called right after posting, so it can run before the
                                            // items are appended on the main thread.
                                            if (loadListener != null) {
                                                loadListener.onLoadFinished();
                                            }
                                        } else {
                                            // 加载失败了，可以重试 2次
                                            if (retryCount.get() > 0) {
                                                loadMore(widget);
                                                retryCount.decrementAndGet();
                                            } else {
                                                if (null != loadListener) {
                                                    loadListener.onLoadFailed();
                                                }
                                            }
                                        }
                                    }
                                },
                                adModel.getRewardInfo()
                        );
                    }
                }
        );
    }

    /**
     * 计算剩余个数
     */
    protected int calcRemainingCount() {
        // Builds a debug line with requestedCount, limit and totalCount before computing.
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{28721, 129936, 68518, 125109, 129990, 72819, 81788, 69471, 17, 92, 114, 68, 67, 67, 84, 95, 69, 112, 85, 114, 94, 68, 95, 69, 17, 12, 17}));
        sb.append(requestedCount);
        sb.append(decrypt_string.decrypt(new int[]{29770, 113, 106, 39, 26, 56, 47, 24, 47, 59, 63, 47, 57, 62, 4, 63, 39, 106, 119, 106}));
        sb.append(limit);
        sb.append(decrypt_string.decrypt(new int[]{44217, 130, 153, 212, 237, 214, 205, 216, 213, 248, 221, 250, 214, 204, 215, 205, 153, 132, 153}));
        sb.append(totalCount);

        LogUtils.debug(decrypt_string.decrypt(new int[]{22113, 35, 0, 18, 4, 49, 0, 6, 4, 40, 15, 7, 13, 0, 21, 4, 19}), sb.toString());

        // 累计数量减去本次数量与limit中较小者
        int left = requestedCount < limit ? totalCount - requestedCount : totalCount - limit;
        // A negative result is clamped to 0.
        left = Math.max(left, 0);
        return left;
    }

    // 重试次数
    protected AtomicInteger retryCount = new AtomicInteger(2);
    // 请求附带的日志信息
    protected JSONObject extraJson;
    // 点击次数
    protected AtomicInteger clickCount;
    // 加载监听器
    protected LoadListener loadListener;
    // 扩展参数
    protected Map<String, Object> extraParams;

    /**
     * Wraps each ad as an item of one fixed type, holding the ad's JSON plus a show-type field.
     * Returns null for a null or empty list.
     */
    protected List<ExposureItem> buildTemplates(List<AdModel> list) {
        if (list != null && list.size() > 0) {
            List<ExposureItem> items = new ArrayList<>();
            for (AdModel adM : list) {
                ExposureItem templateWrapper = new ExposureItem();

                JSONObject data = adM.toJson();

                String keyNew = decrypt_string.decrypt(new int[]{8340, 226, 251, 253, 247, 241, 203, 246, 224, 250, 203, 228, 251, 231, 253, 224, 253, 251, 250});
                try {
                    // The show type comes from this view's own adModel, not from the ad being
                    // wrapped. If the put fails, the item is still added without the field.
                    data.put(keyNew, TemplateConfig.getShowType(adModel));
                } catch (JSONException e) {
                }
                templateWrapper.setType(-2134548432);
                templateWrapper.setData(data);
                items.add(templateWrapper);
            }
            return items;
        }
        return null;
    }

    /**
     * A view with the fixed mute-button name toggles the sound of the video beside it. Any other
     * view goes through first-click reporting, policy attachment and then the click action.
     */
    protected void handleClick(AdModel model, BaseView view) {
        if (TextUtils.equals(view.getName(), decrypt_string.decrypt(new int[]{51785, 36, 60, 61, 44}))) {
            BaseView parentView = view.getParentView();
            if (null != parentView) {
                // The video sibling's name is a fixed prefix plus the model's close delay, so a
                // model with a different close delay finds no video and nothing changes.
                BaseView childView = parentView.findChildByName(decrypt_string.decrypt(new int[]{55753, 191, 160, 173, 172, 166, 150}) + model.getCloseDelay());
                if (childView instanceof VideoComponent) {
                    VideoComponent videoComponent = (VideoComponent) childView;
                    // Switches the mute state and swaps the button image to the matching drawable
                    // when the button is an ImageWidget.
                    if (videoComponent.isMuted()) {
                        videoComponent.setMuted(false);
                        if (view instanceof ImageWidget) {
                            ((ImageWidget) view).getView().setImageDrawable(ResourceNameUtils.getDrawable(context, decrypt_string.decrypt(new int[]{34013, 169, 169, 130, 168, 179, 176, 168, 169, 184})));
                        }
                    } else {
                        videoComponent.setMuted(true);
                        if (view instanceof ImageWidget) {
                            ((ImageWidget) view).getView().setImageDrawable(ResourceNameUtils.getDrawable(context, decrypt_string.decrypt(new int[]{27950, 90, 90, 113, 67, 91, 90, 75})));
                        }
                    }
                }
            }
        } else {
            // The show event is sent only if it has not already been reported for this view's ad;
            // the two click events are sent once per instance.
            if (firstRender) {
                if (!UgenoUtils.isShowReported(adModel)) {
                    reportEvent(adModel, extraParams);
                }
                AdEventReporter.sendEvent(model, slotId, decrypt_string.decrypt(new int[]{24305, 132, 150, 148, 159, 158, 174, 146, 158, 152, 159, 174, 148, 178, 158, 156, 156, 148, 131, 146, 148, 174, 146, 157, 152, 146, 154, 174, 146, 158, 159, 133, 148, 159, 133}), null);
                AdEventReporter.sendEvent(model, slotId, decrypt_string.decrypt(new int[]{29901, 189, 172, 170, 168, 146, 174, 161, 164, 174, 166}), null);
                firstRender = false;
            }
            attachPolicy(model);
            // Items clicked inside a RecyclerTemplate are put in render mode 1 and given the
            // template config of this view's ad.
            if (this instanceof RecyclerTemplate) {
                model.setRenderMode(1);

                if (null != this.adModel) {
                    model.setTemplateConfig(this.adModel.getTemplateConfig());
                }
            }

            // Ads that are interactive and download directly first go through AdPromptHandler.
            // Both of its callbacks end in startAction, and the Action given to start does
            // nothing.
            if (AdPromptHandler.isInteractive(model, context) && AdPromptHandler.isDirectDownload(model)) {
                AdPromptHandler handler = new AdPromptHandler(model, context);
                handler.setCallback(new AdPromptHandler.PromptCallback() {
                    @Override
                    public void onComplete() {
                        Log.d(decrypt_string.decrypt(new int[]{31834, 24, 59, 41, 63, 10, 59, 61, 63, 19, 52, 60, 54, 59, 46, 63, 40}), decrypt_string.decrypt(new int[]{18846, 241, 240, 221, 241, 235, 238, 241, 240, 205, 235, 253, 253, 251, 237, 237, 164, 190}));

                        MainThreadExecutor.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The toast showing the DSP title is posted to the main thread and
                                // skipped when the model has no DSP info.
                                if (model != null && model.getDspInfo() != null) {
                                    Toast.makeText(context, model.getDspInfo().getTitle(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        startAction(model, view);
                    }

                    @Override
                    public void onResult(String action, boolean result) {
                        Log.d(decrypt_string.decrypt(new int[]{10623, 61, 30, 12, 26, 47, 30, 24, 26, 54, 17, 25, 19, 30, 11, 26, 13}), decrypt_string.decrypt(new int[]{64563, 92, 93, 112, 92, 70, 67, 92, 93, 96, 70, 80, 80, 86, 64, 64, 9, 19}));

                        MainThreadExecutor.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // One message is shown when the prompt succeeded with one specific
                                // action; failure and any other action show the second message.
                                if (result) {
                                            if (decrypt_string.decrypt(new int[]{51480, 112, 121, 107, 71, 121, 104, 104, 116, 113, 125, 124}).equals(action)) {
                                            Toast.makeText(context,decrypt_string.decrypt(new int[]{19062, 66838, 71556, 119536, 71758, 111994, 71069, 72141, 81026, 77531, 122754, 66685, 71971, 73297}), Toast.LENGTH_SHORT).show();
                                    } else {
                                    Toast.makeText(context, decrypt_string.decrypt(new int[]{31902, 123928, 77478, 75183, 127419}), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, decrypt_string.decrypt(new int[]{31902, 123928, 77478, 75183, 127419}), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        startAction(model, view);
                    }
                });
                handler.start(new AdPromptHandler.Action() {
                    @Override
                    public void execute() {
                    }
                });
            } else {
                startAction(model, view);
            }
        }
    }

    /**
     * The tag is read from this view's ad, not from the clicked model, and is mapped to a numeric
     * id for the ClickProcessor.
     */
    private void startAction(AdModel model, BaseView view) {

        String tag = AppUtils.getExtraString(adModel);

        int id = AppUtils.mapNameToCode(tag);
        ClickProcessor extractor = new ClickProcessor(
                this.context,
                model,
                tag,
                id
        );

        Map<String, Object> extras = extractor.getHandler(NativeAdRequest.class).getExtras();
        // The clicked view's name is added to the request extras. extraParams are merged
        // afterwards, so a matching key there replaces it.
        extras.put(
                decrypt_string.decrypt(new int[]{36273, 210, 221, 216, 210, 218, 238, 212, 221, 212, 220, 212, 223, 197, 238, 197, 200, 193, 212}), view.getName()
        );

        if (extraParams != null) {
            extras.putAll(extraParams);
        }
        final String signature = model.getSignature();
        // The download controller is attached to the handler before handle runs, so the click can
        // start a download through it.
        DownloadController controller = ControllerFactory.createController(this.context, model, tag);
        extractor.getHandler(BaseHandler.class).setController(controller);
        extractor.handle(null, new CacheState());

        // Progress is tracked per ad signature, with states 1 to 6 for idle, downloading, paused,
        // failed, finished and installed.
        if (controller != null) {
            controller.setDownloadCallback(new ControllerCallback() {
                @Override
                public void onIdle() {
                    MonitorStats.updateStats(signature, 1, 0);
                }

                @Override
                public void onDownloadActive(long totalBytes, long offsetBytes, String url, String filePath) {
                    // Zero total bytes is skipped to avoid dividing by zero. Example: 250 of 1000
                    // bytes gives 250 * 100 / 1000 = 25 percent.
                    if (totalBytes > 0) {
                        int progress = (int) (offsetBytes * 100 / totalBytes);
                        MonitorStats.updateStats(signature, 3, progress);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long offsetBytes, String url, String filePath) {
                    if (totalBytes > 0) {
                        int progress = (int) (offsetBytes * 100 / totalBytes);
                        MonitorStats.updateStats(signature, 2, progress);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long offsetBytes, String url, String filePath) {
                    if (totalBytes > 0) {
                        int progress = (int) (offsetBytes * 100 / totalBytes);
                        MonitorStats.updateStats(signature, 4, progress);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String url, String filePath) {
                    // 完成时直接记为100%进度
                    MonitorStats.updateStats(signature, 5, 100);
                }

                @Override
                public void onInstalled(String url, String filePath) {
                    // 安装时直接记为100%进度
                    MonitorStats.updateStats(signature, 6, 100);
                }
            });
        }


        // A host context that implements InteractionHost is notified with code 2 after each click
        // action.
        if (this.context instanceof InteractionHost) {
            ((InteractionHost) context).onInteraction(2);
        }
    }

    /**
     * Copies the native template's info onto the model as DSP info only when its level is 0 or 5;
     * otherwise the model is left unchanged.
     */
    private void attachPolicy(AdModel model) {
        if (model != null) {
            TemplateData native_template = model.getNativeTemplate();
            if (native_template != null) {
                JSONObject dd_info = native_template.getInfoJson();
                if (dd_info != null) {
                    AdItemInfo itemInfo = AdItemInfo.fromJson(dd_info);
                    if (itemInfo != null && (itemInfo.getLevel() == 0 || itemInfo.getLevel() == 5)) {
                        model.setDspInfo(itemInfo);
                    }
                }
            }
        }
    }

    /**
     * Parses the response into a local ad model that shadows the field, while the tag still comes
     * from the field. A null response or parse result stops here.
     */
    public void onAdResponse(JSONObject resp) {
        if (resp == null) {
            return;
        }

        AdModel adModel = AdModelParser.parse(resp);
        if (adModel == null) {
            return;
        }


        String tag = AppUtils.getExtraString(this.adModel);

        Map<String, Object> map = new HashMap<>();
        String key = decrypt_string.decrypt(new int[]{44306, 123, 97, 77, 97, 126, 123, 118, 119});
        // The AtomicInteger itself is put into the map.
        map.put(key, clickCount);
        AdEventReporter.sendMapEvent(
                adModel,
                tag,
                map,
                null
        );
        // The map event and the cache flush happen even when the count is zero; only the JSON
        // event below is skipped then.
        UrlCache.getInstance().flush();

        JSONObject extra = new JSONObject();
        try {
            if (skipEmpty && clickCount.get() == 0) {
                return;
            }
            // AtomicInteger is a Number, so JSONObject accepts it as the count value.
            extra.put(key, clickCount);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String key_ts = decrypt_string.decrypt(new int[]{17843, 199, 218, 222, 214, 192, 199, 210, 222, 195});
        try {
            // The JSON event carries the count and the current time in milliseconds.
            extra.put(key_ts, System.currentTimeMillis());
            AdEventReporter.sendJsonEvent(
                    adModel,
                    tag,
                    key,
                    extra,
                    null
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Nothing is released here.
     */
    public void onRelease() {}

    /**
     * widget 准备完成
     */
    @Override
    public void onWidgetReady(BaseView widget) {
        Log.d(decrypt_string.decrypt(new int[]{53352, 1, 6, 28, 13, 26, 9, 11, 28}), decrypt_string.decrypt(new int[]{43320, 87, 86, 108, 81, 85, 93, 74, 2, 24, 79, 93, 90, 78, 81, 93, 79, 120828, 124878, 128365, 118786}));
        if (this.adModel != null && this.adModel.getMetaJson() != null) {
            widget.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Setting null turns off paging notifications, since every call checks for it.
     */
    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Reports the show event used on the first click, with a PlayerConfig holding only orientation
     * and display metrics. A null model sends nothing.
     */
    private void reportEvent(AdModel model, Map<String, Object> extraParams) {
        if (model == null) {
            return;
        }

        String tag = AppUtils.getExtraString(model);
        // 屏幕密度DPI
        int pageIndex = ViewUtils.getDensityDpi(SdkContext.getContext());
        // 屏幕密度倍率
        float quality = ViewUtils.getDensity(SdkContext.getContext());
        // 字体缩放密度
        float threshold = ViewUtils.getScaledDensity(SdkContext.getContext());

        // The -1 values, and -1024 for bitrate, fill the fields this event does not measure. The
        // orientation is 1 while the screen is upright (portrait), otherwise 2.
        PlayerConfig config = new PlayerConfig.Builder()
                .setDownX(-1.0F)
                .setDownY(-1.0F)
                .setUpX(-1.0F)
                .setUpY(-1.0F)
                .setDownTime(-1L)
                .setUpTime(-1L)
                .setToolType(-1)
                .setDeviceId(-1)
                .setSource(-1024)
                .setOrientation(SdkManager.getInstance().isPortrait() ? 1 : 2)
                .setDensityDpi(pageIndex)
                .setDensity(quality)
                .setScaledDensity(threshold)
                .build();
        // Sends the event with this instance's extraParams, which may be null.
        AdEventReporter.reportEvent(
                decrypt_string.decrypt(new int[]{14376, 75, 68, 65, 75, 67}),
                model,
                config,
                tag,
                true,
                extraParams,
                -1,
                false
        );
    }

    /**
     * onLoadFinished follows each non-empty page; onLoadFailed follows a page whose retries ran
     * out.
     */
    public interface LoadListener {
        public void onLoadFinished();
        public void onLoadFailed();
    }
}
