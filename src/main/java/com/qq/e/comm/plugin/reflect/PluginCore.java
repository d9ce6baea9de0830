package com.qq.e.comm.plugin.reflect;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutController;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.dl.layout.loader.BaseLoader;

import org.json.JSONObject;

/**
 * The script plugin of a template ad's view: it takes the view's data and animations, runs the
 * template's functions and holds the business side ({@link IGDTBiz}). Its scripts run in the
 * dynamic script runtime (com.qq.e.comm.dynamic.DynamicLoader), native code that this build
 * doesn't hold, so {@link #create} gives null and the controller takes its "no plugin" path.
 */
public abstract class PluginCore {
    /** Receives the data bound into the view and the animations it starts. */
    public interface DataHandler {
        void onBindData(JSONObject data);

        void onStartAnimation(String name);
    }

    public static PluginCore create(DynamicLayoutController controller, BaseLoader loader, AdData adInfo,
                                    CachedResource resource) {
        return null;
    }

    public abstract IGDTBiz getBiz();

    public abstract DataHandler getDataHandler();

    /** Calls the template's function and gives its result (null when it has none). */
    public abstract Object invoke(String method, String funcName, Object... args);

    public abstract void onTimerTick(long time);

    public abstract void destroy();
}
