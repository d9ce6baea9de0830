package com.qq.e.dl.layout.loader;

import android.text.TextUtils;
import android.view.View;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.anim.AnimationGroup;
import com.qq.e.dl.anim.AnimatorManager;
import com.qq.e.dl.anim.ResultCallback;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.DataListener;
import com.qq.e.dl.layout.LayoutListener;
import com.qq.e.dl.layout.view.PlayState;
import com.qq.e.dl.layout.view.ViewHost;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.template.AnimationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A rendered template: its render context, root component, extra data and the animations of its
 * components by key. Data set on it is bound into the whole tree; events go to the components whose
 * source names them.
 */
public class BaseLoader implements ViewHost {
    private final RenderContext context;
    private final DataCenter dataCenter = new DataCenter();
    private final AnimatorManager animatorManager = new AnimatorManager();
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final PlayState playState = new PlayState();
    private LayoutListener loaderCallback;
    private AbstractComponent root;
    private JSONObject json;

    public BaseLoader(RenderContext context) {
        this.context = context;
    }

    public RenderContext getRenderContext() {
        return context;
    }

    /** The template's extra data. */
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getExtraData() {
        return json;
    }

    /** The tree is complete: the animations of its components are grouped by key. */
    public void setRoot(AbstractComponent root) {
        this.root = root;
        animatorManager.buildAnimators();
    }

    /** Takes a component's animations as the tree is built. */
    public void addAnimations(AnimationItem[] animations, AbstractComponent target) {
        animatorManager.addAnimations(animations, target);
    }

    /** Plays the tree's animations under the key, if it has any. */
    public void runAnimation(String key) {
        runAnimation(key, null);
    }

    /**
     * Plays the tree's animations under the key; the callback is told when they have ended, at
     * once when there are none.
     */
    public void runAnimation(String key, ResultCallback callback) {
        AnimationGroup group = getAnimation(key);
        if (group != null) {
            group.start(callback);
        } else if (callback != null) {
            callback.onResult(key);
        }
    }

    /** The animations of the tree under the key, played together; null when there are none. */
    public AnimationGroup getAnimation(String key) {
        return animatorManager.getAnimator(key);
    }

    public AbstractComponent getRoot() {
        return root;
    }

    public View getRootView() {
        return root == null ? null : root.getView();
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    /** Binds the data into the tree: each component evaluates its expressions with it. */
    public void setData(JSONObject data) {
        if (root != null) {
            root.applyJson(data);
        }
    }

    @Override
    public PlayState getPlayState() {
        return playState;
    }

    @Override
    public void dispatchEvent(String event, JSONObject data) {
        sendEvent(event, data);
    }

    /**
     * The ad's side of the tree: every component's gestures and actions go to it (the tree's host
     * hands them on).
     */
    public void setLoaderCallback(LayoutListener callback) {
        this.loaderCallback = callback;
        if (root != null) {
            root.setHost(new CallbackHost());
        }
    }

    /** The tree's host: hands gestures and actions on to the loader's callback. */
    private class CallbackHost implements AbstractComponent.Host {
        @Override
        public void onAction(AbstractComponent component, ItemConfig config) {
            if (loaderCallback != null) {
                loaderCallback.onGestureStart(component, config);
            }
        }

        @Override
        public void onActionValue(AbstractComponent component, ItemConfig config, float value) {
            if (loaderCallback != null) {
                loaderCallback.onGestureMove(component, config, value);
            }
        }

        @Override
        public boolean canDispatch(AbstractComponent component, ItemConfig config) {
            return loaderCallback != null && loaderCallback.onAction(component, config);
        }

        @Override
        public void onGesture(AbstractComponent component, ItemConfig config) {
            if (loaderCallback != null) {
                loaderCallback.onGestureEnd(component, config);
            }
        }

        @Override
        public void onAttach(AbstractComponent component, ItemConfig config) {
        }

        @Override
        public void onScroll(AbstractComponent component, ItemConfig config, float scroll) {
        }

        @Override
        public boolean onIntercept(AbstractComponent component, ItemConfig config) {
            return false;
        }

        @Override
        public void onDetach(AbstractComponent component, ItemConfig config) {
        }
    }

    public void sendEvent(String event, JSONObject data) {
        dataCenter.dispatch(event, data);
        for (DataListener listener : dataListeners) {
            listener.onEvent(event, data);
        }
    }

    /** A listener of every event sent to the tree (the ad's side of the template). */
    public void addDataListener(DataListener listener) {
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    /** The listeners of the tree, each with the source text of the events it takes. */
    public static class DataCenter {
        private final List<String> sources = new ArrayList<>();
        private final List<DataListener> listeners = new ArrayList<>();

        public void register(String source, DataListener listener) {
            if (TextUtils.isEmpty(source) || listener == null) {
                return;
            }
            sources.add(source);
            listeners.add(listener);
        }

        void dispatch(String event, JSONObject data) {
            if (TextUtils.isEmpty(event)) {
                return;
            }
            for (int i = 0; i < listeners.size(); i++) {
                if (sources.get(i).contains(event)) {
                    listeners.get(i).onEvent(event, data);
                }
            }
        }
    }
}
