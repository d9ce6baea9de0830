package com.uniadsdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galbetec.adplugin.AdSdkManager;
import com.galbetec.adplugin.BannerAdWrapper;
import com.galbetec.adplugin.FloatIconAdWrapper;
import com.galbetec.adplugin.InterstitialAdWrapper;
import com.galbetec.adplugin.NativeAdLoader;
import com.galbetec.adplugin.NativeAdWrapper;
import com.galbetec.adplugin.NativeExpressAdWrapper;
import com.galbetec.adplugin.RewardVideoAdWrapper;
import com.galbetec.adplugin.SplashAdWrapper;
import com.galbetec.adplugin.UnifiedSplashAdWrapper;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.valtevio.rhsdk.SDKParams;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads by scene that the game and the splash ask for. The app's start calls {@link #init} with
 * the developer settings: the ad SDK is started through AdSdkManager.init5 with the media id, and
 * each scene's ad is shown through the ad-plugin wrappers once init has answered. A scene is set in
 * the developer settings as "format:positionId" under {@link #KEY_SCENE_PREFIX} + scene; a scene
 * without a setting, or an ad SDK whose init failed, answers onFailed.
 */
public class YDUniAdSDK {

    public static final int ERROR_NO_AD = -1;
    /** Developer setting: the app's media id on the ad platform. */
    public static final String KEY_MEDIA_ID = "ad_media_id";
    /** Developer setting prefix of a scene's "format:positionId". */
    public static final String KEY_SCENE_PREFIX = "ad_scene_";

    private static final int INIT_NONE = 0;
    private static final int INIT_RUNNING = 1;
    private static final int INIT_OK = 2;
    private static final int INIT_FAILED = 3;

    private static volatile YDUniAdSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pendingShows = new ArrayList<>();
    private SDKParams params;
    private int initState = INIT_NONE;

    private YDUniAdSDK() {
    }

    public static YDUniAdSDK getInstance() {
        if (instance == null) {
            synchronized (YDUniAdSDK.class) {
                if (instance == null) {
                    instance = new YDUniAdSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the ad SDK with the developer settings (null when the app ships none). Scenes asked
     * for before init answers wait for it.
     */
    public void init(Application app, SDKParams developerParams) {
        params = developerParams;
        initState = INIT_RUNNING;
        VAdConfig config = new VAdConfig.Builder().setMediaId(getSetting(KEY_MEDIA_ID))
                .setDebug(YDLogger.DEBUG_MODES).build();
        AdSdkManager.getInstance().init5(app, config, null, false, new VInitCallback() {
            @Override
            public void suceess() {
                onInitDone(INIT_OK);
            }

            @Override
            public void failed(VivoAdError error) {
                YDLogger.getInstance().e("ad init failed: " + (error == null ? null : error.getMsg()));
                onInitDone(INIT_FAILED);
            }
        });
    }

    private void onInitDone(int state) {
        List<Runnable> shows;
        synchronized (pendingShows) {
            initState = state;
            shows = new ArrayList<>(pendingShows);
            pendingShows.clear();
        }
        for (Runnable show : shows) {
            show.run();
        }
    }

    private String getSetting(String key) {
        return params == null ? null : params.getString(key);
    }

    /**
     * The game's activity (the one YDSDK was started with).
     */
    public Activity getContext() {
        return YDSDK.getInstance().getContext();
    }

    public void showAdByScene(final Activity activity, final String scene, final IAdListener listener) {
        synchronized (pendingShows) {
            if (initState == INIT_RUNNING) {
                pendingShows.add(new Runnable() {
                    @Override
                    public void run() {
                        showAdByScene(activity, scene, listener);
                    }
                });
                return;
            }
        }
        String spec = getSetting(KEY_SCENE_PREFIX + scene);
        int split = spec == null ? -1 : spec.indexOf(':');
        if (initState != INIT_OK || split <= 0 || activity == null) {
            fail(listener, initState != INIT_OK ? "ad sdk not initialized" : "no ad for scene " + scene);
            return;
        }
        String format = spec.substring(0, split).trim();
        String positionId = spec.substring(split + 1).trim();
        if (!showAd(activity, scene, format, positionId, listener)) {
            fail(listener, "no ad format " + format + " for scene " + scene);
        }
    }

    private static void fail(IAdListener listener, String msg) {
        if (listener != null) {
            listener.onFailed(ERROR_NO_AD, msg);
        }
    }

    /** Loads the scene's ad through its format's wrapper and shows it once ready. */
    private boolean showAd(final Activity activity, final String scene, String format, String positionId, final IAdListener listener) {
        AdParams adParams = new AdParams.Builder(positionId).build();
        final AdEvents events = new AdEvents(listener);
        switch (format) {
            case "reward": {
                final RewardVideoAdWrapper[] ad = new RewardVideoAdWrapper[1];
                ad[0] = new RewardVideoAdWrapper(activity, adParams, new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { events.loaded(); ad[0].showAd(activity); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                    public void onAdClose() { events.close(); }
                    public void onRewardVerify() { events.reward(scene); }
                });
                ad[0].loadAd();
                return true;
            }
            case "interstitial":
            case "video_interstitial": {
                final boolean video = format.startsWith("video");
                final InterstitialAdWrapper[] ad = new InterstitialAdWrapper[1];
                ad[0] = new InterstitialAdWrapper(activity, adParams, new UnifiedVivoInterstitialAdListener() {
                    public void onAdReady() {
                        events.loaded();
                        if (video) {
                            ad[0].showVideoAd(activity);
                        } else {
                            ad[0].showAd();
                        }
                    }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                    public void onAdClose() { events.close(); }
                });
                if (video) {
                    ad[0].loadVideoAd();
                } else {
                    ad[0].loadAd();
                }
                return true;
            }
            case "splash":
                new UnifiedSplashAdWrapper(activity, new UnifiedVivoSplashAdListener() {
                    public void onAdReady(View view) { events.loaded(); events.attach(activity, view, Gravity.FILL); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                    public void onAdSkip() { events.skip(); }
                    public void onAdTimeOver() { events.close(); }
                }, adParams).loadAd();
                return true;
            case "pro_splash": {
                SplashAdWrapper ad = new SplashAdWrapper();
                ad.createAd(activity, new ProVivoSplashAdListener() {
                    public void onAdReady(View view) { events.loaded(); events.attach(activity, view, Gravity.FILL); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                    public void onAdSkip() { events.skip(); }
                    public void onAdTimeOver() { events.close(); }
                }, adParams);
                ad.loadAd();
                return true;
            }
            case "banner":
                new BannerAdWrapper(activity, adParams, new UnifiedVivoBannerAdListener() {
                    public void onAdReady(View view) { events.loaded(); events.attach(activity, view, Gravity.BOTTOM); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                    public void onAdClose() { events.close(); }
                }).loadAd();
                return true;
            case "express":
                new NativeExpressAdWrapper(activity, adParams, new UnifiedVivoNativeExpressAdListener() {
                    public void onAdReady(VivoNativeExpressView view) { events.loaded(); events.attach(activity, view, Gravity.BOTTOM); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow(VivoNativeExpressView view) { events.show(); }
                    public void onAdClick(VivoNativeExpressView view) { events.click(); }
                    public void onAdClose(VivoNativeExpressView view) { events.close(); }
                }).loadAd();
                return true;
            case "icon": {
                final FloatIconAdWrapper[] ad = new FloatIconAdWrapper[1];
                ad[0] = new FloatIconAdWrapper(activity, adParams, new UnifiedVivoFloatIconAdListener() {
                    public void onAdReady() { events.loaded(); ad[0].showAd(activity); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                    public void onAdClose() { events.close(); }
                });
                ad[0].loadAd();
                return true;
            }
            case "native":
                new NativeAdLoader(activity, new NativeAdParams.Builder(positionId).build(), new NativeAdListener() {
                    public void onADLoaded(List<NativeResponse> ads) { events.nativeLoaded(); }
                    public void onNoAD(AdError error) { events.failed(error == null ? ERROR_NO_AD : error.getErrorCode(), error == null ? null : error.getErrorMsg()); }
                    public void onClick(NativeResponse ad) { events.click(); }
                    public void onAdShow(NativeResponse ad) { events.show(); }
                    public void onAdClose() { events.close(); }
                }).loadAd();
                return true;
            case "pro_native":
                new NativeAdWrapper(activity, adParams, new ProVivoNativeAdListener() {
                    public void onAdReady(AdInfo adInfo) { events.nativeLoaded(); }
                    public void onAdFailed(VivoAdError error) { events.failed(error); }
                    public void onAdShow() { events.show(); }
                    public void onAdClick() { events.click(); }
                }).loadAd();
                return true;
            default:
                return false;
        }
    }

    /** Hands the wrappers' events to the game's listener; a shown view is removed on close. */
    private static class AdEvents {
        private final IAdListener listener;
        private View shownView;

        AdEvents(IAdListener listener) {
            this.listener = listener;
        }

        void attach(Activity activity, View view, int gravity) {
            if (view == null || view.getParent() != null) {
                return;
            }
            shownView = view;
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    gravity == Gravity.FILL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }

        void loaded() {
            if (listener != null) {
                listener.onLoaded();
                listener.onLoaded(new LoadAdData());
            }
        }

        void nativeLoaded() {
            if (listener != null) {
                listener.onNativeAdLoaded(new NativeAdData());
            }
        }

        void failed(VivoAdError error) {
            failed(error == null ? ERROR_NO_AD : error.getCode(), error == null ? null : error.getMsg());
        }

        void failed(int code, String msg) {
            if (listener != null) {
                listener.onFailed(code, msg);
            }
        }

        void show() {
            if (listener != null) {
                listener.onShow();
            }
        }

        void click() {
            if (listener != null) {
                listener.onClicked();
            }
        }

        void reward(String scene) {
            if (listener != null) {
                listener.onReward(scene, 1);
            }
        }

        /** A skipped ad is also closed: the caller goes on as after a close. */
        void skip() {
            if (listener != null) {
                listener.onSkip();
            }
            close();
        }

        void close() {
            removeView();
            if (listener != null) {
                listener.onClosed();
            }
        }

        private void removeView() {
            if (shownView != null && shownView.getParent() instanceof ViewGroup) {
                ((ViewGroup) shownView.getParent()).removeView(shownView);
            }
            shownView = null;
        }
    }

    public void delayShowAdByScene(final Activity activity, final String scene, long delayMillis, final IAdListener listener) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdByScene(activity, scene, listener);
            }
        }, delayMillis);
    }

    /**
     * A user on the ad black list is shielded from ads; the list comes with the ad wrappers.
     */
    public boolean isBlackListUser() {
        return false;
    }

    /**
     * The privacy dialog's touches; no ad check here reads them, so none is kept.
     */
    public void onScreenTouchEventXY(MotionEvent event) {
    }
}
