/*
 * Wraps a KsLoadManager so that feed, config-feed, reward-video, full-screen-video, interstitial
 * and splash loads first report the request through ReportUtil with the scene's position id. They
 * then give the SDK a listener proxy that carries the same id. Draw and native loads, the
 * bid-token calls and the install dialog go straight to the delegate. Every method handles a null
 * delegate: no load reaches the SDK, token calls return a string from decrypt_string.decrypt, and
 * showInstallDialog returns false.
 */
package com.ae.ads.kuaishou;

import android.app.Activity;

import com.ae.ads.kuaishou.feed.FeedAdListenerProxy;
import com.ae.ads.kuaishou.fullscreen.FullScreenVideoAdListenerProxy;
import com.ae.ads.kuaishou.interstitial.InterstitialAdListenerProxy;
import com.ae.ads.kuaishou.reward.RewardVideoAdListenerProxy;
import com.ae.ads.kuaishou.splash.SplashScreenAdListenerProxy;
import com.common.decrypt_string;
import com.kwad.sdk.api.KsExitInstallListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.mobilead.util.ReportUtil;

/**
 * 快手广告加载管理器代理类
 * 用于拦截和处理快手广告的加载事件，注入上报逻辑
 */
public class KsLoadManagerProxy implements KsLoadManager {
    
    // 快手广告管理器
    private final KsLoadManager delegate;

    /**
     * 构造函数
     * @param delegate 快手广告管理器
     */
    public KsLoadManagerProxy(KsLoadManager delegate) {
        super();
        // A null delegate is accepted here; each method below checks it instead of this
        // constructor failing.
        this.delegate = delegate;
    }

    @Override
    public String getBidRequestToken(KsScene ksScene) {
        // Without a delegate the token comes from decrypt_string.decrypt, so callers still receive
        // a String instead of a NullPointerException.
        return delegate != null ? delegate.getBidRequestToken(ksScene) : decrypt_string.decrypt(new int[]{51349});
    }

    @Override
    public String getBidRequestTokenV2(KsScene ksScene) {
        return delegate != null ? delegate.getBidRequestTokenV2(ksScene)  : decrypt_string.decrypt(new int[]{33271});
    }

    @Override
    public void loadConfigFeedAd(KsScene ksScene, FeedAdListener feedAdListener) {
        // Returning before the report means nothing is reported without a delegate, unlike the
        // interstitial and splash paths below.
        if (delegate == null) return;
        
        // Reporting and wrapping need both a scene and a listener; if either is null the call
        // passes through unchanged and nothing is reported.
        if (ksScene != null && feedAdListener != null) {
            // The report and the FeedAdListenerProxy both get String.valueOf of the same
            // getPosId(), so they carry the same id.
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 10);
            delegate.loadConfigFeedAd(ksScene, new FeedAdListenerProxy(feedAdListener, String.valueOf(ksScene.getPosId())));
        } else {
            delegate.loadConfigFeedAd(ksScene, feedAdListener);
        }
    }

    @Override
    public void loadDrawAd(KsScene ksScene, DrawAdListener drawAdListener) {
        // Draw ads are neither reported nor wrapped; the listener reaches the SDK as given.
        if (delegate != null) delegate.loadDrawAd(ksScene, drawAdListener);
    }

    @Override
    public void loadFeedAd(KsScene ksScene, FeedAdListener feedAdListener) {
        if (delegate == null) return;
        
        if (ksScene != null && feedAdListener != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 10);
            delegate.loadFeedAd(ksScene, new FeedAdListenerProxy(feedAdListener, String.valueOf(ksScene.getPosId())));
        } else {
            delegate.loadFeedAd(ksScene, feedAdListener);
        }
    }

    @Override
    public void loadFullScreenVideoAd(KsScene ksScene, FullScreenVideoAdListener fullScreenVideoAdListener) {
        if (delegate == null) return;
        
        // Only the scene is checked, so a null listener is still wrapped in
        // FullScreenVideoAdListenerProxy.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 9);
        }
        
        if (delegate != null) {
            delegate.loadFullScreenVideoAd(ksScene, ksScene != null 
                ? new FullScreenVideoAdListenerProxy(fullScreenVideoAdListener, String.valueOf(ksScene.getPosId()))
                : fullScreenVideoAdListener);
        }
    }

    @Override
    public void loadInterstitialAd(KsScene ksScene, InterstitialAdListener interstitialAdListener) {
        // The report runs before the delegate check, so an interstitial request is reported even
        // when no delegate exists to load it.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 13);
        }
        
        if (delegate != null) {
            delegate.loadInterstitialAd(ksScene, ksScene != null
                ? new InterstitialAdListenerProxy(interstitialAdListener, String.valueOf(ksScene.getPosId()))
                : interstitialAdListener);
        }
    }

    @Override
    public void loadNativeAd(String s, NativeAdListener nativeAdListener) {
        if (delegate != null) {
            // Both loadNativeAd overloads pass straight through with no report and no listener
            // proxy.
            delegate.loadNativeAd(s, nativeAdListener);
        }
    }

    @Override
    public void loadNativeAd(KsScene ksScene, NativeAdListener nativeAdListener) {
        if (delegate != null) {
            delegate.loadNativeAd(ksScene, nativeAdListener);
        }
    }

    @Override
    public void loadRewardVideoAd(KsScene ksScene, RewardVideoAdListener rewardVideoAdListener) {
        if (delegate == null) return;
        
        // Unlike the full-screen path, a null listener here skips both the report and the proxy.
        if (ksScene != null && rewardVideoAdListener != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 8);
            delegate.loadRewardVideoAd(ksScene, ksScene != null
                ? new RewardVideoAdListenerProxy(rewardVideoAdListener, String.valueOf(ksScene.getPosId()))
                : rewardVideoAdListener);
        } else {
            delegate.loadRewardVideoAd(ksScene, rewardVideoAdListener);
        }
    }

    @Override
    public void loadSplashScreenAd(KsScene ksScene, SplashScreenAdListener splashScreenAdListener) {
        if (ksScene != null) {
            // The report runs before the delegate check, so a splash request is reported even
            // without a delegate, and a null listener is still wrapped.
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 7);
        }
        
        if (delegate != null) {
            delegate.loadSplashScreenAd(ksScene, ksScene != null
                ? new SplashScreenAdListenerProxy(splashScreenAdListener, String.valueOf(ksScene.getPosId()))
                : splashScreenAdListener);
        }
    }

    @Override
    public boolean showInstallDialog(Activity activity, KsExitInstallListener ksExitInstallListener) {
        // The && short-circuit yields false without calling anything when there is no delegate.
        return delegate != null && delegate.showInstallDialog(activity, ksExitInstallListener);
    }
}
