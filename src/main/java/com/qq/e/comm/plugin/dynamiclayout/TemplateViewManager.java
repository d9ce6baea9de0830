/*
 * Builds ad views from dynamic-layout templates, keeping parsed templates and the cached resources
 * they came from, and reporting each parse, render and load outcome. A lazily created singleton
 * registers component factories with templateRenderer and default functions with PathLookup before
 * any view is built. getView resolves templates through fallbackStore and a local config entry,
 * trying a primary path and then a fallback path. fetchAdView tries up to three sources in turn (a
 * local default resource, an alias-plus-title key, the bare alias), each parsed by resolveTemplate
 * into templateStore and rendered by renderWithStatus. preloadView fills templateStore ahead of
 * time, and mergeTemplateInfo copies cached fields into an outgoing request object.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.dl.StyleResolver;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.PathLookup;
import com.qq.e.dl.layout.ComponentFactory;
import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.template.Template;
import com.qq.e.dl.template.TemplateRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateViewManager {

    /**
     * Computed once at class initialization. Reads an int from the plugin state store with default
     * 15 and tests bit 0x20; 15 is 0b1111, so the default gives false. It picks how fetchAdView
     * obtains a missing alias resource: loadOrFetch when true, otherwise loadEntry on a blank
     * resource.
     */
    private static final boolean useLocalCache = (PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{25287,179,168}), 15) & 0x20) != 0;


    /**
     * Computed once at class initialization. It is true when the config value is 0, which is also
     * the default passed in, so unless the config supplies a non-zero value, mergeTemplateInfo
     * returns at once.
     */
    private static final boolean reportDisabled = ConfigStore.getInt7(decrypt_string.decrypt(new int[]{8078,232,250,254}), decrypt_string.decrypt(new int[]{5832,137,152,152}), decrypt_string.decrypt(new int[]{31309}), 0) == 0;

    private final ComponentFactory templateRenderer;

    /**
     * Used only by loadView. It pairs each path parsed into fallbackStore with the resource it
     * came from, so a later template hit can return the same resource. It is a plain HashMap,
     * unlike templateCache.
     */
    private final Map<String /* template path */, CachedResource> templateInfoMap;
    /**
     * Templates parsed by resolveTemplate, keyed by default-resource key, alias key or
     * alias-plus-title key; read by fetchAdView and preloadView.
     */
    private final TemplateRegistry templateStore;
    private final ResourceCache templateLoader;
    /**
     * Separate template store used only by the getView/loadView path, so its parse errors and
     * entries never mix with templateStore.
     */
    private final TemplateRegistry fallbackStore;
    /**
     * Resources keyed by alias or alias-plus-title key, added by fetchAdView once a lookup
     * succeeds, so later calls skip the loader.
     */
    private final ConcurrentHashMap<String /* template key */, CachedResource> templateCache;
    private final ConfigCache configProvider;
    private final LayoutImageLoader actionHandler;
    private final StyleResolver functionProvider;

    /**
     * The instance is created once, on the first call to getInstance, under the JVM's
     * class-initialization lock.
     */
    private static class SingletonHolder {
        private static final TemplateViewManager INSTANCE = new TemplateViewManager();
    }

    public static TemplateViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The fields must be assigned before registerComponents runs, because it writes into
     * templateRenderer.
     */
    private TemplateViewManager() {
        this.templateRenderer = new ComponentFactory();
        this.templateCache = new ConcurrentHashMap<String, CachedResource>();
        this.templateInfoMap = new HashMap<String, CachedResource>();
        this.templateStore = new TemplateRegistry();
        this.templateLoader = new ResourceCache();
        this.fallbackStore = new TemplateRegistry();

        this.configProvider = new ConfigCache();
        this.actionHandler = new LayoutImageLoader();
        this.functionProvider = new AdFunctionProvider();
        // 注册组件
        registerComponents();
        // 注册默认函数
        registerFunctions();
    }

    /**
     * Binds each component factory to a key string in templateRenderer, which renderTemplate later
     * uses for every render. Calling this twice would register every factory again.
     */
    private void registerComponents() {
        ContentPresenter.PresenterFactory contentPresenterFactory = new ContentPresenter.PresenterFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{55959,208,211,195,211,219,193,254,243,242,248,193,254,242,224}), contentPresenterFactory);

        TextComponent.TextComponentFactory textComponent = new TextComponent.TextComponentFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{14561,166,165,181,165,173,177,147,142,134,147,132,146,146,163,148,149,149,142,143}), textComponent);

        DynamicImage.Factory mediaView = new DynamicImage.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{58320,151,148,132,148,156,134,191,188,165,189,181,134,185,181,167}), mediaView);

        PlaceholderComponent.PlaceholderFactory placeholderComponent = new PlaceholderComponent.PlaceholderFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{31679,248,251,235,251,243,248,222,210,218,250,209,203,205,198,233,214,218,200}), placeholderComponent);

        ProgressComponent.ProgressComponentFactory progressComponent = new ProgressComponent.ProgressComponentFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{59359,152,155,139,155,147,143,173,176,184,173,186,172,172,137,182,186,168}), progressComponent);

        DownloadButtonComponent.ComponentFactory buttonComponent = new DownloadButtonComponent.ComponentFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{9037,10,9,25,9,1,9,34,58,35,33,34,44,41,29,63,34,42,63,40,62,62,27,36,40,58}), buttonComponent);

        VisibilityComponent.VisibilityComponentFactory visibilityComponent = new VisibilityComponent.VisibilityComponentFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{49458,117,118,102,118,126,96,87,69,83,64,86,102,91,66,100,91,87,69}), visibilityComponent);

        ImageComponent.Factory imageView = new ImageComponent.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{14837,178,177,161,177,185,180,145,185,154,146,154,163,156,144,130}), imageView);

        DownloadEventSender.Factory downloadEventSender = new DownloadEventSender.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{58528,231,228,244,228,236,227,244,225,246,201,197,215}), downloadEventSender);

        DescriptionLinkComponent.Factory descriptionLinkComponent = new DescriptionLinkComponent.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{42468,163,160,176,160,168,165,148,148,173,138,130,139,178,141,129,147}), descriptionLinkComponent);

        ActionComponent.Factory actionComponent = new ActionComponent.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{27331,132,135,151,135,143,147,172,179,182,179,149,170,166,180}), actionComponent);

        DynamicPageComponent.ComponentFactory dynamicPageComponent = new DynamicPageComponent.ComponentFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{24199,192,195,211,195,203,203,230,233,227,238,233,224,215,230,224,226,209,238,227,226,232,209,238,226,240}), dynamicPageComponent);

        RewardComponent.Factory rewardComponent = new RewardComponent.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{39885,138,137,153,137,129,154,168,175,155,164,168,186}), rewardComponent);

        MediaComponent.MediaComponentFactory mediaComponent = new MediaComponent.MediaComponentFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{52205,170,169,185,169,161,185,154,132,158,153,187,132,136,154}), mediaComponent);

        ContainerComponent.Factory containerComponent = new ContainerComponent.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{20531,116,119,103,119,127,114,70,71,92,112,95,90,80,88,101,90,86,68}), containerComponent);

        VideoComponent.Factory videoComponent = new VideoComponent.Factory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{9528,127,124,108,124,116,118,87,78,93,84,104,89,95,93,110,81,93,79}), videoComponent);

        CircleLoadingProcessor.ProcessorFactory circleLoadingIndicator = new CircleLoadingProcessor.ProcessorFactory();
        templateRenderer.registerFactory(decrypt_string.decrypt(new int[]{39539,52,55,39,55,63,48,26,1,16,31,22,35,1,28,20,1,22,0,0,37,26,22,4}), circleLoadingIndicator);

    }

    /**
     * PathLookup.register is static, so these functions apply process-wide; the singleton makes
     * this run once.
     */
    private void registerFunctions() {
        PathLookup.register(new DefaultFunctions());
    }

    /**
     * Both attempts use type 2. A null controller or a null root view on the primary path triggers
     * the fallback path, and whatever the fallback yields is returned, including null.
     */
    public DynamicLayoutController getView(Context context, AdData adInfo, int loc) {
        String templatePath = ApkIntents.buildPrimaryUrl(adInfo, loc);
        DynamicLayoutController view = loadView(context, adInfo, 2, templatePath);
        if (view == null || view.getRootView() == null) {
            templatePath = ApkIntents.buildFallbackUrl(adInfo, loc);
            view = loadView(context, adInfo, 2, templatePath);
        }
        return view;
    }

    /**
     * Looks up the template in fallbackStore; on a miss it loads the local config entry and parses
     * it. It reports the parse result (the store's last error code, or 0 on success), then the
     * render result, and wraps the rendered view with the ad and its resource. It returns null if
     * there is no local entry, the parse fails or the render fails.
     */
    private DynamicLayoutController loadView(Context context, AdData adInfo, int type, String templatePath) {
        Template compiledTemplate = fallbackStore.find(templatePath);
        // 模板不存在，尝试加载配置后解析
        CachedResource resource;
        if (compiledTemplate == null) {
            resource = configProvider.loadLocalEntry(type, templatePath);
            if (resource == null) {
                return null;
            }
            compiledTemplate = fallbackStore.load(templatePath, resource.loadContent());
            // The resource is recorded even when the parse above returned null.
            templateInfoMap.put(templatePath, resource);
        } else {
            resource = templateInfoMap.get(templatePath);
        }
        if (compiledTemplate == null) {
            // 解析Template失败
            TaskStatusReceiver.reportEventResult(adInfo.getPlugin(), type, templatePath, fallbackStore.lastErrorCode());
            return null;
        } else {
            TaskStatusReceiver.reportEventResult(adInfo.getPlugin(), type, templatePath, 0);
        }
        BaseLoader view = renderAndReport(context, adInfo, type, templatePath, compiledTemplate);
        if (view == null) {
            return null;
        }
        return new DynamicLayoutController(view, adInfo, resource);
    }

    /**
     * 将缓存数据解析为模板，解析失败时在缓存数据上记录错误码
     * @param plugin    引擎类型
     * @param resource  缓存数据
     * @param templatePath 模板路径
     * @return 模板数据
     */
    private Template resolveTemplate(AdType plugin, CachedResource resource, String templatePath) {
        // Parse order: a null resource, an errorCode above 0 (read after loadContent) or empty
        // content each return null without touching the store. Otherwise the content is parsed
        // into templateStore under templatePath. A parse failure sets errorCode to 11, and
        // renderWithStatus then reports that code.
        if (resource == null) {
            return null;
        }
        String content = resource.loadContent();
        if (resource.errorCode > 0) {
            return null;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Template compiledTemplate = this.templateStore.load(templatePath, content);
        if (compiledTemplate == null) {
            resource.errorCode = 11;
        }
        return compiledTemplate;
    }

    /**
     * Reports 1 when rendering gives no view or no root view, and 0 on success. Callers see only
     * null or the view.
     */
    private BaseLoader renderAndReport(Context context, AdData adInfo, int type, String templatePath, Template compiledTemplate) {
        BaseLoader view = renderTemplate(context, adInfo, compiledTemplate);
        if (view == null || view.getRootView() == null) {
            // 渲染失败
            TaskStatusReceiver.reportActionResult(adInfo.getPlugin(), type, templatePath, 1);
            return null;
        }
        TaskStatusReceiver.reportActionResult(adInfo.getPlugin(), type, templatePath, 0);
        return view;
    }

    /**
     * A fresh RenderContext is built for each render. The event handler and style resolver are the
     * shared singleton fields, while the listener and data binder are new per call and tied to
     * this ad. The background color is set only when non-empty.
     */
    private BaseLoader renderTemplate(Context context, AdData adInfo, Template compiledTemplate) {
        RenderContext renderContext = new RenderContext(context);
        renderContext.setEventHandler(actionHandler);
        renderContext.setStyleResolver(functionProvider);
        AdEventListener progressAction = new DownloadStarter();
        progressAction.setReporter(adInfo);
        renderContext.setListener(progressAction);
        ViewRenderer dataSource = new ViewRenderer();
        dataSource.setReporter(adInfo);
        renderContext.setDataBinder(dataSource);
        String bgColor = BgColorHelper.getBackgroundColor(adInfo);
        if (!TextUtils.isEmpty(bgColor)) {
            renderContext.setTemplate(bgColor);
        }
        renderContext.setModel(adInfo.getPlugin());
        renderContext.setPlugin(ReportTarget.from(adInfo));
        return templateRenderer.renderAd(renderContext, compiledTemplate);
    }

    /**
     * 渲染模板，并根据模板渲染情况填写上报。
     * @param context       ctx
     * @param resource      缓存数据
     * @param adInfo        广告位信息
     * @param compiledTemplate 模板数据
     * @return 渲染后的view
     */
    private BaseLoader renderWithStatus(Context context, CachedResource resource, AdData adInfo, Template compiledTemplate) {
        // Reports exactly once per call: 0 with the view on success, 2 when the render gives no
        // view or no root view, or the resource's own errorCode when there is no template. In that
        // last case the resource must not be null. For example, errorCode 13 on an auto-play ad is
        // rewritten to 16 and 16 is reported; on any other ad it becomes 17. The rewrite persists
        // on the resource.
        int resultCode = 0;
        if (compiledTemplate != null) {
            BaseLoader view = renderTemplate(context, adInfo, compiledTemplate);
            if (view != null && view.getRootView() != null) {
                TaskStatusReceiver.reportLoadResult(0, adInfo, resource);
                return view;
            } else {
                // 渲染失败
                resultCode = 2;
            }
        } else {
            if (resource.errorCode == 13) {
                resource.errorCode = adInfo.isAutoPlayAd() ? 16 : 17;
            }
            resultCode = resource.errorCode;
        }
        TaskStatusReceiver.reportLoadResult(resultCode, adInfo, resource);
        return null;
    }

    /**
     * 获取自渲染的AdView，允许使用本地兜底样式。
     *
     * @param context 不可空
     * @param adInfo  不可空
     */
    public DialogAdView getAdView(Context context, AdData adInfo) {
        return getAdViewOrDefault(context, adInfo, true);
    }

    /**
     * 获取自渲染的AdView。
     *
     * @param context            不可空
     * @param adInfo             不可空
     * @param useLocalAliasIfBad 是否来兜底使用本地别名样式。
     * @return 自渲染的AdView；若获取不成功，那么返回null。
     */
    public DialogAdView getAdViewOrDefault(Context context, AdData adInfo, boolean useLocalAliasIfBad) {
        return fetchAdView(context, adInfo, useLocalAliasIfBad, false);
    }

    /**
     * Returns null if context or adInfo is null. Otherwise it tries, in order, the ad's channel
     * resource (only when allowed), the alias-plus-title key and then the bare alias, returning
     * the first view that renders. The second element of AliasParams' pair is the alias key.
     */
    public DialogAdView fetchAdView(Context context, AdData adInfo, boolean useLocalAliasIfBad, boolean generateLog) {
        if (context == null || adInfo == null) {
            return null;
        }
        // 别名
        String aliasKey;
        // 是否先尝试使用本地兜底样式
        boolean useLocalAlias;
        Pair<Boolean, String> pair = AliasParams.buildLogParams(adInfo, generateLog);
        // The local default is tried first only if the caller allows it and the first element of
        // the pair is false.
        useLocalAlias = useLocalAliasIfBad && !pair.first;
        aliasKey = pair.second;
        String title = null;
        CachedResource defaultResource = adInfo.getChannel();
        AdType plugin = adInfo.getPlugin();
        // The template is only looked up, never parsed here, so it renders only if something such
        // as preloadView already parsed it. A failure is still reported, and the code moves on to
        // the alias paths, so one call can report more than once.
        if (useLocalAlias && defaultResource != null) {
            Template defaultTemplate = templateStore.find(defaultResource.getKey());
            BaseLoader defaultView = renderWithStatus(context, defaultResource, adInfo, defaultTemplate);
            if (defaultView != null) {
                return new DialogAdView(defaultView, adInfo, false);
            }
        }
        // Without an alias key nothing further can be looked up; any failed default attempt above
        // has already been reported.
        if (TextUtils.isEmpty(aliasKey)) {
            return null;
        }
        if (defaultResource != null) {
            title = defaultResource.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            /* 方案2 */
            String dynamicURL = aliasKey + decrypt_string.decrypt(new int[]{24612,123}) + title;
            // resolve template.
            Template title2Tpl = templateStore.find(dynamicURL);
            // A cached resource is preferred; only on a miss is it loaded, with the loader's flag
            // set to true. The result is used without a null check.
            CachedResource title2Info = templateCache.get(dynamicURL);
            if (title2Info == null) {
                // 尝试从本地加载
                title2Info = templateLoader.loadOrFetch(plugin, dynamicURL, true);
            }
            // A resource with a positive errorCode skips this path without any report and control
            // falls through to the bare alias.
            if (title2Info.errorCode <= 0) {
                templateCache.put(dynamicURL, title2Info);
                if (title2Tpl == null) {
                    title2Tpl = resolveTemplate(plugin, title2Info, dynamicURL);
                }
                // 这里要填写上报
                BaseLoader view = renderWithStatus(context, title2Info, adInfo, title2Tpl);
                if (view != null) {
                    // The bidding data is updated from the resource that actually rendered, not
                    // from the ad's channel resource.
                    adInfo.updateBidding(title2Info);
                    return new DialogAdView(view, adInfo, true);
                }
            }
        }
        /* 尝试方案1 */
        Template aliasTemplate = templateStore.find(aliasKey);
        CachedResource alias2Info = templateCache.get(aliasKey);
        // 缓存里面没有则尝试从本地加载
        if (alias2Info == null) {
            // Both branches end with a non-null alias2Info. Here it is cached only when its
            // errorCode is 0 or below.
            if (useLocalCache) {
                alias2Info = templateLoader.loadOrFetch(plugin, aliasKey, false);
                if (alias2Info.errorCode <= 0) {
                    templateCache.put(aliasKey, alias2Info);
                }
            } else {
                // When loadEntry returns null, the blank resource keyed by the alias is kept
                // uncached and passed on, so resolveTemplate and renderWithStatus decide the
                // reported outcome from it.
                alias2Info = new CachedResource(aliasKey);
                CachedResource r = templateLoader.loadEntry(plugin, alias2Info, true);
                if (r != null) {
                    alias2Info = r;
                    templateCache.put(aliasKey, alias2Info);
                }
            }
        }
        if (aliasTemplate == null) {
            // 在store中找不到数据，尝试从存储中加载
            aliasTemplate = resolveTemplate(plugin, alias2Info, aliasKey);
        }
        // 这里要填写上报
        BaseLoader view = renderWithStatus(context, alias2Info, adInfo, aliasTemplate);
        if (view == null) {
            return null;
        }
        adInfo.updateBidding(alias2Info);
        return new DialogAdView(view, adInfo, true);
    }

    /**
     * Delegates directly to the loader's version list for this ad type.
     */
    public JSONArray getTemplates(AdType adType) {
        return templateLoader.listVersions(adType);
    }


    /**
     * Fills the nested request object in place from the loader's cached entry. It does nothing
     * when reporting is disabled, when the nested object is missing, when its value field is
     * already non-empty, or when its entry key is empty. It reports the loader's code when no
     * cached entry exists, 0 after copying both fields, and 1000 if the JSON put throws.
     */
    public void mergeTemplateInfo(AdType plugin, JSONObject reqData) {
        if (reportDisabled) {
            return;
        }
        JSONObject nestedInfo = reqData.optJSONObject(decrypt_string.decrypt(new int[]{13836,120,124,96,83,101,98,106,99,83,98,109,120,101,122,105}));
        if (nestedInfo == null) {
            return;
        }
        String valueKey = decrypt_string.decrypt(new int[]{32673,197,192,213,192});
        if (!TextUtils.isEmpty(nestedInfo.optString(valueKey))) {
            return;
        }
        String entryKey = nestedInfo.optString(decrypt_string.decrypt(new int[]{30417,184,181}));
        if (TextUtils.isEmpty(entryKey)) {
            return;
        }
        Pair<Integer, JSONObject> cachedPair = templateLoader.readCache(plugin, entryKey);
        JSONObject resource = cachedPair.second;
        if (resource == null) {
            TaskStatusReceiver.reportTimeout(plugin, entryKey, cachedPair.first);
            return;
        }
        try {
            nestedInfo.put(valueKey, resource.optString(valueKey));
            String extraKey = decrypt_string.decrypt(new int[]{12161,247,228,243});
            nestedInfo.put(extraKey, resource.optString(extraKey));
            TaskStatusReceiver.reportTimeout(plugin, entryKey, 0);
        } catch (JSONException e) {
            TaskStatusReceiver.reportTimeout(plugin, entryKey, 1000);
        }
    }

    /**
     * Parses the channel resource into templateStore ahead of fetchAdView. A resource without
     * content is loaded and parsed only when no template exists; a null from loadEntry just makes
     * resolveTemplate return null. A resource with content is parsed when no template exists or
     * the loader says it needs an update, and it is saved asynchronously only after a successful
     * parse. Reassigning resource does not change the ad's channel.
     */
    public void preloadView(AdData adInfo) {
        if (adInfo == null) {
            return;
        }
        CachedResource resource = adInfo.getChannel();
        if (resource == null) {
            return;
        }
        String templatePath = resource.getKey();
        if (TextUtils.isEmpty(templatePath)) {
            return;
        }
        AdType plugin = adInfo.getPlugin();
        Template compiledTemplate = templateStore.find(templatePath);
        if (resource.hasNoContent()) {
            if (compiledTemplate == null) {
                // 需要更新
                resource = templateLoader.loadEntry(plugin, resource, false);
                // 更新
                resolveTemplate(plugin, resource, templatePath);
            }
        } else if (compiledTemplate == null || templateLoader.needsUpdate(plugin, resource)) {
            // 需要解析
            if (resolveTemplate(plugin, resource, templatePath) != null) {
                // validate过后再缓存
                templateLoader.saveEntryAsync(plugin, resource);
            }
        }
    }

    /**
     * Delegates to the loader's loadVersions for this plugin. templateStore, fallbackStore and
     * templateCache here are left unchanged.
     */
    public void clearCache(AdType plugin) {
        templateLoader.loadVersions(plugin);
    }

}
