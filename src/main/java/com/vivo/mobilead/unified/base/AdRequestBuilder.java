package com.vivo.mobilead.unified.base;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.network.AdListTask;
import com.vivo.mobilead.network.DownloadRequest;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.ListCallback;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.listener.AdLoadListener;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.Map;

/**
 * One request that ThreadManager runs in the background. getInstance() starts an ad request: the
 * position and the loader's settings go into an AdListTask, and its answer goes to the listener's
 * onSuccess / onFailed. builder() starts a material request: the given URLs are downloaded into
 * the material cache (within the timeout) and the listener hears onMaterialSuccess /
 * onMaterialFailed for the ad.
 */
public class AdRequestBuilder extends SafeRunnable {
    private static final String TAG = "AdRequestBuilder";

    private String reqId;
    private int adType;
    private int materialType;
    private String positionId;
    private String packageName;
    private long timeout;
    private int renderStyle;
    private String sourceAppend;
    private int renderType;
    private int networkType;
    private boolean preload;
    private int floorPrice;
    private String wxAppId;
    private boolean wxSupported;
    private int browserVersion;
    private Map<String, String> extras;
    private int uiVersion;
    private int adCount;
    private AdLoadListener listener;

    private boolean materialRequest;
    private AdInfo adInfo;
    private List<String> urls;
    private boolean cached = true;

    public static AdRequestBuilder getInstance() {
        return new AdRequestBuilder();
    }

    public static AdRequestBuilder builder() {
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.materialRequest = true;
        return builder;
    }

    public AdRequestBuilder setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestBuilder setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public AdRequestBuilder setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestBuilder setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdRequestBuilder setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public AdRequestBuilder setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    public AdRequestBuilder setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdRequestBuilder setWxSupported(boolean wxSupported) {
        this.wxSupported = wxSupported;
        return this;
    }

    public AdRequestBuilder setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public AdRequestBuilder setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdRequestBuilder setUiVersion(int uiVersion) {
        this.uiVersion = uiVersion;
        return this;
    }

    public AdRequestBuilder setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestBuilder setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public AdRequestBuilder adInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public AdRequestBuilder timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestBuilder urls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public AdRequestBuilder cached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public AdRequestBuilder listener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void safelyRun() {
        if (materialRequest) {
            loadMaterials();
        } else {
            requestAds();
        }
    }

    private void requestAds() {
        // The task's render-style slot (sent for native ads, and what AdListParser checks against
        // 43 for ad type 5, as AbstractAdLoader does renderStyle) takes the render style.
        AdListTask task = new AdListTask(reqId, positionId, adType, materialType, uiVersion, renderStyle,
                renderType, reqId, extras, null, new ListCallback() {
            @Override
            public void onSuccess(List<AdInfo> ads) {
                if (listener != null) {
                    // The loader's timeout (setTimeout) bounds the chosen ad's material load.
                    listener.onSuccess(ads, timeout);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onFailed(new AdError(code, message, reqId, null));
                }
            }
        }, renderStyle, -1, null, null, 0, preload ? 2 : 1);
        try {
            task.call();
        } catch (Exception e) {
            VADLog.e(TAG, "ad request failed", e);
            if (listener != null) {
                listener.onFailed(new AdError(40216, String.valueOf(e.getMessage()), reqId, null));
            }
        }
    }

    private void loadMaterials() {
        long deadline = System.currentTimeMillis() + (timeout > 0 ? timeout : Long.MAX_VALUE / 2);
        if (urls != null) {
            for (String url : urls) {
                if (System.currentTimeMillis() > deadline) {
                    failMaterial(402121, "material load timed out");
                    return;
                }
                if (cached && ResourceCache.getInstance().containsMain(url)) {
                    continue;
                }
                try {
                    Object result = new HttpRequester(new DownloadRequest(url, null)).requestWithRetry(1);
                    if (result instanceof DownloadRequest.DownloadResult
                            && !((DownloadRequest.DownloadResult) result).success) {
                        failMaterial(40214, "material not stored: " + url);
                        return;
                    }
                } catch (RequestException e) {
                    failMaterial(e.getErrorCode(), e.getErrorMessage());
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onMaterialSuccess(adInfo);
        }
    }

    private void failMaterial(int code, String message) {
        if (listener != null) {
            listener.onMaterialFailed(new AdError(code, message, adInfo == null ? null : adInfo.getAdId(), null));
        }
    }
}
