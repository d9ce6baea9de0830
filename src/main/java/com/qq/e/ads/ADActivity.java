package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.appinfo.AdActionView;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.core.registry.ComponentType;
import com.qq.e.comm.plugin.core.registry.PluginRegistry;
import com.qq.e.comm.plugin.fs.fullscreen.FullScreenAdPresenter;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.strategy.StrategyFactory;
import com.qq.e.comm.plugin.webpage.InnerBrowserPage;

import java.lang.ref.WeakReference;

/**
 * The SDK's ad Activity (started by name through CustomActivityNames): a full-screen ad that
 * fs.cache.AdLauncher handed over for the position id in the intent (reward video, interstitial),
 * shown by FullScreenAdPresenter; else the landing page whose URL dispatch.ActivityLauncher put in
 * the intent, in the in-app browser (webpage.InnerBrowserPage). It closes when there is neither.
 */
public class ADActivity extends Activity {
    private InnerBrowserPage browser;
    private FullScreenAdPresenter presenter;
    private String posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdLauncher.launchActivity's key for the position id; the ad waits in its ComponentType.
        posId = getIntent() == null ? null
                : getIntent().getStringExtra(decrypt_string.decrypt(new int[]{55789, 130, 143, 135, 136, 142, 153, 164, 137}));
        // AdLauncher.launchActivity's marker of a full-screen ad (its delegate's name).
        boolean fullScreen = getIntent() != null && decrypt_string.decrypt(new int[]{42396, 250, 233, 240, 240, 239, 255, 238, 249, 249, 242, 221, 255, 232, 245, 234, 245, 232, 229})
                .equals(getIntent().getStringExtra(decrypt_string.decrypt(new int[]{45155, 4, 7, 23, 60, 2, 0, 23, 10, 21, 10, 23, 26, 60, 7, 6, 15, 6, 4, 2, 23, 6, 60, 13, 2, 14, 6})));
        AdData adInfo = fullScreen ? PluginRegistry.get(posId, ComponentType.class).getAd() : null;
        AdStrategy strategy = adInfo == null ? null : StrategyFactory.create(adInfo);
        if (strategy != null) {
            presenter = new FullScreenAdPresenter(this, adInfo, strategy);
            presenter.onCreate();
            return;
        }
        // The launcher's own key for the page URL (dispatch.ActivityLauncher).
        String url = getIntent() == null ? null
                : getIntent().getStringExtra(decrypt_string.decrypt(new int[]{5385, 124, 123, 101}));
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The launcher's key for the ad's source; the ad waits in its ComponentType.
        String adSource = getIntent().getStringExtra(decrypt_string.decrypt(new int[]{27504, 31, 18, 26, 21, 19, 4, 57, 20}));
        AdData ad = TextUtils.isEmpty(adSource) ? null : PluginRegistry.get(adSource, ComponentType.class).getAd();
        browser = new InnerBrowserPage(this);
        if (!browser.open(url, ad)) {
            browser = null;
            finish();
        }
    }

    /** The URL on show, or null. */
    public String getPageUrl() {
        return browser == null ? null : browser.getPageUrl();
    }

    /** The page's lifecycle, as the full-screen presenter and its views listen to it. */
    private void dispatchLifecycle(LifecycleCallback.LifecycleEvent event) {
        if (presenter != null) {
            ServiceLocator.get(posId, LifecycleCallback.class).onLifecycleChanged().dispatch(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (browser != null) {
            browser.onResume();
        }
        dispatchLifecycle(LifecycleCallback.LifecycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        dispatchLifecycle(LifecycleCallback.LifecycleEvent.PAUSE);
        if (browser != null) {
            browser.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
            return;
        }
        if (browser != null && browser.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            dispatchLifecycle(LifecycleCallback.LifecycleEvent.DESTROY);
            presenter.onRelease();
            presenter.onDestroy();
            presenter = null;
        }
        if (browser != null) {
            browser.onDestroy();
            browser = null;
        }
        // The ad's page that PopupHelper.launchAdActivity opened is closed: the callback it keeps
        // under the ad's template (the splash, the app-info dialog) hears the dismiss.
        String adSource = getIntent() == null ? null
                : getIntent().getStringExtra(decrypt_string.decrypt(new int[]{52856, 23, 26, 18, 29, 27, 12, 49, 28}));
        AdData ad = TextUtils.isEmpty(adSource) ? null : PluginRegistry.get(adSource, ComponentType.class).getAd();
        WeakReference<AdActionView.ActionCallback> kept = ad == null ? null
                : AdActionView.ActionCallback.registry.remove(ad.getAdTemplate());
        AdActionView.ActionCallback callback = kept == null ? null : kept.get();
        if (callback != null) {
            callback.dismiss();
        }
        super.onDestroy();
    }
}
