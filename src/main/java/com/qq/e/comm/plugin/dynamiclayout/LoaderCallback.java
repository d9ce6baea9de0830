/*
 * Receives callbacks from a dynamic layout and turns each tapped or gestured component's action
 * into a named event. onAction may first ask the template plugin for another name, then either
 * parks the item in a single pending slot or sends it through dispatchByName to a handler.
 * Click-style events get an AdResponse holding the item's parameters and the on-screen geometry of
 * every visible clickable component. A list of NodeFilter objects can veto an event by component
 * id before it goes out. The real work happens on the UI thread through ThreadUtil.post.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.VibratorUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.appinfo.AdActionView.ActionCallback;
import com.qq.e.comm.plugin.appinfo.PopupHelper;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.dl.gesture.DirectionalGesture;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutListener;
import com.qq.e.dl.layout.view.ViewHost;
import com.qq.e.dl.support.DisplayUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderCallback implements LayoutListener {
    /**
     * Single slot for an action held back by onAction until flushPending runs. A second held-back
     * action replaces the first.
     */
    private ItemConfig pendingItem;
    private static final String TAG;
    private static final String EVENT_KEY_START;
    private static final String EVENT_KEY_MOVE;
    private static final String CONDITION_KEY;
    private static final String EVENT_KEY_END;
    private final DynamicLayoutController templateContext;
    private final AdData pageContext;
    private final ViewHost rootContainer;
    private final ActionCallback reporter;
    /**
     * A CopyOnWriteArrayList, so dispatchNode and handleNode walk a snapshot, and a filter added
     * during that walk neither throws nor joins it. A filter returning true drops the event.
     */
    protected final List<NodeFilter> filters;
    public LoaderCallback(DynamicLayoutController template, AdData adInfo) {
        this(template, adInfo, null);
    }

    /**
     * The callback may be null, as the two-argument constructor passes. onDownloadInstall then
     * hands null on to PopupHelper.
     */
    public LoaderCallback(DynamicLayoutController template, AdData adInfo, ActionCallback callback) {
        this.templateContext = template;
        this.rootContainer = template.getViewHost();
        this.pageContext = adInfo;
        this.reporter = callback;
        this.filters = new CopyOnWriteArrayList<>();
        // Runs inside the constructor, so the default filter, and any subclass override of
        // resolvePageContext it calls, runs before a subclass's own fields are set.
        registerDefaultFilter();
    }

    /**
     * Returns 1, 2 or 3 for the first action in the component's list whose name matches one of
     * three fixed names, and -1 for a null component or no match. fillPositions stores the result
     * as each position's action type.
     */
    private int findActionType(AbstractComponent component) {
        if (component == null) {
            return -1;
        }
        List<ItemConfig> actions = component.getActions();
        for (ItemConfig node : actions) {
            String condition = node.name;
            if (decrypt_string.decrypt(new int[]{25034,171,174,137,166,165,185,175}).equals(condition)) {
                return 1;
            }
            if (decrypt_string.decrypt(new int[]{24556,137,130,136,175,141,158,136,175,128,131,159,137}).equals(condition)) {
                return 2;
            }
            if (decrypt_string.decrypt(new int[]{43039,121,112,109,124,122,92,115,112,108,122,94,123}).equals(condition)) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * Uses an explicit status from the params when present. Otherwise it derives one: action type
     * 1 gives 0, or 4 if DirectionalGesture reports the gesture disabled for this page's plugin.
     * Type 5 gives 2, type 4 gives 1, type 8 gives 5, and any other type keeps -999.
     */
    private int resolveStatus(JSONObject node, int actionType, AdData adInfo) {
        // optInt also returns the -999 default when the value is present but not numeric, so a
        // malformed status is derived as if absent.
        int status = node.optInt(decrypt_string.decrypt(new int[]{8614,213,202,194}), -999);
        if (status == -999) {
            status = actionType == 1 ? (DirectionalGesture.isDisabled(node, adInfo.getPlugin()) ? 4 : 0)
                    : (actionType == 5 ? 2 : (actionType == 4 ? 1 : (actionType == 8 ? 5 : status)));
        }

        return status;
    }

    /**
     * Builds the event payload for dispatchNode. The page is resolved from the item's params, so a
     * child page found by id supplies the AdData, not always the root one.
     */
    private AdResponse buildItem(ItemConfig item, int fallbackStatus) {
        JSONObject node = item.params;
        AdData adInfo = resolvePageContext(item);
        AdResponse response = new AdResponse(adInfo);
        int status = resolveStatus(node, item.type, adInfo);
        response.status = status;

        // -999 marks a missing action status, matching the sentinel used for status.
        int actionStatus = node.optInt(decrypt_string.decrypt(new int[]{28139,136,138}), -999);
        response.actionStatus = actionStatus;
        response.componentId = item.getId();
        response.fallbackStatus = fallbackStatus;
        response.extraCode = node.optInt(decrypt_string.decrypt(new int[]{14773,195,220,208,194,252,219,209,208,205}),
                -1);

        int actionType = item.type;
        // Type 5 carries gesture samples and type 8 carries trigger data. Other types leave both
        // fields at their defaults.
        if (actionType == 5) {
            // The stored value must be a float[] or null. Anything else makes this cast throw
            // ClassCastException.
            Object values = node.opt(decrypt_string.decrypt(new int[]{57184,19,8,1,11,5,45,1,24,33,3,3,5,12,5,18,1,20,9,15,14}));
            response.gestureValues = (float[]) values;
        } else if (actionType == 8) {
            // Each of the three values defaults to 0 when absent. The trigger time defaults to
            // -999.
            response.triggerValues = new int[]{node.optInt(decrypt_string.decrypt(new int[]{43164,232,228})),
                    node.optInt(decrypt_string.decrypt(new int[]{58768,228,233})),
                    node.optInt(decrypt_string.decrypt(new int[]{54498,150,152}))};
            response.triggerTime = node.optLong(decrypt_string.decrypt(new int[]{7425,111,117}), -999L);
        }

        response.params = node;
        fillPositions(response);
        // Total duration is only read for the same two types that carry gesture or trigger data.
        if (actionType == 5 || actionType == 8) {
            long totalDuration = node.optLong(decrypt_string.decrypt(new int[]{34107,86,84,79,82,84,85,127,78,73,90,79,82,84,85}), -999L);
            response.totalDuration = totalDuration;
        }

        // A snapshot of the host's play state at build time. dispatchNode may set the state to 0
        // right afterwards, but this flag keeps the earlier value.
        response.hostActive = rootContainer.getPlayState().isActive();
        return response;
    }

    /**
     * Reads the string under key, swaps one fixed substring for another, and asks the controller's
     * plugin to resolve it. Returns the result's toString, or null when params are empty, the
     * value is empty or absent, or the plugin returns null. The component argument is not
     * consulted.
     */
    private String readTemplateValue(AbstractComponent component, JSONObject node, String key) {
        if (node.length() > 0) {
            String tag = node.optString(key)
                    .replace(decrypt_string.decrypt(new int[]{51507,27,26}), decrypt_string.decrypt(new int[]{10847}));

            // optString yields an empty string for a missing key, so an absent entry never reaches
            // callPlugin.
            if (!TextUtils.isEmpty(tag)) {
                Object result = templateContext.callPlugin(key, tag, node);
                if (result != null) {
                    return result.toString();
                }
            }
        }

        return null;
    }

    /**
     * Records geometry for every clickable component whose whole parent chain is visible. Values
     * are in dp relative to the root view's screen position, and all are stored as strings. For
     * example, a view at screen x=300 under a root at x=100 gets a left of pxToDp(200).
     */
    private void fillPositions(AdResponse response) {
        Set<AbstractComponent> viewSet = templateContext.getClickables();
        if (viewSet == null || viewSet.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();

        int[] root = new int[2];
        // Both the root and each target are measured with getLocationOnScreen, so subtracting
        // cancels any status bar or window offset.
        rootContainer.getRootView().getLocationOnScreen(root);
        for (AbstractComponent targetView : viewSet) {
            if (!isVisibleChain(targetView)) {
                continue;
            }
            int[] location = new int[2];
            targetView.getView().getLocationOnScreen(location);

            JsonWrapper json = new JsonWrapper();
            String left = String.valueOf(DisplayUtil.pxToDp(location[0] - root[0]));
            json.put(decrypt_string.decrypt(new int[]{9102,237,248,246}), left);
            String top = String.valueOf(DisplayUtil.pxToDp(location[1] - root[1]));
            json.put(decrypt_string.decrypt(new int[]{44466,209,196,203}), top);
            String width = String.valueOf(DisplayUtil.pxToDp(targetView.getView().getWidth()));
            json.put(decrypt_string.decrypt(new int[]{27713,34,55,54}), width);
            String height = String.valueOf(DisplayUtil.pxToDp(targetView.getView().getHeight()));
            json.put(decrypt_string.decrypt(new int[]{36998,229,240,238}), height);
            String actionType = String.valueOf(findActionType(targetView));
            json.put(decrypt_string.decrypt(new int[]{50898,177,164,166}), actionType);
            // The flag is taken from the first element of the pair ViewUtil.checkVisibility
            // returns for the view, called with fixed arguments. One of two fixed strings is
            // chosen from that boolean.
            String inScreen = ((Boolean) ViewUtil.checkVisibility(targetView.getView(), 50, -1).first) ? decrypt_string.decrypt(new int[]{10379,186}) : decrypt_string.decrypt(new int[]{53257,36,56});
            json.put(decrypt_string.decrypt(new int[]{3235,192,213,213}), inScreen);
            array.put(json.getJson());
        }

        // A length is never negative, so positions is set whenever the clickable set was
        // non-empty, even to an empty array when every component was skipped.
        if (array.length() >= 0) {
            response.positions = array;
        }
    }

    /**
     * The response is always built, even when a filter then drops the event. A skip dispatch uses
     * the resolved page's action type as the fallback status, and every other path uses -1.
     */
    private void dispatchNode(ItemConfig item, boolean isSkip) {
        AdResponse response;
        int fallbackStatus;
        if (isSkip) {
            AdData adInfo = resolvePageContext(item);

            if (adInfo.getAction() != null) {
                fallbackStatus = adInfo.getAction().getType();
            } else {
                fallbackStatus = -1;
            }
        } else {
            fallbackStatus = -1;
        }

        response = buildItem(item, fallbackStatus);
        // Filters are checked only after the response is fully built. The first filter that
        // accepts the component id stops the event, and later filters are not asked.
        for (NodeFilter filter : filters) {
            if (filter.accept(response.componentId)) {
                return;
            }
        }

        int type = item.type;
        // Types 4 and 1 set the host's play state to 0, but only while it is active and the root
        // page reports its load ready.
        if ((type == 4 || type == 1) && rootContainer.getPlayState().isActive() && pageContext.isLoadReady()) {
            rootContainer.getPlayState().setState(0);
        }
        // onPositionReady runs later through ThreadUtil.post, not inside this call.
        ThreadUtil.post(new Runnable() {
            public void run() {
                LoaderCallback.this.onPositionReady(response, item);
            }
        });
    }

    /**
     * Maps an event name to a handler and returns true when the name is recognised. Unknown names
     * return false, so onAction reports the action as not handled.
     */
    private boolean dispatchByName(String actionName, ItemConfig item) {
        byte eventKey = -1;
        // The hash code only narrows to one candidate. The equals check confirms it, so a
        // different name with the same hash keeps eventKey at -1.
        switch (actionName.hashCode()) {
            case -1936979796:
                if (actionName.equals(decrypt_string.decrypt(new int[]{22013,141,146,141,136,141,190,145,146,142,152}))) {
                    eventKey = 11;
                }
                break;
            case -1625740791:
                if (actionName.equals(decrypt_string.decrypt(new int[]{62924,191,164,163,187,128,173,162,168,165,162,171,156,173,171,169}))) {
                    eventKey = 15;
                }
                break;
            case -1178343643:
                if (actionName.equals(decrypt_string.decrypt(new int[]{45469,252,249,222,241,244,254,246}))) {
                    eventKey = 1;
                }
                break;
            case -1178337387:
                if (actionName.equals(decrypt_string.decrypt(new int[]{19288,57,60,27,52,55,43,61}))) {
                    eventKey = 2;
                }
                break;
            case -841999016:
                if (actionName.equals(decrypt_string.decrypt(new int[]{4262,197,210,199,229,202,207,197,205}))) {
                    eventKey = 0;
                }
                break;
            case -682345939:
                if (actionName.equals(decrypt_string.decrypt(new int[]{65467,222,213,223,248,218,201,223,248,215,212,200,222}))) {
                    eventKey = 13;
                }
                break;
            case -264639046:
                if (actionName.equals(decrypt_string.decrypt(new int[]{32065,32,37,13,46,38,46,2,45,40,34,42}))) {
                    eventKey = 6;
                }
                break;
            case -155481098:
                if (actionName.equals(decrypt_string.decrypt(new int[]{41342,14,17,14,11,14,45,11,29,29,27,27,26}))) {
                    eventKey = 9;
                }
                break;
            case 94750088:
                if (actionName.equals(decrypt_string.decrypt(new int[]{54817,66,77,72,66,74}))) {
                    eventKey = 3;
                }
                break;
            case 94756344:
                if (actionName.equals(decrypt_string.decrypt(new int[]{57582,141,130,129,157,139}))) {
                    eventKey = 4;
                }
                break;
            case 158711817:
                if (actionName.equals(decrypt_string.decrypt(new int[]{56378,74,85,74,79,74,124,91,83,86,95,94}))) {
                    eventKey = 10;
                }
                break;
            case 976974752:
                if (actionName.equals(decrypt_string.decrypt(new int[]{37465,62,56,52,60,28,55,45,43,32}))) {
                    eventKey = 8;
                }
                break;
            case 1046787284:
                if (actionName.equals(decrypt_string.decrypt(new int[]{48874,152,143,154,134,139,147,188,131,142,143,133}))) {
                    eventKey = 14;
                }
                break;
            case 1148342887:
                if (actionName.equals(decrypt_string.decrypt(new int[]{38851,176,183,172,179,130,182,183,172,130,160,183,170,172,173}))) {
                    eventKey = 16;
                }
                break;
            case 1372735184:
                if (actionName.equals(decrypt_string.decrypt(new int[]{30362,252,245,232,249,255,217,246,245,233,255,219,254}))) {
                    eventKey = 12;
                }
                break;
            case 1522058230:
                if (actionName.equals(decrypt_string.decrypt(new int[]{4379,118,114,114,111,90,120,111,114,109,114,111,98}))) {
                    eventKey = 5;
                }
                break;
            case 1756742202:
                if (actionName.equals(decrypt_string.decrypt(new int[]{60580,210,203,200,209,201,193,231,204,197,202,195,193,192}))) {
                    eventKey = 7;
                }
                break;
        }

        // Key 0 is the skip dispatch, whose fallback status comes from the page's action, and key
        // 1 is the plain dispatch. Key 2 defers onPageCallback to a later post, while the other
        // handlers run inside this call.
        switch (eventKey) {
            case 0:
                dispatchNode(item, true);
                break;
            case 1:
                dispatchNode(item, false);
                break;
            case 2:
                ThreadUtil.post(new Runnable() {
                    public void run() {
                        LoaderCallback.this.onPageCallback(item);
                    }
                });
                break;
            case 3:
                handleNode(item);
                break;
            case 4:
                onPageOpen(item);
                
                break;
            case 5:
                onDownloadInstall(item);
                
                break;
            case 6:
                onDownloadStart(item);
                
                break;
            case 7:
                noopAction();
                
                break;
            case 8:
                onResume(item);
                
                break;
            // Three distinct names share one handler, which forwards the item's own name to the
            // host. The handler therefore still sees which of the three fired.
            case 9:
            case 10:
            case 11:
                onEventRecord(item);
                
                break;
            case 12:
                onPause(item);
                
                break;
            case 13:
                onRemove(item);
                
                break;
            case 14:
                onSkip(item);
                
                break;
            case 15:
                onFinish(item);
                
                break;
            case 16:
                onError(item);
                
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Fails if the component is null, or if it or any ancestor is not visible or has an alpha of
     * exactly 0. A view faded to 0.01 alpha still counts as visible.
     */
    private boolean isVisibleChain(AbstractComponent component) {
        if (component == null) {
            return false;
        }
        while (component != null) {
            if (!component.isVisible() || component.getView().getAlpha() == 0.0F) {
                return false;
            }
            component = component.getParent();
        }
        return true;
    }

    /**
     * Same filter veto as dispatchNode, but no AdResponse is built, and notifyNode runs
     * synchronously.
     */
    private void handleNode(ItemConfig item) {
        int componentId = item.getId();
        for (NodeFilter filter : filters) {
            if (filter.accept(componentId)) {
                return;
            }
        }
        notifyNode(item);
    }

    /**
     * A null item gives the root AdData. Otherwise the params' id string is looked up as a child,
     * and the root is used when no child matches. A missing id becomes an empty string for that
     * lookup.
     */
    protected AdData resolvePageContext(ItemConfig item) {
        if (item == null) {
            return pageContext;
        } else {
            JSONObject node = item.params;
            String pageId = node.optString(decrypt_string.decrypt(new int[]{6477,57,36,41}));
            AdData page = this.pageContext.findChildById(pageId);
            return page != null ? page : this.pageContext;
        }
    }

    /**
     * Posted by dispatchNode after filtering. Types 5 and 8 vibrate, and the response is available
     * to subclasses that override this method.
     */
    public void onPositionReady(AdResponse response, ItemConfig item) {
        if (item != null) {
            int type = item.type;
            if (type == 5 || type == 8) {
                VibratorUtil.vibrate();
            }

        }
    }

    @Override
    public void onGestureStart(AbstractComponent component, ItemConfig item) {
        JSONObject node = item.params;

        readTemplateValue(component, node, EVENT_KEY_START);
    }

    @Override
    public void onGestureMove(AbstractComponent component, ItemConfig item, float progress) {
        JSONObject node = item.params;

        readTemplateValue(component, node, EVENT_KEY_MOVE);
    }

    /**
     * Dispatches by the held item's own name, not by any name the plugin returned in onAction. The
     * params argument is not consulted.
     */
    void flushPending(JSONObject params) {
        ItemConfig item = pendingItem;
        // The slot is cleared before dispatching, so a handler that parks a new item is kept, and
        // the same item cannot be dispatched twice.
        pendingItem = null;
        if (item == null) {
            return;
        }

        dispatchByName(item.name, item);
    }

    /**
     * Builds one ViewFilter from four sets read from the root page's config, passed in the order
     * oldSet, oldSuffixSet, newSuffixSet, newSet.
     */
    public void registerDefaultFilter() {
        NodeFilter filter = new ViewFilter(DlConfigUtil.getOptionsSet(resolvePageContext(null)),
                DlConfigUtil.getAppSet(resolvePageContext(null)), DlConfigUtil.getHashSet(resolvePageContext(null)),
                DlConfigUtil.getPlainSet(resolvePageContext(null)));

        filters.add(filter);
    }

    public void noopAction() {
    }

    /**
     * Called by handleNode once no filter has vetoed the item. Only types 5 and 8 produce feedback
     * here.
     */
    public void notifyNode(ItemConfig item) {
        int type = item.type;
        if (type == 5 || type == 8) {
            VibratorUtil.vibrate();
        }

    }

    /**
     * Always logs the action first, then decides between holding it back and dispatching it now.
     * Returns true when the item was parked or its name was recognised.
     */
    @Override
    public boolean onAction(AbstractComponent component, ItemConfig item) {
        JSONObject node = item.params;
        String actionName = item.name;
        Logger.log(decrypt_string.decrypt(new int[]{59998,54,63,48,58,50,59,27,40,59,48,42,100,126,59,40,59,48,42,10,39,46,59,100,126,123,45,114,126,59,40,59,48,42,31,61,42,55,49,48,100,126,123,45,114,126,59,40,59,48,42,14,63,44,63,51,45,100,126,123,45,114,126,59,40,59,48,42,10,63,44,57,59,42,100,126,123,45}),
                item.type, actionName, node, item.extra);
        // A value of exactly 1 means the action waits for flushPending. Absent or any other number
        // dispatches now.
        boolean needProgress = node.optInt(decrypt_string.decrypt(new int[]{59728,32,51}), 0) == 1;

        // The plugin is consulted even when the action ends up parked, so any side effect of that
        // call happens either way.
        String current = readTemplateValue(component, node, CONDITION_KEY);
        if (needProgress) {
            pendingItem = item;
            return true;
        } else {
            // null means the plugin gave no override, so the item's own name is used. An empty
            // string instead parks the item, and any other value replaces the name.
            if (current == null) {
                current = actionName;
            } else if (current.length() == 0) {
                pendingItem = item;
                return true;
            }

            return dispatchByName(current, item);
        }
    }

    @Override
    public void onGestureEnd(AbstractComponent component, ItemConfig item) {
        JSONObject node = item.params;

        readTemplateValue(component, node, EVENT_KEY_END);
    }

    public void onPageOpen(ItemConfig openConfig) {
    }

    public void onPageCallback(ItemConfig pageConfig) {
    }

    public void onDownloadStart(ItemConfig item) {
    }


    public void onRemove(ItemConfig item) {
    }

    public void onPause(ItemConfig item) {
    }

    public void onResume(ItemConfig item) {
    }

    /**
     * The page comes from the item's params, falling back to the root page. The reporter from the
     * constructor is handed on and may be null.
     */
    public void onDownloadInstall(ItemConfig item) {
    	  AdData pageContext = this.resolvePageContext(item);
          PopupHelper.launchAdActivity(pageContext, this.reporter);
    }

    /**
     * Forwards the raw name and params to the host, so the three names mapped here stay distinct
     * for the host.
     */
    public void onEventRecord(ItemConfig item) {
    	rootContainer.dispatchEvent(item.name, item.params);
    }

    public void onSkip(ItemConfig forwardConfig) {
    }

    public void onFinish(ItemConfig closeConfig) {
    }

    public void onError(ItemConfig item) {
    }


    /**
     * Returning true means the event for that component id must be dropped.
     */
    interface NodeFilter {
        boolean accept(int componentId);
    }

    /**
     * Decides by component id, compared as a decimal string against exact sets and suffix sets.
     * When either old set has entries, the new sets are ignored.
     */
    public static class ViewFilter implements NodeFilter {
        private final Set<String> oldSet;
        private final Set<String> oldSuffixSet;
        private final Set<String> newSuffixSet;
        private final Set<String> newSet;

        public ViewFilter(Set<String> oldSet) {
            this.oldSet = oldSet;
            this.oldSuffixSet = null;
            this.newSuffixSet = null;
            this.newSet = null;
        }

        public ViewFilter(Set<String> oldSet, Set<String> oldSuffixSet, Set<String> newSuffixSet, Set<String> newSet) {
            this.oldSet = oldSet;
            this.oldSuffixSet = oldSuffixSet;
            this.newSuffixSet = newSuffixSet;
            this.newSet = newSet;
        }

        /**
         * False for an empty value or an empty or null set. For example, id "1234" matches suffix
         * "34" but not "12".
         */
        private boolean matchesSuffix(String value, Set<String> suffixSet) {
            if (TextUtils.isEmpty(value) || suffixSet == null || suffixSet.isEmpty()) {
                return false;
            } else {
                for (String suffix : suffixSet) {
                    if (value.endsWith(suffix)) {
                        return true;
                    }
                }

                return false;
            }
        }

        private boolean hasEntries(Set<String> set) {
            return set != null && !set.isEmpty();
        }

        /**
         * With old sets present, ids listed in them pass and all others are dropped: with oldSet
         * {"1234"}, id 1234 returns false and 99 returns true. With only new sets, listed ids are
         * dropped instead. With no entries in any set, nothing is dropped.
         */
        @Override
        public boolean accept(int componentId) {
            // Ids of zero or below are never dropped, whatever the sets hold.
            if (componentId <= 0) {
                Logger.log(LoaderCallback.TAG, decrypt_string.decrypt(new int[]{7255,21,15,16,20,59,62,52,60,18,33,50,57,35,30,57,35,50,37,52,50,39,35,56,37,119,62,36,30,57,35,50,37,52,50,39,35,119,106,119,49,54,59,36,50,123,119,52,56,58,39,56,57,50,57,35,30,51,119,107,106,119,103}));
                return false;
            } else {
                String targetValue = String.valueOf(componentId);
                if (hasEntries(this.oldSet) || hasEntries(this.oldSuffixSet)) {
                    // Either an exact entry or a suffix match counts. The result is inverted, so
                    // only listed ids go through.
                    boolean isVisible = this.oldSet != null && oldSet.contains(targetValue) || this.matchesSuffix(targetValue, this.oldSuffixSet);
                    Logger.log(LoaderCallback.TAG, decrypt_string.decrypt(new int[]{57913,123,97,126,122,85,80,90,82,124,79,92,87,77,112,87,77,92,75,90,92,73,77,86,75,25,78,81,80,77,92,21,25,80,74,112,87,77,92,75,90,92,73,77,25,4,25,28,91}), !isVisible);
                    return !isVisible;
                } else if (!this.hasEntries(this.newSet) && !this.hasEntries(this.newSuffixSet)) {
                    Logger.log(LoaderCallback.TAG, decrypt_string.decrypt(new int[]{37710,12,22,9,13,34,39,45,37,11,56,43,32,58,7,32,58,43,60,45,43,62,58,33,60,110,39,61,7,32,58,43,60,45,43,62,58,110,115,110,40,47,34,61,43}));
                    return false;
                } else {
                    // Here a match means drop, the opposite of the old-set branch.
                    boolean isVisible = this.newSet != null && newSet.contains(targetValue) || this.matchesSuffix(targetValue, this.newSuffixSet);
                    Logger.log(LoaderCallback.TAG, decrypt_string.decrypt(new int[]{61712,82,72,87,83,124,121,115,123,85,102,117,126,100,89,126,100,117,98,115,117,96,100,127,98,48,114,124,113,115,123,60,48,121,99,89,126,100,117,98,115,117,96,100,48,45,48,53,114}), isVisible);
                    return isVisible;
                }
            }
        }
    }
    
    static {
        // Runs once at class load, before any instance exists. Each event key is the decoded
        // string passed through TextUtil.convert, and readTemplateValue uses the same value as
        // both the params key and the plugin name.
        TAG = "u";
        EVENT_KEY_START = TextUtil.convert(decrypt_string.decrypt(new int[]{46861,108,99,67,97,110,122}));
        EVENT_KEY_MOVE = TextUtil.convert(decrypt_string.decrypt(new int[]{33834,75,68,100,70,73,107}));
        CONDITION_KEY = TextUtil.convert(decrypt_string.decrypt(new int[]{25775,246,157,223,213,205,254}));
        EVENT_KEY_END = TextUtil.convert(decrypt_string.decrypt(new int[]{19371,202,197,229,199,241,250}));
    }
}
