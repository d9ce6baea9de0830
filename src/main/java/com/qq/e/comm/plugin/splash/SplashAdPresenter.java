package com.qq.e.comm.plugin.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.splash.event.SplashEvent;
import com.qq.e.comm.plugin.splash.listener.LoadListener;
import com.qq.e.comm.plugin.splash.result.ResultCallback;
import com.qq.e.comm.plugin.splash.view.SplashContract;
import com.qq.e.comm.plugin.splash.view.SplashView;

import java.io.File;

/**
 * A splash ad of one position, as the host app drives it: fetchAd asks SplashLoader for an ad (a
 * cached one when the fresh answer is late: SplashTaskScheduler's timeout), SplashMaterialLoader
 * loads its image or video, and showAd puts the ad's view (SplashView) with its countdown into the
 * app's container until the countdown ends or the user skips. The app's listener hears it as ad
 * events: loaded (100), a countdown tick with the milliseconds left (101), shown (102), clicked
 * (105), dismissed (106), left for another app or page (303), or an error with its code (107).
 */
public class SplashAdPresenter implements SplashTaskScheduler.SplashTaskListener, ResultCallback<AdItem>,
        LoadListener, SplashContract.SplashListener {
    static final int EVENT_LOADED = 100;
    static final int EVENT_TICK = 101;
    static final int EVENT_SHOWN = 102;
    static final int EVENT_CLICKED = 105;
    static final int EVENT_DISMISSED = 106;
    static final int EVENT_ERROR = 107;
    static final int EVENT_LEFT = 303;
    /** No ad for the splash (also when none came in time). */
    static final int ERROR_NO_AD = 5004;

    private final Context context;
    private final String appId;
    private final String posId;
    private final ADListener listener;
    private final SplashTaskScheduler scheduler = new SplashTaskScheduler();
    private final SplashMaterialLoader materialLoader = new SplashMaterialLoader(false);
    private SplashLoader loader;
    private SplashRequest showRequest;
    private SplashContract view;
    private ViewGroup container;
    /** How long the splash is shown, and how long a fetch may take before a cached ad is used. */
    private long durationMs = 5000;
    private int fetchTimeoutMs = 3000;

    public SplashAdPresenter(Context context, String appId, String posId, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    private SplashRequest createRequest(AdItem ad, boolean fetchable) {
        SplashRequest request = new SplashRequest(new ReportTarget().setAdType(AdType.SPLASH).setPosId(posId), ad,
                durationMs, fetchable);
        request.context = context;
        // SplashLoader's names are the other way round: it keys the answer, the cache and the
        // placement's settings by appId and hands adPosId on as the app (AdCacheManager.loadAds)
        request.appId = posId;
        request.adPosId = appId;
        request.placementId = posId;
        request.adConfig = AdType.SPLASH;
        request.strategy = AdLoadMode.DEFAULT;
        request.fetchParams = new AdContext(AdType.SPLASH, posId);
        request.timeoutMillis = fetchTimeoutMs;
        request.timeoutDelay = fetchTimeoutMs;
        // refreshed once the splash would be over
        request.refreshDelay = fetchTimeoutMs + (int) durationMs;
        return request;
    }

    /** Fetches an ad for the splash; the outcome comes as the loaded event or an error. */
    public void fetchAd() {
        release();
        SplashRequest request = createRequest(null, true);
        loader = new SplashLoader();
        loader.attach(request, this);
        scheduler.bind(request, this);
        scheduler.restart();
        loader.fetchAds();
    }

    /** Shows the loaded ad in the container; without a loaded ad or its view, an error. */
    public void showAd(ViewGroup container) {
        SplashRequest request = showRequest;
        File image = materialLoader.getImageFile();
        String video = materialLoader.getVideoPath();
        SplashContract splash = request == null || container == null || (image == null && video == null) ? null
                : new SplashView(request, this, false);
        if (splash == null || splash.getView() == null) {
            notifyListener(new ADEvent(EVENT_ERROR, ERROR_NO_AD));
            return;
        }
        view = splash;
        this.container = container;
        container.addView(splash.getView(), SplashContract.DEFAULT_LAYOUT);
        if (video != null) {
            splash.onSuccess(video, null);
        } else {
            splash.onLoaded(image);
        }
        splash.onShow();
        scheduler.bind(request, this);
        scheduler.startCountdown();
        notifyListener(new ADEvent(EVENT_SHOWN));
    }

    @Override
    public void onResult(AdItem ad) {
        // the ad is in: no timeout any more; its material is loaded next
        scheduler.release();
        showRequest = createRequest(ad, false);
        materialLoader.init(showRequest, this);
        materialLoader.preload();
    }

    @Override
    public void onError(AdException error) {
        scheduler.release();
        notifyListener(new ADEvent(EVENT_ERROR, error == null ? ERROR_NO_AD : error.getErrorCode()));
    }

    @Override
    public void onTimeout() {
        SplashLoader current = loader;
        if (current == null || current.isWaiting()) {
            return;
        }
        // no fresh ad in time: a cached ad, else the splash has no ad
        AdItem cached = current.chooseAd();
        current.clear();
        if (cached != null) {
            onResult(cached);
        } else {
            onError(null);
        }
    }

    @Override
    public void onRefresh() {
        SplashLoader current = loader;
        if (current != null) {
            current.reportRequest();
        }
    }

    @Override
    public void onLoadSuccess() {
        notifyListener(new ADEvent(EVENT_LOADED));
    }

    @Override
    public void onLoadFailed(AdException error) {
        notifyListener(new ADEvent(EVENT_ERROR, error.getErrorCode()));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SplashContract splash = view;
        if (splash != null) {
            splash.onTick(millisUntilFinished);
        }
        notifyListener(new ADEvent(EVENT_TICK, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        dismiss(false);
    }

    @Override
    public void onLaunched() {
        notifyListener(new ADEvent(EVENT_LEFT));
    }

    @Override
    public void onDismiss() {
        dismiss(false);
    }

    @Override
    public void onSplashEvent(SplashEvent event) {
        notifyListener(new ADEvent(EVENT_CLICKED));
    }

    @Override
    public void onStep(int index, int kind, int value) {
    }

    private void dismiss(boolean keepPlayer) {
        SplashContract splash = view;
        if (splash == null) {
            return;
        }
        view = null;
        scheduler.release();
        if (container != null && splash.getView() != null) {
            container.removeView(splash.getView());
        }
        splash.onDestroy(keepPlayer);
        notifyListener(new ADEvent(EVENT_DISMISSED));
    }

    /** Drops the splash: its tasks, loaders and view. */
    public void release() {
        scheduler.release();
        if (loader != null) {
            loader.clear();
            loader = null;
        }
        materialLoader.reset();
        showRequest = null;
        SplashContract splash = view;
        view = null;
        if (splash != null) {
            if (container != null && splash.getView() != null) {
                container.removeView(splash.getView());
            }
            splash.onDestroy(false);
        }
    }

    private void notifyListener(ADEvent event) {
        if (listener != null) {
            listener.onADEvent(event);
        }
    }
}
