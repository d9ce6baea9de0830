/*
 * Drives one rendered ad template. The constructor sets up the loader's render context from the
 * ad, creates the plugin core and then runs init, which sends ad-derived extras to the plugin,
 * hands layout data to the loader and collects the clickable components. Later payloads go through
 * updateData, where only the keys named by setBindKeys reach the plugin, while the whole payload
 * goes to the loader. Playback progress from a content view found by tag is relayed to the
 * caller's presenter listener, the plugin timer and the plugin's biz object. Loader notifications
 * are dropped while no callback is set, and destroy tears down the plugin and sets the flag that
 * isDestroyed reports.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.reflect.PluginCore;
import com.qq.e.comm.plugin.reflect.StatReporter;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.anim.AnimationGroup;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.gesture.ItemConfig;

import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.layout.DataListener;
import com.qq.e.dl.support.DisplayUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLayoutController implements Subscription {

    /**
     * Log tag for the debug messages written from this class and its anonymous listener.
     */
    protected static final String TAG = "com.qq.e.comm.plugin.dl.t";
    /**
     * Created once and returned by getObservableValue for the Subscription contract.
     */
    private final ObservableValue pluginStatus;
    private boolean destroyed;
    /**
     * Loader that owns the rendered tree, its data, animations and events; every view-side call
     * goes through it.
     */
    protected final BaseLoader viewHost;
    protected final AdData adData;
    protected final CachedResource adContext;
    protected final ReportTarget reporter;
    /**
     * Null until setBindKeys is called, and while null, bindData does nothing.
     */
    protected List<String> bindKeys;
    /**
     * Names for which startAnimation also notifies the plugin's data handler.
     */
    protected List<String> animationTargets;
    protected final PluginCore pluginCore;
    /**
     * Created lazily, so it stays null, and getClickables returns null, when no component has a
     * click action.
     */
    private Set<AbstractComponent> clickables;
    private ContentPresenter.ContentView contentView;
    /**
     * True until the first tag lookup in getContentView, whatever that lookup finds.
     */
    private boolean viewLookupPending;
    protected LoaderCallback listener;
    /**
     * Accumulates the payload sent to the loader by updateData under one fixed key.
     */
    protected final JSONObject mergedData;

    /**
     * The render context is set before the plugin core is created, and init runs last, once every
     * field of this class is assigned.
     */
    public DynamicLayoutController(BaseLoader viewHost, AdData adInfo,
        CachedResource adContext) {
        this.mergedData = new JSONObject();
        this.viewLookupPending = true;
        this.pluginStatus = new ObservableValue();
        this.destroyed = false;
        this.viewHost = viewHost;
        this.adData = adInfo;
        this.adContext = adContext;
        // The report target carries the context key, or null when no cached context is given.
        this.reporter = ReportTarget.from(adInfo).setComponentId(adContext != null ? adContext.getKey() : null);
        RenderContext renderContext = viewHost.getRenderContext();
        int frequency = adInfo.getLayerCount();
        // A layer count of -1 means the ad supplies none, so a default derived from the ad is used
        // instead.
        if (frequency == -1) {
            frequency = AdFrequencyHelper.getDefaultFrequency(adInfo);
        }
        renderContext.setMode(frequency);
        // The cache frequency is treated as dp and converted to pixels before it is stored as
        // flags.
        renderContext.setFlags(DisplayUtil.dpToPx(AdFrequencyHelper.getCacheFrequency(adInfo)));
        this.pluginCore = PluginCore.create(this, viewHost, adInfo, adContext);
        init();
    }

    /**
     * Duplicates are ignored because the set is a HashSet.
     */
    private void registerElement(final AbstractComponent element) {
        if (this.clickables == null) {
            this.clickables = new HashSet();
        }
        this.clickables.add(element);
    }

    /**
     * Returns true as soon as any action's name equals one of three fixed names; a null element or
     * one with no actions gives false.
     */
    private boolean hasClickAction(AbstractComponent element) {
        if (element == null || element.getActions().size() == 0) {
            return false;
        }
        for (ItemConfig value : (List<ItemConfig>) element.getActions()) {
            String type = value.name;
            if (decrypt_string.decrypt(new int[]{37148, 125, 120, 95, 112, 115, 111, 121}).equals(type)
                || decrypt_string.decrypt(new int[]{11733, 176, 187, 177, 150, 180, 167, 177, 150, 185, 186, 166, 176}).equals(type)
                || decrypt_string.decrypt(new int[]{19057, 23, 30, 3, 18, 20, 50, 29, 30, 2, 20, 48, 21}).equals(
                type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first walk: a container is registered when it has a click action itself, and its
     * children are still visited either way.
     */
    private void collectClickable(AbstractComponent element) {
        if (hasClickAction(element)) {
            registerElement(element);
        }
        if (element instanceof ViewContainer) {
            for (AbstractComponent c : (List<AbstractComponent>) ((ViewContainer) element).getChildren()) {
                collectClickable(c);
            }
        }
    }

    /**
     * Forwards only the bound keys that have a real value. Absent keys and JSON null are both
     * skipped, because JSONObject.NULL.equals(null) is true. With keys [a, b] and data {a:1,
     * b:null, c:2}, the plugin receives {a:1}. The cost is reported only when something was sent,
     * and any exception is logged and swallowed.
     */
    private void bindData(final JSONObject data) {
        if (this.bindKeys == null || this.pluginCore == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            JSONObject bindData = new JSONObject();
            for (String key : this.bindKeys) {
                Object value = data.opt(key);
                if (!JSONObject.NULL.equals(value)) {
                    bindData.putOpt(key, value);
                }
            }
            if (bindData.length() > 0) {
                this.pluginCore.getDataHandler().onBindData(bindData);
                StatReporter.reportBindCost(System.currentTimeMillis() - now, this.reporter);
            }
        } catch (Exception e) {
            Logger.debug(TAG,
                decrypt_string.decrypt(new int[]{31993, 151, 150, 141, 144, 159, 128, 182, 151, 187, 144, 151, 157, 189, 181, 176, 151, 159, 150, 189, 152, 141, 152, 217, 156, 139, 139, 150, 139}),
                e);
        }
    }

    /**
     * Returns null when there is no plugin core, otherwise the plugin's result; the elapsed
     * milliseconds are reported as an int under the function name.
     */
    Object callPlugin(String method, String funcName, Object... args) {
        if (this.pluginCore == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Object result = this.pluginCore.invoke(method, funcName, args);
        StatReporter.reportInvokeCost((int) (System.currentTimeMillis() - now), this.reporter, funcName);
        return result;
    }

    /**
     * Overridable. In the base class the constructor calls it before setBindKeys can run, so its
     * bindData calls return early unless an override sets bindKeys first.
     */
    protected void init() {
        // The event is created before the steps so that reporting it afterwards covers them.
        Reporter.Event report = Reporter.newEvent();
        JSONObject extras = new EventParamsBuilder().build(this.adData).toJson();
        bindData(extras);
        JsonWrapper data = new JsonWrapper(this.adData.getJsonString());
        // The layout data is the ad's own JSON plus two added entries: the ad body and the extras
        // built above.
        JSONObject layoutData = data.put(decrypt_string.decrypt(new int[]{33053, 109, 114, 110, 84, 89}),
            this.adData.getAdBody())
            .put(decrypt_string.decrypt(new int[]{29719, 115, 123, 94, 121, 113, 120}), extras).getJson();
        this.viewHost.setData(layoutData);
        // The view host is the template's loader, which holds its extra data.
        bindData(((BaseLoader) this.viewHost).getExtraData());
        // The clickable components of the tree, whose places go with each action's response.
        collectClickable(this.viewHost.getRoot());
        Reporter.report(2230104, report, getConfig().getPlugin());
    }

    /**
     * The plugin core gets the tick before its biz object, and the biz object is skipped when
     * absent.
     */
    public void onTimerTick(long time) {
        if (this.pluginCore == null) {
            return;
        }
        this.pluginCore.onTimerTick(time);
        IGDTBiz bizPlugin = this.pluginCore.getBiz();
        if (bizPlugin == null) {
            return;
        }
        bizPlugin.onTimerTick(time);
    }

    public void setPresenterListener(final ContentPresenter.Listener listener) {
        // The event is sent to the loader even when no content view is found and no listener gets
        // installed.
        sendEvent(decrypt_string.decrypt(new int[]{18467, 74, 77, 74, 87, 117, 74, 71, 70, 76}));
        ContentPresenter.ContentView presenterView = getContentView();
        if (presenterView == null) {
            return;
        }
        presenterView.setListener(new ContentPresenter.Listener() {
            @Override
            public void onPositionUpdate(int position) {
                if (listener != null) {
                    listener.onPositionUpdate(position);
                }
                if (adData != null) {
                    AdType pluginType = adData.getPlugin();
                    // Playback position drives the plugin timer only for a known ad type that is
                    // not splash, reward video or interstitial.
                    if (!(pluginType == null || pluginType.isSplash() || pluginType.isRewardVideo()
                        || pluginType.isInterstitial())) {
                        DynamicLayoutController.this.onTimerTick(position);
                    }
                }
                Logger.debug(TAG,
                    decrypt_string.decrypt(new int[]{37408, 79, 78, 112, 79, 83, 73, 84, 73, 79, 78, 117, 80, 68, 65, 84, 69, 26, 0, 80, 79, 83, 73, 84, 73, 79, 78, 0, 29, 0, 5, 83}),
                    Integer.valueOf(position));
            }

            @Override
            public void onPlayStateChange(PageEvent event, int position) {
                Logger.debug(TAG,
                    decrypt_string.decrypt(new int[]{64109, 2, 3, 61, 1, 12, 20, 62, 25, 12, 25, 8, 46, 5, 12, 3, 10, 8, 87, 77, 30, 25, 12, 25, 8, 77, 80, 77, 72, 30, 65, 77, 29, 2, 30, 4, 25, 4, 2, 3, 77, 80, 77, 72, 30}),
                    event, Integer.valueOf(position));
                // The caller's listener is told before the plugin's biz object.
                if (listener != null) {
                    listener.onPlayStateChange(event, position);
                }
                PluginCore corePlugin = pluginCore;
                if (corePlugin != null) {
                    IGDTBiz bizPlugin = corePlugin.getBiz();
                    if (bizPlugin != null) {
                        bizPlugin.onPlayStateChange(event, position);
                    }
                }
            }
        });
    }

    /**
     * The same callback is kept here for the notify methods and handed to the loader.
     */
    public void setListener(LoaderCallback loaderCallback) {
        this.listener = loaderCallback;
        this.viewHost.setLoaderCallback(loaderCallback);
    }

    public void dispatchResponse(AdResponse response) {
        if (this.listener == null) {
            return;
        }
        // The second argument is always null from this path.
        this.listener.onPositionReady(response, null);
    }

    public void addDataListener(DataListener listener) {
        this.viewHost.addDataListener(listener);
    }

    public void notifyComponent(ItemConfig config) {
        if (this.listener == null) {
            return;
        }
        this.listener.notifyNode(config);
    }

    public void sendEvent(String name) {
        this.viewHost.sendEvent(name, null);
    }

    public void setBindKeys(List<String> variabKeys, List<String> welcomeEvents) {
        this.bindKeys = variabKeys;
        this.animationTargets = welcomeEvents;
    }

    /**
     * An empty payload is ignored. The plugin gets only the bound keys, and mergedData holds the
     * latest payload under one fixed key, replacing any earlier one before the whole object is set
     * on the loader.
     */
    public void updateData(final JSONObject data) {
        if (JsonUtil.isEmpty(data)) {
            return;
        }
        try {
            bindData(data);
            this.mergedData.putOpt(decrypt_string.decrypt(new int[]{116, 16, 24, 61, 26, 18, 27}), data);
            this.viewHost.setData(this.mergedData);
        } catch (JSONException e) {
        }
    }

    /**
     * The flag is set even when there was no plugin core to destroy.
     */
    public void destroy() {
        if (this.pluginCore != null) {
            this.pluginCore.destroy();
        }
        this.destroyed = true;
    }

    public void notifyComponentAction(ItemConfig config) {
        if (this.listener == null) {
            return;
        }
        this.listener.onPageCallback(config);
    }

    /**
     * The plugin is told only about names in animationTargets, but the view animation plays for
     * any name the host knows. The plugin is skipped when there is none.
     */
    public void startAnimation(String name) {
        if (this.animationTargets != null && this.animationTargets.contains(name) && this.pluginCore != null) {
            long start = System.currentTimeMillis();
            this.pluginCore.getDataHandler().onStartAnimation(name);
            StatReporter.reportAnimationCost(System.currentTimeMillis() - start, this.reporter);
        }
        AnimationGroup animation = this.viewHost.getAnimation(name);
        if (animation != null) {
            animation.start();
        }
    }

    public void notifyData(JSONObject data) {
        if (this.listener == null) {
            return;
        }
        this.listener.flushPending(data);
    }

    public Set<AbstractComponent> getClickables() {
        return this.clickables;
    }

    public RenderContext getConfig() {
        return this.viewHost.getRenderContext();
    }

    /**
     * A view carrying the tag that is not a ContentView makes the cast throw ClassCastException.
     */
    public ContentPresenter.ContentView getContentView() {
        if (this.contentView != null) {
            return this.contentView;
        } else if (this.viewLookupPending) {
            // Looked up once by tag; later calls reuse the result even if nothing was found.
            this.contentView =
                (ContentPresenter.ContentView) this.viewHost.getRootView().findViewWithTag(decrypt_string.decrypt(new int[]{63754, 77, 78, 94, 78, 70, 92, 99, 110, 111, 101, 92, 99, 111, 125}));
            this.viewLookupPending = false;
        }
        return this.contentView;
    }

    @Override
    public ObservableValue getObservableValue() {
        return this.pluginStatus;
    }

    protected IGDTBiz getBiz() {
        return this.pluginCore != null ? this.pluginCore.getBiz() : null;
    }

    public CachedResource getContext() {
        return this.adContext;
    }

    /**
     * Null when no content view was found; otherwise the view's player.
     */
    public VideoPlayerProxy getPlayerState() {
        return getContentView() == null ? null : getContentView().getPlayer();
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }

    public View getRootView() {
        return this.viewHost.getRootView();
    }

    BaseLoader getViewHost() {
        return this.viewHost;
    }

    /**
     * False when there is no plugin core or no biz object.
     */
    public boolean isTimerEnabled() {
        IGDTBiz bizPlugin = getBiz();
        return bizPlugin != null && bizPlugin.isTimerTickEnable();
    }
}
