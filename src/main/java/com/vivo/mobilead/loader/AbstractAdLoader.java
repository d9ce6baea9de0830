/*
 * Drives one ad request from the request to a rendered view, leaving the ad type, report name and
 * bid-price error handling to subclasses. The loadAd overloads all end in the five-argument
 * loadAd, which records the render settings, reports the request and submits an AdRequestBuilder
 * with this loader as its listener. onSuccess passes the first returned ad to doGalbeTecLoad,
 * which stores it in adItemData and calls materialLoad; that starts background preloads and
 * submits a MaterialLoader whose outcome comes back through onMaterialSuccess or onMaterialFailed.
 * Failures reach onFailed and reportFailed, which the isNeedReport flag gates. After materials
 * load, subclasses may call waitDynamicInfo to build a template view from a cached style binary,
 * while a shared BiddingHelper serves every price and notification method.
 */
package com.vivo.mobilead.loader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTagInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.ad.config.BannerInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.dialog.AdExtendCallback;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdDownloadManager;
import com.vivo.mobilead.manager.WxAppManager;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VafViewWrapper;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.network.CacheableRequest;
import com.vivo.mobilead.network.DownloadCallback;
import com.vivo.mobilead.network.MaterialDownloadTask;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.parser.ConfigHolder;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.MaterialLoader;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.widget.ColorWidget;
import com.vivo.mobilead.unified.base.widget.ComponentView;
import com.vivo.mobilead.unified.base.widget.FloatComponentView;
import com.vivo.mobilead.unified.base.widget.ImageStateWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.ImageWidget;
import com.vivo.mobilead.unified.base.widget.RatingWidget;
import com.vivo.mobilead.unified.base.widget.TextWidget;
import com.vivo.mobilead.unified.base.listener.AdLoadListener;
import com.vivo.mobilead.unified.base.listener.BiddingListener;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdDataRecorder;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.lifecycle.ActivityStackTracker;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CollectionUtil;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.ExtendCallbackBuilder;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.TokenUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.bitmap.AdBitmapCacheHelper;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * @Description : 广告加载器基类，封装通用的加载流程和字段
 */
public abstract class AbstractAdLoader implements AdLoadListener, BiddingListener, IBidding {

    /**
     * Log tag passed to every VOpenLog and VADLog warning in this class.
     */
    private static final String TAG = "a";
    /**
     * Bidding state for this loader. doGalbeTecLoad initialises it with the ad and a strategy
     * name, and getPrice, getPriceLevel, checkBidPrice and the win and loss notifications all read
     * from the same instance.
     */
    protected BiddingHelper bidding;
    protected Context context;
    protected AdParams adParams;
    protected Future<Object> styleFuture;

    /**
     * Request id sent with the request and with most reports. The constructor generates it,
     * setReqId can replace it, and refreshUuid regenerates it for every request after the first.
     */
    protected String reqId;

    /**
     * Token generated per loader; it is passed to the zk download reports in downloadActiveView.
     */
    protected String token;

    // 素材加载开始时间
    protected long materialLoadStart;

    /**
     * 素材加载类型
     */
    protected int materialType;

    /**
     * 渲染类型
     */
    protected int renderType;
    /**
     * Render style chosen in loadAd, -1 when a shorter overload is used; reportRequest reads this
     * field rather than a parameter, so loadAd must set it first.
     */
    protected int renderStyle;

    /**
     * 请求广告数据类型
     */
    protected int requestType;
    protected HashMap<Integer, String> testMap;

    /**
     * Ad currently being loaded, set only by doGalbeTecLoad. It stays null until the first
     * non-empty response; materialLoad and downloadActiveView check for that, while
     * notifyAdSuccess (when a callback is set) and waitDynamicInfo dereference it directly.
     */
    protected AdInfo adItemData;

    /**
     * 是否已进行第三方上报
     */
    protected volatile boolean isThirdReport = false;

    /**
     * 是否首次请求
     */
    private volatile boolean isUnion = true;
    /**
     * Gates reportFailed. onMaterialFailed clears it so that its own call to onFailed does not
     * also file a request-failure report; only the no-permission branch of materialLoad sets it
     * back to true.
     */
    private volatile boolean isNeedReport = true;
    /**
     * Cached result of getOrientation; -1 means it has not been computed yet, and once set it is
     * never recomputed.
     */
    private int orientation = -1;
    /**
     * 竞价
     */
    protected boolean isBidding = false;
    protected String puuid;
    /**
     * Optional listener; notifyAdSuccess and notifyAdFailed do nothing while it is null.
     */
    protected AdExtendCallback iExtendCallback;
    /**
     * UI version sent with the request and with every report in this class; 1 unless a subclass
     * changes it.
     */
    protected int uiVersion = 1;
    /**
     * Winning bid price, stored only when the helper's win-price check in sendWinNotification
     * returns 2.
     */
    protected int biddingPrice;
    /**
     * Time taken just before the ad request is submitted to ThreadManager.
     */
    protected long requestStartTime;

    protected long enableTime;

    /**
     * 广告准备好的时间
     */
    protected long adReadyTime;

    /**
     * Each loader starts with its own freshly generated request id and token and its own
     * BiddingHelper; setReqId and setToken can replace the first two before loading.
     */
    public AbstractAdLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        reqId = TokenUtil.generateId();
        token = TokenUtil.generateToken();
        this.testMap = CollectionUtil.newHashMap();
        bidding = new BiddingHelper();
    }

    /**
     * The flag reaches the request, success and failure reports through isBidding().
     */
    public void setBidding(boolean bidding) {
        isBidding = bidding;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Delegates the price check for the given ad to the shared BiddingHelper.
     */
    protected boolean checkBidPrice(AdInfo adInfo, int price) {
        return bidding.checkPrice(adInfo, price);
    }

    /**
     * Takes one ad through material loading and returns true only when materialLoad started the
     * loader. The timeout is the value onSuccess received as catchTime, handed on unchanged. A
     * true result does not mean the materials have loaded; that outcome arrives later through the
     * listener callbacks.
     */
    public boolean doGalbeTecLoad(AdInfo adInfo, long timeout) {
        this.adItemData = adInfo;
        AdParams adParams = this.adParams;
        // Fallback used in place of the strategy name, plan id and ad id whenever the source they
        // come from is null.
        String defaultValue = decrypt_string.decrypt(new int[]{50984});
        String strategyName = adParams == null ? defaultValue : adParams.getSourceAppend();
        // The bidding helper is initialised before any material work, so prices are available even
        // if loading fails.
        bidding.init(adInfo, strategyName);

        // 素材缓存
        AdBitmapCacheHelper.cache(adInfo);
        // The render type chosen in loadAd is copied into the ad's config, and the WxApp id from
        // the params is stored as the ad's resource url.
        adInfo.getConfig().setRenderType(renderType);
        adInfo.setResourceUrl(this.adParams.getWxAppId());
        // Start time that the material request reports in onMaterialSuccess and onMaterialFailed
        // measure from.
        materialLoadStart = System.currentTimeMillis();
        boolean loaded = materialLoad(timeout);
        boolean result = false;
        if (loaded) {
            result = true;
        } else {
            // 素材加载失败链路上报
            String networkType = ScreenUtil.getNetworkType();
            String planId = adInfo == null ? defaultValue : String.valueOf(adInfo.getAdCategory());
            // The multi-banner flag is "1" only when the ad has banner info of type 1; otherwise
            // it stays "0".
            String isMultiBanner = String.valueOf(0);
            if (adInfo != null) {
                BannerInfo bannerInfo = adInfo.getBannerInfo();
                if (bannerInfo != null && 1 == bannerInfo.getType()) {
                    isMultiBanner = String.valueOf(1);
                }
            }
            String adId = adInfo != null ? adInfo.getAdId() : defaultValue;
            String positionId = this.adParams.getPositionId();
            String reqId = this.reqId;
            // These locals shadow the renderType and uiVersion fields with their string forms,
            // because the load-failure report takes every value as a string.
            String renderType = String.valueOf(this.renderType);
            String uiVersion = String.valueOf(this.uiVersion);
            String adType = String.valueOf(getAdType());
            AdEventReporter.reportLoadFailed(positionId, networkType, planId, isMultiBanner, reqId, adId,
                    decrypt_string.decrypt(new int[]{29928, 219, 216, 216, 216, 216, 216, 221}), renderType,
                    uiVersion, adType);
        }
        // The ad is recorded whether or not material loading started.
        AdDataRecorder.record(adInfo);
        return result;
    }

    /**
     * Stamps the ready time, then reports success with the ad's id, its description as the token,
     * its category ids as the show priority and its strategy name. When a callback is set,
     * adItemData must be non-null.
     */
    protected void notifyAdSuccess() {
        setAdReadyTime(System.currentTimeMillis());
        if (iExtendCallback != null) {
            iExtendCallback.onCallback(new ExtendCallbackBuilder()
                    .setSourceType(ConfigHolder.AdConfig.adSource)
                    .setSuccess(true)
                    .setAdId(adItemData.getAdId())
                    .setToken(adItemData.getDescription())
                    .setShowPriority(adItemData.getCategoryIds())
                    .setStrategyName(adItemData.getStrategyName()));
        }
    }

    /**
     * Stores the given time as the ad's expire time; it has no effect before an ad has arrived.
     */
    public void setAdReadyTime(long adReadyTime) {
        if (adItemData != null) {
            adItemData.setExpireTime(adReadyTime);
        }
    }

    /**
     * Passes the error's ad id, token, show priority, code and message to the extend callback.
     * Unlike notifyAdSuccess it reads nothing from adItemData, so it also works before any ad has
     * arrived.
     */
    protected void notifyAdFailed(AdError adError) {
        if (iExtendCallback != null) {
            iExtendCallback.onCallback(new ExtendCallbackBuilder()
                    .setSourceType(ConfigHolder.AdConfig.adSource)
                    .setSuccess(false)
                    .setAdId(adError.getADID())
                    .setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority())
                    .setErrorCode(adError.getErrorCode())
                    .setErrorMsg(adError.getErrorMsg()));
        }
    }

    public void setExtendCallback(AdExtendCallback iExtendCallback) {
        this.iExtendCallback = iExtendCallback;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    /**
     * Hook for subclasses, called when the zk guide file is available: with an empty ResponseInfo
     * when it was already cached, or with the download's response otherwise.
     */
    protected void zkDownLoadSuccess(CacheableRequest.ResponseInfo responseInfo) {

    }

    /**
     * Hook for subclasses, called on TaskExecutor when the zk guide request throws.
     */
    protected void zkDownLoadFailed(RequestException e) {

    }


    /**
     * Fetches the resource named by the info, skipping it when the info is null or unavailable or
     * the name is already in the secondary cache. It runs on the calling thread, which is the
     * preload task in every call shown here.
     */
    private void downloadActiveButton(AdBaseInfo adActInfo) {
        if (adActInfo != null && adActInfo.isAvailable()) {
            if (!ResourceCache.getInstance().containsSecondary(adActInfo.getName())) {
                String actUrl = adActInfo.getName();
                MaterialDownloadTask downloadTask = new MaterialDownloadTask(actUrl, null);
                HttpRequester httpRequester = new HttpRequester(downloadTask);
                try {
                    // A RequestException is ignored, so one failed resource does not stop the
                    // later downloads in the same task.
                    httpRequester.execute();
                } catch (RequestException e) {
                }
            }
        }
    }

    /**
     * zk 下载
     */
    protected void downloadActiveView() {
        // All preloading runs in one ThreadManager task, in this order: the feed and interstitial
        // buttons, the normal and special ads from the cache info, the zk guide file, the
        // download-info url, the preload urls, the high-priority ids, then the native-ad button.
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Without a loaded ad there is nothing to preload, so materialLoad's early null
                // check and this one agree.
                if (adItemData == null) {
                    return;
                }
                downloadActiveButton(adItemData.getFeedAd());
                downloadActiveButton(adItemData.getInterstitialAd());
                AdData adData = adItemData.getCacheInfo();
                if (adData != null) {
                    downloadActiveButton(adData.getNormalAd());
                    downloadActiveButton(adData.getSpecialAd());
                }
                AdTagInfo guideInfo = adItemData.getGuideInfo();
                // The guide is fetched only when it is marked selected; its title holds the url.
                if (guideInfo != null && guideInfo.selected) {
                    String url = guideInfo.getTitle();
                    String filePath = ResourceCache.getInstance().getFilePath(url);
                    // When the guide file is already cached, success is posted without a download
                    // report and the task returns at once, so the download-info, preload-url,
                    // high-priority and native-ad steps below are skipped in that case.
                    if (!TextUtils.isEmpty(filePath)) {
                        // 已有缓存，直接回调成功
                        TaskExecutor.execute(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                zkDownLoadSuccess(new CacheableRequest.ResponseInfo());
                            }
                        });
                        return;
                    }
                    //如果没有下载就先下载cache
                    final long reportStartTime = System.currentTimeMillis();
                    // On success the hook is called directly from onResult rather than posted to
                    // TaskExecutor as on the cached and failed paths, followed by a report with
                    // the response length, the duration and status 1.
                    CacheableRequest cacheableRequest = new CacheableRequest(url, new DownloadCallback<CacheableRequest.ResponseInfo>() {

                        @Override
                        public void onResult(CacheableRequest.ResponseInfo responseInfo) {
                            zkDownLoadSuccess(responseInfo);
                            long reportEndTime = System.currentTimeMillis();
                            long duration = reportEndTime - reportStartTime;
                            ReportUtil.reportZkDownLoad(adItemData, getReportAdType(),
                                    token, responseInfo.length, duration, decrypt_string.decrypt(new int[]{43021, 63}), 1);
                        }
                    });

                    HttpRequester httpRequester = new HttpRequester(cacheableRequest);
                    try {
                        httpRequester.execute();
                    } catch (RequestException e) {
                        // A failed guide download posts the failure hook and a report with zero
                        // length, zero duration and status 0; the remaining preload steps still
                        // run afterwards.
                        TaskExecutor.execute(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                zkDownLoadFailed(e);
                                ReportUtil.reportZkDownLoad(adItemData, getReportAdType(),
                                        token, 0L, 0L, decrypt_string.decrypt(new int[]{28752, 98}), 0);
                            }
                        });
                    }
                }
                // The download-info url is fetched only when that info is enabled, its url is
                // non-empty and the url is not already in the secondary cache.
                if (adItemData.getDownloadInfo() != null && adItemData.getDownloadInfo() != null
                        && adItemData.getDownloadInfo().isEnabled()
                        && !TextUtils.isEmpty(adItemData.getDownloadInfo().getUrl())
                        && !ResourceCache.getInstance().containsSecondary(adItemData.getDownloadInfo().getUrl())) {
                    String videoActUrl = adItemData.getDownloadInfo().getUrl();
                    MaterialDownloadTask downloadTask = new MaterialDownloadTask(videoActUrl, null);
                    HttpRequester httpRequester = new HttpRequester(downloadTask);
                    try {
                        httpRequester.execute();
                    } catch (RequestException e) {
                    }
                }

                // Each preload url that is non-empty and not yet cached is fetched in list order;
                // a null or empty list skips this step.
                List<String> preloadUrls = adItemData.getPreloadUrls();
                if (preloadUrls != null && preloadUrls.size() > 0) {
                    for (String url : preloadUrls) {
                        if (!TextUtils.isEmpty(url) && !ResourceCache.getInstance().containsSecondary(url)) {
                            //如果没有下载就先下载url
                            MaterialDownloadTask downloadTask = new MaterialDownloadTask(url, null);
                            HttpRequester httpRequester = new HttpRequester(downloadTask);
                            try {
                                httpRequester.execute();
                            } catch (RequestException e) {
                            }
                        }
                    }
                }
                // The cache info's high-priority ids are treated as urls and fetched under the
                // same rules as the preload urls.
                if (adItemData.getCacheInfo() != null) {
                    List<String> preloadIds = adItemData.getCacheInfo().getHighPriorityIds();
                    if (preloadIds != null && preloadIds.size() > 0) {
                        for (String url : preloadIds) {
                            if (!TextUtils.isEmpty(url) && !ResourceCache.getInstance().containsSecondary(url)) {
                                //如果没有下载就先下载url
                                MaterialDownloadTask downloadTask = new MaterialDownloadTask(url, null);
                                HttpRequester httpRequester = new HttpRequester(downloadTask);
                                try {
                                    httpRequester.execute();
                                } catch (RequestException e) {
                                }
                            }
                        }
                    }
                }
                //预加载
                if (AdDownloadManager.getInstance().shouldActivate(adItemData)) {
                    downloadActiveButton(adItemData.getNativeAd());
                }
            }
        });
    }

    /**
     * The overloads fill in defaults one by one, so loadAd() is the same as loadAd(1, 1, -1, true,
     * null): material type 1, render type 1, render style -1, preload on and no extras.
     */
    public void loadAd() {
        loadAd(1);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }


    public void loadAd(int materialType, int renderType, int renderStyle,
                       boolean isPreLoad) {
        loadAd(materialType, renderType, renderStyle, isPreLoad, null);
    }

    /**
     * The first call keeps the constructor's request id and uses request type 1. Every later call
     * first generates a new id and uses type 2, so each repeat request is reported under its own
     * id.
     */
    private void reportRequest(int materialType, int renderType) {
        if (isUnion) {
            isUnion = false;
            this.requestType = 1;
        } else {
            refreshUuid();
            this.requestType = 2;
        }
        ReportUtil.reportAdRequest(getReportAdType(), reqId, adParams.getPositionId(),
                adParams.getSourceAppend(), getOrientation(), materialType,
                requestType, uiVersion, renderType, renderStyle, adParams.getFloorPrice(), ConfigHolder.AdConfig.adSource, isBidding());
    }

    /**
     * Ad type 2 reads an int from AdConfigManager, defaulting to 1; every other type uses the
     * default orientation. Either way the first result is cached in the field and returned from
     * then on.
     */
    protected int getOrientation() {
        if (orientation != -1) {
            return orientation;
        }
        if (getAdType() == 2) {
            orientation = AdConfigManager.getInstance().getInt(decrypt_string.decrypt(new int[]{19764, 71, 68, 88,
                    85, 71, 92, 107, 91, 70, 93, 81, 90, 64, 85, 64, 93, 91, 90, 107, 95, 81, 77}), 1);
        } else {
            orientation = CommonReportParams.getDefaultOrientation();
        }
        return orientation;
    }

    /**
     * Main request entry point. It stores the render settings, does first-run and plugin
     * bookkeeping, reports the request, then builds the request and submits it to ThreadManager.
     * The response comes back through onSuccess or onFailed because this loader is registered as
     * the listener.
     */
    public void loadAd(int materialType, int renderType, int renderStyle,
                       boolean isPreLoad, Map<String, String> extras) {
        this.renderType = renderType;
        this.materialType = materialType;
        this.renderStyle = renderStyle;
        // On a first run the activity stack tracker is registered in the background, and only when
        // the application context is an Application.
        boolean isFirstRun = CommonReportParams.isFirstRun();
        HostInterface hostInterface = CommonReportParams.getHostInterface();
        // Any host interface is asked to check for a plugin update before each request.
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }

        if (isFirstRun) {
            ThreadManager.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        ActivityStackTracker.getInstance().register(
                                (Application) context.getApplicationContext());
                    }
                }
            });
        }

        // This must run before the builder is filled, because it may regenerate reqId, and the
        // request has to go out under the same id the request report used.
        reportRequest(materialType, renderType);
        /** 应用列表上报 */
        ReportUtil.reportApplist();
        // The exit-float ad is loaded for every request except ad type 5 with render style 43;
        // type 5 with style 42, for example, still triggers it.
        if (getAdType() != 5 || renderStyle != 43) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }
        requestStartTime = System.currentTimeMillis();

        // The package name falls back to a decrypt_string.decrypt result when context is null. The
        // timeout comes from getFetchAdTimeout, 10000 ms unless a subclass overrides it.
        AdRequestBuilder requestBuilder = AdRequestBuilder.getInstance().setReqId(reqId).setAdType(getAdType()).setMaterialType(materialType)
                .setPositionId(adParams.getPositionId()).setPackageName(context == null ? decrypt_string.decrypt(new int[]{58952}) : context.getPackageName())
                .setTimeout(getFetchAdTimeout()).setRenderStyle(renderStyle)
                .setSourceAppend(adParams.getSourceAppend())
                .setRenderType(renderType)
                .setNetworkType(CommonReportParams.getNetworkType())
                .setPreload(isPreLoad)
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId())
                .setBrowserVersion(getBrowserVersion()).setExtras(extras)
                .setUiVersion(uiVersion)
                .setAdCount(adParams.getAdCount())
                .setListener(this);
        // The WxApp support flag is set only when the params carry a non-empty WxApp id; otherwise
        // the builder keeps its own default.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            requestBuilder.setWxSupported(getWXAppSupportAPI(adParams.getWxAppId()));
        }
        /*
         * 异步发送广告请求和上报
         * */
        ThreadManager.submit(requestBuilder);
    }


    /**
     * 获取浏览器的版本号
     */
    private int getBrowserVersion() {
        // Sends the installed version of the package named by the decrypt_string.decrypt result as
        // the browser version.
        return CommonReportParams.getPackageVersion(context, decrypt_string.decrypt(new int[]{47165, 94, 82, 80, 19,
                75, 84, 75, 82, 19, 95, 79, 82, 74, 78, 88, 79}));
    }

    public void destroy() {
    }


    /**
     * @return 是否支持微信sdk接口
     */
    private boolean getWXAppSupportAPI(String wxAppId) {
        // Asks the WxAppManager for this context whether the given app id's API is supported.
        return WxAppManager.getInstance(context).isSupportApi(wxAppId);
    }

    @Override
    public void onSuccess(List<AdInfo> ad, long catchTime) {
        // Only the first ad of the list is used, and catchTime becomes the material timeout. The
        // success report is filed only when material loading actually started; otherwise
        // doGalbeTecLoad has already reported the load failure.
        if (ad.size() != 0 && ad.get(0) != null) {
            if (doGalbeTecLoad(ad.get(0), catchTime)) {
                reportResponseSuccess(ad);
            }
            return;
        }
        String reqId = this.reqId;
        String errorMsg = decrypt_string.decrypt(new int[]{20756, 81333, 79389, 69483, 66910, 110104, 69614, 121530,
                122579, 73492, 73230, 65579, 114905, 121537});
        // An empty list, or one whose first element is null, is turned into error 40218 under the
        // current request id and goes through onFailed.
        onFailed(new AdError(40218, errorMsg, reqId, null, null));
    }

    @Override
    public void onMaterialFailed(AdError adError) {
        // Files the material report with status 0, the link report, and then clears isNeedReport
        // so that the onFailed call below does not also file a request-failure report.
        ReportUtil.reportMaterialRequest(getReportAdType(), adItemData, reqId, materialLoadStart, 0);
        reportLink(adItemData);
        isNeedReport = false;
        String requestId = adError.getRequestId();
        String token = adError.getToken();
        int[] showPriority = adError.getShowPriority();
        String errorMsg = decrypt_string.decrypt(new int[]{60157, 107766, 91520, 111746, 114359, 104413, 101805,
                111564, 92120, 71153, 90378, 98877, 101656, 103852, 103457, 101586, 114395, 92306, 111488, 71153,
                101586, 114395, 113546, 101876, 102266, 107531, 111013, 113237, 101822, 97453});
        // The failure is passed on as error 40214, keeping the original error's request id, token
        // and show priority.
        onFailed(new AdError(40214, errorMsg, requestId, token, showPriority));
    }

    @Override
    public int getPrice() {
        // Price and price level both come from the BiddingHelper initialised in doGalbeTecLoad.
        return bidding.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return bidding.getPriceLevel();
    }

    /**
     * Final so that every subclass reports bidding outcomes through the shared helper.
     */
    protected final void reportBiddingResult(AdInfo adInfo, boolean isWin, int price, int reason, int winPrice,
                                             String winBidder) {
        bidding.reportResult(adInfo, isWin, price, reason, winPrice, winBidder);
    }

    @Override
    public void sendLossNotification(int price, int reason, int winPrice, String winBidder) {
        bidding.sendLossNotification(price, reason, winPrice, winBidder);
    }

    @Override
    public void sendWinNotification(int biddingPrice) {
        // The helper's check decides the outcome: 2 stores the price, 3 logs a warning with the
        // price and calls callbackBidPriceError, and any other result changes nothing.
        int result = bidding.checkWinPrice(biddingPrice);
        if (result == 2) {
            this.biddingPrice = biddingPrice;
        } else if (result == 3) {
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{12074, 99, 68, 92, 75, 70, 67, 78, 10, 92, 75, 70, 95,
                    79, 10, 76, 69, 88, 10, 90, 75, 88, 75, 71, 79, 94, 79, 88, 10, 13, 90, 88, 67, 73, 79, 13, 4, 10,
                    105, 95, 88, 88, 79, 68, 94, 10, 67, 89, 10}) + biddingPrice
                    + decrypt_string.decrypt(new int[]{14060, 194}));
            callbackBidPriceError();
        }
    }


    /**
     * Screen width passed to ViewManager.init when building dynamic views.
     */
    protected int getScreenWidth() {
        return ScreenUtil.getScreenWidth(context);
    }

    protected int getUedScreen() {
        // Passed to ViewManager.setUedScreen: 2160 on large screens and 1080 otherwise.
        return ScreenUtil.isLargeScreen(context) ? 2160 : 1080;
    }

    protected boolean isBidding() {
        return isBidding;
    }

    /**
     * Success report using the requestType set by reportRequest, so it matches the request it
     * answers.
     */
    protected void reportResponseSuccess(List<AdInfo> ad) {
        ReportUtil.reportAdRequestSuccess(ad, getReportAdType(), adParams.getSourceAppend(), getOrientation(),
                requestType, uiVersion, ConfigHolder.AdConfig.adSource, materialType, isBidding());
    }

    @Override
    public void onFailed(AdError adError) {
        reportFailed(adError);
    }

    protected abstract String getReportAdType();

    /**
     * Scale passed to getContainer and stored on the returned wrapper; 1.0 leaves templates
     * unscaled.
     */
    protected float styleScaleRatio() {
        return 1.0f;
    }


    private void reportFailed(AdError error) {
        // Skipped after onMaterialFailed has already reported the failure, until materialLoad's
        // no-permission branch sets the flag again.
        if (!isNeedReport) {
            return;
        }
        //上报请求失败
        ReportUtil.reportAdRequestFailed(error, adParams.getPositionId(), adParams.getSourceAppend(),
                getReportAdType(), getOrientation(), requestType, uiVersion, renderType, ConfigHolder.AdConfig.adSource, materialType,
                isBidding());
    }

    protected abstract int getAdType();

    /**
     * Request timeout in milliseconds: 10000, which is 10 seconds, unless a subclass overrides it.
     */
    protected long getFetchAdTimeout() {
        return 10000L;
    }


    /**
     * Called when sendWinNotification's win-price check returns 3.
     */
    protected abstract void callbackBidPriceError();

    /**
     * Gives repeat requests a new request id; only reportRequest calls it.
     */
    private void refreshUuid() {
        reqId = TokenUtil.generateId();
    }

    protected boolean materialLoad(long timeout) {
        // Returns false without any report when no ad is stored.
        if (adItemData == null) {
            return false;
        }
        // Preloading starts in the background before the permission check, so it also runs for ads
        // that fail that check.
        downloadActiveView();
        AdTrackingInfo adImageInfo = adItemData.getImageInfo();
        // Material loading starts only when the image info has a non-empty permission list; the
        // loader is then submitted with the given timeout and this object as its listener.
        if (adImageInfo != null && adImageInfo.getPermissions() != null
                && adImageInfo.getPermissions().size() > 0) {
            ThreadManager.submit(MaterialLoader.getInstance().forAd(adItemData).withTimeout(timeout).withListener(this));
            return true;
        }
        // Resetting the flag makes the onFailed call below file a request-failure report even if
        // an earlier onMaterialFailed had cleared it.
        isNeedReport = true;

        String strategyName = adItemData.getStrategyName();
        String token = adItemData.getDescription();
        int[] showPriority = adItemData.getCategoryIds();

        String errorMsg = decrypt_string.decrypt(new int[]{
                28768, 72897, 71529, 77343, 74794, 68928, 71472, 102252, 77466, 129998, 123309,
                129973
        });
        // Error 40219 carries the ad's strategy name in the position where onSuccess passes the
        // request id, along with the description as the token and the category ids as the show
        // priority.
        AdError adError = new AdError(40219, errorMsg, strategyName, token, showPriority);
        onFailed(adError);
        return false;
    }


    /**
     * Sends the material-loaded third-party event only the first time it is called on this loader.
     */
    protected void thirdReport() {
        //上报第三方
        if (!isThirdReport) {
            isThirdReport = true;
            ReportUtil.reportAdThirdPartyEvent(adItemData, RequestUrls.AdModel.MATERIAL_LOADED, this.adParams.getSourceAppend(), null);
        }
    }

    @Override
    public void onMaterialSuccess(AdInfo adInfo) {
        // Files the material report with status 1, then the once-only third-party event.
        ReportUtil.reportMaterialRequest(getReportAdType(), adInfo, reqId, materialLoadStart, 1);
        thirdReport();
    }

    /**
     * Link report for a material failure. Every value that needs a missing ad or params falls back
     * to a decrypt_string.decrypt result, and the action code is a fixed decrypt_string.decrypt
     * result.
     */
    private void reportLink(AdInfo adInfo) {
        String encryptData = decrypt_string.decrypt(new int[]{
                42932
        });
        String planId = adInfo == null ? encryptData : String.valueOf(adInfo.getAdCategory());
        String adId = adInfo == null ? encryptData : adInfo.getAdId();
        String token = adInfo == null ? encryptData : adInfo.getDescription();
        String networkType = ScreenUtil.getNetworkType();
        String positionId = adParams == null ? encryptData : adParams.getPositionId();
        BannerInfo bannerInfo = adInfo == null ? null : adInfo.getBannerInfo();
        // Computes the same multi-banner flag as doGalbeTecLoad, "1" only for banner info of type
        // 1, but with a null-safe ad lookup.
        String isMultiBanner = String.valueOf(bannerInfo != null && 1 == bannerInfo.getType() ? 1 : 0);
        String materialType = String.valueOf(this.materialType);
        String renderType = String.valueOf(this.renderType);
        String uiVersion = String.valueOf(this.uiVersion);
        String adType = String.valueOf(this.getAdType());
        String actionType;
        actionType = decrypt_string.decrypt(new int[]{
                57887,
                44,
                47,
                47,
                46,
                47,
                47,
                47
        });
        AdEventReporter
                .report(token, positionId, networkType, planId, isMultiBanner, reqId, materialType, adId,
                        actionType, renderType, uiVersion, adType);
    }

    /**
     * Wraps the current ad for template evaluation; the style condition is set only when the ad
     * has cache info, otherwise it is left at the condition's default.
     */
    private DynamicCondition getDynamicCondition() {
        DynamicCondition condition = new DynamicCondition();
        AdInfo adItemData = this.adItemData;
        condition.setAdInfo(adItemData);
        if (adItemData != null) {
            AdData styleInfo = adItemData.getCacheInfo();
            if (styleInfo != null) {
                condition.setStyleCondition(styleInfo.getStyleCondition());
            }
        }
        return condition;
    }

    /**
     * 等待动态样式下载完成后构建动态视图
     */
    protected VafViewWrapper waitDynamicInfo(boolean async, Future future, long timeout, long startTime) {
        // Waits a bounded time for the style download, then builds a view from the cached style
        // binary. It returns null, and marks the style as not loaded, when the file or template
        // name is missing or building fails. adItemData must be set; a null cache info or future
        // returns null without touching any state.
        AdData styleInfo = adItemData.getCacheInfo();
        VafViewWrapper wrapper = null;
        if (styleInfo != null && future != null) {
            // Orientation 1 is kept; any other value, including the config default path, is stored
            // as 2.
            if (getOrientation() == 1) {
                styleInfo.setOrientation(1);
            } else {
                styleInfo.setOrientation(2);
            }
            long styleTimeout = styleInfo.getStyleTimeout();
            String emptyMsg = decrypt_string.decrypt(new int[]{63929});
            // A style timeout of zero or less skips waiting entirely and goes straight to the
            // cache check.
            if (styleTimeout > 0L) {
                // Waits for whichever is shorter, the style timeout or what is left of the overall
                // budget. Example: timeout 3000 started 1000 ms ago leaves 2000, so a styleTimeout
                // of 500 waits 500 and one of 2500 waits only 2000.
                long remaining = timeout - (System.currentTimeMillis() - startTime);
                try {
                    if (remaining > styleTimeout) {
                        future.get(styleTimeout, TimeUnit.MILLISECONDS);
                    } else {
                        future.get(remaining, TimeUnit.MILLISECONDS);
                    }
                } catch (TimeoutException e) {
                    ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 1, emptyMsg);
                    VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{46249, 222, 200, 192, 221, 237, 208, 199, 200,
                            196, 192, 202, 224, 199, 207, 198, 152, 147, 147}) + e.getMessage());
                } catch (Throwable e) {
                    String message = e.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        if (message.length() > 108) {
                            message = message.substring(0, 108);
                        }
                    } else {
                        message = emptyMsg;
                    }
                    ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 2, message);
                    VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{1999, 184, 174, 166, 187, 139, 182, 161, 174,
                            162, 166, 172, 134, 161, 169, 160, 253, 245, 245}) + e.getMessage());
                }
            }
            // The view is built, whatever the wait's outcome, only when the style url resolves to
            // a non-empty cache path and the template name is non-empty.
            String styleUrl = styleInfo.getStyleUrl();
            String templateName = styleInfo.getTemplateName();
            String binFilePath = ResourceCache.getInstance().getCachePathSafe(context, styleUrl);
            if (!TextUtils.isEmpty(binFilePath) && !TextUtils.isEmpty(templateName)) {
                ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 1, -1, emptyMsg);
                wrapper = getDynamicInfo(async, binFilePath, templateName);
            }
            // The dynamic-loaded flag records whether a wrapper was built; a success load report
            // is filed only in that case.
            if (wrapper == null) {
                styleInfo.setDynamicLoaded(false);
            } else {
                styleInfo.setDynamicLoaded(true);
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 1, 1, emptyMsg);
            }
        }
        return wrapper;
    }

    /**
     * Sets up a VafContext with this ad's condition and a cache-first image adapter, registers the
     * widget builders, loads the binary and builds the template's container. It then binds the
     * style JSON and returns a wrapper only if no image was missing. Every failure is reported
     * with status 0 and a sub-code: 1 for a missing or empty view, config or data, 3 for a missing
     * image, 2 for ELIllegalArgumentException and 4 for anything else.
     */
    private VafViewWrapper getDynamicInfo(boolean async, String binFilePath, String templateName) {
        String errorMsg = decrypt_string.decrypt(new int[]{11933});
        try {
            VafContext vafContext = new VafContext(this.context);
            vafContext.setDynamicCondition(getDynamicCondition());
            // 记录是否有图片未能从缓存中获取
            AtomicBoolean imageMissing = new AtomicBoolean(false);
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                // Network fallback for images not in the cache; the loader's callbacks are passed
                // straight to the listener, without the main-thread post that the cache paths use.
                void loadFromNetwork(String url, ImageLoader.Listener listener) {
                    LoadManager.getInstance().loadWithListener(url, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                            super.onBitmapLoaded(imageUrl, bitmap);
                            ImageLoader.Listener imageListener = listener;
                            if (imageListener != null) {
                                imageListener.onImageLoadSuccess(bitmap);
                            }
                        }

                        @Override
                        public void onFilesLoaded(String imageUrl, byte[] bytes, File file) {
                            super.onFilesLoaded(imageUrl, bytes, file);
                            ImageLoader.Listener imageListener = listener;
                            if (imageListener != null) {
                                imageListener.onImageLoadSuccess(bytes, file);
                            }
                        }

                        @Override
                        public void onError(GalbeTecError error) {
                            super.onError(error);
                            ImageLoader.Listener imageListener = listener;
                            if (imageListener != null) {
                                imageListener.onImageLoadFailed();
                            }
                        }
                    });
                }

                @Override
                public boolean checkExist(String url, ViewBase viewBase) {
                    // An empty url is reported as absent without marking an image missing.
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    // Urls with the decrypt_string.decrypt prefix count as present without a cache
                    // lookup; any other url must have a cached file, and a miss marks the image
                    // missing.
                    if (!url.startsWith(decrypt_string.decrypt(new int[]{57510, 230, 199, 213, 213, 195, 210, 213,
                            137})) && ResourceCache.getInstance().getCachedFile(url) == null) {
                        imageMissing.set(true);
                        return false;
                    }
                    return true;
                }

                @Override
                public void getBitmap(boolean cacheOnly, String url, ViewBase viewBase, int width, int height,
                                      ImageLoader.Listener listener) {
                    // An empty url returns without ever calling the listener.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Prefixed urls are loaded as drawables from app resources, using the part of
                    // the url after its first eight characters as the resource name; this path
                    // never touches the cache or the network.
                    boolean isLocal = url.startsWith(decrypt_string.decrypt(new int[]{31742, 190, 159, 141, 141,
                            155, 138, 141, 209}));
                    String logPrefix = decrypt_string.decrypt(new int[]{15028});
                    if (isLocal) {
                        try {
                            Drawable drawable = ResourceUtils.loadDrawable(AbstractAdLoader.this.context, url.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    // Every listener call in this adapter's cache paths is posted
                                    // to the main thread.
                                    MainThreadExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else if (listener != null) {
                                MainThreadExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A failure to load the resource is logged and reported to the
                            // listener as a failed load.
                            VADLog.w(TAG, logPrefix + e.getMessage());
                            if (listener != null) {
                                MainThreadExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }
                    try {
                        boolean loaded = false;
                        // Urls with the decrypt_string.decrypt suffix are treated as GIFs and
                        // delivered as raw bytes or a file instead of a decoded bitmap.
                        boolean isGif = !TextUtils.isEmpty(url)
                                && url.endsWith(decrypt_string.decrypt(new int[]{47201, 79, 6, 8, 7}));
                        if (isGif) {
                            byte[] bytes = ResourceCache.getInstance().readBytes(url);
                            File file = ResourceCache.getInstance().getCachedFile(url);
                            // The load counts as a success if either the bytes or the cached file
                            // exists.
                            if (bytes != null || file != null) {
                                if (listener != null) {
                                    MainThreadExecutor.getInstance().post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(bytes, file);
                                        }
                                    });
                                }
                                loaded = true;
                            }
                        } else {
                            // Sampling is used only when both target dimensions are positive;
                            // otherwise the cache decodes at full size with a sample size of 1.
                            int sampleSize = width > 0 && height > 0
                                    ? ResourceCache.getInstance().calculateSampleSize(url, width, height) : 1;
                            Bitmap bitmap = ResourceCache.getInstance().getSampledBitmap(url, sampleSize);
                            if (bitmap != null) {
                                // The view's auto dimensions are set from the decoded bitmap size
                                // before the listener is notified.
                                viewBase.setAutoDimX(bitmap.getWidth());
                                viewBase.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {
                                    MainThreadExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                                loaded = true;
                            }
                        }
                        if (!loaded) {
                            // When cacheOnly is true a miss marks the image missing and fails at
                            // once; otherwise the image is fetched from the network.
                            if (cacheOnly) {
                                imageMissing.set(true);
                                if (listener != null) {
                                    MainThreadExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                                return;
                            }
                            loadFromNetwork(url, listener);
                        }
                        return;
                    } catch (Exception e) {
                        // An exception follows the same split as a cache miss: cacheOnly marks the
                        // image missing and fails, while other calls fall back to the network.
                        if (cacheOnly) {
                            imageMissing.set(true);
                            if (listener != null) {
                                MainThreadExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            loadFromNetwork(url, listener);
                        }
                        VADLog.w(TAG, logPrefix + e.getMessage());
                    }
                }

                @Override
                public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float radius, int color,
                                          ImageLoader.Listener listener) {
                    // A radius of zero skips blurring, and the listener is then never called.
                    // Otherwise the blur receives 1/radius, so a radius of 4 passes 0.25.
                    if (radius != 0.0F) {
                        BitmapUtils.blur(bitmap, 1.0F / radius, color, new BitmapUtils.BlurListener() {
                            @Override
                            public void onSuccess(Bitmap blurBitmap) {
                                ImageLoader.Listener imageListener = listener;
                                if (imageListener != null) {
                                    imageListener.onImageLoadSuccess(blurBitmap);
                                }
                            }

                            @Override
                            public void onFail() {
                                ImageLoader.Listener imageListener = listener;
                                if (imageListener != null) {
                                    imageListener.onImageLoadFailed();
                                }
                            }
                        });
                    }
                }
            });
            // The view manager is set up with the screen and design widths, and every builder is
            // registered before the binary is loaded.
            ViewManager viewManager = vafContext.getViewManager();
            viewManager.init(this.context, getScreenWidth());
            viewManager.setUedScreen(getUedScreen());
            viewManager.getViewFactory().registerBuilder(8001, new ImageWidget.Builder());
            viewManager.getViewFactory().registerBuilder(8002, new TextWidget.Builder());
            viewManager.getViewFactory().registerBuilder(8003, new ColorWidget.Builder());
            viewManager.getViewFactory().registerBuilder(8004, new RatingWidget.Builder());
            // The 8005 ComponentView builder is available only for async builds.
            if (async) {
                viewManager.getViewFactory().registerBuilder(8005, new ComponentView.Builder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new ImageStateWidget.Builder());
            viewManager.getViewFactory().registerBuilder(8007, new FloatComponentView.Builder());
            // The binary is loaded synchronously on the calling thread before any container is
            // built.
            viewManager.loadBinFileSync(binFilePath);
            float scaleRatio = styleScaleRatio();
            View view;
            if (async) {
                // In async mode the container is built on TaskExecutor while this thread blocks on
                // the latch. countDown sits in finally so that a failed build still releases the
                // wait, leaving viewRef null.
                AtomicReference<View> viewRef = new AtomicReference<>();
                CountDownLatch latch = new CountDownLatch(1);
                TaskExecutor.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View container = vafContext.getContainerService().getContainer(templateName, true, scaleRatio);
                            viewRef.set(container);
                        } finally {
                            latch.countDown();
                        }
                    }
                });
                try {
                    // An interrupted wait is ignored, and whatever viewRef holds at that moment,
                    // possibly null, is used.
                    latch.await();
                } catch (Exception e) {
                }
                view = viewRef.get();
            } else {
                view = null;
                // A failure in the synchronous build is swallowed, leaving view null so that the
                // check below reports it.
                try {
                    view = vafContext.getContainerService().getContainer(templateName, true, scaleRatio);
                } catch (Throwable e) {
                }
            }
            // A missing container is reported as sub-code 1 with the default error message.
            if (view == null) {
                ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 1, errorMsg);
                return null;
            }
            // A view group with no children counts as a failed build.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
                ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 1,
                        decrypt_string.decrypt(new int[]{760, 142, 145, 157, 143, 172, 129, 136, 157, 216, 157, 138,
                                138, 151, 138}));
                return null;
            }
            // Style config and style data both have to be present, because the data is bound to
            // the virtual view below.
            AdData styleInfo = this.adItemData.getCacheInfo();
            if (styleInfo == null || styleInfo.getStyleConfig() == null) {
                ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 1,
                        decrypt_string.decrypt(new int[]{3332, 119, 112, 125, 104, 97, 64, 101, 112, 101, 36, 106,
                                113, 104, 104}));
                return null;
            }
            String styleData = styleInfo.getStyleData();
            if (TextUtils.isEmpty(styleData)) {
                ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 1,
                        decrypt_string.decrypt(new int[]{47841, 133, 152, 143, 128, 140, 136, 130, 162, 142, 143,
                                135, 136, 134, 183, 128, 141, 148, 132, 193, 132, 140, 145, 149, 152}));
                return null;
            }
            // Invalid JSON throws here and ends up in the final catch as sub-code 4.
            JSONObject object = new JSONObject(styleData);
            ((IContainer) view).getVirtualView().setVData(object);
            // Only when every image was found is the template's own layout size and margins copied
            // into FrameLayout params and the view wrapped with its scale.
            if (!imageMissing.get()) {
                Layout.Params comLayoutParams = ((IContainer) view).getVirtualView().getComLayoutParams();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(comLayoutParams.mLayoutWidth,
                        comLayoutParams.mLayoutHeight);
                params.leftMargin = comLayoutParams.mLayoutMarginLeft;
                params.topMargin = comLayoutParams.mLayoutMarginTop;
                params.rightMargin = comLayoutParams.mLayoutMarginRight;
                params.bottomMargin = comLayoutParams.mLayoutMarginBottom;
                view.setLayoutParams(params);
                VafViewWrapper wrapper = new VafViewWrapper(vafContext, view);
                wrapper.setScale(scaleRatio);
                return wrapper;
            }
            // A template that built but lacked cached images is reported as sub-code 3 and
            // discarded.
            ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 3,
                    decrypt_string.decrypt(new int[]{1470, 217, 219, 202, 247, 211, 223, 217, 219, 158, 208, 203,
                            210, 210}));
            return null;
        } catch (ELIllegalArgumentException e) {
            // Template argument errors are reported as sub-code 2 with the message cut to 108
            // characters; an empty message keeps the default error message.
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.length() > 108) {
                    errorMsg = message.substring(0, 108);
                } else {
                    errorMsg = message;
                }
            }
            ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 2, errorMsg);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{54173, 250, 248, 233, 217, 228, 243, 252, 240, 244, 254,
                    212, 243, 251, 242, 172, 176, 176, 163}) + e.getMessage());
            return null;
        } catch (Throwable e) {
            // Any other failure, including JSON errors and casting the view to IContainer, is
            // reported as sub-code 4 under the same 108-character rule.
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.length() > 108) {
                    errorMsg = message.substring(0, 108);
                } else {
                    errorMsg = message;
                }
            }
            ReportUtil.reportStyleLoad(getReportAdType(), this.adItemData, 0, 4, errorMsg);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{42800, 87, 85, 68, 116, 73, 94, 81, 93, 89, 83, 121, 94,
                    86, 95, 2, 29, 29, 14}) + e.getMessage());
            return null;
        }
    }

}
