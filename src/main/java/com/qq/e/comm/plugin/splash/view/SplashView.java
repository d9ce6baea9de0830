/*
 * Drives a splash ad view: it fetches a template view for the request, fills it with a title and
 * an image or video, and keeps its countdown text and elapsed time in step with timer ticks.
 * onLoaded binds a page template and onSuccess binds a video one; both go through bindView, which
 * sets the duration, image and first countdown and attaches the root view to the container. onShow
 * later reveals a video container that onSuccess hid and wires loader events to the listener, and
 * onDestroy releases the view and player. Without an ad view, the binding, tick and show callbacks
 * skip their work.
 */
package com.qq.e.comm.plugin.splash.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.appinfo.AdActionView.ActionCallback;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.dynamiclayout.ContentPresenter;
import com.qq.e.comm.plugin.dynamiclayout.DialogAdView;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutController;
import com.qq.e.comm.plugin.dynamiclayout.EventParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.LoaderCallback;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.e.comm.plugin.video.ExposureStats;
import com.qq.e.comm.plugin.video.PlayerEventListener;
import com.qq.e.comm.plugin.video.ScaleMode;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;
import com.qq.e.comm.plugin.splash.SplashRequest;
import com.qq.e.comm.plugin.splash.event.SplashEvent;
import com.qq.ads.comm.plugin.util.ImageUtil;
import com.qq.e.dl.gesture.ItemConfig;

import java.io.File;
import java.util.Locale;

public class SplashView implements SplashContract, ActionCallback {

    /**
     * Read once when the class loads and defaults to on (1). It enables whole-second round-down
     * for splashes longer than five seconds.
     */
    private static final boolean countdownEnabled = PluginManager.getInstance().
            getStateStore().getInt(decrypt_string.decrypt(new int[]{0x7F17, 0x0064, 0x0064, 0x0074, 0x0073, 0x0063, 0x0078, 0x0072}), 1) == 1;
    private final SplashRequest splashInfo;
    private final SplashContract.SplashContainer container;
    private final DialogAdView adView;
    private final SplashContract.SplashListener listener;
    /**
     * Makes sure the ad view is shown only once during the countdown.
     */
    private boolean skipShown;
    private long durationMs;
    private boolean roundDown;
    /**
     * Set by onSuccess, so that onDestroy can release the player and onShow can tell a video
     * splash from an image one.
     */
    private VideoPlayerProxy player;
    /**
     * Builder that onTick refreshes on every timer tick.
     */
    private final EventParamsBuilder builder = new EventParamsBuilder();

    /**
     * The view cache is used only when caching is not disabled and the channel's type-two flag
     * equals the device's landscape orientation. A missing ad or channel turns it off.
     */
    public SplashView(final SplashRequest splashInfo, SplashContract.SplashListener listener, boolean disableCache) {
        this.splashInfo = splashInfo;
        this.listener = listener;
        this.container = new SplashContract.SplashContainer(splashInfo);
        AdData ad = splashInfo.getAd();
        boolean b2active = PluginManager.getInstance().getConfig().isLandscape();
        CachedResource channel = ad != null ? ad.getChannel() : null;
        boolean b2annot = channel != null && b2active == channel.isTypeTwo();
        boolean useCache = !disableCache && b2annot;
        // disableCache is passed on separately as well as folded into useCache, so the manager
        // receives both.
        this.adView = TemplateViewManager.getInstance().fetchAdView(splashInfo.context, ad, useCache, disableCache);
    }

    private void updateCountdown(EventParamsBuilder builder, long left) {
        // For example, 3700 left becomes 3699 ms, or 3.699 s, shown as 4, or as 3 when roundDown
        // floors it first. A value of 0 stays 0.
        left = Math.max(left - 1L, 0L);
        float seconds = left / 1000f;
        int countdown = Math.round(roundDown ? (float) Math.floor(seconds) : seconds);
        builder.setSubtitle(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{0x26A5, 0x0080, 0x00C1}), countdown));
        // The view receives elapsed time: 5000 ms in total with 3699 left gives 1301.
        this.adView.onTimerTick(durationMs - left);
        this.adView.updateData(builder.toJson());
    }

    private void bindView(EventParamsBuilder builder, View contentView, AdItem ad) {
        this.durationMs = splashInfo.getDurationMs();
        // Round-down needs both a duration over 5000 ms and the class-level flag. For example,
        // 6000 ms with the flag on starts the countdown at 5 rather than 6.
        this.roundDown = durationMs > 5000 && countdownEnabled;
        if (splashInfo.hasImage) {
            // The resource bitmap takes priority, and the byte array is decoded only when it is
            // missing. If both fail, no image is set.
            Bitmap bitmap = ImageUtil.loadResourceBitmap(splashInfo.context, splashInfo.resId);
            if (bitmap == null) {
                bitmap = ImageUtil.decodeBytes(splashInfo.imageBytes);
                if (bitmap != null) {
                    builder.setImage(bitmap);
                }
            } else {
                builder.setImage(bitmap);
            }
        }
        // Shows the full duration before the first tick; because of the 1 ms offset, elapsed time
        // starts at 1.
        updateCountdown(builder, this.durationMs);
        this.container.addView(contentView, SplashContract.DEFAULT_LAYOUT);
    }

    @Override
    public ViewGroup getView() {
        // Without an ad view, callers get no container to attach.
        return adView == null ? null : container;
    }

    @Override
    public void onTick(long millSecond) {
        if (adView != null) {
            long left = millSecond;
            // While the view reports finished with positive progress, progress is subtracted from
            // the remaining time. The view is shown once the remaining time drops to that
            // progress. For example, progress 2000 with 5000 left counts down from 3000, while
            // 1500 left shows the view and counts down from 1500.
            if (adView.isFinished()) {
                int progress = adView.getProgress();
                if (progress > 0) {
                    if (!skipShown && left <= progress) {
                        skipShown = true;
                        adView.show();
                    }
                    if (left > progress) {
                        left -= progress;
                    }
                }
            }
            updateCountdown(builder, left);
        }
    }

    @Override
    public void onLoaded(File adHtml) {
        DynamicLayoutController adView = this.adView;

        if (adView == null) {
            return;
        }
        View rootView = adView.getRootView();
        final AdItem ad = splashInfo.getAd();
        // A fresh builder, so the page binding starts with only the title set.
        EventParamsBuilder builder = new EventParamsBuilder();
        builder.setTitle(ad.getTitle());

        bindView(builder, rootView, ad);
    }

    @Override
    public void onSuccess(String code, PlayerEventListener listener) {
        DynamicLayoutController adView = this.adView;
        if (adView == null) {
            return;
        }
        adView.setPresenterListener(null);
        VideoPlayerProxy player = adView.getPlayerState();
        this.player = player;
        // Without a player, nothing is bound and the container is left as it is.
        if (player == null) {
            return;
        }

        this.container.player = player;
        AdItem ad = splashInfo.getAd();
        // Frame exposure stats are attached only while ContentPresenter is not disabled.
        if (!ContentPresenter.DISABLED) {
            player.setFrameCallback(new ExposureStats(ad, false));
        }
        ContentPresenter.State contentView = adView.getContentView();
        // The scale mode changes only when there is content. Multi-slot ads crop, other ads fit
        // when their duration exceeds their height, and in any other case the player keeps its
        // current mode.
        if (contentView != null && !contentView.isEmpty()) {
            if (ad.isMultiSlot()) {
                player.setScaleMode(ScaleMode.CROP);
            } else if (ad.getDuration() > ad.getHeight()) {
                player.setScaleMode(ScaleMode.FIT);
            }
        }
        EventParamsBuilder builder = new EventParamsBuilder().setAdSource(listener).setCode(code);
        // The container stays invisible until onShow sets alpha back to 1 for a player.
        this.container.setAlpha(0.f);
        bindView(builder, adView.getRootView(), ad);
    }

    @Override
    public void onDestroy(boolean surface) {
        if (adView != null) {
            adView.destroy();
        }
        if (player != null) {
            // When surface is true, the player is dropped without being paused or freed. Either
            // way the reference is cleared, so getPlayer then returns null.
            if (!surface) {
                player.pause();
                player.setPlayerListener(null);
                player.free();
            }
            player = null;
        }
        // The container is reset even when there was no ad view or player.
        container.reset();
    }

    @Override
    public VideoPlayerProxy getPlayer() {
        return player;
    }

    @Override
    public void onLaunched() {
        listener.onLaunched();
    }

    @Override
    public void onShow() {
        AdItem ad = splashInfo.getAd();
        // Nothing is wired unless both the ad and the ad view exist.
        if (ad != null) {
            if (adView != null) {
                if (player != null) {
                    container.setAlpha(1);
                }
                // The callback keeps the base handling for positions and also sends a SplashEvent
                // to the listener. Page callbacks skip the base handling and only call onStep(0,
                // 2, 0).
                adView.setListener(new LoaderCallback(adView, ad, this) {

                    @Override
                    public void onPositionReady(AdResponse response, ItemConfig config) {
                        super.onPositionReady(response, config);
                        SplashEvent event = new SplashEvent(response);
                        SplashView.this.listener.onSplashEvent(event);
                    }

                    @Override
                    public void onPageCallback(ItemConfig callback) {
                        SplashView.this.listener.onStep(0, 2, 0);
                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        listener.onDismiss();
    }
}
