/*
 * Builds a template-driven ad view inside a container and routes taps on its nodes to ad actions.
 * render gets body data in one of three ways: from the model's embedded JSON, as an empty object
 * for two advertiser types, or from a network request. applyData stores that data, and
 * requestAdData attaches an extra JSON block, computing metadata on a background task when none is
 * cached. loadRemoteData then fetches the template, and buildView inflates it through
 * UgenoTouchRouter. On success the root view joins the container, any video and mute widgets are
 * wired, and subclasses get the onDataReady and onRenderSuccess hooks. The lazily built page
 * controller and cacheInfo are shared by the click handlers, and pause, resume and destroy forward
 * lifecycle calls to them.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.events;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.click.ClickHintHelper;
import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.net2.AdRequests;
import com.bytedance.sdk.openadsdk.core.settings.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoJsonLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.list.RenderListener;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the router's action callback in buildView, so every tap the inflated template
 * reports arrives in onResult.
 */
public class UgenoAdRender implements UgenoTouchRouter.ActionCallback {

    /**
     * Source of the body JSON, URLs, advertiser type and signature used throughout rendering and
     * click handling.
     */
    protected AdModel adModel;

    /**
     * Assigned in applyData before requestAdData runs, because getPageUrl reads it to pick the
     * page URL.
     */
    private JSONObject dataJson;

    /**
     * Receives onRenderStart and onRenderFail with codes -3 and -1 plus a message. The -4 and
     * template-dispatch failures reach only renderListener.
     */
    private AdContext callback;

    private Activity activity;

    private ViewGroup container;

    /**
     * Set only when the template has an ImageWidget child with the expected name. The mute-toggle
     * action does nothing while it is null.
     */
    private ImageWidget muteImage;

    /**
     * Optional. Every use is null-checked, so rendering proceeds without one.
     */
    protected RenderCallback renderListener;

    /**
     * Recreated on each render call and given this object as its action callback just before
     * dispatch.
     */
    protected UgenoTouchRouter builder;

    protected int renderType;

    protected String slotTag;

    /**
     * Assigned only on a successful dispatch. setupMediaViews searches it for the video and mute
     * children.
     */
    private BaseView rootWidget;

    /**
     * Found by name in the rendered tree. pause, resume, mute and play-toggle calls skip it while
     * it is null.
     */
    private VideoComponent videoView;

    /**
     * Its loaded flag sets the initial mute state, and it is handed to the video component. When
     * it is null, the video starts muted.
     */
    private ProcessState multiProcessCallback;

    /**
     * Created lazily by ensureController and then reused by every later page-open action and
     * lifecycle call.
     */
    private AdController pageController;

    /**
     * Computed only on the requestAdData path where cacheInfo is null. ensureController uses
     * whatever value it holds at first creation.
     */
    private String pageUrl;

    /**
     * Filled on the background task in requestAdData. Once non-null, later requestAdData calls
     * skip the fetch, and the click handlers build their feedback from it.
     */
    private AdMeta cacheInfo;

    // download progress is not tracked by this renderer
    private ControllerCallback emptyListener = new ControllerCallback() {
        // Given to the page controller in ensureController, so the controller always holds a
        // non-null callback.
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }
    };

    /**
     * Only stores references. Nothing is built or fetched until render is called.
     */
    public UgenoAdRender(
            Activity activity, ViewGroup container,
            AdContext callback, AdModel model,
            String tag, int type,
            ProcessState processState
    ) {
        this.adModel = model;
        this.activity = activity;
        this.callback = callback;
        this.container = container;
        this.slotTag = tag;
        this.renderType = type;
        this.multiProcessCallback = processState;
    }

    /**
     * The listener is read when each outcome fires, so one set after render still sees
     * asynchronous results that have not yet been delivered.
     */
    public void setRenderListener(RenderCallback listener) {
        this.renderListener = listener;
    }

    /**
     * Starts the pipeline. Each branch ends in applyData, except the request error and a body-JSON
     * parse error.
     */
    public void render() {
        builder = new UgenoTouchRouter(
                activity, callback, slotTag, renderType);
        // The body is serialised and parsed again, so later puts into the data object do not touch
        // the model's own JSON. A parse error is only printed, and neither listener is notified.
        if (adModel.getBodyJson() != null) {
            try {
                applyData(new JSONObject(adModel.getBodyJson().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Advertiser types 4 and 5 skip the network step and continue with an empty data object.
        int type = adModel.getAdvertiserType();
        if (type == 5 || type == 4) {
            applyData(new JSONObject());
            return;
        }

        // All other types fetch their data from the model's download URL asynchronously. An error
        // reports code -3 to both the ad context and the render listener.
        AdRequests.requestWithCallback(adModel.getDownloadUrl(), new AdRequests.StatusCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                applyData(json);
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onRenderFail(-3, decrypt_string.decrypt(new int[]{1799, 102, 99, 39, 106, 98, 115, 102, 39, 110, 105, 97, 104, 39, 107, 104, 102, 99, 39, 97, 102, 110, 107}));
                if (renderListener != null) {
                    renderListener.onRenderFail(-3);
                }
            }
        });
    }

    /**
     * The assignment must come first, since requestAdData may call getPageUrl, which reads
     * dataJson.
     */
    private void applyData(JSONObject data) {
        dataJson = data;
        requestAdData(data);
    }

    /**
     * Hook for subclasses. It runs after the model JSON has been put into the data and before the
     * template is built, with the same object later passed to buildView.
     */
    protected void onDataReady(final JSONObject json) {
    }

    /**
     * The template id is a fixed prefix followed by the advertiser type number, so type 3 gives
     * that prefix with 3 appended. The id is passed with the template URL and app icon URL.
     */
    private void loadRemoteData(final JSONObject json) {
        String dspId = decrypt_string.decrypt(new int[]{44454, 202, 214, 249}) + adModel.getAdvertiserType();
        UgenoJsonLoader.load(
                adModel.getDspUrl(),
                dspId,
                adModel.getAppIconUrl(),
                new UgenoJsonLoader.JsonCallback() {
                    @Override
                    public void onLoaded(final JSONObject object) {
                        // A missing template ends rendering with code -1 on both the ad context
                        // and the render listener.
                        if (object == null) {
                            callback.onRenderFail(-1, decrypt_string.decrypt(new int[]{40493, 89, 72, 64, 93, 65, 76, 89, 72, 13, 68, 67, 75, 66, 13, 65, 66, 76, 73, 13, 75, 76, 68, 65}));
                            if (renderListener != null) {
                                renderListener.onRenderFail(-1);
                            }
                            return;
                        }
                        try {
                            // The model's JSON is stored under a fixed key. A JSONException here
                            // skips both onDataReady and buildView and notifies no one.
                            json.put(decrypt_string.decrypt(new int[]{61646, 173, 188, 171, 175, 186, 167, 184, 171}), adModel.toJson());
                            onDataReady(json);
                            buildView(object, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fires onRenderStart, then sets the action callback before dispatch so taps on freshly
     * inflated nodes are not lost. A dispatch failure is reported only to renderListener, with the
     * router's code.
     */
    private void buildView(final JSONObject json, final JSONObject data) {
        callback.onRenderStart();
        builder.setCallback(this);
        builder.dispatch(json, data, new RenderListener() {
            @Override
            public void onFail(int failedCode, String msg) {
                if (renderListener != null) {
                    renderListener.onRenderFail(failedCode);
                }
            }

            @Override
            public void onSuccess(BaseView<View> rootWidget) {
                UgenoAdRender.this.rootWidget = rootWidget;
                // Layout params take the template's fixed width and height rather than matching
                // the container.
                container.addView(rootWidget.getView(), new FrameLayout.LayoutParams(rootWidget.getFixedWidth(), rootWidget.getFixedHeight()));
                // The listener sees the view before setupMediaViews runs, so autoplay and the
                // initial mute state are applied after that notification.
                if (renderListener != null) {
                    renderListener.onRenderSuccess(rootWidget.getView());
                }
                setupMediaViews();
                onRenderSuccess(rootWidget);
            }
        });
    }

    /**
     * Subclass hook called last on success, after the media views are wired.
     */
    protected void onRenderSuccess(BaseView<View> widget) {
    }

    /**
     * Does nothing unless AdVideoParams.validateVideo returns 200 for the model. Video and mute
     * children are looked up independently, so either may be absent.
     */
    private void setupMediaViews() {
        if (adModel == null
                || AdVideoParams.validateVideo(adModel) != 200) {
            return;
        }

        BaseView weightView = rootWidget.findChildByName(
                decrypt_string.decrypt(new int[]{32434, 196, 219, 214, 215, 221}));
        if (weightView instanceof VideoComponent) {
            this.videoView = (VideoComponent) weightView;
            // Autoplay is enabled before attachVideoCallback hands over the process state.
            this.videoView.setAutoPlay(true);
            attachVideoCallback();
        }

        BaseView imageWidget = rootWidget.findChildByName(decrypt_string.decrypt(new int[]{3972, 233, 241, 240, 225}));
        if (imageWidget instanceof ImageWidget) {
            this.muteImage = (ImageWidget) imageWidget;
            // The mute icon gets an oval background of 28dp by 28dp, converted to pixels for this
            // activity, in a fixed parsed colour.
            ShapeDrawable background = new ShapeDrawable(new OvalShape());
            background.getPaint().setColor(Color.parseColor(decrypt_string.decrypt(new int[]{28783, 76, 86, 86, 92, 92, 92, 92, 92, 92})));
            background.setIntrinsicWidth(ViewUtils.dpToPxInt(activity, 28.0f));
            background.setIntrinsicHeight(ViewUtils.dpToPxInt(activity, 28.0f));
            this.muteImage.getView().setBackground(background);

        }

        // The initial mute state follows the process state's loaded flag, or is muted when no
        // process state was given. setMuted tolerates missing widgets.
        if (multiProcessCallback != null) {
            setMuted(multiProcessCallback.loaded);
        } else {
            setMuted(true);
        }

    }

    /**
     * Applies the same state to the video and to the icon. The icon switches between two named
     * drawables looked up by resource name.
     */
    private void setMuted(boolean isMuted) {
        if (this.videoView != null) {
            this.videoView.setMute(isMuted);
        }
        if (this.muteImage != null && this.muteImage.getView() != null) {
            this.muteImage.getView().setImageDrawable(ResourceNameUtils.getDrawable(activity, isMuted ? decrypt_string.decrypt(new int[]{57313, 149, 149, 190, 140, 148, 149, 132}) : decrypt_string.decrypt(new int[]{35000, 204, 204, 231, 205, 214, 213, 205, 204, 221})));
        }
    }

    /**
     * Handles a node only if it is non-null, has index 1 and carries JSON. The action field is
     * compared against fixed names, and any name that matches none of them is ignored.
     */
    @Override
    public void onResult(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }

        if (treeNode.getIndex() != 1) {
            return;
        }

        JSONObject treeJson = treeNode.getJson();
        if (treeJson == null) {
            return;
        }

        // optString returns an empty string when the field is absent, so the equals chain below
        // never sees null.
        String action = treeJson.optString(decrypt_string.decrypt(new int[]{26041, 205, 192, 201, 220}));
        if (action.equals(decrypt_string.decrypt(new int[]{58426, 85, 74, 95, 84, 123, 74, 74, 106, 95, 72, 87, 83, 73, 73, 83, 85, 84}))) {
            handleClick(adModel);
        } else if (action.equals(decrypt_string.decrypt(new int[]{63608, 28, 23, 15, 22, 20, 23, 25, 28, 61, 14, 29, 22, 12}))) {
            // This branch forces the controller's internal-open flag on before opening the page.
            // openLandingPage sets the same flag off.
            setPageFlag(true);
            startPageView(isActionText(treeNode));
        } else if (action.equals(decrypt_string.decrypt(new int[]{37152, 68, 79, 87, 78, 76, 79, 65, 68, 100, 73, 82, 69, 67, 84}))) {
            openLandingPage(isActionText(treeNode));
        } else if (action.equals(decrypt_string.decrypt(new int[]{50091, 196, 219, 206, 197, 234, 219, 219, 251, 196, 199, 194, 200, 210}))) {
            handleClickWithCallback(adModel);
        } else if (action.equals(decrypt_string.decrypt(new int[]{2547, 156, 131, 150, 157, 186, 157, 149, 129, 154, 157, 148, 150, 158, 150, 157, 135}))) {
            AdActionLauncher.openDelegateWithModel(activity, slotTag, adModel);
        } else if (action.equals(decrypt_string.decrypt(new int[]{20822, 53, 58, 63, 53, 61, 0, 63, 50, 51, 57}))) {
            // Play toggling needs a video component. Without one, the action is ignored.
            if (videoView != null) {
                videoView.togglePlay();
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{22334, 83, 75, 74, 91, 104, 87, 90, 91, 81}))) {
            // Muting needs both widgets. The new state is the inverse of the video's current mute
            // state, and the icon is updated to match.
            if (muteImage != null && videoView != null) {
                setMuted(!videoView.isMute());
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{39709, 114, 109, 120, 115, 92, 109, 109, 91, 104, 115, 126, 105, 116, 114, 115, 89, 120, 110, 126}))) {
            handleDownloadClick(adModel);
        }
    }

    /**
     * This must run after ensureController. The flag is applied only when the controller is a
     * ClickHandler.
     */
    private void setPageFlag(boolean forceInternal) {
        ensureController();
        if (pageController instanceof ClickHandler) {
            ((ClickHandler) pageController).getOptions().setForceInternal(forceInternal);
        }
    }

    /**
     * Same as the forced branch in onResult, except the controller's internal-open flag is cleared
     * first.
     */
    private void openLandingPage(boolean isText) {
        setPageFlag(false);
        startPageView(isText);
    }

    /**
     * True only when the node's view is a TextView whose non-empty text contains a fixed
     * substring. That result becomes the controller's text-ad flag.
     */
    private boolean isActionText(TreeNode treeNode) {
        if (treeNode == null) {
            return false;
        }
        View view = treeNode.getComponent().getView();
        if (!(view instanceof TextView)) {
            return false;
        }
        CharSequence text = ((TextView) view).getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.toString().contains(decrypt_string.decrypt(new int[]{15144, 95523, 111701}));
    }

    /**
     * The feedback string comes from cacheInfo, if present, or else from the model's click
     * feedback. Before serialising, cacheInfo is overwritten with the dynamic info's click extra
     * and open type, and that change persists for later handlers.
     */
    private void handleClick(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        String clickFeedback;
        if (cacheInfo != null) {
            AdExtraInfo dynamicInfo = adModel.getDynamicInfo();
            if (dynamicInfo != null) {
                cacheInfo.setWeight(dynamicInfo.getClickExtra());
                cacheInfo.setExtraArray(dynamicInfo.getOpenType());
            }
            clickFeedback = cacheInfo.toJson();
        } else {
            clickFeedback = adModel.getClickFeedback();
        }

        // Each onExternalOpenStart is matched by onExternalOpenEnd in all three launch callbacks,
        // so the activity always sees the open finish.
        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onExternalOpenStart();
        }

        AdActionLauncher.openDelegateWithTitle(
                activity,
                adModel.getSignature(),
                clickFeedback,
                new AdActionLauncher.LaunchCallback() {
                    @Override
                    public void onFailure() {
                        // If the launch fails, the page opens through the controller with the
                        // text-ad flag set to true, before the activity is told the open ended.
                        startPageView(true);
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }
                });
    }

    /**
     * Derives feedback exactly as handleClick does, but passes it as the last argument of
     * openDelegateWithListener instead of alongside the signature.
     */
    private void handleClickWithCallback(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        String clickFeedback;
        if (cacheInfo != null) {
            AdExtraInfo dynamicInfo = adModel.getDynamicInfo();
            if (dynamicInfo != null) {
                cacheInfo.setWeight(dynamicInfo.getClickExtra());
                cacheInfo.setExtraArray(dynamicInfo.getOpenType());
            }
            clickFeedback = cacheInfo.toJson();
        } else {
            clickFeedback = adModel.getClickFeedback();
        }

        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onExternalOpenStart();
        }

        AdActionLauncher.openDelegateWithListener(
                activity,
                adModel.getSignature(),
                new AdActionLauncher.LaunchCallback() {
                    @Override
                    public void onFailure() {
                        startPageView(true);
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }

                    }

                    @Override
                    public void onDismiss() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }
                },
                clickFeedback);

    }

    /**
     * The deep-link target is the cached image URL, then the dynamic info's image URL, then a
     * fixed string when neither source exists. On failure, it falls back to the page view like the
     * other handlers.
     */
    private void handleDownloadClick(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        AdExtraInfo dynamicInfo = adModel.getDynamicInfo();
        String schemaUrl = cacheInfo != null
                ? cacheInfo.getImageUrl()
                : (dynamicInfo == null
                ? decrypt_string.decrypt(new int[]{6849})
                : dynamicInfo.getImageUrl());
        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onExternalOpenStart();
        }

        AdActionLauncher.openDeepLinkWithListener(
                activity,
                schemaUrl,
                adModel.getSignature(),
                new AdActionLauncher.LaunchCallback() {
                    @Override
                    public void onFailure() {
                        startPageView(true);
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onExternalOpenEnd();
                        }
                    }
                });
    }

    /**
     * When cacheInfo is present, its JSON is copied, marked with a fixed flag entry and stored
     * under a fixed key in root. Template loading then starts on the calling thread. Any failure
     * on this path returns silently.
     */
    private void requestAdData(JSONObject root) {
        if (cacheInfo != null) {
            JSONObject extraJson;
            try {
                extraJson = new JSONObject(cacheInfo.toJson());
            } catch (Throwable e) {
                return;
            }

            try {
                extraJson.put(decrypt_string.decrypt(new int[]{26216, 1, 27, 55, 27, 29, 24, 24, 7, 26, 28, 55, 14, 29, 6, 11, 55, 12, 13, 27, 11}), decrypt_string.decrypt(new int[]{32613, 17, 23, 16, 0}));
            } catch (Throwable e) {
                return;
            }
            try {
                root.put(decrypt_string.decrypt(new int[]{40948, 149, 132, 132}), extraJson);
                loadRemoteData(root);
            } catch (Throwable e) {
            }
            return;
        }

        // With no cached metadata, the page URL must be resolved first. An empty URL ends
        // rendering with -4 on renderListener only.
        pageUrl = getPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            if (renderListener != null) {
                renderListener.onRenderFail(-4);
            }
            return;
        }

        // The metadata lookup runs on the executor, so loadRemoteData below is invoked from that
        // task's thread, not the thread that called render.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{64372, 0, 0, 43, 4, 24, 43, 16, 27, 3, 26, 24, 27, 21, 16, 43, 23, 28, 17, 23, 31})) {
            @Override
            public void run() {
                cacheInfo = SdkContext.getAdCallbacks()
                        .getAdMeta(adModel, pageUrl);
                JSONObject extraJson;
                try {
                    // The extra block prefers the fetched metadata, then the model's click
                    // feedback parsed as JSON, then an empty object. A parse failure abandons
                    // rendering without notice.
                    if (cacheInfo != null) {
                        extraJson = new JSONObject(cacheInfo.toJson());
                    } else if (adModel.getClickFeedback() != null) {
                        extraJson = new JSONObject(adModel.getClickFeedback());
                    } else {
                        extraJson = new JSONObject();
                    }
                } catch (Throwable e) {
                    return;
                }
                try {
                    extraJson.put(decrypt_string.decrypt(new int[]{39307, 226, 248, 212, 248, 254, 251, 251, 228, 249, 255, 212, 237, 254, 229, 232, 212, 239, 238, 248, 232}), decrypt_string.decrypt(new int[]{36507, 239, 233, 238, 254}));
                } catch (Throwable e) {
                    return;
                }
                try {
                    // root holds a reference to extraJson, so the page URL put afterwards still
                    // appears inside root when the template loads.
                    root.put(decrypt_string.decrypt(new int[]{18226, 83, 66, 66}), extraJson);
                } catch (Throwable e) {
                    return;
                }
                try {
                    extraJson.put(decrypt_string.decrypt(new int[]{18715, 127, 116, 108, 117, 119, 116, 122, 127, 68, 110, 105, 119}), pageUrl);
                    loadRemoteData(root);
                } catch (Throwable e) {
                }
            }
        });

    }

    /**
     * Reads the first object of a fixed-key array in dataJson and takes a fixed-key string from
     * it. A missing array, a missing first object or an empty string each fall back, so an array
     * whose first entry has an empty URL yields getFallbackUrl().
     */
    private String getPageUrl() {
        if (dataJson == null) {
            return getFallbackUrl();
        }
        JSONArray data = dataJson.optJSONArray(decrypt_string.decrypt(new int[]{19936, 132, 143, 151, 142, 140, 143, 129, 132, 191, 130, 149, 148, 148, 143, 142, 147}));
        if (data == null) {
            return getFallbackUrl();
        }

        JSONObject item = data.optJSONObject(0);
        if (item == null) {
            return getFallbackUrl();
        }

        String url = item.optString(decrypt_string.decrypt(new int[]{51550, 43, 44, 50}));
        if (TextUtils.isEmpty(url)) {
            return getFallbackUrl();
        }

        return url;
    }

    /**
     * Derived from the model by AppUtils.getDownloadFileName. It is used whenever the body data
     * supplies no URL.
     */
    private String getFallbackUrl() {
        return AppUtils.getDownloadFileName(adModel);
    }

    /**
     * The controller is built once, for pageUrl as it stands at first use, with suppression on and
     * the empty download callback. The activity is refreshed on every call.
     */
    private void ensureController() {
        if (pageController == null) {
            pageController = ControllerFactory.createForUrl(activity, pageUrl, adModel, slotTag);
            pageController.setClickType(ClickHintHelper.getClickType(adModel));
            pageController.setCallback(emptyListener);
            pageController.setSuppressed(true);
        }
        pageController.setActivity(activity);
    }

    /**
     * A new BaseAdHandler is built on each open, with a fixed tag and the render type. Its
     * BaseHandler is enabled, flagged and given the controller as its tag before handle runs.
     */
    private void startPageView(boolean isText) {
        ensureController();
        BaseAdHandler baseAdHandler = new BaseAdHandler(activity, adModel, decrypt_string.decrypt(new int[]{12458, 207, 199, 200, 207, 206, 207, 206, 245, 203, 206, 245, 198, 203, 196, 206, 195, 196, 205, 218, 203, 205, 207}), renderType);
        baseAdHandler.getHandler(BaseHandler.class).setEnabled(true);
        baseAdHandler.getHandler(BaseHandler.class).setFlag(true);
        JSONObject opFeedback = adModel.toJson();
        // The text flag and ad binding must be set before handle, which acts on them.
        pageController.setTextAd(isText);
        pageController.bindModel(adModel, opFeedback);
        baseAdHandler.getHandler(BaseHandler.class).setTag(pageController);
        pageController.handle(adModel, opFeedback);
    }

    /**
     * Forwards pause to whichever of the controller and the video exist. Neither needs to have
     * been created.
     */
    public void pause() {
        if (pageController != null) {
            pageController.pause();
        }
        if (videoView != null) {
            videoView.onPause();
        }
    }

    /**
     * Gives the video component the same process state that set the initial mute value. A null
     * state is passed through unchanged.
     */
    private void attachVideoCallback() {
        if (this.videoView != null) {
            this.videoView.setProcessState(multiProcessCallback);
        }
    }

    /**
     * Mirrors pause for the controller and the video.
     */
    public void resume() {
        if (pageController != null) {
            pageController.resume();
        }
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * Only the page controller is destroyed here. The video widget and the views added to the
     * container are left as they are.
     */
    public void destroy() {
        if (pageController != null) {
            pageController.destroy();
        }
    }
}
