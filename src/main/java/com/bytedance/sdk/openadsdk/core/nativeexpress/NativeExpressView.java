package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.factory.DynamicWidget;
import com.bytedance.sdk.component.adexpress.dynamic.layout.RenderResultHandler;
import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.render.BackupListener;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.payload.NativeExpressJson;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.video.MaterialVideos;

/**
 * The view an express (template) ad is shown in. render lays the ad's template out on the dynamic
 * template engine within the timeout and tells the interaction listener the outcome; a failed
 * render is first offered to the backup listener. Clicks on the template come to dispatchClick,
 * which hands them to the ad's click handler (its creative handler for creative clicks, type 2)
 * and tells the listener.
 */
public class NativeExpressView extends FrameLayout implements InteractionListener {
    /** The shortest time (ms) between two counted reports of one kind of the ad's events. */
    public static final long minReportInterval = 1000L;

    protected final AdModel adModel;
    protected final AdMaterial adSlot;
    private final boolean fullScreen;
    private final boolean backupEnabled;
    private int timeout;
    private BackupListener backupListener;
    private ExpressInteractionListener interactionListener;
    private BaseInteractionView clickListener;
    private BaseInteractionView clickCreativeListener;
    private DynamicWidget widget;

    /**
     * fullScreen: the template fills the screen's height (otherwise its height follows its
     * content); backupEnabled: a failed render may be replaced by the backup listener's view.
     */
    public NativeExpressView(boolean fullScreen, Context context, AdModel adModel, AdMaterial adSlot, String slotId, boolean backupEnabled) {
        super(context);
        this.fullScreen = fullScreen;
        this.adModel = adModel;
        this.adSlot = adSlot;
        this.backupEnabled = backupEnabled;
    }

    public void setBackupListener(BackupListener backupListener) {
        this.backupListener = backupListener;
    }

    public void setExpressInteractionListener(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /** How long the render may take, in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setClickListener(BaseInteractionView clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickCreativeListener(BaseInteractionView clickCreativeListener) {
        this.clickCreativeListener = clickCreativeListener;
    }

    /** Renders the ad's template, sized to the slot's express width (dp) or the screen's. */
    public void render() {
        Context context = getContext();
        final float width = adSlot != null && adSlot.getExpressWidth() > 0
                ? adSlot.getExpressWidth() : ViewUtils.pxToDp(context, ViewUtils.getScreenWidth(context));
        final float height = fullScreen ? ViewUtils.pxToDp(context, ViewUtils.getScreenHeight(context)) : 0;
        AdContext request = new AdContext();
        request.setJson(NativeExpressJson.buildExpressData(width, height, false, adModel));
        request.setTemplateData(NativeExpressJson.buildTemplateData(width, height, false, adModel));
        request.setContainerSize(width, (int) height);
        request.setTimeout(timeout);
        widget = new DynamicWidget(context, null, false, new RenderResultHandler(), request, new DynamicRenderConfig());
        widget.setInteractionListener(this);
        widget.render(new StatusCallback() {
            @Override
            public void onSuccess(View view, MaterialInfo info) {
                removeAllViews();
                addView(view);
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(NativeExpressView.this, width, height);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (backupEnabled && backupListener != null && backupListener.onBackup(NativeExpressView.this, code)) {
                    return;
                }
                if (interactionListener != null) {
                    interactionListener.onRenderError(NativeExpressView.this, message, code);
                }
            }
        });
    }

    /** A click on the template: its view, its type (2: the creative) and where it was touched. */
    public void dispatchClick(View view, int type, ClickInfo info) {
        CacheState state = null;
        if (info instanceof AdEvent) {
            AdEvent event = (AdEvent) info;
            state = new CacheState();
            state.setDownRawX(event.downX);
            state.setDownRawY(event.downY);
            state.setUpRawX(event.upX);
            state.setUpRawY(event.upY);
            state.setDownTime(event.downTime);
            state.setUpTime(event.upTime);
            state.setTouchPoints(event.touchRecords);
        }
        BaseInteractionView handler = type == 2 && clickCreativeListener != null ? clickCreativeListener : clickListener;
        if (handler != null) {
            handler.onClick(view, state);
        }
        if (interactionListener != null) {
            interactionListener.onAdClick(view, type);
        }
    }

    @Override
    public void onInteraction(View view, int eventType, ClickInfo clickInfo) {
        dispatchClick(view, eventType, clickInfo);
    }

    @Override
    public void onInteraction(View view, int eventType, ClickInfo clickInfo, int viewType) {
        dispatchClick(view, eventType, clickInfo);
    }

    /** Whether the ad is a video ad. */
    public boolean isVideoAd() {
        return MaterialVideos.isVideoMaterial(adModel);
    }

    /** Drops the rendered template and the listeners. */
    public void destroy() {
        if (widget != null) {
            widget.releaseAll();
            widget = null;
        }
        removeAllViews();
        backupListener = null;
        interactionListener = null;
        clickListener = null;
        clickCreativeListener = null;
    }
}
