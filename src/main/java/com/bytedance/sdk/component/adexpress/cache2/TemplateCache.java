/*
 * Keeps one process-wide record of the active ad template and the cached files it needs, using
 * download and validation helpers it inherits. Creating the singleton starts a background load.
 * That load reads the stored template, clears the ready guard, checks the template's files, then
 * runs an update pass and may ask the config to pre-render. An update pass compares the config's
 * latest template with the stored one and fetches a resource bundle or single files. It saves the
 * template only when its files validate, and loadCurrentTemplate then sets the loaded flag. Atomic
 * flags keep one pass running at a time and count async requests that arrive meanwhile.
 */
package com.bytedance.sdk.component.adexpress.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.WebViewPool;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.net.util.NetworkUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TemplateCache extends ResourceCacheManager {
    private static final String TAG = decrypt_string.decrypt(new int[]{8076, 216, 233, 225, 252, 224, 237, 248, 233, 193, 237, 226, 237, 235, 233, 254});

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TemplateCache instance;
    // load status check
    private AtomicBoolean ready = new AtomicBoolean(true);

    //当前是否正在更新模板
    private AtomicBoolean loading = new AtomicBoolean(false);

    // update status check
    private boolean loaded = false;

    private AtomicBoolean cleanupRunning = new AtomicBoolean(false);
    //正在更新时又收到的模板更新请求数
    private AtomicInteger updateRequests = new AtomicInteger(0);
    //记录模板更新时间
    private AtomicLong lastUpdateTime = new AtomicLong();

    // 缓存文件夹
    private static File cacheDir;
    /**
     * The constructor is private and starts the background load, so getInstance runs that load
     * once per process.
     */
    private TemplateCache() {
        loadInBackground();
    }
    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Load the template cache in the background
     */
    private void loadInBackground() {
        // Runs on the IO executor, with 10 passed as the second argument. The ready flag starts
        // true and blocks updateTemplates until it is cleared here. The stored template is read
        // before ready is cleared, so no update pass can run against an empty store. Ready must be
        // cleared before refreshTemplates is called, or that pass returns at once.
        TaskExecutor.executeIo(new NamedRunnable(decrypt_string.decrypt(new int[]{27856, 185, 190, 185, 164})) {
            @Override
            public void run() {
              //加载缓存的模板
                StoredTemplate.loadTemplate();
                //设置加载成功标识位
                ready.set(false);

                // Load resource version info
                loadCurrentTemplate();
                //更新模板的静态资源
                refreshTemplates();
                // Pre-rendering is posted to the config's handler only when a config exists and
                // the network is up. The config is read again inside the posted task because it
                // may be null by the time the task runs.
                if(AdConfigHolder.getInstance().getConfig() != null && NetworkUtils.isNetworkConnected(AdConfigHolder.getInstance().getConfig().getContext())) {
                  //view preRender
                  AdConfigHolder.getInstance().getConfig().getHandler().post(new Runnable() {
                      @Override
                      public void run() {
                          if(AdConfigHolder.getInstance().getConfig() != null) {
                              AdConfigHolder.getInstance().getConfig().preRender();
                          }
                      }
                  });
                }
            }
        }, 10);
    }

    /**
     * Load the current template information
     */
    public void loadCurrentTemplate() {
        // A stored template whose files fail isTemplateCached is deleted from the store, and
        // loaded records the outcome. When no valid stored template exists, loaded keeps its
        // previous value.
        AdTemplate template = StoredTemplate.getTemplate();
        if (template != null && template.isValid()) {
            boolean m = isTemplateCached(template);
            if (!m) {
                StoredTemplate.deleteTemplate();
            }
            loaded = m;
        }
    }

    public boolean isTemplateCached(AdTemplate template) {
        if (template == null) return false;
        // The checks short-circuit: sub-templates are checked first, then extras, then the
        // resource list, each only if the earlier checks failed. Any one passing check makes the
        // template count as cached.
        boolean flag = false;
        flag = flag || validateResourceMap(template.getSubTemplates());
        flag = flag || validateResourceFiles(template.getExtras());
        flag = flag || validateResourceList(template.getResources());
        return flag;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public AdTemplate getCurrentTemplate() {
        return StoredTemplate.getTemplate();
    }

    @Override
    public File getCacheDir() {
        return getCacheDirectory();
    }

    public void refreshTemplates() {
        updateTemplates(false);
    }

    public void updateTemplates(boolean isAsync) {
        // Until the background load clears ready, every call returns here, async or not, and none
        // is counted.
        if(ready.get()) {
            LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{42842, 54, 53, 59, 62, 14, 63, 55, 42, 54, 59, 46, 63, 122, 63, 40, 40, 53, 40, 107}));
            return;
        }

        try {
            // Only one pass runs at a time. A rejected async call is counted so that
            // cleanupIfStale can decide on a follow-up, while a rejected sync call is simply
            // dropped.
            if (loading.get()) {
                //正在更新模板信息
                if (isAsync) {
                    updateRequests.getAndIncrement();
                }
                LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{42566, 42, 41, 39, 34, 18, 35, 43, 54, 42, 39, 50, 35, 102, 35, 52, 52, 41, 52, 116, 124, 102}) + isAsync);
                return;
            }

            // Set before the templates are read, so that concurrent calls see the pass as busy.
            loading.set(true);

            AdTemplate latest = AdConfigHolder.getInstance().getConfig().getTemplate();//最新获取的模板信息
            AdTemplate cached = StoredTemplate.getTemplate(); //当前缓存的模板
            if(latest != null && latest.isValid()) {
                //模板是否需要更新
                if (!StoredTemplate.isSameTemplate(latest)) {
                    // When isSameTemplate returns false, the pass ends here. The flag is released
                    // and the time stamped, with no download and no save.
                    loading.set(false);
                    lastUpdateTime.set(System.currentTimeMillis());
                    LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{10750, 146, 145, 159, 154, 170, 155, 147, 142, 146, 159, 138, 155, 222, 155, 140, 140, 145, 140, 202}));
                } else {
                    if(AdConfigHolder.getInstance().getConfig() != null) {
                        // Pooled web views are cleared on the config's handler thread before the
                        // new template's files are fetched.
                        AdConfigHolder.getInstance().getConfig().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                WebViewPool.getInstance().clearPools();
                            }
                        });
                    }

                    // The latest template is stored in memory first. It is persisted by
                    // saveTemplate only after its files validate below.
                    StoredTemplate.setTemplate(latest);
                    boolean basicZipLoaded = false;//这个变量表示资源包是否加载成功
                    // A bundle is downloaded only when the extras name a type, and basicZipLoaded
                    // holds the download result.
                    if (latest.getExtras() != null && !TextUtils.isEmpty(latest.getExtras().getType())) {//需要下载资源包
                        basicZipLoaded = downloadResource(latest.getExtras().getType());
                    }
                    List <AdTemplate.TemplateResource> updatedList =null;
                    boolean resourcesLoaded;
                    // getSubTemplates() must not be null here. With sub-templates, success means
                    // mergeResources returned a list; without them, success falls back to the
                    // bundle result.
                    if(latest.getSubTemplates().size()!=0){
                        updatedList = mergeResources(latest, cached);
                        resourcesLoaded = updatedList != null;
                    } else {
                        resourcesLoaded = basicZipLoaded;
                    }
                    //资源包未加载成功
                    if (!basicZipLoaded) {
                        //逐个更新静态资源
                        List<AdTemplate.TemplateResource> updatedList2 = diffResources(latest, cached);

                        // Without the bundle, the per-file diff result decides success, and both
                        // lists are joined so that deleteResourceFiles receives them all. Example:
                        // merge returns list A and diff returns null; resourcesLoaded becomes
                        // false, A is kept and loading is cleared early.
                        if (updatedList != null && updatedList2 != null) {
                            //合并静态资源
                            updatedList.addAll(updatedList2);
                        } else if (updatedList2 != null) {
                            updatedList = updatedList2;
                        }

                        //contains remote template download success
                        resourcesLoaded = updatedList2 != null;

                        if (updatedList2 == null) {
                            loading.set(false);
                        }
                    }
                     // 新模板是否静态资源都加载完成
                    if (resourcesLoaded) {
                        //元素存在
                        if(isTemplateCached(latest)) { // the resource of the template is loaded
                            //local cache, update version info
                            StoredTemplate.setTemplate(latest);
                            // Persisting the template and deleting the listed files happen only
                            // when resources loaded and isTemplateCached passes for the latest
                            // template.
                            StoredTemplate.saveTemplate();
                            deleteResourceFiles(updatedList);
                        }
                    }
                    // Re-validates the stored template and refreshes loaded, deleting the template
                    // if its files are incomplete. The flag and time stamp are then reset before
                    // the backlog check.
                    loadCurrentTemplate();
                    loading.set(false);
                    lastUpdateTime.set(System.currentTimeMillis());
                    cleanupIfStale();
                }
            } else {
                //模版为空
                loading.set(false);
                // With no valid latest template, a progress code is reported and the pass ends
                // without storing anything.
                reportProgress(109);
                return;
            }
        } catch (Throwable e) {
            // Any error is logged and swallowed, so callers never see it.
            LogUtils.error(TAG, decrypt_string.decrypt(new int[]{9895, 203, 200, 198, 195, 243, 194, 202, 215, 203, 198, 211, 194, 135, 194, 213, 213, 200, 213, 157, 135}), e);
        }
    }

    /**
     * 有积压的更新请求且长时间未更新时重新拉取模板
     */
    private void cleanupIfStale() {
        // getAndSet(0) reads and clears the backlog in one step. A refresh runs only if requests
        // were queued and the last stamp is more than 10*60*1000 = 600000 ms old. For example, 3
        // queued requests with a stamp 11 minutes old reset the count and refresh, while a stamp 4
        // minutes old only resets the count. The refresh is sync, so it adds no new count.
        if (updateRequests.getAndSet(0) > 0) {
            if (System.currentTimeMillis() - lastUpdateTime.get() > 10 * 60 * 1000) {
                //十分钟没有更新过模板，拉取新模板
                refreshTemplates();
            }
        }
    }

    public static File getCacheDirectory() {
        // Built lazily as two nested folders under CacheDirProvider's directory and kept in a
        // static field; the result of mkdirs is not checked. If anything throws, cacheDir stays
        // null, so this call returns null and the next call tries again.
        if (cacheDir == null) {
            try {
                File file = CacheDirProvider.getCacheDir();
                file = new File(file, decrypt_string.decrypt(new int[]{48139, 127, 127, 84, 127, 102, 123, 103, 84, 123, 96, 108}));
                file = new File(file, decrypt_string.decrypt(new int[]{9856, 244, 229, 237, 240, 236, 225, 244, 229}));
                file.mkdirs();
                cacheDir = file;
            } catch (Throwable t) {
                LogUtils.warn(decrypt_string.decrypt(new int[]{4788, 224, 209, 217, 196, 216, 213, 192, 209, 249, 213, 218, 213, 211, 209, 198}),
                        decrypt_string.decrypt(new int[]{8202, 109, 111, 126, 94, 111, 103, 122, 102, 107, 126, 111, 78, 99, 120, 42, 111, 120, 120, 101, 120}), t);
            }
        }
        return cacheDir;
    }
}
