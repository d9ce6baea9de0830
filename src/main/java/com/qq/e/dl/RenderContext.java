/*
 * Holds the per-render state that layout and animation code read: the Android context plus mutable
 * slots for mode, flags, template text, report target, ad model, image loader, style resolver,
 * interaction handler, listener and touch lock. Setters and getters are plain assignments with no
 * checks. A slot that has not been set reads as null, zero or false, except template, which starts
 * from a decoded default. Creating a context also refreshes DisplayUtil's metrics.
 */
package com.qq.e.dl;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dl.media.MediaManager;
import com.qq.e.dl.support.DisplayUtil;

public class RenderContext {
    private final Context context;
    private String template = decrypt_string.decrypt(new int[]{1867});
    private int mode;
    private int flags;
    private ReportTarget plugin;
    private AdType model;
    /**
     * Typed as ImageLoader despite its name. FadeFactory passes it to ValueParser when it resolves
     * color arrays.
     */
    private ImageLoader eventHandler;
    private StyleResolver styleResolver;
    private InteractionHandler dataBinder;
    private RenderListener listener;
    private boolean touchLocked;
    private MediaManager mediaManager;

    public RenderContext(Context context) {
        this.context = context;
        // Runs on every construction, so DisplayUtil's static metrics follow the latest context
        // given.
        DisplayUtil.updateMetrics(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModel(AdType model) {
        this.model = model;
    }

    public void setPlugin(ReportTarget plugin) {
        this.plugin = plugin;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public AdType getModel() {
        return model;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public ReportTarget getPlugin() {
        return plugin;
    }

    public Context getContext() {
        return context;
    }

    public String getTemplate() {
        return template;
    }

    public void setEventHandler(ImageLoader eventHandler) {
        this.eventHandler = eventHandler;
    }

    public ImageLoader getEventHandler() {
        return eventHandler;
    }

    public StyleResolver getStyleResolver() {
        return styleResolver;
    }

    public void setStyleResolver(StyleResolver styleResolver) {
        this.styleResolver = styleResolver;
    }

    public InteractionHandler getDataBinder() {
        return dataBinder;
    }

    public void setDataBinder(InteractionHandler dataBinder) {
        this.dataBinder = dataBinder;
    }

    public int getFlags() {
        return flags;
    }

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    public RenderListener getListener() {
        return listener;
    }

    /** The runner of the shake items (type 5): the render listener. */
    public ActionRunner getEnterAction() {
        return listener;
    }

    /** The runner of the tilt items (type 8): the data binder. */
    public ActionRunner getExitAction() {
        return dataBinder;
    }

    /** The driver of the render's media marks, made when first asked for. */
    public MediaManager getMediaManager() {
        if (mediaManager == null) {
            // Created once on first use and then kept, so every caller on this context gets the
            // same MediaManager.
            mediaManager = new MediaManager();
        }
        return mediaManager;
    }

    /** While touch is locked, the parent views are asked not to take the touches of the tree. */
    public boolean isTouchLocked() {
        return touchLocked;
    }

    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
    }

    public boolean isAnimated() {
        // Modes 1 and 2 count as animated. The default 0, and any other value, do not.
        return mode == 2 || mode == 1;
    }
}
